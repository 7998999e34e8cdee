package com.lorviro.native_collator;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Every method here runs UniversalNaturalComparator and, on any exception, logs it and falls back
 * to String.compareTo or to an unsorted copy of the input.
 */
public class NativeCollatorHelper {
    private static final String TAG = "NativeCollatorHelper";
    /**
     * One shared instance serves every call without a locale tag. Calls that take a locale tag
     * build a fresh comparator each time.
     */
    private static final UniversalNaturalComparator naturalComparator = new UniversalNaturalComparator();

    // Natural comparison; the third argument is ignored
    public static int compareStrings(String a, String b, String filetype) {
        try {
            return naturalComparator.compare(a, b);
        } catch (Exception e) {
            Log.e(TAG, "Error comparing strings", e);
            return a.compareTo(b); // Fallback to simple comparison
        }
    }

    // Comparison with the shared comparator
    public static int compareStringsLocaleAware(String a, String b) {
        try {
            return naturalComparator.compare(a, b);
        } catch (Exception e) {
            Log.e(TAG, "Error in locale-aware comparison", e);
            return a.compareTo(b);
        }
    }

    // Natural string comparison
    public static int compareStringsNatural(String a, String b) {
        try {
            return naturalComparator.compare(a, b);
        } catch (Exception e) {
            Log.e(TAG, "Error in natural string comparison", e);
            return a.compareTo(b);
        }
    }
    
    // Parse locale tag (e.g. "en-US", "zh-CN") into a Locale object
    private static Locale parseLocale(String localeTag) {
        if (localeTag == null || localeTag.isEmpty()) {
            return Locale.getDefault();
        }
        
        // Parse format like "en-US" or "zh-CN"
        String[] parts = localeTag.split("[-_]");
        if (parts.length >= 3 && parts[1].length() == 4) {
            // A script subtag such as "zh-Hant-TW" sits between language and region
            return Locale.forLanguageTag(localeTag.replace('_', '-'));
        }
        if (parts.length >= 2) {
            return new Locale(parts[0], parts[1]);
        } else {
            // A single part such as "en" gives a language-only Locale.
            return new Locale(parts[0]);
        }
    }

    // Locale-aware list sorting
    public static List<String> sortStringsLocaleAware(List<String> list, String localeTag) {
        try {
            // Create a copy to avoid modifying the original list
            List<String> sortedList = new ArrayList<>(list);
            
            // A null or empty tag uses the shared comparator directly and never reaches
            // parseLocale.
            if (localeTag == null || localeTag.isEmpty()) {
                // Use the shared comparator
                sortedList.sort(naturalComparator);
            } else {
                // Create a comparator for the given locale
                Locale locale = parseLocale(localeTag);
                UniversalNaturalComparator localeComparator = new UniversalNaturalComparator(locale);
                sortedList.sort(localeComparator);
            }
            
            return sortedList;
            
        } catch (Exception e) {
            Log.e(TAG, "Error in locale-aware sorting", e);
            // On failure the caller still gets a new list in the input order, never the input list
            // itself.
            return new ArrayList<>(list); // Return unsorted list
        }
    }

    // Natural string sorting
    public static List<String> sortStringsNatural(List<String> list) {
        try {
            // Create a copy to avoid modifying the original list
            List<String> sortedList = new ArrayList<>(list);
            sortedList.sort(naturalComparator);
            return sortedList;
            
        } catch (Exception e) {
            Log.e(TAG, "Error in natural string sorting", e);
            return new ArrayList<>(list); // Return unsorted list
        }
    }
    
    // Compare strings with the specified locale
    public static int compareStringsLocaleAware(String a, String b, String localeTag) {
        try {
            Locale locale = parseLocale(localeTag);
            UniversalNaturalComparator localeComparator = new UniversalNaturalComparator(locale);
            return localeComparator.compare(a, b);
        } catch (Exception e) {
            Log.e(TAG, "Error in locale-aware comparison with locale: " + localeTag, e);
            return a.compareTo(b);
        }
    }
    
    // Sort a copy of the array
    public static String[] sortStringsNatural(String[] array) {
        try {
            // Sorting the clone leaves the caller's array order untouched, including when the sort
            // throws.
            String[] sortedArray = array.clone();
            Arrays.sort(sortedArray, naturalComparator);
            return sortedArray;
        } catch (Exception e) {
            Log.e(TAG, "Error in natural string sorting", e);
            return array.clone();
        }
    }
}

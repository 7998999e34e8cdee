/*
 * Converts between Calendar values and strings, always in the default time zone. format writes one
 * fixed pattern. parse normalizes the time-zone suffix and then tries a list of patterns in order.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateFormatter extends ValueFormatter {
    public final String[] formats;
    public final String pattern;

    public DateFormatter(String str, String[] strArr) {
        this.formats = strArr;
        this.pattern = str;
    }

    /**
     * A null calendar formats as an empty string. A new SimpleDateFormat is built on each call, so
     * no formatter instance is shared between calls.
     */
    @Override
    public final String format(Object obj) {
        Calendar calendar = (Calendar) obj;
        if (calendar == null) {
            return "";
        }
        DateFormat dateFormat = new SimpleDateFormat(this.pattern);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * An empty string parses to null. Text that no pattern accepts throws
     * ValueConversionException, quoting the original, unnormalized text.
     */
    @Override
    public final Object parse(String str) {
        if (str.equals("")) {
            return null;
        }
        // Normalize a trailing "Z" or a "+hh:mm" offset to the "+hhmm" form.
        String normalized = str;
        if (str.endsWith("Z")) {
            normalized = str.substring(0, str.length() - 1) + "+0000";
        } else if (str.length() > 7 && str.charAt(str.length() - 3) == ':' && (str.charAt(str.length() - 6) == '-' || str.charAt(str.length() - 6) == '+')) {
            normalized = str.substring(0, str.length() - 3) + str.substring(str.length() - 2);
        }
        Date date = null;
        // The loop stops at the first success, so the first format that parses wins.
        for (String format : this.formats) {
            DateFormat dateFormat = new SimpleDateFormat(format);
            dateFormat.setTimeZone(TimeZone.getDefault());
            try {
                date = dateFormat.parse(normalized);
                break;
            } catch (ParseException e) {
                // not this format; try the next one
            }
        }
        if (date != null) {
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.setTime(date);
            return calendar;
        }
        throw new ValueConversionException("Can't parse date/time from: ".concat(str));
    }
}

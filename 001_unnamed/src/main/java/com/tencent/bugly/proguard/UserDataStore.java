/*
 * Keeps user key/value strings in a concurrent map: writes validate the key and store an encoded
 * value, reads give an empty string when absent, toJson exports non-empty values, and mergeFrom
 * copies another store in.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import com.tencent.rmonitor.custom.IUserDataEditor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataStore implements IUserDataEditor {

    final ConcurrentHashMap<String, String> userData = new ConcurrentHashMap<>(10);

    public final void mergeFrom(UserDataStore userDataStore) {
        // Null and the store itself are ignored, and copied entries overwrite equal keys without
        // the key limits.
        if (userDataStore != null && userDataStore != this) {
            this.userData.putAll(userDataStore.userData);
        }
    }

    public final JSONObject toJson() throws JSONException {
        // Gives null, not an empty object, when nothing is stored.
        if (userData.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : userData.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                json.put(key, value);
            }
        }
        return json;
    }

    @Override
    public final String getUserData(String key) {
        // A null or empty key and a missing key both read as an empty string.
        String value = (key != null && !key.isEmpty()) ? this.userData.get(key) : "";
        if (value == null) {
            return "";
        }
        return value;
    }

    @Override
    public final boolean putUserData(String key, String value) {
        // Keys are limited to 50 characters; at most 20 distinct keys are stored.
        if (key == null || key.isEmpty() || key.length() > 50) {
            return false;
        }
        // At 20 keys a new key is refused, but updating an existing one still succeeds.
        if (!this.userData.containsKey(key) && this.userData.size() >= 20) {
            return false;
        }
        this.userData.put(key, ValueEncoder.encode(value));
        return true;
    }

}

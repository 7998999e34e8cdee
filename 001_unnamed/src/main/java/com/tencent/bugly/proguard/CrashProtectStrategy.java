/*
 * Turns the crash_protect array of a strategy JSON into the feature names listed for the running
 * SDK version, taken from BaseInfo.appConfig.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashProtectStrategy
  extends StrategyConfig
{
  public final ArrayList<String> featureNames = new ArrayList<>();
  
  @Override
  public final void parseJson(JSONObject paramJSONObject)
    throws JSONException
  {
    // getJSONArray throws when the key is missing, and featureNames is then left untouched because
    // it is cleared only after parsing.
    JSONArray localJSONArray = paramJSONObject.getJSONArray("crash_protect");
    ArrayList<String> localArrayList = new ArrayList<>();
    String localSdkVersion = BaseInfo.appConfig.sdkVersion;
    int j = 0;
    int i = 0;
    // Only the entry matching the current SDK version is used
    while (i < localJSONArray.length())
    {
      JSONObject localEntry = localJSONArray.getJSONObject(i);
      if (!localSdkVersion.equals(localEntry.getString("sdk_version")))
      {
        i += 1;
        continue;
      }
      JSONArray localNames = localEntry.optJSONArray("feature_names");
      // Empty names are skipped, and an entry without a feature_names array gives an empty list.
      for (; localNames != null && j < localNames.length(); j += 1)
      {
        String localName = localNames.getString(j);
        if (!TextUtils.isEmpty(localName)) {
          localArrayList.add(localName);
        }
      }
      // Stops at the first matching entry, so later entries with the same version are ignored. If
      // no entry matches, the list ends up empty.
      break;
    }
    this.featureNames.clear();
    this.featureNames.addAll(localArrayList);
  }
}

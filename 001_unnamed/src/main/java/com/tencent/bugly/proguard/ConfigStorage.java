/*
 * Keeps the monitoring config state in shared preferences, which it gets through SpManager for the
 * application context. The state is the raw config JSON, its MD5 code, the last load time, the
 * next-time interval and the last user id. Every setter that reaches the preferences writes with
 * commit. The time, interval and user-id setters also keep a copy in fields, which act as defaults
 * when the preferences are unavailable or hold no value. Getters read the preferences on each call
 * and do not cache what they read.
 */
package com.tencent.bugly.proguard;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Strings;
import unnamed.StringBuilderHelper;

final class ConfigStorage
  implements ConfigStorage2
{
  /**
   * In-memory copy of the last markLoadConfig time, also used as a lower bound in
   * getLastLoadConfigTime.
   */
  private long latestUpdateTime = 0L;
  /**
   * Last value accepted by setNextTime, returned only when the preferences cannot be obtained or
   * lack the key.
   */
  private long nextTime = 0L;
  /**
   * Fallback for getLastUserId, updated by setLastUserId even when the preferences cannot be
   * obtained.
   */
  private String lastUserId = "";
  
  public ConfigStorage() {}
  
  /**
   * Returns null when no preferences are available, so every writer must null-check before putting
   * values.
   */
  private static SharedPreferences.Editor getEditor()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences();
    if (localSharedPreferences != null) {
      return localSharedPreferences.edit();
    }
    return null;
  }
  
  private static SharedPreferences getSharedPreferences()
  {
    return SpManager.getInstance().getPrefs(AppContext.getContext());
  }
  
  @Override
  public final void markLoadConfig()
  {
    // The field is set before persisting, so this instance still reports the time even if no
    // editor is available.
    this.latestUpdateTime = System.currentTimeMillis();
    SharedPreferences.Editor localEditor = getEditor();
    if (localEditor != null)
    {
      localEditor.putLong("config_latest_update_time", this.latestUpdateTime);
      // commit writes synchronously, so a read right after this sees the new time.
      localEditor.commit();
    }
    Logger2.INSTANCE.info("RMonitor_config", "markLoadConfig in " + this.latestUpdateTime);
  }
  
  @Override
  public final long getLastLoadConfigTime()
  {
    long l1 = this.latestUpdateTime;
    SharedPreferences localSharedPreferences = getSharedPreferences();
    if (localSharedPreferences != null) {
      l1 = localSharedPreferences.getLong("config_latest_update_time", this.latestUpdateTime);
    }
    long l2 = this.latestUpdateTime;
    // Returns the later of the stored and in-memory times. For example, stored 5000 with field 0
    // gives 5000, while a markLoadConfig at 9000 that could not persist gives 9000.
    if (l1 < l2) {
      l1 = l2;
    }
    Logger2.INSTANCE.debug("RMonitor_config", StringBuilderHelper.newBuilder(l1, "getLastLoadConfigTime, latestUpdateTime: ", ", lastLoadConfigTime: ").append(this.latestUpdateTime).toString());
    return l1;
  }
  
  @Override
  public final void setLatestMd5Code(String paramString)
  {
    String str = paramString;
    if (paramString == null) {
      // Null becomes an empty string, the same value getLatestMd5Code returns when nothing is
      // stored.
      str = "";
    }
    SharedPreferences localSharedPreferences = getSharedPreferences();
    if (localSharedPreferences != null) {
      localSharedPreferences.edit().putString("config_latest_md5_code", str).commit();
    }
  }
  
  @Override
  public final boolean saveConfig(JSONObject paramJSONObject)
  {
    String str;
    if (paramJSONObject != null) {
      str = paramJSONObject.toString();
    } else {
      // A null object leads to the content-is-null branch and a false result.
      str = null;
    }
    if (str != null)
    {
      SharedPreferences.Editor localEditor = getEditor();
      if (localEditor != null)
      {
        // Replaces any earlier config. The MD5 code is kept separately through setLatestMd5Code
        // and is not touched here.
        localEditor.putString("rmonitor_config_data", str);
        localEditor.commit();
        Logger2.INSTANCE.info("RMonitor_config", "saveConfig in " + System.currentTimeMillis());
        return true;
      }
      Logger2.INSTANCE.info("RMonitor_config", "saveConfig fail for editor is null.");
      return false;
    }
    Logger2.INSTANCE.info("RMonitor_config", "saveConfig fail for content is null.");
    return false;
  }
  
  @Override
  public final JSONObject readConfig()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences();
    String str;
    if (localSharedPreferences != null) {
      str = localSharedPreferences.getString("rmonitor_config_data", null);
    } else {
      str = null;
    }
    if (str != null)
    {
      try
      {
        return new JSONObject(str);
      }
      catch (JSONException localJSONException)
      {
        // Unparsable stored text is logged with its content and gives null, the same as a missing
        // entry, so callers cannot tell the two apart.
        Logger2.INSTANCE.error(new String[] { "RMonitor_config", "readConfig, content: ".concat(str), localJSONException.getMessage() });
        return null;
      }
    }
    return null;
  }
  
  @Override
  public final String getLatestMd5Code()
  {
    SharedPreferences localSharedPreferences = getSharedPreferences();
    String str = null;
    if (localSharedPreferences != null) {
      str = localSharedPreferences.getString("config_latest_md5_code", null);
    }
    if (str == null) {
      return "";
    }
    return str;
  }
  
  @Override
  public final long getNextTime()
  {
    long l = this.nextTime;
    SharedPreferences localSharedPreferences = getSharedPreferences();
    if (localSharedPreferences != null) {
      // The stored value wins over the field whenever preferences exist, and the field is only the
      // default for a missing key.
      return localSharedPreferences.getLong("config_next_time", this.nextTime);
    }
    return l;
  }
  
  @Override
  public final String getLastUserId()
  {
    String str = this.lastUserId;
    SharedPreferences localSharedPreferences = getSharedPreferences();
    if (localSharedPreferences != null) {
      str = localSharedPreferences.getString("config_last_user_id", this.lastUserId);
    }
    Logger2.INSTANCE.info("RMonitor_config", Strings.concat("get last user id [", str, "]"));
    return str;
  }
  
  @Override
  public final void setLastUserId(String paramString)
  {
    this.lastUserId = paramString;
    SharedPreferences localSharedPreferences = getSharedPreferences();
    if (localSharedPreferences != null) {
      localSharedPreferences.edit().putString("config_last_user_id", paramString).commit();
    }
    Logger2.INSTANCE.info("RMonitor_config", Strings.concat("save last user id [", paramString, "]"));
  }
  
  @Override
  public final void setNextTime(long paramLong)
  {
    // Accept only intervals between zero and seven days
    if ((paramLong >= 0L) && (paramLong <= 604800000L))
    {
      // Reached only for values in range. For example, 3600000 is kept, while -1 or 604800001 are
      // dropped silently, leaving the field and the stored value unchanged.
      this.nextTime = paramLong;
      SharedPreferences localSharedPreferences = getSharedPreferences();
      if (localSharedPreferences != null) {
        localSharedPreferences.edit().putLong("config_next_time", paramLong).commit();
      }
    }
  }
}

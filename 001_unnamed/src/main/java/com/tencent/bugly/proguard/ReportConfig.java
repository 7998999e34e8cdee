/*
 * Builds a report JSON from the JSON form of AppInfo, renaming the process id key, dropping
 * several fields and adding the MD5 code and the effective user id.
 */
package com.tencent.bugly.proguard;

import android.text.TextUtils;

import org.json.JSONObject;

public final class ReportConfig
{
  public String version = "";
  String md5Code = "";
  public AppInfo appInfo = null;
  String userId = "";
  
  public final String getUin()
  {
    String str = this.userId;
    // A non-empty uin from AppInfo wins, otherwise userId is used. For example, uin "" and userId
    // "u1" give "u1".
    if ((this.appInfo != null) && (!TextUtils.isEmpty(this.appInfo.uin))) {
      str = this.appInfo.uin;
    }
    return str;
  }
  
  public final JSONObject buildReportJson()
  {
    if (this.appInfo == null) {
      return new JSONObject();
    }
    JSONObject localJSONObject = null;
    try
    {
      localJSONObject = new JSONObject(this.appInfo.toJson());
      // org.json's get throws when p_id is absent, so the catch returns the object without any of
      // the later edits.
      localJSONObject.put("pid", localJSONObject.get("p_id"));
      localJSONObject.remove("p_id");
      localJSONObject.remove("abfactor");
      localJSONObject.remove("api_ver");
      localJSONObject.remove("plugin_ver");
      localJSONObject.remove("rdmuuid");
      localJSONObject.put("md5code", this.md5Code);
      localJSONObject.put("uin", getUin());
      return localJSONObject;
    }
    catch (Throwable localThrowable)
    {
      Logger2.INSTANCE.exception("RMonitor_config", localThrowable);
      // Null if the object could not be built at all, otherwise the partly edited object.
      return localJSONObject;
    }
  }
}

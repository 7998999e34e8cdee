/*
 * A pluggable log sink that receives a level, tag and message; DEFAULT passes only the message and
 * level to OkHttp's Platform and drops the tag.
 */
package com.welririx.libnetwork.network.interceptor.logging;

import okhttp3.internal.platform.Platform;

/**okhttp的log打印类*/
public interface Logger {
  void log(int level, String tag, String message);

  Logger DEFAULT = new Logger() {

    @Override public void log(int level, String tag, String message) {
      Platform.get().log( message, level, null);
    }
  };
}

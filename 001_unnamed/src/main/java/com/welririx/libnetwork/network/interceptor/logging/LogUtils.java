/*
 * Writes a message through the java.util.logging logger named by the tag, mapping Android's INFO
 * level to INFO and every other level to WARNING.
 */
package com.welririx.libnetwork.network.interceptor.logging;

class LogUtils {

  public LogUtils() {
    throw new UnsupportedOperationException();
  }

  public static void log(int level, String tag, String body) {
    java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
    if(level != android.util.Log.INFO) {
      logger.log(java.util.logging.Level.WARNING, body);
    } else {
      logger.log(java.util.logging.Level.INFO, body);
    }
  }
}

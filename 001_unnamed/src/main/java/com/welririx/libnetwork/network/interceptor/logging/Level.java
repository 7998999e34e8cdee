/*
 * Enumerates four logging verbosity settings, declared in the order NONE, BASIC, HEADERS, BODY.
 */
package com.welririx.libnetwork.network.interceptor.logging;

public enum Level {

  NONE,

  BASIC,

  HEADERS,

  BODY
}

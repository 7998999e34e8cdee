/*
 * Loads the sskit-native library and exposes its native computeSign to Java callers.
 */
package com.welririx.libnetwork.network.cert

object CertSigner {
    init {
        System.loadLibrary("sskit-native")
    }

    @JvmStatic
    external fun computeSign(domain: String, version: String, payload: String): String

}

/*
 * Holds the hostname verifier in use; setting it locks on SslLock's class, and reading it falls
 * back to the default when set to null.
 */
package com.tencent.bugly.proguard

import javax.net.ssl.HostnameVerifier

object HostnameVerifierHolder {
    @JvmField
    val defaultVerifier: HostnameVerifier = DefaultHostnameVerifier()

    private var verifier: HostnameVerifier?

    @JvmStatic
    fun getVerifier(): HostnameVerifier = verifier ?: defaultVerifier

    @JvmStatic
    fun setVerifier(verifier: HostnameVerifier?) {
        synchronized(SslLock::class.java) {
            this.verifier = verifier
        }
    }

    /**
     * Runs after defaultVerifier is built, so verifier starts as the default.
     */
    init {
        verifier = defaultVerifier
    }
}

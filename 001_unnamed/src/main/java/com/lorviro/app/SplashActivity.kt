/*
 * Gates the app on the stored privacy consent. A true "agree_user_privacy" flag in the default
 * MMKV store goes straight to MainActivity; otherwise the consent layout shows, with an agree
 * button and an exit button.
 */
package com.lorviro.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lorviro.app.databinding.ActivitySplashBinding
import com.tencent.mmkv.MMKV
import unnamed.ViewLayoutOrStartTask

/** The launcher: asks once for the privacy consent, then opens MainActivity. */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag defaults to false, so a fresh install or a cleared store shows the consent
        // layout. finish() and return keep this screen off the back stack and skip inflating the
        // layout.
        if (MMKV.defaultMMKV().decodeBool("agree_user_privacy", false)) {
            startActivity(Intent(baseContext, MainActivity::class.java))
            finish()
            return
        }
        val binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvSplashAgree.setOnClickListener { ViewLayoutOrStartTask(this, 1).run() }
        binding.tvSplashExit.setOnClickListener { finish() }
    }

    companion object {
        @JvmField
        var defaultValue = 0
    }
}

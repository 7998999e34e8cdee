/*
 * Bundles optional page arguments with enter and exit animations, which default to slide-right
 * animations.
 */
package com.welririx.trimphotolib.bean

import android.os.Bundle

import com.welririx.libstyle.R

data class FragmentPageParam(
    val param: Bundle? = null,
    val enterAnim: Int = R.anim.slide_in_right,
    val outAnim: Int = R.anim.slide_out_right
)

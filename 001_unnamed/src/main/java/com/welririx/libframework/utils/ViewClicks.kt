package com.welririx.libframework.utils

import android.view.View
import unnamed.PhotoPageViewUtils

/** Runs [action] on each click of the view. */
fun View.onClick(action: (View) -> Unit) = PhotoPageViewUtils.setClickDispatcher(this, action)

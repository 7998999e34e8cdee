package com.welririx.libframework.utils

import android.view.View
import unnamed.ViewUtils2

/** Runs [action] on each click of the view. */
fun View.onClick(action: (View) -> Unit) = ViewUtils2.setClickDispatcher(this, action)

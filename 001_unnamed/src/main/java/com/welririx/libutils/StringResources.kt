package com.welririx.libutils

/** The utility library's name for the app's string and size helper. */
typealias StringResources = unnamed.StringResources

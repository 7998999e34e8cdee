package com.welririx.trimphotolib.module.main

import unnamed.ActivityViewModel

/** The photo page's view model under the name its bottom bars and gallery views use. */
typealias MainViewModel = ActivityViewModel

package com.lorviro.nativevideo.pip

/** The player screen's name for the floating window's manager, [PipWindowManager]. */
typealias PipManager = PipWindowManager

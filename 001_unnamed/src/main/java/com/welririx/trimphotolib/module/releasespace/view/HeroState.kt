package com.welririx.trimphotolib.module.releasespace.view

/** Where the hero's spin animation stands. */
class HeroState {
    enum class Phase { IDLE, INTRO, SPINNING, FINISHING, DONE }

    var phase: Phase = Phase.IDLE
    var finishRequested = false
    var isCompleted = false
}

package com.welririx.trimphotolib.module.explore.activity

import unnamed.RefreshDecisionHelper

/**
 * Because handle does nothing, the base helper's decision triggers no action here.
 */
class PersonDetailRefreshDecision : RefreshDecisionHelper() {
    override fun handle() {
        // Nothing to do for the person detail screen.
    }
}

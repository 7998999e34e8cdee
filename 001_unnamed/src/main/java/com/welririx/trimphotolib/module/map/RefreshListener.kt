package com.welririx.trimphotolib.module.map

import unnamed.RefreshDecisionHelper

class RefreshListener : RefreshDecisionHelper() {

    /**
     * Left empty; refresh work is done by PhotoMapClickHandler, set as the refreshListener.
     */
    override fun onRefreshTriggered() {
    }
}

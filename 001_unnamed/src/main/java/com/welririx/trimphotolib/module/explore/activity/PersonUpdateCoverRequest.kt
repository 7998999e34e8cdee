package com.welririx.trimphotolib.module.explore.activity

/** The photo picked to become the person's cover. */
data class PersonUpdateCoverRequest(val photoId: Long)

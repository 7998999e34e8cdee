package com.welririx.trimphotolib.module.checkrepeat

/** The duplicate-check screen's option tool, as its page defines it. */
class MyRepeatCheckPropTool

/** The duplicate-check screen's store of repeat tags, as its page defines it. */
class RepeatTagStoreImp

/** The duplicate-check screen's result repository, over the source it is created with (none by default). */
class SimilarCheckRepository(val source: Any? = null)

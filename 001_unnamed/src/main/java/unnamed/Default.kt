package unnamed

/** The duplicate-check activity's view model: the one its pages share through the activity. */
typealias Default = BaseDataViewModel

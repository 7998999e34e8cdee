package unnamed

/** A back-press handler registered with an activity's dispatcher, under the name the photo pages use. */
typealias BackPressedCallback = androidx.activity.OnBackPressedCallback

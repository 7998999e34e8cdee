package unnamed

/** The centred loading dialog, under the name the photo pages' base activities and dialogs use. */
typealias JobHandle = LoadingDialog

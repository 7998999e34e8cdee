package unnamed

/** The inertia step of a fling, by the name the panorama page gives it. */
typealias InertiaCallback = DragGestureListener

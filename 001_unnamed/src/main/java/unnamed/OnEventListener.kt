package unnamed

/** A player view or page that sets up its listeners once it is bound to the player screen. */
interface OnEventListener {
    fun onEvent()
}

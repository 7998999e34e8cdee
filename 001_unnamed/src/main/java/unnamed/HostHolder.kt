package unnamed

/** The settings panel that shows the opening/ending page: closes that page, or opens its time picker. */
interface HostHolder {
    fun hidePanel()

    fun pickFrame()
}

/*
 * Holds whether the chrome is visible and an extra bottom inset in pixels; equality and hashing
 * use both fields, either of which may be null.
 */
package unnamed

class ChromeState(
  val chromeVisible: Boolean?,
  val extraBottomInsetPx: Int?,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ChromeState) return false
    if (chromeVisible != other.chromeVisible) return false
    if (extraBottomInsetPx != other.extraBottomInsetPx) return false

    return true
  }

  override fun hashCode(): Int {
    // A null field adds 0 to the hash, since Kotlin's hashCode on a nullable value returns 0 for
    // null.
    var result = chromeVisible.hashCode()
    result = 31 * result + extraBottomInsetPx.hashCode()
    return result
  }

  override fun toString(): String {
    // The text is labelled "State", not with the class name.
    return "State(" +
      "chromeVisible=$chromeVisible, " +
      "extraBottomInsetPx=$extraBottomInsetPx" +
      ")"
  }
}

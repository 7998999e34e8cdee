package unnamed

/** The user's shares: the person that a share shows when no other person is chosen. */
object ShareManager {
    @JvmStatic
    var defaultSharePersonId: Int = 0
}

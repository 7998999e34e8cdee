package unnamed

/**
 * Whether this owner id (an id turned to text, so a missing one reads "null") is the signed-in
 * user's, compared ignoring case, or "0", the id of items that belong to everyone.
 */
fun String?.isOwenerId(): Boolean =
    this != null && (equals(UserSession.userInfo?.id, ignoreCase = true) || this == "0")

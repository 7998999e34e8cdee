package unnamed

/**
 * The number of the local picker's latest album load; a load whose
 * [LocalPhotoLoadRequestToken.generation] differs from it is stale.
 */
class LoadGeneration {
    var value: Int = 0
}

package unnamed

import com.welririx.libphoto.model.TrimMediaInfo

/**
 * Thin Facade on the album-submit path. Does exactly two things:
 *   1. Reject an empty media list.
 *   2. Dispatch to the submitter for the current route.
 */
class LocalPhotoSubmitter(
    @JvmField val legacySubmitter: LegacySubmitFn = DefaultLegacySubmitter(null),
) {
    @JvmField val routeDecider: SubmitRouteDecider = SubmitRouteDecider()

    suspend fun submit(
        mediaList: List<TrimMediaInfo>,
        newEventID: Long?,
        newEventName: String?,
        coverMediaGuid: String?,
    ): ImportResult {
        // An empty list returns before any submitter is invoked.
        if (mediaList.isEmpty()) return ImportResult.Rejected("empty media list")
        // The route is currently always the legacy one
        val route = SubmitRoute.LEGACY
        return when (route) {
            // The legacy submitter always receives true as its last argument.
            SubmitRoute.LEGACY ->
                legacySubmitter(mediaList, newEventID, newEventName, coverMediaGuid, true)
            SubmitRoute.SHARED ->
                ImportResult.Rejected("shared submitter not installed")
        }
    }
}

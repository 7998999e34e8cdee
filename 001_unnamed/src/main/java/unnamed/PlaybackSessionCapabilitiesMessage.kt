/*
 * Holds the capability flags reported for a playback session; every field is nullable, so a
 * missing value stays null.
 */
package unnamed

data class PlaybackSessionCapabilitiesMessage(
    val operatingMode: String?,
    val coordinatesPlaybackOwnership: Boolean?,
    val managesSystemInterruptions: Boolean?,
    val managesSessionActivation: Boolean?,
    val managesOutputRoutes: Boolean?,
    val emitsCoordinatorCommands: Boolean?,
    val supportsForegroundInterruptionRecovery: Boolean?,
)

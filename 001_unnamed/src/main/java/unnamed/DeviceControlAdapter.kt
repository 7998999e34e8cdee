/*
 * Forwards each command to the matching DeviceControl call through an UpnpActionListener that
 * relays onSuccess and onError. Position and transport results are normalised before they are
 * handed on: missing times become "00:00:00", a missing speed becomes "1" and a missing status is
 * treated as NO_MEDIA_PRESENT. setPlayUrl chains two calls, setting the URI and then calling play.
 * Callbacks on control commands are nullable, so a null callback drops the outcome, while the
 * query methods require one.
 */
package unnamed

/**
 * Adapts DeviceControl's UpnpActionListener callbacks to the CastCommandCallback interface of
 * DeviceControlBase. Errors pass through as the plain message string.
 */
class DeviceControlAdapter(val deviceControl: DeviceControl) : DeviceControlBase() {




    override fun getMediaInfo(callback: CastCommandCallback) {
        deviceControl.getMediaInfo(ResultCallbackAdapter(callback))
    }

    override fun getPositionInfo(callback: CastCommandCallback) {
        deviceControl.getPositionInfo(object : UpnpActionListener<TrackInfo> {
            override fun onSuccess(result: TrackInfo) {
                // Empty strings are replaced as well as nulls, so TrimPositionInfo always gets a
                // time string and the non-null assertions below hold.
                if (result.trackDuration.isNullOrEmpty()) {
                    result.trackDuration = "00:00:00"
                }
                if (result.relTime.isNullOrEmpty()) {
                    result.relTime = "00:00:00"
                }
                callback.onSuccess(TrimPositionInfo(result.trackDuration!!, result.relTime!!))
            }

            override fun onError(msg: String) {
                callback.onError(msg)
            }


        })
    }

    override fun getTransportInfo(callback: CastCommandCallback) {
        deviceControl.getTransportInfo(object : UpnpActionListener<TransportStatusResult> {
            override fun onSuccess(result: TransportStatusResult) {
                val speed = result.speed ?: "1"
                // Status falls back to NO_MEDIA_PRESENT before mapping, so a renderer that reports
                // no state is mapped as having no media.
                val mediaState = mapTransportState(result.status ?: MediaStatus.NO_MEDIA_PRESENT)
                callback.onSuccess(TrimTransportInfo(speed, mediaState))
            }

            override fun onError(msg: String) {
                callback.onError(msg)
            }
        })
    }

    override fun getVolume(callback: CastCommandCallback) {
        deviceControl.getVolume(object : UpnpActionListener<Int> {
            override fun onSuccess(result: Int) {
                // The volume reaches the callback as the raw Int from the device, with no scaling.
                callback.onSuccess(result)
            }

            override fun onError(msg: String) {
                callback.onError(msg)
            }
        })
    }

    override fun pause(handler: CastCommandCallback?) {
        deviceControl.pause(ResultCallbackAdapter2(handler))
    }

    override fun play(listener: CastCommandCallback?) {
        deviceControl.play(FastScrollerCallback(listener))
    }

    override fun seekTo(positionMs: Long, callback: CastCommandCallback?) {
        // positionMs is passed to seek unchanged, still in milliseconds.
        deviceControl.seek(positionMs, object : UpnpActionListener<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(Unit)
            }

            override fun onError(msg: String) {
                callback?.onError(msg)
            }
        })
    }

    /**
     * Unlike setPlayUrl, this only sets the URI with its metadata and does not start playback.
     */
    override fun setPlayMetadataUrl(uri: String, mediaInfo: String, callback: CastCommandCallback?) {
        deviceControl.setAvTransportUriWithMetadata(uri, mediaInfo, object : UpnpActionListener<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(Unit)
            }

            override fun onError(msg: String) {
                callback?.onError(msg)
            }
        })
    }

    override fun setPlayUrl(uri: String, title: String, subtitleUrl: String?, positionSec: Long, callback: CastCommandCallback?) {
        // On success play(callback) is sent, so the callback reports the outcome of play rather
        // than of the URI step; if the URI step fails, play is never sent.
        deviceControl.setAvTransportUri(uri, title, object : UpnpActionListener<Unit> {
            // The renderer holds the link now; it plays once told to.
            override fun onSuccess(result: Unit) = play(callback)

            override fun onError(msg: String) {
                callback?.onError(msg)
            }
        })
    }

    /**
     * The volume value is passed through unchanged.
     */
    override fun setVolume(volume: Int, callback: CastCommandCallback?) {
        deviceControl.setVolume(volume, ResultCallbackAdapter2(callback))
    }

    override fun stop(callback: CastCommandCallback?) {
        deviceControl.stop(object : UpnpActionListener<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(Unit)
            }

            override fun onError(msg: String) {
                callback?.onError(msg)
            }


        })
    }
}

package unnamed

/**
 * Adapts DeviceControl's ResultListener2 callbacks to the ResultCallback2 interface of
 * DeviceControlBase. Errors pass through as the plain message string.
 */
class DeviceControlAdapter(val deviceControl: DeviceControl) : DeviceControlBase() {




    override fun registerListener(callback: DlnaEventCallback) {
        deviceControl.registerListener(ResultCallbackAdapter(callback))
    }

    override fun getDuration(callback: ResultCallback2<TrimPositionInfo>) {
        deviceControl.getDuration(object : ResultListener2<TrackInfo> {
            override fun onSuccess(result: TrackInfo) {
                // A null or empty duration or relTime is replaced in the result object itself with
                // "00:00:00". TrimPositionInfo therefore always receives a time string.
                if (result.trackDuration.isNullOrEmpty()) {
                    result.trackDuration = "00:00:00"
                }
                if (result.relTime.isNullOrEmpty()) {
                    result.relTime = "00:00:00"
                }
                callback.onSuccess(TrimPositionInfo(result.trackDuration, result.relTime))
            }

            override fun onError(msg: String) {
                callback.onError(msg)
            }


        })
    }

    override fun getStatus(callback: ResultCallback2<TrimTransportInfo>) {
        deviceControl.getStatus(object : ResultListener2<TransportStatusResult> {
            override fun onSuccess(result: TransportStatusResult) {
                // A missing speed defaults to "1", and a missing status is treated as
                // NO_MEDIA_PRESENT before mapping.
                val speed = result.speed ?: "1"
                val mediaState = mapTransportState(result.status ?: MediaStatus.NO_MEDIA_PRESENT)
                callback.onSuccess(TrimTransportInfo(speed, mediaState))
            }

            override fun onError(msg: String) {
                callback.onError(msg)
            }
        })
    }

    override fun getPosition(callback: ResultCallback2<Int>) {
        deviceControl.getPosition(object : ResultListener2<Int> {
            override fun onSuccess(result: Int) {
                callback.onSuccess(result)
            }

            override fun onError(msg: String) {
                callback.onError(msg)
            }
        })
    }

    override fun setEventHandler(handler: CommandResultCallback?) {
        deviceControl.setEventHandler(ResultCallbackAdapter2(handler))
    }

    override fun setSink(listener: DlnaListener?) {
        deviceControl.setSink(FastScrollerCallback(listener))
    }

    /**
     * The callback may be null, and the outcome is then silently dropped. The same holds for
     * setDataSource, addToGallery and stop.
     */
    override fun seekTo(positionMs: Long, callback: ResultCallback2<Unit>?) {
        deviceControl.seekTo(positionMs, object : ResultListener2<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(Unit)
            }

            override fun onError(msg: String) {
                callback?.onError(msg)
            }
        })
    }

    override fun setDataSource(uri: String, mediaInfo: String, callback: ResultCallback2<Unit>?) {
        deviceControl.setDataSource(uri, mediaInfo, object : ResultListener2<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(Unit)
            }

            override fun onError(msg: String) {
                callback?.onError(msg)
            }
        })
    }

    override fun addToGallery(uri: String, title: String, callback: ResultCallback2<Unit>?) {
        deviceControl.addToGallery(uri, title, object : ResultListener2<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(Unit)
            }

            override fun onError(msg: String) {
                callback?.onError(msg)
            }
        })
    }

    /**
     * The mode value is passed through unchanged.
     */
    override fun setMode(mode: Int, callback: DlnaCallback?) {
        deviceControl.setMode(mode, ModeCallbackAdapter(callback))
    }

    override fun stop(callback: ResultCallback2<Unit>?) {
        deviceControl.stop(object : ResultListener2<Unit> {
            override fun onSuccess(result: Unit) {
                callback?.onSuccess(Unit)
            }

            override fun onError(msg: String) {
                callback?.onError(msg)
            }


        })
    }
}

/*
 * Shows a dialog that lists cast devices in two sections and starts a connection to the one the
 * user picks. updateDevices splits the found devices into synced DLNA devices and other devices,
 * and feeds them with section headers into the ConcatAdapter that onBindEvents builds. A click
 * goes through onItemClick to connectDevice, which works through connectState's controller. It
 * saves the choice, bumps the session generation, drops any previous connection on the shared
 * MiraCastManager instance and starts the new one with a callback that fits the protocol. release
 * runs pendingAction, which the tutorial button clears first.
 */
package unnamed

import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorviro.nativevideo.R
import com.lorviro.nativevideo.databinding.MiracastSeatchBinding
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import unnamed.PlaybackHelper as PlaybackState

class MiracastSearchDialog(private val context: VideoActivity) :
    VideoDialog<MiracastSeatchBinding>(context),
    BaseListAdapter.OnItemClickListener2 {
    /**
     * While this is null, connectDevice does nothing.
     */
    var connectState: CastMenu? = null

    /**
     * Invoked by release; the tutorial button sets it to null so that it is skipped.
     */
    var pendingAction: DismissAction? = null

    init {
        bindActivity(context)
    }

    private val concatAdapter = ConcatAdapter()

    private val deviceAdapter: DeviceListAdapter = DeviceListAdapter(false)

    private val officeAdapter: DeviceListAdapter = DeviceListAdapter(true)

    private val deviceHeaderAdapter: TextHeaderAdapter = TextHeaderAdapter(0)

    private val officeHeaderAdapter: TextHeaderAdapter = TextHeaderAdapter(0)

    fun connectDevice(device: TrimDevice?) {
        // isConnecting is set first, and this method clears it only when the picked device matches
        // the current one.
        connectState?.run {
            isConnecting = true
            // The shared manager is created lazily with double-checked locking, and this is
            // repeated before each later use of the instance.
            if (MiraCastManager.instance == null) {
                synchronized(MiraCastManager::class.java) {
                    if (MiraCastManager.instance == null) {
                        MiraCastManager.instance = MiraCastManager()
                    }
                }
            }
            val current = MiraCastManager.instance?.currentDevice
            // Since && binds tighter than ||, the branch is taken when a non-null device has a
            // different protocol from the current one, or when the uuids differ.
            if (device != null && device.protocol != current?.protocol || device?.uuid != current?.uuid) {
                // Saves the choice as the protocol name and uuid joined by a colon, for example
                // DLNA:abc.
                val lastUsedDevices = device!!.protocol.name + ":" + device.uuid
                MmkvStore.getInstance().put(lastUsedDevices, "miracast_last_used_devices")
                val castController = listener
                if (castController != null) {
                    castController.prepareForConnect()
                    val currentProtocol = castController.castManager?.getProtocol()
                    // isUnofficialDevice ends up true only for a DLNA target that is not a sync
                    // device, and only when the controller is on Google Cast or cloud playback is
                    // running; that DLNA case also stops cloud playback.
                    if (currentProtocol != CastDeviceType.GOOGLE_CAST && !PlaybackState.isCloudPlayback()) {
                        castController.isUnofficialDevice = false
                    } else if (device.protocol == CastDeviceType.DLNA) {
                        castController.isUnofficialDevice = !CloudStorageUtil.isSyncDevice(device)
                        val viewModel = castController.mContext.viewModel
                        if (PlaybackState.isCloudPlayback()) {
                            viewModel.stopCloudPlayback()
                        }
                    } else {
                        castController.isUnofficialDevice = false
                    }
                    castController.updateModelState()
                    castController.model.device = device
                    castController.trimVideo.videoController.onPause()
                    val session = castController.sessionState
                    // Each attempt gets the next generation number, and the Attempt token built
                    // from that number and the device goes to CastConnectListener below.
                    session.generation += 1L
                    val sessionGeneration = session.generation
                    session.device = device
                    session.token = null
                    val token = CastSessionState.Attempt(sessionGeneration, device)
                    castController.show2()
                    castController.dialog.setConnecting(true)
                    if (device.protocol == CastDeviceType.GOOGLE_CAST) {
                        if (MiraCastManager.instance == null) {
                            synchronized(MiraCastManager::class.java) {
                                if (MiraCastManager.instance == null) {
                                    MiraCastManager.instance = MiraCastManager()
                                }
                            }
                        }
                        val manager = MiraCastManager.instance
                        if (manager != null) {
                            // 注册为 Google Cast 设备变化的监听者
                            val listeners = manager.castListeners
                            // The contains check keeps the controller from being registered twice
                            // for Google Cast device changes.
                            if (!listeners.contains(castController)) {
                                listeners.add(castController)
                            }
                        }
                    }
                    if (MiraCastManager.instance == null) {
                        synchronized(MiraCastManager::class.java) {
                            if (MiraCastManager.instance == null) {
                                MiraCastManager.instance = MiraCastManager()
                            }
                        }
                    }
                    val connectManager = MiraCastManager.instance
                    if (connectManager != null) {
                        val listener = CastConnectListener(castController, token)
                        if (device.protocol == CastDeviceType.GOOGLE_CAST) {
                            // For Google Cast, the previous device is disconnected through the
                            // manager that handles its protocol. The connect generation is then
                            // bumped and passed to the callback, and the current connection and
                            // device are cleared before connect is called.
                            PlaybackState.pendingMedia = null
                            val previous = connectManager.currentDevice
                            if (previous?.protocol == CastDeviceType.GOOGLE_CAST) {
                                connectManager.getCastManager().disconnect(previous)
                            } else if (previous != null) {
                                connectManager.connectJob = null
                                connectManager.getCastHelper()?.disconnect(previous)
                            }
                            connectManager.connectGeneration += 1L
                            val generation = connectManager.connectGeneration
                            connectManager.clearConnection()
                            connectManager.currentDevice = null
                            connectManager.connectJob = connectManager.getCastManager().connect(
                                device,
                                GoogleCastConnectCallback(connectManager, device, generation, listener),
                            )
                        } else {
                            val previous = connectManager.currentDevice
                            // A previous Google Cast session is torn down the same way; then the
                            // helper disconnects the target device itself before connecting it
                            // again.
                            if (previous?.protocol == CastDeviceType.GOOGLE_CAST) {
                                connectManager.connectGeneration += 1L
                                connectManager.clearConnection()
                                connectManager.currentDevice = null
                                connectManager.connectJob = null
                                connectManager.getCastManager().disconnect(previous)
                            }
                            connectManager.connectJob = null
                            connectManager.getCastHelper()?.disconnect(device)
                            connectManager.connectJob = connectManager.getCastHelper()?.connect(
                                device,
                                DlnaConnectCallback(connectManager, listener, device),
                            )
                        }
                    }
                }
                // Runs whenever a connect was requested, even if the controller's listener is
                // null.
                dialog?.dismiss()
            } else {
                isConnecting = false
            }
        }
    }

    override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
        val device = adapter.getItem(position) as TrimDevice?
        if (device != null) {
            if (adapter is DeviceListAdapter) {
                // cloudPlayback mirrors PlaybackState.transcodeEnabled, set in updateDevices.
                // During cloud playback, a non-office device that is not Google Cast is refused
                // with a tip and no connection starts.
                if (!adapter.isOffice && adapter.cloudPlayback && device.protocol != CastDeviceType.GOOGLE_CAST) {
                    ToastUtils.showTip(R.string.playing_for_cloud_not_supported_unofficial_device)
                    return
                }
            }
            connectDevice(device)
        }
    }

    override fun onBindEvents() {
        mBinding.tvTutorial.setBgColor(R.drawable.button_background_primary)
        mBinding.rvDevicesList.run {
            layoutManager = LinearLayoutManager(context)
            // Adapter order sets the layout: office header, office devices, then the other header
            // and the other devices.
            concatAdapter.addAdapter(officeHeaderAdapter)
            concatAdapter.addAdapter(officeAdapter)
            concatAdapter.addAdapter(deviceHeaderAdapter)
            concatAdapter.addAdapter(deviceAdapter)
            adapter = concatAdapter
        }
        // The empty listener makes the search area consume clicks.
        mBinding.layoutSearch.setOnClickListener { }
        mBinding.tvTutorial.setOnClickListener {
            TipsDialog(context).let {
                // Clearing pendingAction before dismiss means release will not run it once the
                // tips dialog opens.
                if (pendingAction != null) {
                    pendingAction = null
                }
                it.show()
            }
            dismiss()
        }
        // The tips string gets the trimTv text wrapped in a font tag with the brand colour, and
        // the result is parsed as HTML.
        mBinding.tvSearchOfficeTips.text = HtmlCompat.fromHtml(context.let {
            it.getString(R.string.miraCastSearchTips).format(
                String.format("<font color='%s'>%s</font>", context.resources?.getColor(com.welririx.libstyle.R.color.fn_text_brand), context.getString(R.string.trimTv))
            )
        }, 0)
        officeAdapter.setOnItemClickListener(this)
        deviceAdapter.setOnItemClickListener(this)
    }

    override fun applyWindowParams() {
        applyWindowLayout()
        // -1 is MATCH_PARENT: portrait fills the width at 500dp high, and landscape is 356dp wide
        // and fills the height.
        val (width, height) =
            if (isPortraitMode) {
                -1 to DensityUtil.dpToPx(context, 500f)
            } else {
                DensityUtil.dpToPx(context, 356f) to -1
            }
        window?.setLayout(width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Uses the opaque background while nothing plays, and the overlay colour while the player
        // is playing.
        mBinding.root.setBackgroundColor(
            context.resources.getColor(
                if (player?.isPlaying != true) R.color.color_FF0F111E else com.welririx.libstyle.R.color.fn_bg_overlay,
            ),
        )
    }

    override fun release() {
        activity = null
        pendingAction?.invoke()
    }

    fun updateDevices(devices: ArrayList<TrimDevice>) {
        // An empty list shows the loading view instead of the list and leaves the adapters' old
        // items in place.
        if (devices.isEmpty()) {
            mBinding.rvDevicesList.isVisible = false
            mBinding.layoutLoading.isVisible = true
            return
        }

        // 去重：用 (protocol, uuid) 作为 identity，避免 UI 重复显示。
        val distinctDevices = devices
            .distinctBy { it.protocol to it.uuid }

        // distinctBy keeps the first device for each protocol and uuid pair. The office list takes
        // the DLNA devices that are sync devices.
        val dlnaDevices = distinctDevices.filter { it.protocol == CastDeviceType.DLNA && CloudStorageUtil.isSyncDevice(it) }
        // 非兼容的 DLNA 设备中过滤掉名称为 Fygo_TV 的设备。
        val ownDevices = distinctDevices.filter {
            // The other list takes every Google Cast device plus the DLNA devices that are not
            // sync devices, and drops any other protocol. Example: [synced DLNA X, Google Cast Y,
            // another protocol Z] gives office [X] and other [Y].
            when (it.protocol) {
                CastDeviceType.DLNA -> !CloudStorageUtil.isSyncDevice(it) && it.details.name != "Fygo_TV"
                CastDeviceType.GOOGLE_CAST -> true
                else -> false
            }
        }
        // headerGroup shows only when there are no office devices.
        mBinding.headerGroup.isVisible = dlnaDevices.isEmpty()
        deviceAdapter.cloudPlayback = PlaybackState.transcodeEnabled
        // A header gets no item when its section is empty, so ConcatAdapter draws nothing for it.
        deviceHeaderAdapter.setItems(
            if (ownDevices.isEmpty()) {
                emptyList()
            } else {
                listOf(context.getString(R.string.miraCastDeviceList))
            },
        )
        officeHeaderAdapter.setItems(
            if (dlnaDevices.isEmpty()) {
                emptyList()
            } else {
                listOf(context.getString(R.string.office_cast))
            },
        )
        deviceAdapter.setItems(ownDevices)
        officeAdapter.setItems(dlnaDevices)
        mBinding.rvDevicesList.isVisible = true
        mBinding.layoutLoading.isVisible = false
    }
}

/*
 * Hosts a Tencent map that shows the user's photos as clustered markers. initView reads the
 * intent, configures the map, the compass padding, the location manager and the clustering
 * algorithm and renderer. initEvent wires buttons and marker clicks to those objects, so it relies
 * on initView having run first. initObserve feeds four flows into observer classes that move the
 * camera, redraw markers or raise isNeedRefeshPhotoData, and onResume consumes that flag. Each
 * finished camera move saves zoom and center, then relaunches the photo refresh and the marker
 * job. onDestroy nulls the map references, and the callbacks check isMapDestroyed so they stop
 * after that.
 */
package com.welririx.trimphotolib.module.map

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import android.view.ViewConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.MapViewPhotoResult
import com.welririx.trimphotolib.bean.TrimLatLng
import com.welririx.trimphotolib.databinding.ActivityPhotoInMapBinding
import com.welririx.trimphotolib.views.TitleBar
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.UiSettings
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import unnamed.AddPhotoMaskersJob
import unnamed.AlbumPrefs
import unnamed.refreshPhotosByMapBoundCoroutine
import unnamed.ClusterManager2
import unnamed.GlobalDataSyncBus
import unnamed.JsonParser
import unnamed.PhotoClusterClickListener
import unnamed.PhotoClusterItemClickListener
import unnamed.PhotoClusterRenderer
import unnamed.PhotoInMapViewModel
import unnamed.ScreenUtils
import unnamed.TrimLogger
import unnamed.UserSession
import unnamed.flowLaunch
import unnamed.launch
import unnamed.onDebounceClick

/**
 * 地图页
 *
 * [PhotoInMapViewModel] 照片在地图中展示
 */
class PhotoInMapActivity : BaseTitleVmActivity<ActivityPhotoInMapBinding, PhotoInMapViewModel>(),
    TencentMap.OnCameraChangeListener, TencentLocationListener {

    /** 日志tag */
    val logTag: String = "PhotoInMapActivity"

    private val handler = Handler(Looper.getMainLooper())

    /** 地图需要定位权限, 检查定位是否有此权限 */
    val locationPermissions =
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** 腾讯地图 */
    var tencentMap: TencentMap? = null

    /** UI配置 */
    var uiSettings: UiSettings? = null

    /** 地图Cluster管理类 */
    var clusterManager: ClusterManager2? = null

    /** 定位管理器 */
    var locationManager: TencentLocationManager? = null

    /** 标记 - 当前定位 */
    var locationMarker: Marker? = null

    /** 标记 - 是否需要刷新照片列表 */
    var isNeedRefeshPhotoData = false

    /** 标记 - 是否是第一次定位 */
    var isFirstLocation = true

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    /**
     * tencentMap must be assigned before ClusterManager2 is built from it. The renderer is
     * attached only when the map is non-null, so without a map the manager has an algorithm but no
     * renderer.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // *-################ mark ################-*
        //  标记 - 读取Intent
        // *-######################################-*
        viewModel.readIntent(intent)

        // ************************************************
        // 标记 - 初始化地图
        // ************************************************
        tencentMap = binding.mMapView.map
        // When the map view returns no map, uiSettings stays null and the whole apply block is
        // skipped.
        uiSettings = tencentMap?.uiSettings
        uiSettings?.apply {
            // 指南针
            setCompassEnabled(true)
            // Logo
            setLogoPosition(0)
            // 边距修改
            val leftMargin = ScreenUtils.dp2px(14f)
            val bottomMargin = ScreenUtils.dp2px(130f)
            val hasPermanentMenuKey = ViewConfiguration.get(this@PhotoInMapActivity).hasPermanentMenuKey()

            // 虚拟导航返回区域高度
            val identifier =
                this@PhotoInMapActivity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            var navigationBarHeight = 0

            // 当identifier>0 && 无实体的菜单可设置(即存在虚拟导航)
            if (identifier > 0 && !hasPermanentMenuKey) {
                navigationBarHeight = resources.getDimensionPixelSize(identifier)
            }
            // The second value is the screen height minus the bottom margin and the navigation
            // bar. For example, with a screen height of 2400px, 130dp at density 3 (390px) and a
            // 126px bar, it is 2400 - (390 + 126) = 1884.
            setCompassExtraPadding(leftMargin, ScreenUtils.getScreenHeight() - (bottomMargin + navigationBarHeight))
        }

        // 定位管理器
        locationManager = TencentLocationManager.getInstance(this@PhotoInMapActivity.applicationContext)

        // 初始化聚合算法
        val photoClusterAlgorithm =
            NonHierarchicalDistanceBasedAlgorithm<MapViewPhotoResult.MapViewPhoto>(this@PhotoInMapActivity).apply {
                // 聚合的最大距离
                setMaxDistanceAtZoom(30 + 10 + 80)
            }

        // 初始化
        clusterManager = ClusterManager2(this@PhotoInMapActivity, tencentMap)
        // 注入聚合算法
        clusterManager?.setAlgorithm(photoClusterAlgorithm)
        // 标记点最小聚焦显示数(小于该值直接显示单个)
        val map = tencentMap
        // Reads the map into a local once, so the renderer gets a non-null map.
        if (map != null) {
            clusterManager?.let { manager ->
                val clusterRender = PhotoClusterRenderer(this@PhotoInMapActivity, map, manager)
                    .apply {
                        setMinClusterSize(1)
                    }
                manager.setRenderer(clusterRender)
            }
        }
        // 监听
        tencentMap?.setOnCameraChangeListener(this@PhotoInMapActivity)

        // 刷新当前地图样式
        refreshMapStyle()
    }

    /**
     * 地图是否销毁对象
     */
    fun isMapDestroyed(): Boolean {
        // This is also true after onDestroy has cleared tencentMap while the activity object is
        // still reachable, so late callbacks can bail out.
        return isFinishing || isDestroyed || tencentMap == null
    }

    /**
     * 刷新当前地图样式
     */
    fun refreshMapStyle() {
        // Any exception from the skin service or setMapStyle is swallowed and the result
        // discarded, so on failure the map keeps its previous style.
        runCatching {
            TrimLogger.getInstance().d(
                logTag,
                "refreshMapStyle: ${ThemeSkinService.getInstance().currentThemeSkinPack.skinPackType}"
            )
            // 按当前皮肤类型切换地图样式
            if (ThemeSkinService.getInstance().currentThemeSkinPack.skinPackType == 4097) {
                // Only skin type 4097 selects style 1000. Every other type falls to 1013.
                tencentMap?.setMapStyle(1000)
            } else {
                tencentMap?.setMapStyle(1013)
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // ************************************************
        // 标记 - 监听
        // ************************************************

        // 恢复当前位置
        binding.ivPosition.onDebounceClick {
            // post runs the camera move later on the view's queue, so destruction is checked again
            // inside. A null mapLatLng makes the click do nothing.
            binding.mMapView.post {
                viewModel.mapLatLng?.let { location ->
                    if (!isMapDestroyed()) {
                        tencentMap?.animateCamera(
                            CameraUpdateFactory.newCameraPosition(
                                CameraPosition(
                                    LatLng(
                                        location.lat.toDouble(),
                                        location.lon.toDouble()
                                    ),
                                    viewModel.mapZoom, 0f, 0f
                                )
                            )
                        )
                    }
                }
            }
        }

        // 标记点击事件
        tencentMap?.setOnMarkerClickListener(clusterManager)

        // 列表页
        binding.ivPhotoList.onDebounceClick {
            viewModel.enterPhotoList(this@PhotoInMapActivity)
        }

        // 定位当前位置
        binding.ivPosition.onDebounceClick {
            // The single fix is delivered on the main looper to onLocationChanged, which draws the
            // location marker and animates to it.
            locationManager?.requestSingleFreshLocation(null, this@PhotoInMapActivity, Looper.getMainLooper())
        }

        // 聚合点及单个照片点击
        clusterManager?.setOnClusterClickListener(PhotoClusterClickListener(this))
        // Both cluster listeners receive the activity, so they can reach its map and view model.
        clusterManager?.setOnClusterItemClickListener(
            PhotoClusterItemClickListener(
                this
            )
        )
    }

    /**
     * flowWithLifecycle with no state collects only while STARTED, so bounds updates pause in the
     * background. The other three flows keep collecting while CREATED, which is how sync events
     * set the refresh flag while the page is hidden.
     */
    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // 照片所在范围
            viewModel.loadingFlow.flowWithLifecycle(lifecycle)
                .collect(LocationBoundsObserver(this@PhotoInMapActivity))
        }
        flowLaunch {
            // 地图中心坐标
            viewModel.progressFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(TrimLatLngObserver(this@PhotoInMapActivity))
        }
        flowLaunch {
            // 当前该页的照片集合
            viewModel.errorFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(PhotoListObserver(this@PhotoInMapActivity))
        }
        flowLaunch {
            // 同步操作
            GlobalDataSyncBus.globalSyncFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(GlobalSyncObserver(this@PhotoInMapActivity))
        }
    }

    /**
     * Each network callback recenters the map through the view model's initMapCenter.
     */
    override fun onNetwork() {
        super.onNetwork()
        viewModel.initMapCenter()
    }

    /**
     * A new intent replaces the view model's intent data and then reruns the same recentering as
     * onNetwork.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent != null) {
            viewModel.readIntent(intent)
            onNetwork()
        }
    }

    /**
     * The camera listener is detached and the marker removed while the map is still alive.
     * Clearing the fields afterwards makes isMapDestroyed return true for any callback that
     * arrives later.
     */
    override fun onDestroy() {
        // 销毁当前监听
        tencentMap?.setOnCameraChangeListener(null)
        // 移除掉LocationMarker
        locationMarker?.remove()
        locationMarker = null
        // 清空产生与地图相关的引用
        tencentMap = null
        uiSettings = null
        locationManager = null

        // The MapView is destroyed before super.onDestroy. onStart, onRestart, onResume, onPause
        // and onStop below forward to it the same way.
        binding.mMapView.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.mMapView.onPause()
    }

    override fun onRestart() {
        super.onRestart()
        binding.mMapView.onRestart()
    }

    override fun onResume() {
        super.onResume()
        binding.mMapView.onResume()

        // The flag may have been set by GlobalSyncObserver while the page was stopped. It is
        // cleared right after the refresh is launched, not when the refresh finishes, so a sync
        // arriving during that refresh triggers another one on the next resume.
        if (isNeedRefeshPhotoData) {
            // 第一次定位
            isFirstLocation = true

            // 刷新照片集合
            launch {
                refreshPhotosByMapBoundCoroutine(this@PhotoInMapActivity)
            }
            isNeedRefeshPhotoData = false
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mMapView.onStart()
    }

    override fun onStatusUpdate(provider: String?, status: Int, desc: String?) {
    }

    /**
     * The error code and reason are not read: a null location or null coordinates simply skip the
     * marker and the camera move. A fix always zooms to 16, not to the saved zoom.
     */
    override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
        if (isMapDestroyed()) {
            return
        }
        val map = tencentMap
        if (map != null) {
            val latitude = location?.latitude
            val longitude = location?.longitude
            if (latitude != null && longitude != null && !isMapDestroyed()) {
                addFixLocalMasker(map, latitude, longitude)
                map.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        CameraPosition(
                            LatLng(latitude, longitude),
                            16f, 0f, 0f
                        )
                    )
                )
            }
        }
    }

    /**
     * 在当前定位处添加标记, 替换之前的定位标记
     */
    private fun addFixLocalMasker(map: TencentMap, latitude: Double, longitude: Double) {
        // Removing the previous marker first leaves at most one current-location marker on the map
        // after each successful add.
        if (isMapDestroyed()) {
            return
        }
        val latLng = LatLng(latitude, longitude)
        locationMarker?.remove()
        // The non-null assertion throws if the drawable resource cannot be loaded.
        val drawable = ContextCompat.getDrawable(this, R.drawable.icon_current_location_masker)!!
        // The icon is redrawn into a square bitmap 50dp on each side, for example 150x150px at
        // density 3. The anchor (0.5, 1) puts the bitmap's bottom-center on the coordinate.
        val bitmap = Bitmap.createBitmap(ScreenUtils.dp2px(50f), ScreenUtils.dp2px(50f), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
        val marker: Marker? = map.addMarker(
            MarkerOptions(latLng).anchor(0.5f, 1f).icon(descriptor)
                .flat(true).clockwise(false)
        )
        if (marker == null) {
            TrimLogger.e("addFixLocalMasker: addMarker returned null")
        } else {
            locationMarker = marker
        }
    }

    override fun onStop() {
        super.onStop()
        binding.mMapView.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The style refresh runs 300 ms after the configuration change instead of inside this
        // callback.
        binding.root.postDelayed({
            // 刷新地图样式
            refreshMapStyle()
        }, 300)
    }

    override fun onCameraChange(position: CameraPosition?) {
    }

    /**
     * 相机位置发生改变时回调
     *
     * @param position 相机位置
     */
    override fun onCameraChangeFinished(position: CameraPosition?) {
        // A null position saves zoom 3, and the center is saved as the string "null" for both
        // fields, because toString on a null Double yields "null". Both values are keyed per user
        // through UserSession.getKey.
        TrimLogger.getInstance().d(logTag, "onCameraChangeFinished1: ${position?.zoom}")

        // 保存最新一次缩放级别
        AlbumPrefs.getInstance().put(position?.zoom ?: 3, UserSession.getKey("photo_in_map_zoom"))
        // 保存最新一次地图中心点
        AlbumPrefs.getInstance().put(
            JsonParser.toJson(
                TrimLatLng(
                    lat = position?.target?.latitude.toString(),
                    lon = position?.target?.longitude.toString()
                )
            ), UserSession.getKey("photo_in_map_center")
        )

        // 地图范围发生改变, 刷新周边区域的照片集合
        launch {
            // The photo refresh and the marker job are launched as separate coroutines, so this
            // method does not order them relative to each other.
            refreshPhotosByMapBoundCoroutine(this@PhotoInMapActivity)
        }

        // 刷新地图上的照片标记
        launch {
            AddPhotoMaskersJob(this@PhotoInMapActivity).run(this)
        }
    }
}

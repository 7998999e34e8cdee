package com.welririx.trimphotolib.module.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.ModifyPhotoLocationBean
import com.welririx.trimphotolib.databinding.ActivityEditPhotoLocationBinding
import com.welririx.trimphotolib.views.TitleBar
import unnamed.EditPhotoLocationViewModel
import unnamed.LocationItemClickListener
import unnamed.SearchEditorActionListener
import unnamed.MapPoiClickHandler
import unnamed.ModifyLocationCoroutine
import unnamed.launch

/** Picks a new place on the map for the photos handed in, and sends it to the NAS. */
class EditPhotoLocationActivity :
    BaseTitleVmActivity<ActivityEditPhotoLocationBinding, EditPhotoLocationViewModel>() {

    companion object Launcher {
        private const val EXTRA_PHOTOS = "photos"

        fun start(context: Context, photos: ArrayList<ModifyPhotoLocationBean>) {
            val intent = Intent(context, EditPhotoLocationActivity::class.java)
            // NEW_TASK lets this be started from a view's context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(EXTRA_PHOTOS, photos)
            context.startActivity(intent)
        }

        /** Asks for the device's position and moves the map there. */
        @JvmStatic
        fun requestLocation(activity: EditPhotoLocationActivity, zoom: Int) {
            val listener = object : TencentLocationListener {
                override fun onLocationChanged(location: TencentLocation?, error: Int, reason: String?) {
                    val map = activity.map
                    if (error == TencentLocation.ERROR_OK && location != null && map != null) {
                        activity.moveToLocation(map, location.latitude, location.longitude)
                    }
                }

                override fun onStatusUpdate(provider: String?, status: Int, description: String?) = Unit
            }
            activity.locationManager?.requestSingleFreshLocation(TencentLocationRequest.create(), listener, Looper.getMainLooper())
        }
    }

    @JvmField var map: TencentMap? = null
    var locationManager: TencentLocationManager? = null
    @JvmField
    var animated = false
    private var photos: List<ModifyPhotoLocationBean> = emptyList()

    override fun getTitleBar(): TitleBar = binding.titleBar

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        photos = (intent.getSerializableExtra(EXTRA_PHOTOS) as? ArrayList<ModifyPhotoLocationBean>).orEmpty()
        binding.titleBar.setTitle(getString(R.string.edit_location))
        // The title bar's save button (onButtonGroupClick).
        binding.titleBar.addRightButtons(PressedTextView(this, null).apply { text = getString(R.string.edit_location_save); setPressedColor(R.color.fn_text_brand) })
        locationManager = TencentLocationManager.getInstance(this)
        val tencentMap = binding.mMapView.map
        map = tencentMap
        tencentMap.setOnMapPoiClickListener(MapPoiClickHandler(this, tencentMap))
        // A single photo opens on its own place; otherwise the map starts on the device's position.
        val first = photos.singleOrNull()
        val lat = first?.latitude?.toDoubleOrNull()
        val lng = first?.longitude?.toDoubleOrNull()
        if (lat != null && lng != null) moveToLocation(tencentMap, lat, lng) else requestLocation(this, 3)
        binding.ivPosition.setOnClickListener { requestLocation(this, 3) }
        // The bottom sheet's keyword box searches (places or "lng,lat"); a place tapped in its list is the one chosen.
        binding.layoutBottomOperation.mBinding.mEditKeyWord.let { it.setOnEditorActionListener(SearchEditorActionListener(it, this)) }
        binding.layoutBottomOperation.mAdapter.setOnItemClickListener(LocationItemClickListener(this))
    }

    override fun initObserve() {
        super.initObserve()
        launch { viewModel.latLngFlow.collect { latLng -> map?.let { moveToLocation(it, latLng.latitude, latLng.longitude) } } }
        launch { viewModel.searchResultFlow.collect { binding.layoutBottomOperation.showLocations(ArrayList(it)) } }
        launch { viewModel.locationModifiedEvent.collect { finish() } }
    }

    /** The title bar's button sends the chosen place for every photo. */
    override fun onButtonGroupClick(v: View) {
        val ids = ArrayList(photos.mapNotNull { it.id.toLongOrNull() })
        val target = map?.cameraPosition?.target
        val latitude = viewModel.selectedLatitude ?: target?.latitude?.toString()
        val longitude = viewModel.selectedLongitude ?: target?.longitude?.toString()
        launch { ModifyLocationCoroutine(viewModel, ids, longitude, latitude, viewModel.poiId).invoke() }
    }

    fun moveToLocation(map: TencentMap, latitude: Double?, longitude: Double?) {
        if (latitude == null || longitude == null) return
        // A place search looks around where the map goes.
        viewModel.searchParam = latitude.toString()
        viewModel.searchOption = longitude.toString()
        val zoom = map.cameraPosition?.zoom ?: 16f
        map.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition(LatLng(latitude, longitude), zoom, 0f, 0f)))
    }

    /** Reads "longitude,latitude" as typed in coordinate mode; null when it does not parse. */
    fun parseLatLng(text: String): LatLng? {
        val parts = text.split(',', '，').map { it.trim().toDoubleOrNull() }
        if (parts.size != 2 || parts[0] == null || parts[1] == null) return null
        return LatLng(parts[1]!!, parts[0]!!)
    }

    /** Lifts the centre marker a little and drops it back, to show the map's centre moved. */
    fun animateCenterMarker() {
        binding.tvPositionMark.animate().translationY(-20f).withEndAction {
            binding.tvPositionMark.animate().translationY(0f)
        }
    }
}

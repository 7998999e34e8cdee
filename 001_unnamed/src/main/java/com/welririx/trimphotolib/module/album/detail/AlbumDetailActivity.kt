/*
 * Shows one album's detail screen by putting one of three detail fragments (normal, timeline-date
 * or baby) into flContent. The choice comes from the album's category and display type, which
 * start encodes as an intent extra and initView reads back. Title bar buttons are shown or hidden
 * by ownership and permission, and their clicks go to the current fragment, to Flutter pages or to
 * a modify dialog. Setting results placed in resultParams are applied in onResume, which rebuilds
 * the fragment and then clears the map. Two lifecycle-bound collectors turn view-model flows into
 * title bar changes and Flutter route pushes.
 */
package com.welririx.trimphotolib.module.album.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.AlbumDetailResult
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.bean.NavFlutterParams
import com.welririx.trimphotolib.databinding.ActivityAlbumDetailBinding
import com.welririx.trimphotolib.databinding.LayoutTitlebarAlbumGroupBinding
import com.welririx.trimphotolib.views.TitleBar
import unnamed.AlbumCategory
import unnamed.AlbumDetailActionHandler
import unnamed.AlbumDetailMapHandler
import unnamed.AlbumDetailType
import unnamed.AlbumErrorHandler
import unnamed.AlbumNameSearchClickListener
import unnamed.AlbumPermission
import unnamed.AlbumStateHandler
import unnamed.AlbumPersonPage
import unnamed.BabyAlbumDetailFragment
import unnamed.DateAlbumDetailFragment
import unnamed.DisplayType
import unnamed.FlutterEngineHolder
import unnamed.GlobalDataBus
import unnamed.ModifyAlbumDialog
import unnamed.NormalAlbumDetailFragment
import unnamed.ReleaseSpaceTipCallback
import unnamed.RoutePath
import unnamed.ShareType
import unnamed.StringResources
import unnamed.SyncActionType
import unnamed.UserSession
import unnamed.ViewModelBinder
import unnamed.applyTopInset
import unnamed.flowLaunch
import unnamed.resetSelectState
import unnamed.showToast

class AlbumDetailActivity : BaseTitleVmActivity<ActivityAlbumDetailBinding, AlbumPersonPage>() {
    /**
     * Each show*Fragment call sets one of these three references and nulls the other two, so at
     * most one is non-null. Click handlers call all three with safe calls, so only the live
     * fragment acts.
     */
    var normalFragment: NormalAlbumDetailFragment? = null
    var dateFragment: DateAlbumDetailFragment? = null
    var babyFragment: BabyAlbumDetailFragment? = null
    private var layoutTitlebarAlbumGroupBinding: LayoutTitlebarAlbumGroupBinding? = null

    /**
     * Set by updateButtonVisibility: false when the signed-in user owns the album, true otherwise.
     * Passed to openAlbumSetting as the onlySetting flag.
     */
    var readOnly = false

    /**
     * Read in onResume for the keys isChange, albumId, albumName, isBabyAlbum and isTimelineMode,
     * then cleared. Values are cast as Int, String and Boolean.
     */
    val resultParams = hashMapOf<String, Any>()

    override fun getTitleBar(): TitleBar = binding.titleBar

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            // flowWithLifecycle only collects while the activity is at least STARTED. An enabled
            // info first resets the view model's select state and then shows the selection in the
            // title bar. A null or disabled info restores the normal title bar.
            viewModel.titleUi.selectInfoFlow.flowWithLifecycle(lifecycle).collect {
                val info = it
                if (info != null && info.enable) {
                    viewModel.resetSelectState()
                    binding.titleBar.updateSelectInfo(info)
                } else {
                    binding.titleBar.resetTitleBar()
                }
            }
        }

        // 监听分享流
        flowLaunch {
            // The emitted pair holds the album and a nullable flag. Only true opens the existing
            // out-share link list. False or null opens the create page, with the same albumId and
            // albumName keys.
            viewModel.outShareHolder().shareFlow.flowWithLifecycle(lifecycle).collect {
                val album = it.first as AlbumResult.Album
                if ((it.second as Boolean?) == true) {
                    // 已创建，进入外链列表
                    val params = NavFlutterParams(RoutePath.albumOutShareLinkList.route, hashMapOf<String, Any>().apply {
                        put("albumId", album.albumId)
                        put("albumName", album.albumName ?: "")
                    })
                    FlutterEngineHolder.navigator?.push(params, null)
                } else {
                    // 未创建，进入创建页
                    val params = NavFlutterParams(RoutePath.albumOutShareCreate.route, hashMapOf<String, Any>().apply {
                        put("albumId", album.albumId)
                        put("albumName", album.albumName ?: "")
                    })
                    FlutterEngineHolder.navigator?.push(params, null)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        ViewModelBinder(
            owner = this,
            lifecycleOwner = this,
            AlbumStateHandler(this, 0),
            AlbumErrorHandler(this),
            ReleaseSpaceTipCallback(this)
        ).bind(viewModel)

        // 传入外部相册信息
        val album = intent.getSerializableExtra("album_detail") as AlbumResult.Album?
        viewModel.album = album

        binding.titleBar.applyTopInset(this)
        // The button group is inflated with no parent and its binding is kept, so
        // updateButtonVisibility can toggle these buttons later. The !! below depends on this
        // assignment.
        layoutTitlebarAlbumGroupBinding =
            LayoutTitlebarAlbumGroupBinding.bind(View.inflate(this, R.layout.layout_titlebar_album_group, null))
        binding.titleBar.addButtonGroup(layoutTitlebarAlbumGroupBinding!!.root)

        // A missing extra falls back to Normal. A code matching none of the three branches leaves
        // flContent empty.
        val type = intent.getIntExtra("album_detail_type", AlbumDetailType.Normal.code)
        val album2 = intent.getSerializableExtra("album_detail") as AlbumResult.Album?
        if (type == AlbumDetailType.Normal.code) {
            showNormalFragment(album2)
        } else if (type == AlbumDetailType.Date.code) {
            showDateFragment(album2)
        } else if (type == AlbumDetailType.Baby.code) {
            showBabyFragment(album2)
        }

    }

    /**
     * commit schedules the replace rather than running it at once, so the fragment's view is not
     * ready when this returns. The other two references are nulled so that click and back handling
     * reach only this fragment.
     */
    fun showBabyFragment(coverAlbum: AlbumResult.Album?) {
        val fragment = BabyAlbumDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("arg_album", coverAlbum)
            }
        }
        babyFragment = fragment
        supportFragmentManager.commit {
            replace(R.id.flContent, fragment)
        }
        normalFragment = null
        dateFragment = null
    }

    fun showDateFragment(coverAlbum: AlbumResult.Album?) {
        val fragment = DateAlbumDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("arg_album", coverAlbum)
            }
        }
        dateFragment = fragment
        supportFragmentManager.commit {
            replace(R.id.flContent, fragment)
        }
        normalFragment = null
        babyFragment = null
    }

    fun showNormalFragment(coverAlbum: AlbumResult.Album?) {
        val fragment = NormalAlbumDetailFragment().apply {
            arguments = Bundle().apply {
                putSerializable("arg_album", coverAlbum)
            }
        }
        normalFragment = fragment
        supportFragmentManager.commit {
            replace(R.id.flContent, fragment)
        }
        dateFragment = null
        babyFragment = null
    }

    /**
     * With a null album the page gets albumId 0L, an empty name and both flags false. dialogHeight
     * is 90% of screenHeight, for example 2000 gives 1800.0. AlbumDetailMapHandler is the callback
     * for the pushed route.
     */
    fun openAlbumSetting(album: AlbumResult.Album?, onlySetting: Boolean) {
        val params = hashMapOf<String, Any>().apply {
            put("albumId", album?.albumId ?: 0L)
            put("albumName", album?.albumName ?: "")
            put("isCreateAlbum", false)
            put("isOnlySetting", onlySetting)
            put("isBabyAlbum", album?.category == AlbumCategory.Baby.code)
            put("isTimelineMode", album?.displayType == DisplayType.Timeline.code)
            put("babyBirthday", album?.birthday ?: "")
            put("dialogHeight", StringResources.screenHeight() * 0.9f)
        }

        val navParams = NavFlutterParams(RoutePath.conditionAlbumPage.route, params)
        val callback = AlbumDetailMapHandler(this@AlbumDetailActivity)
        FlutterEngineHolder.navigator?.push(navParams, callback)
    }

    fun updateButtonVisibility(albumDetail: AlbumDetailResult) {
        // Ownership compares ownerId with the user id converted to Int. For an owner, search shows
        // only if the album has any photo or video: photoCount 0 with videoCount 3 still shows it.
        // Settings and add are also visible, and readOnly becomes false. For anyone else, search
        // is hidden. Read permission also hides add and settings, while any other permission shows
        // them, and readOnly becomes true.
        readOnly = if (UserSession.userInfo?.id != null && albumDetail.ownerId == UserSession.userInfo?.id!!.toInt()) {
            layoutTitlebarAlbumGroupBinding?.tvSearchPhoto?.visibility = if (albumDetail.photoCount == 0 && albumDetail.videoCount == 0) View.GONE else View.VISIBLE
            layoutTitlebarAlbumGroupBinding?.tvAlbumSetting?.visibility = View.VISIBLE
            // 设置搜索按钮点击事件
            layoutTitlebarAlbumGroupBinding?.tvSearchPhoto?.setOnClickListener(
                AlbumNameSearchClickListener(albumDetail.albumName, this)     // 搜索按钮点击事件
            )
            layoutTitlebarAlbumGroupBinding?.tvAddPhoto?.visibility = View.VISIBLE // 添加按钮显示
            false
        } else {
            layoutTitlebarAlbumGroupBinding?.tvSearchPhoto?.visibility = View.GONE // 搜索按钮隐藏
            if (albumDetail.grantPermission == AlbumPermission.Read.code) {
                layoutTitlebarAlbumGroupBinding?.tvAddPhoto?.visibility = View.GONE   // 添加按钮隐藏
                layoutTitlebarAlbumGroupBinding?.tvAlbumSetting?.visibility = View.GONE   // 设置按钮隐藏
            } else {
                layoutTitlebarAlbumGroupBinding?.tvAddPhoto?.visibility = View.VISIBLE
                layoutTitlebarAlbumGroupBinding?.tvAlbumSetting?.visibility = View.VISIBLE
            }
            true
        }
    }

    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        when (v.id) {
            R.id.tvAddPhoto -> {
                // Only the non-null fragment reference receives the call.
                normalFragment?.showAddPhotoDialog()
                dateFragment?.showAddPhotoDialog()
                babyFragment?.showAddPhotoDialog()
            }

            // Non-owners, where readOnly is true, open the page with isOnlySetting set.
            R.id.tvAlbumSetting -> openAlbumSetting(viewModel.album, readOnly)
            R.id.tvMore -> {
                // With no album in the view model the More button does nothing.
                viewModel.album?.let { album ->
                    ModifyAlbumDialog(this, album, showTitle = false).apply {
                        onActionListener = AlbumDetailActionHandler(
                            this@AlbumDetailActivity,
                            album, this)
                    }.show()
                }

            }
        }
    }

    /**
     * Back first leaves the select mode of whichever fragment is selecting and empties its
     * selection. The date fragment uses resetSelectMode instead of exitSelectMode. Only when no
     * fragment is selecting does the activity close.
     */
    override fun onLeftBtnClick(v: View) {
        if (babyFragment?.selectMode == true) {
            babyFragment?.exitSelectMode()
            babyFragment?.selectPhotoMap = arrayListOf()
        } else if (dateFragment?.selectMode == true) {
            dateFragment?.resetSelectMode()
            dateFragment?.selectPhotoMap = arrayListOf()
        } else if (normalFragment?.selectMode == true) {
            normalFragment?.exitSelectMode()
            normalFragment?.selectPhotoMap = arrayListOf()
        } else {
            super.onLeftBtnClick(v)
            finish()
        }
    }

    /**
     * The detail type is computed here so initView can pick the fragment without looking at the
     * album itself.
     */
    companion object Launcher {
        @JvmStatic
        fun start(context: Context, album: AlbumResult.Album, shareType: ShareType? = null) {
            var detailType = AlbumDetailType.Normal.code
            val intent = Intent(context, AlbumDetailActivity::class.java).apply {
                // Baby category is checked first, so a baby album with Timeline display still gets
                // the Baby type. Timeline display alone gives Date, and everything else gives
                // Normal.
                detailType = when {
                    album.category == AlbumCategory.Baby.code -> {
                        AlbumDetailType.Baby.code
                    }
                    album.displayType == DisplayType.Timeline.code -> {
                        AlbumDetailType.Date.code
                    }
                    else -> {
                        AlbumDetailType.Normal.code
                    }
                }
                putExtra("album_detail_type", detailType)
                putExtra("album_detail", album)
                putExtra("album_launch_share", shareType)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // non-Activity context such as an application context.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        // 获取并处理参数
        if (resultParams.isNotEmpty() && resultParams.containsKey("isChange")) {
            if (resultParams["isChange"] == 1) {
                showToast(this, getString(R.string.condition_setting_success))

                // 获取参数（缺省时使用默认值）
                val albumId = if (resultParams.containsKey("albumId")) resultParams["albumId"] as Int else -1
                val albumName = if (resultParams.containsKey("albumName")) resultParams["albumName"] as String else ""
                val isBabyAlbum = if (resultParams.containsKey("isBabyAlbum")) resultParams["isBabyAlbum"] as Boolean else false
                val isTimelineMode = if (resultParams.containsKey("isTimelineMode")) resultParams["isTimelineMode"] as Boolean else true

                // 更新相册数据
                if (albumId != -1) {
                    // Emitting an UpdateAlbum event on GlobalDataBus tells collectors of
                    // dataSyncFlow that this album changed.
                    flowLaunch {
                        GlobalDataBus.dataSyncFlow.emit(GlobalDataSync(SyncActionType.UpdateAlbum, albumId = albumId.toLong()))
                    }
                    // 创建更新后的相册对象
                    val updatedAlbum = AlbumResult.Album.generateDefault(
                        albumId = albumId.toLong(),
                        albumName = albumName,
                        displayType = if (isTimelineMode) {
                            DisplayType.Timeline.code
                        } else {
                            DisplayType.Normal.code
                        },
                        category = if (isBabyAlbum) {
                            AlbumCategory.Baby.code
                        } else {
                            AlbumCategory.Normal.code
                        }
                    )
                    // 切换Fragment
                    when {
                        isBabyAlbum -> showBabyFragment(updatedAlbum)
                        isTimelineMode -> showDateFragment(updatedAlbum)
                        else -> showNormalFragment(updatedAlbum)
                    }
                }
            } else {
                showToast(this, getString(R.string.condition_setting_fail))
            }

            // Clearing stops the same result from showing a toast or rebuilding the fragment again
            // on the next resume.
            resultParams.clear()
        }
    }
}

/*
 * Lets the user change which people are tagged in one photo and save those changes. On start, the
 * view model loads the people from the launching intent, and the bottom sheet is bound to that
 * view model. Two lifecycle-bound flows then drive the screen: one shows the face image and the
 * other closes the screen after a successful save. Saving starts one coroutine for each face
 * removal, addition or creation, and all of them share one result list that a final submit call
 * receives. The face boxes depend on the image height, so the image is resized before coordinates
 * are transformed.
 */
package com.welririx.trimphotolib.module.preview.editFace

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.welririx.libstyle.R as StyleR
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.databinding.ActivityEditFaceBinding
import com.welririx.trimphotolib.module.preview.editPerson.EditPersonActivity
import com.welririx.trimphotolib.views.TitleBar
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.EditFaceItemClickListener
import unnamed.EditFaceResultCallback
import unnamed.EditFaceViewModel
import unnamed.flowLaunch
import unnamed.ItemClickBinder
import unnamed.PersonItemClickHandler
import unnamed.ScreenUtils
import unnamed.TrimLogger

/**
 * 照片面孔编辑
 */
class EditFaceActivity : BaseTitleVmActivity<ActivityEditFaceBinding, EditFaceViewModel>() {
    companion object {
        const val requestCode = 0
    }

    override fun getTitleBar(): TitleBar {
        return binding.titleBar
    }

    override fun initEvent() {
        super.initEvent()
        // 注册Item点击事件
        ItemClickBinder.bindItemClick(
            binding.layoutBottomOperation.mAdapter,
            EditFaceItemClickListener(this)
        )
        // 注册Item中子控件点击事件
        binding.layoutBottomOperation.mAdapter.setChildClickListener(
            R.id.ivAction,
            PersonItemClickHandler(this)
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Loading comes first so that photoItems, read at the end of this method, already holds
        // the intent's people.
        viewModel.loadPersonsFromIntent(intent)
        // 初始化标题栏
        val titleTxt = getString(R.string.ai_album_edit_face)
        val saveTxt = getString(R.string.save)
        binding.titleBar.setTitle(titleTxt)
        // 标题栏右侧按钮
        binding.titleBar.addRightButtons(PressedTextView(this, null).apply {
            text = saveTxt
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            setPressedColor(StyleR.color.fn_text_brand)
        })
        binding.layoutBottomOperation.bindViewModel(viewModel)
        binding.layoutBottomOperation.updatePersons(viewModel.photoItems)
    }

    override fun initObserve() {
        super.initObserve()
        // Each bitmap is shown with the MATRIX scale type, so its placement follows the image
        // matrix rather than a fit or centre rule. flowWithLifecycle pauses collection while the
        // screen is below STARTED.
        flowLaunch {
            viewModel.resultFlow
                .flowWithLifecycle(lifecycle)
                .collect { result ->
                    binding.ivFaceImage.let {
                        it.scaleType = ImageView.ScaleType.MATRIX
                        it.setImageBitmap(result.bitmap)
                    }
                }
        }
        // Only a true event closes the screen; false leaves the user on it to retry.
        flowLaunch {
            viewModel.eventFlow
                .flowWithLifecycle(lifecycle)
                .collect { saveEditSuccess ->
                    if (saveEditSuccess) finish()
                }
        }
    }

    /**
     * Sizing is first done once the window is attached, and done again on each configuration
     * change handled below.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resizeFaceImage()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 移除再添加底部布局
        val bottomParams = binding.layoutBottomOperation.layoutParams
        // The bottom layout is re-added with its own saved params, so it is laid out again for the
        // new configuration but keeps its placement.
        binding.root.removeView(binding.layoutBottomOperation)
        binding.root.addView(binding.layoutBottomOperation, bottomParams)
        // 先resize 照片，再resize 图中框框
        resizeFaceImage()
    }

    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        TrimLogger.getInstance().verbose(
            viewModel.tag,
            "saveEdit: --------------addPerson-------------  " + viewModel.selectedFaces
        )
        TrimLogger.getInstance().verbose(
            viewModel.tag,
            "saveEdit: --------------removePerson-------------  " + viewModel.facePhotos
        )
        viewModel.showLoading()
        // The same list is passed to every removal, addition and creation call, and finally to
        // submitEdit, which handles the combined results.
        val mutableList = mutableListOf<Any?>()
        /**
         * 1、移除面孔
         */
        viewModel.facePhotos.forEach { person ->
            viewModel.viewModelScope.launch {
                viewModel.removePersonFromPhoto(person, mutableList)
            }
        }
        /**
         * 人像已准备好且有关联面孔，则进行添加到已有人像操作
         * 否则进行创建人像操作
         */
        viewModel.selectedFaces.forEach { person ->
            if (person.mPreparePerson && person.relevancyFaces.isNotEmpty()) {
                viewModel.viewModelScope.launch {
                    viewModel.addFaceToPerson(person, mutableList)
                }
            } else {
                viewModel.viewModelScope.launch {
                    viewModel.createPerson(person, mutableList)
                }
            }
        }
        /**
         * 最后统一处理结果
         */
        viewModel.viewModelScope.launch {
            viewModel.submitEdit(mutableList)
        }
    }

    /**
     * 重新调整面部图片坐标框的尺寸
     */
    fun resizeFaceImage() {
        // 先调整底部选人条
        binding.layoutBottomOperation.showBottomSheet()

        // The height is the screen minus 60% of the screen, the system status bar height and
        // dp2px(52). If the screen is 2000, the status bar 80 and dp2px gives 156, this is 2000 -
        // (1200 + 80 + 156) = 564.
        val availableHeight = ScreenUtils.screenHeight() - (ScreenUtils.screenHeight() * 0.6f + resources
            .getDimensionPixelSize(
                resources.getIdentifier("status_bar_height", "dimen", "android")
            ) + DensityUtils.dp2px(this, 52f))

        // 获取ImageView的布局参数
        val params = binding.ivFaceImage.layoutParams
        // toInt drops any fraction of the computed height.
        params.height = availableHeight.toInt()
        binding.ivFaceImage.layoutParams = params

        // The transform runs after the new height is assigned, so the boxes match the resized
        // image.
        viewModel.transformCoordinates(this)
    }

    fun openPersonEditor(
        personInPhotoResult: PersonInPhotoResult.PersonInPhoto
    ) {
        // Opens the person editor with edit type "Person", this photo's URL and a one-element list
        // holding the chosen person. Its result is handled by EditFaceResultCallback through
        // launcher.
        val intent = Intent(this@EditFaceActivity, EditPersonActivity::class.java)
        intent.putExtra("edit_type", "Person")//进入人像编辑页，编辑类型
        intent.putExtra("image_url", viewModel.imageUrl)
        intent.putExtra(
            "person_detail",
            arrayListOf(personInPhotoResult)
        )
        launcher.launch(intent)
    }

    /**
     * registerForActivityResult must run before the activity reaches STARTED. Initialising this
     * property during construction meets that rule.
     */
    val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            EditFaceResultCallback(this)
        )

    override fun showLoading() {
        super.showLoading()
        // This adds the loading overlay on top of the base behaviour; showContent hides it again
        // with GONE.
        binding.mLoading.layoutLoading.visibility = View.VISIBLE
    }

    override fun showContent() {
        super.showContent()
        binding.mLoading.layoutLoading.visibility = View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // cachedPersons lives in the companion object, so it outlives this instance. Clearing it
        // here stops the next screen from seeing this screen's people.
        EditFaceViewModel.cachedPersons.clear()
    }
}

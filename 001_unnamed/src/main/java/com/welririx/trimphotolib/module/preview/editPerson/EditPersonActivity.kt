/*
 * Shows a person's face image above a bottom sheet that lists persons to pick from, with a title
 * bar whose right button holds the "create new person" text. On init, persons are read from the
 * launching intent into EditPersonViewModel, and the bottom view is bound to that view model with
 * its observations launched. Each bitmap from resultFlow replaces the face image. The face image
 * height is recomputed on attach and on configuration change, and coordinates are transformed
 * after each change. onNetwork fetches persons by name, and a title-bar button click starts a
 * similar-face search for the first person passed in the intent extras.
 */
package com.welririx.trimphotolib.module.preview.editPerson

import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import com.welririx.libstyle.R.color
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.bean.PersonRequest
import com.welririx.trimphotolib.databinding.ActivityEditPersonBinding
import com.welririx.trimphotolib.views.TitleBar
import kotlinx.coroutines.launch
import unnamed.DensityUtils
import unnamed.EditPersonResultHandler
import unnamed.EditPersonViewModel
import unnamed.fetchPersons
import unnamed.EditPersonItemClickListener
import unnamed.StringResources
import unnamed.flowLaunch
import unnamed.setOnItemClick
import java.util.ArrayList

class EditPersonActivity :
    BaseTitleVmActivity<ActivityEditPersonBinding, EditPersonViewModel>() {

    companion object {
        const val defaultMode = 0
    }

    override fun initEvent() {
        super.initEvent()
        binding.layoutBottomOperation.mAdapter?.setOnItemClick(EditPersonItemClickListener(this))
    }

    override fun getTitleBar(): TitleBar = binding.titleBar

    override fun initObserve() {
        super.initObserve()
        // flowWithLifecycle stops collecting when the lifecycle falls below STARTED and restarts
        // when it comes back, so the bitmap is only set while the screen is visible.
        flowLaunch {
            viewModel.resultFlow
                .flowWithLifecycle(lifecycle)
                .collect {
                    binding.ivFaceImage.setImageBitmap(it.bitmap)
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewModel.loadPersonsFromIntent(intent)
        val text = getString(R.string.ai_album_add_person)
        val content = getString(R.string.ai_album_create_new_person)
        getTitleBar().setTitle(text)
        getTitleBar().addRightButtons(PressedTextView(this, null).apply {
            this.text = content
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            setPressedColor(color.fn_text_brand)
        })
        // Copied into a local so that inside run, where the bottom view is the receiver, the name
        // plainly means the activity's view model.
        val editViewModel = viewModel
        binding.layoutBottomOperation.run {
            bindViewModel(editViewModel)
            // Each observation gets its own launch, so a long-running collection in one cannot
            // hold up the other.
            flowLaunch { observePersons(editViewModel) }
            flowLaunch { observeSelection(editViewModel) }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        adjustFaceImageHeight()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Removing the bottom view and adding it back with its old layout params runs its
        // onAttachedToWindow again. That recreates the sheet behavior and recomputes its max
        // height for the new screen size.
        val layoutParams = binding.layoutBottomOperation.layoutParams
        binding.root.removeView(binding.layoutBottomOperation)
        binding.root.addView(binding.layoutBottomOperation, layoutParams)

        adjustFaceImageHeight()
    }

    /**
     * For example, with a screen height of 2400, a status bar of 72 and 52dp = 156 at density 3:
     * 2400 - (1440 + 72 + 156) = 732, which toInt truncates.
     */
    fun adjustFaceImageHeight() {
        binding.layoutBottomOperation.show()
        // The face image takes what is left above the bottom sheet, the status bar and the title bar
        val finalHeight =
            StringResources.screenHeight - (StringResources.screenHeight * 0.6f +
                    resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android")) +
                    DensityUtils.dp2px(this, 52f))
        // The params are assigned back instead of only being mutated, because setLayoutParams
        // requests a new layout.
        binding.ivFaceImage.layoutParams = binding.ivFaceImage.layoutParams.also {
            it.height = finalHeight.toInt()
        }
        // Runs only after the new image height is set.
        viewModel.transformCoordinates(this)
    }

    override fun onNetwork() {
        super.onNetwork()
        // Asks for persons by the "name" field (the list request takes no direction).
        val params = PersonRequest("name")
        // Runs in viewModelScope, so it outlives an activity recreation and is cancelled when the
        // view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.fetchPersons(params)
        }
    }

    override fun onButtonGroupClick(v: View) {
        super.onButtonGroupClick(v)
        // allPersons sits in the view model's companion and is shared by every instance. It is
        // emptied before each new search.
        EditPersonViewModel.allPersons.clear()
        val persons = intent.extras?.getSerializable("person_detail") as ArrayList<PersonInPhotoResult.PersonInPhoto>
        // Only the first person's faceID drives the search, while the whole list goes to the
        // result handler.
        val faceID = persons[0].faceID
        val cb = EditPersonResultHandler(this, persons)
        viewModel.viewModelScope.launch {
            viewModel.searchSimilarFace(faceID, cb)
        }
    }
}

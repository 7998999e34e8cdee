/*
 * Lets the user pick a cover photo for a person from that person's timeline. loadData shows a
 * loading message and requests the timeline for the person_id extra, which is -1 when absent.
 * initObserve collects the timeline into SelectCoverPhotosCollector and the repository's photo
 * list into SelectCoverListCollector, both while the lifecycle is at least STARTED, the default of
 * flowWithLifecycle. onCoverDetailsReady turns the paging and time range values into a cover
 * detail query for the same person id.
 */
package com.welririx.trimphotolib.module.explore.activity

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.SelectCoverForAlbumBaseActivity
import com.welririx.trimphotolib.bean.PersonPhotoDetailRequest
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.databinding.ActivityBaseSelectCoverForTimelineBinding
import unnamed.PersonDetailViewModel
import unnamed.flowLaunch

class SelectCoverForPersonActivity : SelectCoverForAlbumBaseActivity<ActivityBaseSelectCoverForTimelineBinding, PersonDetailViewModel>() {
    /**
     * Log tag that SelectCoverPhotosCollector also reads.
     */
    val tag = "SelectCoverForPerson"

    override fun getTitleText(): String = getString(R.string.explore_modify_cover)

    override fun initObserve() {
        super.initObserve()
        flowLaunch {
            viewModel.personData.timelineFlow.flowWithLifecycle(lifecycle)
                .collect(SelectCoverPhotosCollector(this@SelectCoverForPersonActivity))
        }
        flowLaunch {
            viewModel.getPhotoRepository().photosFlow.flowWithLifecycle(lifecycle)
                .collect(SelectCoverListCollector(this@SelectCoverForPersonActivity))
        }
    }

    override fun loadData() {
        showLoading(getString(R.string.photo_loading))
        viewModel.getPersonTimeline(intent.getIntExtra("person_id", -1))
    }

    override fun onCoverDetailsReady(offset: String, limit: String, startTime: String, endTime: String, notifyPhotos: List<PhotoItem>) {
        // Arguments go in as limit then offset, in the request constructor's order, not in the
        // order of this method's parameters.
        viewModel.queryPersonCoverDetail(PersonPhotoDetailRequest(intent.getIntExtra("person_id", -1), limit, offset, startTime, endTime, notifyPhotos))
    }
}

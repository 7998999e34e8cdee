/*
 * Hosts either an AI search fragment or a plain search fragment in the flContent container.
 * initView builds a ViewModelBinder from the activity and three callbacks, reads an optional
 * AiSearchParam extra and creates new instances of both fragments. On a first start, the AI
 * fragment is added when that extra is present, otherwise the plain search fragment. After
 * recreation nothing is added; the matching field is pointed at whichever fragment the fragment
 * manager restored. The companion start method sets only the AI extra.
 */
package com.welririx.trimphotolib.module.explore.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseNoTitleVmActivity
import com.welririx.trimphotolib.bean.AiSearchParam
import com.welririx.trimphotolib.bean.SearchRequest
import com.welririx.trimphotolib.databinding.ActivitySearchCollectionBinding
import unnamed.ActivityCallback2
import unnamed.AiSearchFragment
import unnamed.ReleaseSpaceErrorCallback
import unnamed.SearchFragment
import unnamed.ViewModelBinder
import unnamed.ViewModelCallback
import unnamed.ExploreViewModel

class SearchCollectionActivity : BaseNoTitleVmActivity<ActivitySearchCollectionBinding, ExploreViewModel>() {
    lateinit var tabAdapter: ViewModelBinder
    private var searchFragment: SearchFragment? = null
    var aiSearchFragment: AiSearchFragment? = null


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        tabAdapter = ViewModelBinder(
            this, this,
            ViewModelCallback(this),
            ReleaseSpaceErrorCallback(this),
            ActivityCallback2(this, 1)
        )
        val aiParam = intent.getSerializableExtra("ai_search_param") as AiSearchParam?
        aiSearchFragment = AiSearchFragment(aiParam)

        val searchParams = intent.getSerializableExtra("search_params") as SearchRequest?
        searchFragment = SearchFragment()

        // Adding again here would put a second fragment on top of the one the fragment manager
        // already restored into flContent.
        if (savedInstanceState != null) {
            val restored = supportFragmentManager.findFragmentById(R.id.flContent)
            if (restored is AiSearchFragment) aiSearchFragment = restored
            else if (restored is SearchFragment) searchFragment = restored
        } else if (aiParam != null) {
            supportFragmentManager.commit {
                add(R.id.flContent, aiSearchFragment!!)
            }
        } else {
            supportFragmentManager.commit {
                add(R.id.flContent, searchFragment!!)
            }
        }
    }

    companion object SearchCollectionStarter {
        const val defaultValue = 0

        fun start(context: Context, param: AiSearchParam?) {
            val intent = Intent(context, SearchCollectionActivity::class.java)
            if (param != null) {
                intent.putExtra("ai_search_param", param)
            }
            // NEW_TASK lets start be called with a Context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}

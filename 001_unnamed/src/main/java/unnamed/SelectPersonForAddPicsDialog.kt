/*
 * Dialog that lets the user pick a person other than currentPersonId, or ask for a new one, and
 * reports the choice through onPersonSelected. onInitViews sets up a three-column grid whose item
 * clicks go to PersonSelectListener. onBindListeners then collects the view model's countryFlow,
 * and PersonListCollector fills persons and the adapter and preselects the first entry. Confirm
 * passes selectedPerson, new person passes null, and each of the three buttons dismisses the
 * dialog.
 */
package unnamed

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.libstyle.R
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.databinding.LayoutSelectPersonDialogBinding

class SelectPersonForAddPicsDialog(
    private val context: ComponentActivity,
    val currentPersonId: Int
) : BaseAdaptPadDialog<LayoutSelectPersonDialogBinding>(context, R.style.inputDialog), View.OnClickListener {
    /**
     * It comes from the host activity's ViewModelProvider, so it is the activity's instance and
     * not one scoped to the dialog.
     */
    private var viewModel: PersonDetailViewModel? = null
    var personAdapter: PersonDetailPerson.PersonAdapter? = null
    var selectedPerson: PersonResult.PersonInfo? = null
    /**
     * PersonListCollector replaces this list on each non-empty emission and leaves it as it is on
     * an empty one.
     */
    val persons = arrayListOf<PersonResult.PersonInfo>()
    var onPersonSelected: ((PersonResult.PersonInfo?) -> Unit)? = null

    override val dimAmount: Float
        get() = 0.7f

    override fun getRootView(): View? {
        return null
    }

    override fun onInitViews() {
        super.onInitViews()
        viewModel = ViewModelProvider(context).get(PersonDetailViewModel::class.java)
        mBinding.rvPerson.overScrollMode = View.OVER_SCROLL_NEVER
        mBinding.rvPerson.setHasFixedSize(true)
        mBinding.rvPerson.setItemViewCacheSize(30)
        mBinding.rvPerson.itemAnimator = null
        personAdapter = PersonDetailPerson.PersonAdapter(0).also { it.setHasStableIds(true) }
        personAdapter?.itemClickListener = PersonSelectListener(this@SelectPersonForAddPicsDialog)
        val spanCount = 3
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        mBinding.rvPerson.layoutManager = gridLayoutManager
        mBinding.rvPerson.addItemDecoration(
            //间隔为 8dp
            SpaceItemDecoration(
                context.dp2px(8f),
                context.dp2px(8f),
            )
        )
        mBinding.rvPerson.adapter = personAdapter
        mBinding.tvNewPerson.setOnClickListener(this@SelectPersonForAddPicsDialog)
        mBinding.tvConfirm.setOnClickListener(this@SelectPersonForAddPicsDialog)
        mBinding.tvCancel.setOnClickListener(this@SelectPersonForAddPicsDialog)

        mBinding.rvPerson.post(SwitchRunnable(this@SelectPersonForAddPicsDialog, 2))
    }


    override fun onBindListeners() {
        flowLaunch {
            // Collection pauses while the dialog's lifecycle is below STARTED and resumes
            // afterwards; if viewModel is null, nothing is collected.
            viewModel?.getExploreData()?.countryFlow?.flowWithLifecycle(lifecycle)?.collect(PersonListCollector(this@SelectPersonForAddPicsDialog))
        }
    }


    /**
     * The full screen height minus the system status_bar_height dimension, in pixels.
     */
    override val layoutHeight: Int
        get() = ScreenUtils.getScreenSize(context)[1] - context.resources.getDimensionPixelSize(
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        )

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.styleStatusBarForTheme(6)
    }

    override fun onClick(view: View?) {
        when (view) {
            mBinding.tvNewPerson -> {
                // 创建新人物
                onPersonSelected?.invoke(null)
                dismiss()
            }

            // With no selection, confirm only dismisses and does not call onPersonSelected.
            mBinding.tvConfirm -> {
                selectedPerson?.let {
                    onPersonSelected?.invoke(it)
                }
                dismiss()
            }

            mBinding.tvCancel -> {
                dismiss()
            }
        }
    }
}

/*
 * Dialog that lists the suggested people horizontally and offers confirm and cancel. Confirm
 * passes the ids of the people to mOnConfirm, then dismisses; cancel only dismisses. mPersonList
 * must be set before onInitViews runs, because both the adapter setup and the confirm click
 * dereference it with !!, so a null list throws.
 */
package unnamed

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.databinding.LayoutMergePersonSuggestDialogBinding

class MergePersonSuggestDialog : BaseAdaptPadDialog<LayoutMergePersonSuggestDialogBinding>, android.view.View.OnClickListener {
    constructor(context: Context, themeId: Int) : super(context, themeId)

    var mAdapter: PersonItemAdapter? = null
    var mPersonList: ArrayList<PersonResult.PersonInfo>? = null
    /**
     * Receives a fresh list with one id per entry in mPersonList, null ids included. If the
     * callback is left null, confirm only dismisses.
     */
    var mOnConfirm: ((MutableList<Int?>?) -> Unit)? =
        null

    override fun getDimAmount(): Float {
        return 0.7f
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        val window = getWindow()
        if (window != null) {
            SystemBarsStyler.styleStatusBarForTheme(window, 6)
        }
    }

    override fun onInitViews() {
        super.onInitViews()
        this.mAdapter = PersonItemAdapter(this.getContext())


        // Spaces the horizontal items 20dp apart, converting the density-independent size to
        // pixels for this context.
        this.mBinding.rvPerson.addItemDecoration(
            SpacingItemDecoration(
                DensityUtils.dp2px(this.getContext(), 20f)
            )
        )

        this.mBinding.rvPerson.setAdapter(this.mAdapter)
        this.mBinding.rvPerson.setLayoutManager(
            LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false)
        )
        // The local copy lets the smart cast work on the mutable mAdapter property. Its persons
        // list and submitList both receive mPersonList.
        val adapter = this.mAdapter
        if (adapter != null) {
            val data = this.mPersonList!!
            // persons is refilled with the same people that submitList receives.
            val items = adapter.persons
            items.clear()
            items.addAll(data)
            adapter.submitList(data)
        }

        this.mBinding.tvConfirm.setOnClickListener(this)
        this.mBinding.tvCancel.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == this.mBinding.tvConfirm) {
            val list: MutableList<Int?> = ArrayList<Int?>()
            // Ids are taken from the whole mPersonList, not from any selection state in the
            // adapter, so every suggested person is passed on.
            for (person in this.mPersonList!!) {
                list.add(person.id)
            }
            if (mOnConfirm != null) {
                mOnConfirm!!(list)
            }
            this.dismiss()
        } else if (v == this.mBinding.tvCancel) {
            this.dismiss()
        }
    }
}

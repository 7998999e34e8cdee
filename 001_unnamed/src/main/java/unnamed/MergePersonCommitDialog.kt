/*
 * Shows the persons picked for merging in a three-column grid and lets the user choose the one
 * that is kept. setData must run before the views are built, because onInitViews reads the
 * lateinit persons and activity it stores. onInitViews makes unselected copies of the persons,
 * marks the first copy as selected and hands the copies to the adapter. The item click listener is
 * given this dialog. Confirm passes selectedPerson to onConfirm and dismisses; cancel only
 * dismisses.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.welririx.trimphotolib.bean.PersonResult
import com.welririx.trimphotolib.databinding.LayoutMergePersonCommitDialogBinding
import com.welririx.trimphotolib.module.explore.activity.PersonsActivity

class MergePersonCommitDialog(
    context: Context,
    themeResId: Int
) : BaseAdaptPadDialog<LayoutMergePersonCommitDialogBinding>(context, themeResId),
    View.OnClickListener {

    lateinit var persons: ArrayList<PersonResult.PersonInfo>
    /**
     * Selection state is toggled on these copies rather than on the entries of persons, so the
     * caller's list keeps its own isSelected values.
     */
    lateinit var personCopies: ArrayList<PersonResult.PersonInfo>
    lateinit var personsActivity: PersonsActivity
    var adapter: PersonListAdapter? = null
    var onConfirm: ((PersonResult.PersonInfo) -> Unit)? = null
    var selectedPerson: PersonResult.PersonInfo? = null

    /** The persons to merge, chosen on [activity]; one of them is kept and the others merged into it. */
    fun setData(activity: PersonsActivity, persons: ArrayList<PersonResult.PersonInfo>) {
        personsActivity = activity
        this.persons = persons
        // Starts empty; it is filled from persons each time onInitViews runs.
        personCopies = ArrayList()
    }

    override fun getDimAmount(): Float {
        return 0.7f
    }

    /**
     * Needs setData first; otherwise reading personsActivity or persons throws
     * UninitializedPropertyAccessException.
     */
    override fun onInitViews() {
        val context = personsActivity
        super.onInitViews()
        // Cleared so that building the views again does not append a second set of copies.
        personCopies.clear()
        persons.forEach { person ->
            personCopies += person.copy(isSelected = false)
        }
        mBinding.run {
            rvPerson.run {
                overScrollMode = View.OVER_SCROLL_NEVER
                setHasFixedSize(true)
                setItemViewCacheSize(30)
                itemAnimator = null
            }
            // 合并人物 Adapter
            adapter = PersonListAdapter(0).apply {
                setHasStableIds(true)
                // The check mark shows which person is kept.
                visibleMode = true
                onItemClickListener = MergePersonItemClickListener(this@MergePersonCommitDialog)
            }
            // Three columns with 8dp horizontal and vertical spacing, converted to pixels for this
            // activity.
            rvPerson.layoutManager = GridLayoutManager(context, 3)
            rvPerson.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(context, 8f), DensityUtils.dpToPx(context, 8f)))
            rvPerson.adapter = adapter
        }

        // The first person is kept by default. persons must be non-empty, or the !! on the next
        // line throws a NullPointerException.
        selectedPerson = personCopies.firstOrNull()
        selectedPerson!!.isSelected = true
        adapter?.setItems(personCopies)

        mBinding.run {
            tvConfirm.setOnClickListener(this@MergePersonCommitDialog)
            tvCancel.setOnClickListener(this@MergePersonCommitDialog)
        }
    }

    override fun applyWindowLayout() {
        super.applyWindowLayout()
        window?.let { SystemBarsStyler.styleStatusBarForTheme(it, 6) }
    }

    override fun isFullWidth(): Boolean {
        return false
    }

    override fun onClick(v: View) {
        // Compares the clicked view with the bound views; any other view is ignored.
        when (v) {
            mBinding.tvConfirm -> {
                // The callback receives the copy held by this dialog, with isSelected true, not
                // the matching object from persons.
                onConfirm?.invoke(selectedPerson!!)
                dismiss()
            }

            mBinding.tvCancel -> {
                dismiss()
            }
        }
    }
}

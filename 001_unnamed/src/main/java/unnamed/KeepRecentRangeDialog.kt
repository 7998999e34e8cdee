/*
 * Presents a bottom sheet of seven keep-recent durations, starts from the option named by the
 * "arg_keep_recent_option" argument, and highlights whichever row is tapped. onCreateDialog builds
 * the themed BottomSheetDialog and expands it once shown. onCreateView creates the binding and
 * onDestroyView clears it. In between, onViewCreated wires the rows from keepRecentOptionRows and
 * paints them with updateSelection. Both of those read _binding, so they must run only while the
 * view exists; the result stays in selectedOption, and confirming just dismisses.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welririx.libstyle.R.color
import com.welririx.trimphotolib.R.string
import com.welririx.trimphotolib.R.style
import com.google.android.material.R.attr
import com.welririx.trimphotolib.databinding.DialogKeepRecentRangeBinding
import com.welririx.trimphotolib.databinding.ViewReleaseSpaceKeepRecentItemBinding

class KeepRecentRangeDialog : androidx.fragment.app.DialogFragment() {
    var binding: DialogKeepRecentRangeBinding? = null
    /**
     * Non-null view of binding; throws NullPointerException if read before onCreateView or after
     * onDestroyView.
     */
    private val _binding: DialogKeepRecentRangeBinding
        get() = binding!!
    /**
     * Holds DAYS_60 only until onViewCreated replaces it with the argument's option.
     */
    var selectedOption: StorageDuration = StorageDuration.DAYS_60

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogKeepRecentRangeBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments or no such key, null is what reaches fromStorageValue.
        selectedOption = StorageDuration.fromStorageValue(arguments?.getString("arg_keep_recent_option"))

        // Each call to keepRecentOptionRows makes a new list, but its rows point at the same
        // views, so listeners set here stay on those views.
        keepRecentOptionRows().forEach { row ->
            row.binding.tvTitle.setText(row.option.titleRes)
            row.binding.tvDescription.setText(row.descriptionRes)
            // A tap stores the row's option first, then repaints every row, so exactly one row
            // shows as selected.
            row.binding.root.setOnClickListener {
                selectedOption = row.option
                updateSelection(selectedOption)
            }
        }

        _binding.tvConfirm.setOnClickListener { dismiss() }
        // Initial paint, so the option from the arguments is highlighted before any tap.
        updateSelection(selectedOption)

        val root = _binding.root
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding changes, to the navigation bar height, keeping the confirm
            // button clear of the bar; the other three sides keep their padding.
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navigationBars.bottom)
            // Returned unconsumed, so child views still receive the insets.
            insets
        }
        // Asks for a fresh inset pass, so the listener runs even if insets were dispatched before
        // it was set.
        ViewCompat.requestApplyInsets(_binding.root)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val themedContext = androidx.appcompat.view.ContextThemeWrapper(requireContext(), style.ReleaseSpaceKeepRecentEdgeToEdge)
        // 从主题中解析底部弹窗样式，未定义时使用默认样式
        val value = TypedValue()
        // resolveRefs is true, so resourceId is the final style; a theme without the attribute
        // falls back to the Material light sheet style.
        val themeRes = if (themedContext.theme.resolveAttribute(attr.bottomSheetDialogTheme, value, true)) {
            value.resourceId
        } else {
            com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog
        }
        // The constructor makes it cancelable, drops the title and reads enableEdgeToEdge from the theme.
        return BottomSheetDialog(themedContext, themeRes).apply {
            setOnShowListener {
                // If the sheet container is not found, the listener does nothing and the sheet
                // keeps its default state.
                val bottomSheet =
                    (it as BottomSheetDialog).findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                        ?: return@setOnShowListener
                val behavior = BottomSheetBehavior.from(bottomSheet)
                // Opens fully instead of at the collapsed peek height, so all seven rows show
                // without dragging.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * List order matches the row order in the layout. Every call reads _binding, so it needs a
     * live view.
     */
    fun keepRecentOptionRows(): List<KeepRecentOptionRow> {
        return listOf(
            KeepRecentOptionRow(
                option = StorageDuration.DAYS_7,
                binding = _binding.rowKeepRecent7,
                descriptionRes = string.release_space_keep_recent_7_days_description,
            ),
            KeepRecentOptionRow(
                option = StorageDuration.DAYS_30,
                binding = _binding.rowKeepRecent30,
                descriptionRes = string.release_space_keep_recent_30_days_description,
            ),
            KeepRecentOptionRow(
                option = StorageDuration.DAYS_60,
                binding = _binding.rowKeepRecent60,
                descriptionRes = string.release_space_keep_recent_60_days_description,
            ),
            KeepRecentOptionRow(
                option = StorageDuration.DAYS_90,
                binding = _binding.rowKeepRecent90,
                descriptionRes = string.release_space_keep_recent_90_days_description,
            ),
            KeepRecentOptionRow(
                option = StorageDuration.DAYS_180,
                binding = _binding.rowKeepRecent180,
                descriptionRes = string.release_space_keep_recent_180_days_description,
            ),
            KeepRecentOptionRow(
                option = StorageDuration.DAYS_365,
                binding = _binding.rowKeepRecent365,
                descriptionRes = string.release_space_keep_recent_365_days_description,
            ),
            KeepRecentOptionRow(
                option = StorageDuration.KEEP_NONE,
                binding = _binding.rowKeepRecentNone,
                descriptionRes = string.release_space_keep_recent_none_description,
            ),
        )
    }

    /**
     * Example: with DAYS_30 selected, only rowKeepRecent30 and its indicator get isSelected true
     * and the brand text color; the other six get default. Colors are resolved once per call.
     */
    fun updateSelection(selected: StorageDuration) {
        val selectedTextColor = ColorResolver.getColor(requireContext(), color.fn_text_brand)
        val defaultTextColor = ColorResolver.getColor(requireContext(), color.fn_text_default)
        keepRecentOptionRows().forEach { row ->
            val selectedRow = row.option == selected
            row.binding.root.isSelected = selectedRow
            row.binding.radioIndicator.isSelected = selectedRow
            row.binding.tvTitle.setTextColor(if (selectedRow) selectedTextColor else defaultTextColor)
        }
    }

    /**
     * Ties a duration to its row views and the description string shown under its title.
     */
    data class KeepRecentOptionRow(
        val option: StorageDuration,
        val binding: ViewReleaseSpaceKeepRecentItemBinding,
        val descriptionRes: Int,
    )
}

/*
 * A FrameLayout holding a RecyclerView grid of PictureInfo items, driven by a PictureGridAdapter
 * supplied from outside. Init inflates the layout and configures the list, including a
 * SelectionHelper touch listener that passes selected ranges to the adapter. attachAdapter must
 * run before updatePictures shows anything, because bindPictures goes through the possibly null
 * adapter. The last list is kept so bindPictures can re-send it with a new DateType.
 */
package com.welririx.trimphotolib.module.album.gallerypic.view

import android.app.Activity
import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.databinding.ViewGallerySimpleBinding
import com.welririx.trimphotolib.module.album.localpic.bean.PictureInfo
import unnamed.DateType
import unnamed.PictureGridAdapter
import unnamed.SelectionHelper
import unnamed.SwitchViewListener

class GallerySimpleView : FrameLayout {
    /**
     * Filled in init by inflating view_gallery_simple into this layout, which makes it the view's
     * only child.
     */
    private lateinit var binding: ViewGallerySimpleBinding
    var recyclerView: RecyclerView? = null
    var adapter: PictureGridAdapter? = null
    private var pictures: List<PictureInfo>? = null
    var layoutManager: GridLayoutManager? = null
    private var selectionHelper: SelectionHelper? = null
    private var scale = 0f
    private var switchListener: SwitchViewListener? = null

    constructor(context: Context) : super(context, null)


    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.view_gallery_simple, this, true)
        binding = ViewGallerySimpleBinding.bind(view)
        setupRecycler()
        scale = 1f
    }

    fun setupRecycler() {
        recyclerView = binding.rvGallery
        recyclerView?.overScrollMode = OVER_SCROLL_NEVER
        recyclerView?.setHasFixedSize(true)
        // Keeps up to 100 off-screen item views before they return to the shared pool.
        recyclerView?.setItemViewCacheSize(100)
        selectionHelper = SelectionHelper()
        selectionHelper?.setListener(object : SelectionHelper.SelectionListener {
            override fun onRangeSelected(startPos: Int, endPos: Int, selected: Boolean) {
                // Each range reported by the helper is applied to the adapter, which owns the
                // per-item checked state.
                adapter?.updateSelectionRange(startPos, endPos, selected)
            }

            override fun onScaleChanged(scale: Float) {
            }

            override fun onSelectionFinished() {
            }
        })
        // Item touch listeners see touches before the child views, so the helper can track drags
        // across cells.
        recyclerView?.addOnItemTouchListener(selectionHelper!!)
        val itemAnimator = recyclerView?.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            // Turns off the cross-fade that item change notifications would play when selection
            // updates an item.
            itemAnimator.supportsChangeAnimations = false
        }
    }


    fun bindPictures(dateType: DateType?) {
        // A null or empty list leaves the adapter's current data unchanged.
        if (pictures?.isNotEmpty() == true) {
            adapter?.setData(dateType, pictures!!)
        }
    }


    fun updatePictures(dateType: DateType?, pictures: List<PictureInfo>?) {
        // While the host activity is finishing, the new list is not even stored.
        if (context is Activity && (context as Activity).isFinishing) {
            return
        }
        this.pictures = pictures
        bindPictures(dateType)
    }

    fun attachAdapter(adapter: PictureGridAdapter?, dateType: DateType) {
        this.adapter = adapter
        // RecyclerView.Adapter throws if stable ids are changed while observers are registered, so
        // they are enabled only on an adapter not yet attached.
        if (!adapter!!.hasObservers()) {
            this.adapter!!.setHasStableIds(true)
        }
        // The column count comes from the DateType passed here and is fixed until attachAdapter
        // runs again.
        layoutManager = GridLayoutManager(context, dateType.spanCount())
        recyclerView!!.setAdapter(this.adapter)
        recyclerView!!.setLayoutManager(layoutManager)
        this.adapter!!.setOnItemLongClickListener { _, view, _ ->

            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            // A long press marks the item in both the adapter and the SelectionHelper, so range
            // selection continues from that position.
            val adapterPositionX = recyclerView!!.getChildAdapterPosition(view)
            this@GallerySimpleView.adapter!!.selectItem(adapterPositionX)
            selectionHelper!!.toggleSelection(adapterPositionX)
            false
        }
    }

    fun setSwitchViewListener(listener: SwitchViewListener?) {
        switchListener = listener
    }
}

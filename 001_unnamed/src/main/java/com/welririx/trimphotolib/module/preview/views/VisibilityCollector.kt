package com.welririx.trimphotolib.module.preview.views

import unnamed.BiValue
import unnamed.VideoQualityViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * When the collected flag is set, posts the show action (immediately if the view model asks for it,
 * otherwise after 300 ms); otherwise hides the controls.
 */
internal class VisibilityCollector(private val layout: PreviewDragImageLayout) :
    FlowCollector<BiValue<Boolean?, (() -> Unit)?>> {
    override suspend fun emit(value: BiValue<Boolean?, (() -> Unit)?>) {
        // The view model must be null or a VideoQualityViewModel; null gives false, meaning the
        // 300 ms delay.
        val needsImmediateQualityAction =
            (layout.mFragmentViewModel as VideoQualityViewModel?)?.needsErrorToast
                ?: false
        // A null flag throws here, so every emitter must set the first value.
        if (value.first!!) {
            layout.postDelayed(
                Preview(layout, value, needsImmediateQualityAction),
                if (needsImmediateQualityAction) 0L else 300L,
            )
        } else {
            layout.toggleControls(false, false)
        }
    }
}

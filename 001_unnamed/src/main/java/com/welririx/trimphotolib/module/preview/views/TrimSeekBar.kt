/*
 * Seek bar that adds nothing to AppCompatSeekBar beyond a constructor taking context and
 * attributes.
 */
package com.welririx.trimphotolib.module.preview.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

class TrimSeekBar(context: Context, attributeSet: AttributeSet?) : AppCompatSeekBar(
    context, attributeSet
)

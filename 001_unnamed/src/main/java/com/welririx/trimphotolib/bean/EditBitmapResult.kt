/*
 * Pairs an edited bitmap with the optional matrix for its transform.
 */
package com.welririx.trimphotolib.bean

import android.graphics.Bitmap
import android.graphics.Matrix

data class EditBitmapResult(var matrix: Matrix?, var bitmap: Bitmap)

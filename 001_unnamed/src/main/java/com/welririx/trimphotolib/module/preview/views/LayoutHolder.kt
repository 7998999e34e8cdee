package com.welririx.trimphotolib.module.preview.views

/**
 * Holds a reference to the owning [PreviewDragImageLayout].
 */
internal class LayoutHolder(@JvmField val layout: PreviewDragImageLayout)

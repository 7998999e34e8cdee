package com.welririx.trimphotolib.views.gallery.view

/** Single-select galleries: tells [layout]'s page which photo is now checked. */
class SingleSelectListener(val layout: GalleryLayout?)

package com.welririx.trimphotolib.bean

import com.welririx.libphoto.model.Picture

import java.io.File

/**
 * 专辑 bean
 **/
data class Album(
    val name: String,
    val cover: Picture,
    val pictures: List<Picture>,
    val path: String = File(cover.path).parent ?: "/storage/",
)

package com.welririx.libphoto.model

/** The photo selector's file kinds are the local photo library's. */
typealias PictureType = com.welririx.trimphotolib.module.album.localpic.bean.PictureType

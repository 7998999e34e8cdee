/*
 * Receives album-share actions from Dart through the AlbumSharePermApi host interface and runs
 * each one as a coroutine on AlbumShareScope.scope. Create and update first copy the pigeon model
 * into trimphotolib's AlbumShareModel, including its GrantsModel list. Close and delete pass the
 * album id and toast text straight through. setUp must run before Dart sends any call, since it
 * registers this instance as the handler, and every host method returns before its launched work
 * finishes.
 */
package com.lorviro.app.plugin

import android.app.Application
import com.welririx.trimphotolib.bean.AlbumShareModel
import com.welririx.trimphotolib.bean.GrantsModel
import com.lorviro.app.pigeon.AlbumShareCreatePigeonModel
import com.lorviro.app.pigeon.AlbumSharePermApi
import io.flutter.embedding.engine.dart.DartExecutor
import kotlinx.coroutines.launch
import unnamed.AlbumShareScope

class TRIMAlbumSharePlugin : AlbumSharePermApi {

    private var mContext: Application? = null
    private val TAG = "TRIMAlbumSharePlugin"

    /**
     * mContext is set before registration, so it is already in place when any callback can arrive.
     */
    fun setUp(context: Application, dartExecutor: DartExecutor) {
        mContext = context
        AlbumSharePermApi.setUp(dartExecutor, this)
    }

    override fun onSharePermissionEdit(model: AlbumShareCreatePigeonModel) {
    }

    override fun onShareConfirmCreate(model: AlbumShareCreatePigeonModel) {
        val grants = arrayListOf<GrantsModel>();
        // Null grant entries are dropped, and a null grants list leaves the list empty.
        // GrantsModel takes type last, after targetName, targetId and permission.
        model.grants?.forEach { item ->
            item?.let {
                val type = item.type
                val targetName = item.targetName
                val targetId = item.targetId
                val permission = item.permission
                val grantsModel = GrantsModel(targetName, targetId, permission, type)
                grants.add(grantsModel)
            }
        }
        
        // Arguments are positional, so their order must match AlbumShareModel's constructor.
        // readableUsers has its nulls removed but stays null when absent.
        val shareModel = AlbumShareModel(
            grants,
            model.albumName,
            model.shared,
            model.albumId,
            model.hasOtherUserPhoto,
            model.source,
            model.endDateTime,
            model.ownerId,
            model.photoCount,
            model.videoCount,
            model.startDateTime,
            model.posterUrl,
            model.ownerName,
            model.grantPermission,
            model.posterImgUrl,
            model.readableUsers?.filterNotNull()
        )
        // launch returns immediately, so this method ends before createAlbumShare runs, and
        // nothing it produces is sent back to Dart.
        AlbumShareScope.scope.launch {
            createAlbumShare(shareModel)
        }
    }

    override fun onClosePage() {
        AlbumShareScope.scope.launch {
            closePage()
        }
    }

    override fun onShareConfirmUpdate(model: AlbumShareCreatePigeonModel) {
        val grants = arrayListOf<GrantsModel>();
        // Same conversion as in onShareConfirmCreate; keep the two in step when fields change.
        model.grants?.forEach { item ->
            item?.let {
                val type = item.type
                val targetName = item.targetName
                val targetId = item.targetId
                val permission = item.permission
                val grantsModel = GrantsModel(targetName, targetId, permission, type)
                grants.add(grantsModel)
            }
        }

        val shareModel = AlbumShareModel(
            grants,
            model.albumName,
            model.shared,
            model.albumId,
            model.hasOtherUserPhoto,
            model.source,
            model.endDateTime,
            model.ownerId,
            model.photoCount,
            model.videoCount,
            model.startDateTime,
            model.posterUrl,
            model.ownerName,
            model.grantPermission,
            model.posterImgUrl,
            model.readableUsers?.filterNotNull()
        )
        AlbumShareScope.scope.launch {
            updateAlbumShare(shareModel)
        }
    }

    /**
     * albumId and toast pass unchanged to confirmCloseAlbum inside the coroutine, in the same
     * fire-and-forget way as the delete variant below.
     */
    override fun onShareConfirmClose(albumId: Long, toast: String) {
        AlbumShareScope.scope.launch {
            confirmCloseAlbum(albumId, toast)
        }
    }

    override fun onShareCloseAndDeleteAlbum(albumId: Long, toast: String) {
        AlbumShareScope.scope.launch {
            closeAndDeleteAlbum(albumId, toast)
        }
    }
}

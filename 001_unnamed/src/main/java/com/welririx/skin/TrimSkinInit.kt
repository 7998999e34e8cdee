package com.welririx.skin

import android.app.Application
import com.welririx.skin.service.IOptionFactory
import com.welririx.skin.standard.WindowManager
import com.welririx.skin.util.CopyResourceUtil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object TrimSkinInit {

    private var mApp : Application? = null

    fun getAppContext():Application {
        // Throws until init() has stored the application.
        return mApp ?: throw IllegalArgumentException("Please call init() before use")
    }

    /**
     * Initializes skin support; must be called before [getAppContext] is used.
     *
     * @param appContext Global Context
     * @param assetPaths Asset paths of the skin packs to copy into private storage
     * @param option Options passed on to [WindowManager]
     */
    fun init(appContext: Application, assetPaths: List<String>, option: IOptionFactory) {
            // Must come first, because WindowManager setup and the asset copy both reach
            // getAppContext(). CopyResourceUtil's path fields do too.
            mApp = appContext
            WindowManager.getInstance().init(appContext, option)
            copyResourceToPrivatePath(assetPaths)
        }

    /**
     * Copies each asset path into the skin pack directory, named after its last path segment.
     */
    private fun copyResourceToPrivatePath(assetPaths: List<String>) {
        // The copy runs in a new scope on the IO dispatcher. init() returns before any file is
        // written, and nothing waits for the copy to finish.
        CoroutineScope(Dispatchers.IO).launch {
            assetPaths.forEach { srcPath ->
                val filePath = srcPath.split(File.separator).last()
                val targetPath = CopyResourceUtil.SKIN_PACK_PATH + filePath
                CopyResourceUtil.copyFileFromAssets(getAppContext(), srcPath, targetPath)
            }
        }
    }
}

package unnamed

import com.welririx.skin.util.CopyResourceUtil

/**
 * Where the skin packs are kept: the folder TrimSkinInit copies them into.
 */
object SkinPaths {
    val skinDir: String
        get() = CopyResourceUtil.SKIN_PACK_PATH
}

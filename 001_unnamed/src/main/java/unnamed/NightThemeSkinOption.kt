/*
 * Supplies one standard skin pack path: Night.skin under the skin directory.
 */
package unnamed

import com.welririx.skin.service.IThemeSkinOption
import java.util.LinkedHashSet

class NightThemeSkinOption : IThemeSkinOption {
    override fun getStandardSkinPackPath(): LinkedHashSet<String> {
        val paths = LinkedHashSet<String>()
        paths.add(SkinPaths.skinDir + "Night.skin")
        return paths
    }

}

package unnamed

import com.welririx.skin.parser.BaseExecutorBuilder
import com.welririx.skin.service.IOptionFactory
import com.welririx.skin.service.IThemeSkinOption

/**
 * The program's skin setup handed to TrimSkinInit: the night skin pack option and the builders of the
 * program's own skinnable views.
 */
class SkinOptionFactory : IOptionFactory {
    override fun requireThemeSkinOption(): IThemeSkinOption = NightThemeSkinOption()

    override fun requireExecutorBuilders(): List<BaseExecutorBuilder> =
        listOf(PressedTextSkinBuilder(), NavGroupExecutorBuilder(), DslTabLayoutSkinBuilder())
}

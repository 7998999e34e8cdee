/*
 * Suspends while the recycle bin model's api empties the recycle bin; the result comes back
 * untyped.
 */
package unnamed

import com.welririx.trimphotolib.module.setting.recyclebin.RecyclebinViewModel

suspend fun clearRecycleBin(model: RecyclebinViewModel): Any = model.api.cleanRecycleBin()

/*
 * Subclass view models get an api service, fetched once when each is constructed.
 */
package unnamed

import com.welririx.libframework.framework.base.BaseViewModel

open class ApiHolderViewModel : BaseViewModel() {

    private val apiLazy = lazy { PhotoHttpUtil.getApiService() }

    var api: TrimPhotoApi = apiLazy.value
}

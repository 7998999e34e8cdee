/*
 * Passes the rotate request to the view model's api and returns its result unchanged.
 */
package unnamed

import com.welririx.trimphotolib.bean.RotateRequest

suspend fun PhotoPreViewModel.RequestRotateCoroutine(request: RotateRequest): PhotoResult? {
	return api.rotatePreview(request)
}

/*
 * Stops the given gallery observer service by calling its stopSelf.
 */
package unnamed

import com.welririx.trimphotolib.module.backup.GalleryObserverService

internal class ServiceStopper : (GalleryObserverService) -> Unit {
    override fun invoke(service: GalleryObserverService) {
        service.stopSelf()
    }
}

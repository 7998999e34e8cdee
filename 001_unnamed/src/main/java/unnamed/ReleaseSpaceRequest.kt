package unnamed

import com.welririx.trimphotolib.module.releasespace.view.ReleaseSpaceContract

/** Asks the release-space page to end its hero animation once the spin has lasted long enough. */
class ReleaseSpaceRequest(private val contract: ReleaseSpaceContract) : Runnable {
    override fun run() {
        contract.hideHero()
    }
}

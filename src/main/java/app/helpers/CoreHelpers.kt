package app.helpers

import core.CoreFacade

object CoreHelpers {
    /** The SDK core once it has been built, else null. */
    @JvmStatic
    fun currentInstance(): CoreFacade? = if (CoreFacade.isReady) CoreFacade else null
}

package app.navigator

/** The main screen's navigation as its controller offers it: back, inbox, store filters and sharing. */
interface MainNavigator {
    fun handleBack()

    fun openInbox()

    fun openStoreFilters()

    fun openShareDiscount()

    fun showLauncherDialog()

    fun startShareCoroutine()
}

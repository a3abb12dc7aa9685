package ir.mimelin.android.ui.profile.tabs.others.crisp

class CrispPresenterCaster {
    /**
     * Returns the same instance typed as the contract interface, without wrapping it.
     */
    fun asCrispPresenter(presenter: CrispPresenterImpl<CrispContract.CrispView>)
            : CrispContract.CrispPresenter<CrispContract.CrispView> {
        return presenter
    }
}

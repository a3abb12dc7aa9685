/*
 * A Dagger module that provides CrispPresenterImpl wherever the CrispPresenter interface is
 * injected.
 */
package ir.mimelin.android.ui.profile.tabs.others.crisp

import dagger.Module
import dagger.Provides

@Module
class CrispPresenterCaster {
    @Provides
    fun asCrispPresenter(presenter: CrispPresenterImpl<CrispContract.CrispView>)
            : CrispContract.CrispPresenter<CrispContract.CrispView> {
        return presenter
    }
}

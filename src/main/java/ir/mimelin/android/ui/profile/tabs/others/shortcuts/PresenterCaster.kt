/*
 * Dagger module that exposes the concrete ShortcutsPresenterImpl as the ShortcutsPresenter
 * interface, so the activity's injected mPresenter field is filled by the implementation class.
 */
package ir.mimelin.android.ui.profile.tabs.others.shortcuts

import dagger.Module
import dagger.Provides
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter.ShortcutsPresenter
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.presenter.ShortcutsPresenterImpl
import ir.mimelin.android.ui.profile.tabs.others.shortcuts.view.ShortcutsView

@Module
class PresenterCaster {
    @Provides
    fun cast(presenter: ShortcutsPresenterImpl<ShortcutsView>): ShortcutsPresenter<ShortcutsView>{
        return presenter
    }
}

/*
 * Writes injected values straight into a MainActivity's fields: the presenter, and the dispatching
 * injector that the activity uses to inject its fragments.
 */
package ir.mimelin.android.ui.main.view;

import android.support.v4.app.Fragment;

import dagger.android.DispatchingAndroidInjector;
import ir.mimelin.android.ui.main.presenter.MainMvpPresenter;

public final class MainActivityMembersInjector {
    /**
     * A plain assignment with no null check, which works only because the field is visible from
     * this package.
     */
    public static void setPresenter(MainActivity instance, MainMvpPresenter<ForceUpdateView> presenter) {
        instance.mPresenter = presenter;
    }

     public static void setFragmentInjector(MainActivity instance,
            DispatchingAndroidInjector<Fragment> fragmentInjector) {
        instance.fragmentDispatchingAndroidInjector = fragmentInjector;
    }
}

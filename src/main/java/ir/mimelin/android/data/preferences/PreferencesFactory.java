/*
 * Supplies an AppPreferences built from a Context and a String name pulled from two providers.
 * get() defers to the static newInstance, which builds a new instance on each call; create wraps
 * the providers.
 */
package ir.mimelin.android.data.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<AppPreferences> {
    private final Provider<Context> contextProvider;

    private final Provider<String> nameProvider;

    public PreferencesFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public AppPreferences get() {
        return newInstance(contextProvider, nameProvider);
    }

    public static AppPreferences newInstance(
            Provider<Context> contextProvider, Provider<String> nameProvider) {
        // Nothing is cached, so two get() calls yield two separate AppPreferences objects, each
        // given the name the provider returns at that moment.
        return new AppPreferences(contextProvider.get(), nameProvider.get());
    }

    public static PreferencesFactory create(
            Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new PreferencesFactory(contextProvider, nameProvider);
    }
}

/*
 * Builds a LocalDataSource from a Headers provider and a Context provider, then sets its
 * AppPreferences through NetworkClientInjector once construction is done. get() defers to the
 * static newInstance, which makes a new instance on every call; create wraps the three providers
 * in a factory.
 */
package ir.mimelin.android.data.api;

import android.content.Context;

import dagger.internal.Factory;
import ir.mimelin.android.data.preferences.AppPreferences;

import javax.inject.Provider;

import okhttp3.Headers;

public final class NetworkClientFactory implements Factory<LocalDataSource> {
    private final Provider<Headers> headersProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AppPreferences> preferencesProvider;

    public NetworkClientFactory(
            Provider<Headers> headersProvider,
            Provider<Context> contextProvider,
            Provider<AppPreferences> preferencesProvider) {
        this.headersProvider = headersProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public LocalDataSource get() {
        return newInstance(headersProvider, contextProvider, preferencesProvider);
    }

    public static LocalDataSource newInstance(
            Provider<Headers> headersProvider,
            Provider<Context> contextProvider,
            Provider<AppPreferences> preferencesProvider) {
        LocalDataSource instance = new LocalDataSource(headersProvider.get(), contextProvider.get());
        // Preferences arrive only after the constructor returns, so the constructor cannot use
        // them; code that reads them must run after newInstance has finished.
        NetworkClientInjector.setPreferences(instance, preferencesProvider.get());
        return instance;
    }

    public static NetworkClientFactory create(
            Provider<Headers> headersProvider,
            Provider<Context> contextProvider,
            Provider<AppPreferences> preferencesProvider) {
        return new NetworkClientFactory(headersProvider, contextProvider, preferencesProvider);
    }

}

/*
 * Builds an AppDataManager from four providers: a Context, Preferences, an ApiService and a
 * CardDataSource. The factory instance only keeps the providers; each get() defers to the static
 * newInstance, which pulls one value from every provider and passes them to the AppDataManager
 * constructor in that order. create is the static way to obtain the factory.
 */
package ir.mimelin.android.data;

import android.content.Context;

import dagger.internal.Factory;
import ir.mimelin.android.data.api.ApiService;
import ir.mimelin.android.data.preferences.Preferences;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<AppDataManager> {
    private final Provider<Context> contextProvider;

    private final Provider<Preferences> preferencesProvider;

    private final Provider<ApiService> settingsProvider;

    private final Provider<ir.mimelin.android.data.database.CardDataSource> databaseProvider;

    public RepositoryFactory(
            Provider<Context> contextProvider,
            Provider<Preferences> preferencesProvider,
            Provider<ApiService> settingsProvider,
            Provider<ir.mimelin.android.data.database.CardDataSource> databaseProvider) {
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
        this.settingsProvider = settingsProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public AppDataManager get() {
        // Nothing is cached here, so every call returns a new AppDataManager and asks each
        // provider again.
        return newInstance(contextProvider, preferencesProvider, settingsProvider, databaseProvider);
    }

    public static AppDataManager newInstance(
            Provider<Context> contextProvider,
            Provider<Preferences> preferencesProvider,
            Provider<ApiService> settingsProvider,
            Provider<ir.mimelin.android.data.database.CardDataSource> databaseProvider) {
        // Providers are resolved left to right, so if one throws, the providers after it are never
        // asked and no manager is built.
        return new AppDataManager(
        contextProvider.get(), preferencesProvider.get(), settingsProvider.get(), databaseProvider.get());
    }

    public static RepositoryFactory create(
            Provider<Context> contextProvider,
            Provider<Preferences> preferencesProvider,
            Provider<ApiService> settingsProvider,
            Provider<ir.mimelin.android.data.database.CardDataSource> databaseProvider) {
        return new RepositoryFactory(
            contextProvider, preferencesProvider, settingsProvider, databaseProvider);
    }
}

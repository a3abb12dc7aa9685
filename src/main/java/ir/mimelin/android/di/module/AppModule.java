/*
 * Supplies the app-wide objects: the Application as Context, named strings told apart by
 * qualifiers, the API headers, and singleton bindings from the data interfaces to their
 * implementations.
 */
package ir.mimelin.android.di.module;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import io.reactivex.disposables.CompositeDisposable;
import ir.mimelin.android.data.AppDataManager;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.data.api.ApiService;
import ir.mimelin.android.data.api.LocalDataSource;
import ir.mimelin.android.data.database.CardDataSource;
import ir.mimelin.android.data.database.CardLocalDataSource;
import ir.mimelin.android.data.preferences.AppPreferences;
import ir.mimelin.android.data.preferences.Preferences;
import ir.mimelin.android.di.ApiInfo;
import ir.mimelin.android.di.DatabaseInfo;
import ir.mimelin.android.di.PreferenceInfo;
import ir.mimelin.android.util.SchedulerTransformer;
import okhttp3.Headers;

@Module
public class AppModule {

    /**
     * The Application is the only Context this graph hands out.
     */
    @Provides
    Context provideContext(Application application) {
        return application;
    }

    /**
     * Sent as X-Api-Key by provideApiHeaders.
     */
    @Provides
    @ApiInfo
    String provideApiKey() {
        return "android";
    }

    @Provides
    @DatabaseInfo
    String provideDatabaseName() {
        return "mimelin.db";
    }

    @Provides
    @PreferenceInfo
    String providePreferenceName() {
        return "mimelin_pref";
    }

    /**
     * One Headers object for the app; LocalDataSource's interceptor copies each pair onto every
     * request.
     */
    @Provides
    @Singleton
    Headers provideApiHeaders(@ApiInfo String apiKey) {
        return Headers.of("Accept", "application/json", "X-Api-Key", apiKey);
    }

    @Provides
    @Singleton
    Preferences provideDataStore(AppPreferences preferences) {
        return preferences;
    }

    @Provides
    @Singleton
    CardDataSource provideCardDataSource(CardLocalDataSource dataSource) {
        return dataSource;
    }

    @Provides
    @Singleton
    ApiService provideApiHelper(LocalDataSource localDataSource) {
        return localDataSource;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(AppDataManager dataManager) {
        return dataManager;
    }

    @Provides
    @Singleton
    SchedulerTransformer provideAppSchedulers() {
        return new SchedulerTransformer();
    }

    /**
     * Not scoped: every injection gets a fresh CompositeDisposable, so one presenter clearing its
     * own leaves other presenters' calls running.
     */
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }
}

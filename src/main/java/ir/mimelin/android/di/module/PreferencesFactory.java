/*
 * Dagger factory that exposes an AppDataManager as the DataManager type through
 * AppModule.provideDataManager. Each get() resolves the AppDataManager provider, passes the
 * instance to the module and rejects a null result.
 */
package ir.mimelin.android.di.module;

import ir.mimelin.android.data.DataManager;

public final class PreferencesFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider<ir.mimelin.android.data.AppDataManager> dataProvider;

  public PreferencesFactory(AppModule module, javax.inject.Provider<ir.mimelin.android.data.AppDataManager> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public Object b() {
    return get();
  }

  public DataManager get() {
    return getProvided(module, dataProvider);
  }

  public static DataManager getProvided(AppModule module, javax.inject.Provider<ir.mimelin.android.data.AppDataManager> dataProvider) {
    return provide(module, dataProvider.get());
  }

  public static PreferencesFactory create(AppModule module, javax.inject.Provider<ir.mimelin.android.data.AppDataManager> dataProvider) {
    return new PreferencesFactory(module, dataProvider);
  }

  /**
   * Static counterpart for callers that already hold an AppDataManager. The message passed to
   * checkNotNull becomes the NullPointerException text.
   */
  public static DataManager provide(AppModule module, ir.mimelin.android.data.AppDataManager appDataManager) {
    return dagger.internal.Preconditions.checkNotNull(module.provideDataManager(appDataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}

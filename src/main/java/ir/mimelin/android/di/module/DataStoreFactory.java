/*
 * Dagger factory that converts an AppPreferences into the Preferences type by passing it through
 * AppModule.provideDataStore. Each get() resolves the AppPreferences provider, hands the instance
 * to the module and null-checks the result.
 */
package ir.mimelin.android.di.module;

public final class DataStoreFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Consulted on each get(). Whether it returns a shared AppPreferences depends on how that
   * provider is bound.
   */
  private final javax.inject.Provider<ir.mimelin.android.data.preferences.AppPreferences> dataProvider;

  public DataStoreFactory(AppModule module, javax.inject.Provider<ir.mimelin.android.data.preferences.AppPreferences> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public Object b() {
    return get();
  }

  public ir.mimelin.android.data.preferences.Preferences get() {
    return getProvided(module, dataProvider);
  }

  public static ir.mimelin.android.data.preferences.Preferences getProvided(AppModule module, javax.inject.Provider<ir.mimelin.android.data.preferences.AppPreferences> dataProvider) {
    return provide(module, dataProvider.get());
  }

  public static DataStoreFactory create(AppModule module, javax.inject.Provider<ir.mimelin.android.data.preferences.AppPreferences> dataProvider) {
    return new DataStoreFactory(module, dataProvider);
  }

  /**
   * Throws NullPointerException with the given message if provideDataStore returns null.
   */
  public static ir.mimelin.android.data.preferences.Preferences provide(AppModule module, ir.mimelin.android.data.preferences.AppPreferences appPreferences) {
    return dagger.internal.Preconditions.checkNotNull(module.provideDataStore(appPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Dagger factory that yields an ApiService from AppModule.provideApiHelper, calling it with a
 * LocalDataSource taken from the injected provider.
 */
package ir.mimelin.android.di.module;

public final class RepositoryFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Read on every get(). The factory stores no LocalDataSource or ApiService of its own, so any
   * sharing of either comes from elsewhere.
   */
  private final javax.inject.Provider<ir.mimelin.android.data.api.LocalDataSource> dataProvider;

  public RepositoryFactory(AppModule module, javax.inject.Provider<ir.mimelin.android.data.api.LocalDataSource> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public Object b() {
    return get();
  }

  public ir.mimelin.android.data.api.ApiService get() {
    return getProvided(module, dataProvider);
  }

  public static ir.mimelin.android.data.api.ApiService getProvided(AppModule module, javax.inject.Provider<ir.mimelin.android.data.api.LocalDataSource> dataProvider) {
    return provide(module, dataProvider.get());
  }

  public static RepositoryFactory create(AppModule module, javax.inject.Provider<ir.mimelin.android.data.api.LocalDataSource> dataProvider) {
    return new RepositoryFactory(module, dataProvider);
  }

  /**
   * Throws NullPointerException with the fixed message when provideApiHelper returns null.
   */
  public static ir.mimelin.android.data.api.ApiService provide(AppModule module, ir.mimelin.android.data.api.LocalDataSource localDataSource) {
    return dagger.internal.Preconditions.checkNotNull(module.provideApiHelper(localDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

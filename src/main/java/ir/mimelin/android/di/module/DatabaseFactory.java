/*
 * Supplies a CardDataSource by asking the CardLocalDataSource provider for an instance and passing
 * it to AppModule.provideCardDataSource. The result is null-checked, and nothing is cached here.
 */
package ir.mimelin.android.di.module;

public final class DatabaseFactory implements dagger.internal.Factory {
  private final AppModule module;

  /**
   * Held as a Provider rather than an instance, so the CardLocalDataSource is obtained only when
   * get() runs, not when the factory is built.
   */
  private final javax.inject.Provider<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider;

  public DatabaseFactory(AppModule module, javax.inject.Provider<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public Object b() {
    return get();
  }

  public ir.mimelin.android.data.database.CardDataSource get() {
    return getProvided(module, dataProvider);
  }

  public static ir.mimelin.android.data.database.CardDataSource getProvided(AppModule module, javax.inject.Provider<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider) {
    return provide(module, dataProvider.get());
  }

  public static DatabaseFactory create(AppModule module, javax.inject.Provider<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider) {
    return new DatabaseFactory(module, dataProvider);
  }

  /**
   * Static entry point taking an already resolved CardLocalDataSource. A null from the module
   * raises NullPointerException.
   */
  public static ir.mimelin.android.data.database.CardDataSource provide(AppModule module, ir.mimelin.android.data.database.CardLocalDataSource cardLocalDataSource) {
    return dagger.internal.Preconditions.checkNotNull(module.provideCardDataSource(cardLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

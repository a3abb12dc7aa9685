package ir.mimelin.android.di.module;

/**
 * Supplies CardDataSource from a CardLocalDataSource. Each get() fetches the CardLocalDataSource
 * again and calls provideCardDataSource, so nothing is cached in this class.
 */
public final class DatabaseFactory implements dagger.a.c {
  private final AppModule module;

  private final javax.a.a_2<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider;

  public DatabaseFactory(AppModule module, javax.a.a_2<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public ir.mimelin.android.data.database.CardDataSource get() {
    return getProvided(module, dataProvider);
  }

  public static ir.mimelin.android.data.database.CardDataSource getProvided(AppModule module, javax.a.a_2<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider) {
    return provide(module, dataProvider.b());
  }

  public static DatabaseFactory create(AppModule module, javax.a.a_2<ir.mimelin.android.data.database.CardLocalDataSource> dataProvider) {
    return new DatabaseFactory(module, dataProvider);
  }

  public static ir.mimelin.android.data.database.CardDataSource provide(AppModule module, ir.mimelin.android.data.database.CardLocalDataSource cardLocalDataSource) {
    // The message states the rule that provideCardDataSource must never return null here.
    return dagger.a.g.a(module.provideCardDataSource(cardLocalDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

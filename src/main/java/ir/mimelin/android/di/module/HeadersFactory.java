package ir.mimelin.android.di.module;

import okhttp3.Headers;

/**
 * Supplies okhttp3 Headers. Each get() takes a fresh String from dataProvider and passes it to
 * provideApiHeaders.
 */
public final class HeadersFactory implements dagger.a.c {
  private final AppModule module;

  private final javax.a.a_2<String> dataProvider;

  public HeadersFactory(AppModule module, javax.a.a_2<String> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public Headers get() {
    return getProvided(module, dataProvider);
  }

  public static Headers getProvided(AppModule module, javax.a.a_2<String> dataProvider) {
    return provide(module, dataProvider.b());
  }

  public static HeadersFactory create(AppModule module, javax.a.a_2<String> dataProvider) {
    return new HeadersFactory(module, dataProvider);
  }

  public static Headers provide(AppModule module, String token) {
    // The message states that provideApiHeaders must not return null.
    return dagger.a.g.a(module.provideApiHeaders(token), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds okhttp3 Headers by resolving a String from its provider and passing it as the token
 * argument of AppModule.provideApiHeaders.
 */
package ir.mimelin.android.di.module;

import okhttp3.Headers;

public final class HeadersFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider<String> dataProvider;

  public HeadersFactory(AppModule module, javax.inject.Provider<String> dataProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
  }

  public Object b() {
    return get();
  }

  public Headers get() {
    return getProvided(module, dataProvider);
  }

  public static Headers getProvided(AppModule module, javax.inject.Provider<String> dataProvider) {
    // Each get() asks the String provider again, so the token passed is whatever that provider
    // yields at call time. A null result from the module throws NullPointerException.
    return provide(module, dataProvider.get());
  }

  public static HeadersFactory create(AppModule module, javax.inject.Provider<String> dataProvider) {
    return new HeadersFactory(module, dataProvider);
  }

  public static Headers provide(AppModule module, String token) {
    return dagger.internal.Preconditions.checkNotNull(module.provideApiHeaders(token), "Cannot return null from a non-@Nullable @Provides method");
  }
}

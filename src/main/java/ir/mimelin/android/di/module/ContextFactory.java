/*
 * Dagger factory that turns the Application from its provider into a Context by calling
 * AppModule.provideContext, then null-checks the result.
 */
package ir.mimelin.android.di.module;

import android.app.Application;
import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory {
  private final AppModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public ContextFactory(AppModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public Object b() {
    return get();
  }

  public Context get() {
    return getProvided(module, applicationProvider);
  }

  public static Context getProvided(AppModule module, javax.inject.Provider<Application> applicationProvider) {
    // The provider is resolved before the module is called, so each get() fetches the Application
    // afresh. An exception from the provider propagates before provideContext runs.
    return provide(module, applicationProvider.get());
  }

  public static ContextFactory create(AppModule module, javax.inject.Provider<Application> applicationProvider) {
    return new ContextFactory(module, applicationProvider);
  }

  /**
   * Can be called without a factory instance when the Application is already in hand.
   */
  public static Context provide(AppModule module, Application application) {
    return dagger.internal.Preconditions.checkNotNull(module.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

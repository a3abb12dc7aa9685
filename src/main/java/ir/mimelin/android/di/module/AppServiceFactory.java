/*
 * Produces the SchedulerTransformer from AppModule.provideAppSchedulers each time get() or the
 * static provide runs. A null result is rejected with NullPointerException.
 */
package ir.mimelin.android.di.module;

import ir.mimelin.android.util.SchedulerTransformer;

public final class AppServiceFactory implements dagger.internal.Factory {

  public Object b() {
    return get();
  }

  public SchedulerTransformer get() {
    return getProvided(module);
  }
  private AppModule module;

  /**
   * Needs only the module, because provideAppSchedulers takes no arguments.
   */
  public AppServiceFactory(AppModule module) {
    this.module = module;
  }

  public static SchedulerTransformer getProvided(AppModule module) {
    return provide(module);
  }

  public static SchedulerTransformer provide(AppModule module) {
    return dagger.internal.Preconditions.checkNotNull(module.provideAppSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

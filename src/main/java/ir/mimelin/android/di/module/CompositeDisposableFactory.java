/*
 * Dagger factory that returns module.provideCompositeDisposable() on every get() and caches
 * nothing itself. Whether callers share one CompositeDisposable depends on what the module
 * returns.
 */
package ir.mimelin.android.di.module;

public final class CompositeDisposableFactory implements dagger.internal.Factory {


    public Object b() {
        return get();
    }

    public io.reactivex.disposables.CompositeDisposable get() {
        return getProvided(module);
    }
    private AppModule module;

    public CompositeDisposableFactory(AppModule module) {
        this.module = module;
    }

    public static io.reactivex.disposables.CompositeDisposable getProvided(AppModule module) {
        return provide(module);
    }


    /**
     * Preconditions.checkNotNull turns a null from the module into a NullPointerException carrying
     * the given message.
     */
    public static io.reactivex.disposables.CompositeDisposable provide(AppModule module) {
        return dagger.internal.Preconditions.checkNotNull(module.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

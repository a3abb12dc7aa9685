package ir.mimelin.android.di.module;

/**
 * Supplies the value from provideCompositeDisposable, calling the module anew on every get().
 */
public final class CompositeDisposableFactory implements dagger.a.c {


    @Override
    public Object b() {
        return get();
    }

    public io.reactivex.a.a_2 get() {
        return getProvided(module);
    }
    private AppModule module;

    public static io.reactivex.a.a_2 getProvided(AppModule module) {
        return provide(module);
    }


    public static io.reactivex.a.a_2 provide(AppModule module) {
        // The message states that this provider must not return null.
        return dagger.a.g.a(module.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
    }
}

/*
 * Dagger factory whose get() returns AppModule.provideDatabaseName(), null-checked again on each
 * call. The methods create, getProvided and provide let callers reach the value with or without an
 * instance.
 */
package ir.mimelin.android.di.module;

public final class ApiKeyFactory implements dagger.internal.Factory {
	private final AppModule module;

	public ApiKeyFactory(AppModule module) {
		this.module = module;
	}

	public Object b() {
		return get();
	}

	public String get() {
		return getProvided(module);
	}

	public static String getProvided(AppModule module) {
		return provide(module);
	}

	public static ApiKeyFactory create(AppModule module) {
		return new ApiKeyFactory(module);
	}

	public static String provide(AppModule module) {
		return dagger.internal.Preconditions.checkNotNull(module.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
	}
}

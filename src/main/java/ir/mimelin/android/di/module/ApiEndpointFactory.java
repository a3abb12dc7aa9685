/*
 * Dagger factory that yields the String returned by AppModule.provideApiKey. It calls the module
 * again on every get() and throws NullPointerException with the shown message if the result is
 * null.
 */
package ir.mimelin.android.di.module;

public final class ApiEndpointFactory implements dagger.internal.Factory {
	private final AppModule module;

	public ApiEndpointFactory(AppModule module) {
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

	public static ApiEndpointFactory create(AppModule module) {
		return new ApiEndpointFactory(module);
	}

	public static String provide(AppModule module) {
		return dagger.internal.Preconditions.checkNotNull(module.provideApiKey(), "Cannot return null from a non-@Nullable @Provides method");
	}
}

/*
 * Dagger factory whose get() returns AppModule.providePreferenceName(), called afresh each time
 * and null-checked so that a null raises NullPointerException with the shown message. The static
 * provide gives the same value without an instance.
 */
package ir.mimelin.android.di.module;

public final class TokenFactory implements dagger.internal.Factory {
	private final AppModule module;

	public TokenFactory(AppModule module) {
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

	public static TokenFactory create(AppModule module) {
		return new TokenFactory(module);
	}

	public static String provide(AppModule module) {
		return dagger.internal.Preconditions.checkNotNull(module.providePreferenceName(), "Cannot return null from a non-@Nullable @Provides method");
	}
}

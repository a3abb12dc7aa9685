/*
 * Supplies a CardLocalDataSource built from a Context and a String name, each taken from its own
 * provider. get() defers to the static newInstance, so every call makes a new instance; create
 * only wraps the two providers in a factory.
 */
package ir.mimelin.android.data.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DatabaseFactory implements Factory<CardLocalDataSource> {
    private final Provider<Context> contextProvider;

    /**
     * The name is read from this provider each time an instance is built, not once when the
     * factory is created.
     */
    private final Provider<String> nameProvider;

    public DatabaseFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    @Override
    public CardLocalDataSource get() {
        return newInstance(contextProvider, nameProvider);
    }

    public static CardLocalDataSource newInstance(
            Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new CardLocalDataSource(contextProvider.get(), nameProvider.get());
    }

    public static DatabaseFactory create(
            Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new DatabaseFactory(contextProvider, nameProvider);
    }
}

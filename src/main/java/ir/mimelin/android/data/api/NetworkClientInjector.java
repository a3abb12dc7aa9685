/*
 * Sets the AppPreferences dependency on an already constructed LocalDataSource by calling its
 * setter.
 */
package ir.mimelin.android.data.api;

import ir.mimelin.android.data.preferences.AppPreferences;

// Field injection for LocalDataSource.
public final class NetworkClientInjector {

    public static void setPreferences(LocalDataSource localDataSource, AppPreferences preferences) {

        localDataSource.setPreferences(preferences);

    }

}

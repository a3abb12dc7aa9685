/*
 * Static helpers that write injector instances straight into a Base object's fields, one for
 * activities and one for services.
 */
package ir.mimelin.android;

import android.app.Activity;
import android.app.Service;

import dagger.android.DispatchingAndroidInjector;

public final class BaseInjector {

    public static void injectActivity(Base instance, DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }

    public static void injectService(Base instance, DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;
    }
}

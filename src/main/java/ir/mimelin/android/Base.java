/*
 * Starts the app's Dagger graph once the process is up and serves it to the rest of the code.
 * onCreate stores the Application in a static field, builds AppComponent with this Application
 * bound in, and copies the component's activity and service injectors into package fields through
 * BaseInjector. activityInjector and serviceInjector then hand those fields to dagger.android.
 */
package ir.mimelin.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import ir.mimelin.android.di.AppComponent;
import ir.mimelin.android.di.DaggerAppComponent;

/**
 * The Application: builds the Dagger component and hands out the activity and service injectors.
 */
public class Base extends Application implements HasActivityInjector, HasServiceInjector {

    /**
     * Null until onCreate runs; get and getInstance both read it.
     */
    public static Base instance;

    // Written by BaseInjector
    DispatchingAndroidInjector<Activity> activityInjector;

    DispatchingAndroidInjector<Service> serviceInjector;

    private AppComponent component;

    public static Base get() {
        return instance;
    }

    public static Base getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        component = DaggerAppComponent.builder().application(this).build();
        BaseInjector.injectActivity(this, component.activityInjector());
        BaseInjector.injectService(this, component.serviceInjector());
    }

    public AppComponent getComponent() {
        return component;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }
}

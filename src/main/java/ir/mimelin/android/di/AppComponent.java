package ir.mimelin.android.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import ir.mimelin.android.data.DataManager;
import ir.mimelin.android.di.activity.ActivityBuilder;
import ir.mimelin.android.di.module.AppModule;

@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class, ActivityBuilder.class})
public interface AppComponent {

    DispatchingAndroidInjector<Activity> activityInjector();

    DispatchingAndroidInjector<Service> serviceInjector();

    DataManager dataManager();

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }
}

package ir.mimelin.android.di.activity;

import dagger.Module;

/**
 * The widget services that inject themselves through Base's service injector: each has its
 * subcomponent in this package ({@code XServiceModule}), included here.
 */
@Module(includes = {StackWidgetOriginCardServiceModule.class, StackWidgetDestCardServiceModule.class,
        WidgetQuickAccessServiceModule.class})
public abstract class ServiceBuilder {
}

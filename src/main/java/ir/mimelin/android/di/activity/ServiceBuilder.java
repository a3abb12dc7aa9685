package ir.mimelin.android.di.activity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import ir.mimelin.android.ui.widgets.StackWidgetDestCardService;
import ir.mimelin.android.ui.widgets.StackWidgetOriginCardService;
import ir.mimelin.android.ui.widgets.WidgetQuickAccessService;

/** The widget services that inject themselves through Base's service injector. */
@Module
public abstract class ServiceBuilder {

    @ContributesAndroidInjector
    abstract StackWidgetOriginCardService bindStackWidgetOriginCardService();

    @ContributesAndroidInjector
    abstract StackWidgetDestCardService bindStackWidgetDestCardService();

    @ContributesAndroidInjector
    abstract WidgetQuickAccessService bindWidgetQuickAccessService();
}

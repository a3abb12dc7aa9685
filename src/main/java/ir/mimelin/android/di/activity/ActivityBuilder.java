package ir.mimelin.android.di.activity;

import dagger.Module;

/**
 * The activities and widget services that Dagger injects: each screen adds its
 * {@code @ContributesAndroidInjector abstract XActivity bindXActivity();} here as it joins the build.
 */
@Module
public abstract class ActivityBuilder {
}

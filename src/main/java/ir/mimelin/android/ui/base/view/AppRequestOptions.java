package ir.mimelin.android.ui.base.view;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose inherited setters hand back this subclass.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Each short-named override forwards to a named method below, so callers holding a plain
     * RequestOptions still reach the typed versions.
     */
    @Override
    public RequestOptions a() {
        return cloneOptions();
    }

    @Override
    public RequestOptions a(float multiplier) {
        return sizeMultiplier(multiplier);
    }

    @Override
    public RequestOptions a(int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    public RequestOptions a(int width, int height) {
        return override(width, height);
    }

    @Override
    public RequestOptions a(RequestOptions options) {
        return apply(options);
    }

    @Override
    public RequestOptions a(Priority priority) {
        return priority(priority);
    }

    @Override
    public RequestOptions a(DownsampleStrategy strategy) {
        return downsample(strategy);
    }

    @Override
    public RequestOptions a(Option option, Object value) {
        return set(option, value);
    }

    @Override
    public RequestOptions a(Transformation transformation) {
        return transform(transformation);
    }

    @Override
    public RequestOptions a(boolean flag) {
        return withFlag(flag);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions b(Key key) {
        return signature(key);
    }

    @Override
    public RequestOptions b(Class resourceClass) {
        return decode(resourceClass);
    }

    @Override
    public RequestOptions b(boolean skip) {
        return skipMemoryCache(skip);
    }

    /**
     * Returns cloneOptions, so a copy keeps this subclass; nothing here actually throws
     * CloneNotSupportedException.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public RequestOptions d() {
        return optionalCenterCrop();
    }

    @Override
    public RequestOptions e() {
        return optionalFitCenter();
    }

    @Override
    public RequestOptions f() {
        return optionalCenterInside();
    }

    @Override
    public RequestOptions g() {
        return lock();
    }

    @Override
    public RequestOptions h() {
        return autoClone();
    }

    /**
     * These must call super: an unqualified call would hit the override above, which calls back
     * here and recurses without end.
     */
    public final AppRequestOptions sizeMultiplier(float multiplier) {
        // The cast holds only while the superclass returns this object or a copy of the same
        // class; anything else throws ClassCastException.
        return (AppRequestOptions) super.a(multiplier);
    }

    public final AppRequestOptions withFlag(boolean flag) {
        return (AppRequestOptions) super.a(flag);
    }

    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.b(strategy);
    }

    public final AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.a(priority);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        return (AppRequestOptions) super.a(resourceId);
    }

    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.b(skip);
    }

    public final AppRequestOptions override(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.b(key);
    }

    public final AppRequestOptions cloneOptions() {
        return (AppRequestOptions) super.a();
    }

    /**
     * The generic signature ties the value type to the option, a check the raw override a(Option,
     * Object) lacks.
     */
    public final <T> AppRequestOptions set(Option<T> option, T value) {
        return (AppRequestOptions) super.a(option, value);
    }

    public final AppRequestOptions decode(Class<?> resourceClass) {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.f();
    }

    /**
     * Takes only bitmap transformations; the raw override a(Transformation) lets any
     * transformation through unchecked.
     */
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    public final AppRequestOptions apply(RequestOptions options) {
        return (AppRequestOptions) super.a(options);
    }

    public final AppRequestOptions lock() {
        return (AppRequestOptions) super.g();
    }

    public final AppRequestOptions autoClone() {
        return (AppRequestOptions) super.h();
    }
}

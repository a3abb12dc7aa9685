/*
 * Subclasses Glide's request options so every setter listed here returns AppRequestOptions,
 * letting a chain keep the subtype. Each method only forwards to the parent through super and
 * casts the result back; the class adds no state of its own. AppRequestBuilder and
 * AppRequestManager turn plain options into this type by applying them onto a new instance.
 */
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
     * Returns cloneOptions, so a copy keeps this subclass.
     */
    @Override
    public AppRequestOptions clone() {
        return cloneOptions();
    }

    /**
     * These must call super: an unqualified call would hit the method itself and recurse without
     * end.
     */
    public final AppRequestOptions sizeMultiplier(float multiplier) {
        return (AppRequestOptions) super.sizeMultiplier(multiplier);
    }

    public final AppRequestOptions withFlag(boolean flag) {
        // The name differs from the parent's: the flag is passed to
        // useUnlimitedSourceGeneratorsPool.
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    public final AppRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    public final AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    public final AppRequestOptions placeholder(int resourceId) {
        // AppRequestBuilder.placeholder calls this on options that are already of this type.
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    public final AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    public final AppRequestOptions override(int width, int height) {
        // Width and height are passed through unchanged, so any checks on them happen in the
        // parent.
        return (AppRequestOptions) super.override(width, height);
    }

    public final AppRequestOptions signature(Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    public final AppRequestOptions cloneOptions() {
        // The cast relies on the parent's clone keeping the runtime class; clone and the builder's
        // copying both depend on it.
        return (AppRequestOptions) super.clone();
    }

    /**
     * The generic signature ties the value type to the option.
     */
    public final <T> AppRequestOptions set(Option<T> option, T value) {
        return (AppRequestOptions) super.set(option, value);
    }

    public final AppRequestOptions decode(Class<?> resourceClass) {
        // The class argument sets which resource type is decoded, and the cast back keeps the
        // chain typed.
        return (AppRequestOptions) super.decode(resourceClass);
    }

    public final AppRequestOptions downsample(DownsampleStrategy strategy) {
        return (AppRequestOptions) super.downsample(strategy);
    }

    public final AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    public final AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    public final AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    /**
     * Takes only bitmap transformations.
     */
    public final AppRequestOptions transform(Transformation<Bitmap> transformation) {
        return (AppRequestOptions) super.transform(transformation);
    }

    public final AppRequestOptions apply(RequestOptions options) {
        // Copies the settings of the given options onto this instance.
        // AppRequestBuilder.placeholder and AppRequestManager.setRequestOptions use it to convert
        // plain options.
        return (AppRequestOptions) super.apply(options);
    }

    public final AppRequestOptions lock() {
        // Returns the parent's result cast back, so a chain can end with lock and still hold the
        // subtype.
        return (AppRequestOptions) super.lock();
    }

    public final AppRequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }
}

package ir.mimelin.android.ui.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link AppRequestBuilder} instances.
 */
public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Every builder made here is an AppRequestBuilder, the type the casts in asBitmap, asDrawable
     * and load expect.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    public AppRequestBuilder<Bitmap> asBitmap() {
        // Succeeds only while super.asBitmap builds through as(Class); a builder of another type
        // throws ClassCastException.
        return (AppRequestBuilder) super.asBitmap();
    }

    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    public AppRequestBuilder<Drawable> load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    /**
     * Incoming AppRequestOptions are passed on unchanged; any other options are applied onto a
     * fresh AppRequestOptions before being passed up.
     */
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Plain options are wrapped so the stored options are always AppRequestOptions.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }
}

package ir.mimelin.android.ui.base.view;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request builder that keeps its options as {@link AppRequestOptions}.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Short-named overrides forward to the typed methods below, which call super and cast, so
     * chained calls keep AppRequestBuilder.
     */
    @Override
    public RequestBuilder a(RequestOptions options) {
        return apply(options);
    }

    @Override
    public RequestBuilder a(Integer resourceId) {
        return load(resourceId);
    }

    @Override
    public RequestBuilder a(Object model) {
        return load(model);
    }

    @Override
    public RequestBuilder a(String string) {
        return load(string);
    }

    @Override
    public RequestBuilder b() {
        return cloneRequest();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    /**
     * Package-private; in this package, builders are made by AppRequestManager.as.
     */
    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Whichever branch runs, b is replaced by an AppRequestOptions that carries the placeholder.
     */
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        if (a() instanceof AppRequestOptions) {
            b = ((AppRequestOptions) a()).placeholder(resourceId);
        } else
            b = new AppRequestOptions().apply(b).placeholder(resourceId);
        return this;
    }

    public AppRequestBuilder<TranscodeType> apply(RequestOptions options) {
        // The cast relies on the superclass returning this builder; otherwise it throws
        // ClassCastException.
        return (AppRequestBuilder) super.a(options);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder) super.a(model);
    }

    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder) super.a(string);
    }

    public AppRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (AppRequestBuilder) super.a(resourceId);
    }

    public AppRequestBuilder<TranscodeType> cloneRequest() {
        return (AppRequestBuilder) super.b();
    }
}

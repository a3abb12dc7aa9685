/*
 * Extends Glide's request builder so that chained calls keep returning AppRequestBuilder, and so
 * the placeholder step keeps the options as AppRequestOptions. Each override delegates to the
 * parent and casts the result back. The constructor is package-private, so builders are created
 * from this package, as AppRequestManager.as does.
 */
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
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // cloneRequest casts the parent's copy, which works as long as that copy keeps the runtime
        // class.
        return cloneRequest();
    }

    AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Whichever branch runs, requestOptions is replaced by an AppRequestOptions that carries the
     * placeholder.
     */
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId) {
        // Options already of the subclass are changed directly. Plain ones are first applied onto
        // a new AppRequestOptions, so settings made earlier are kept.
        if (getMutableOptions() instanceof AppRequestOptions) {
            requestOptions = ((AppRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else
            requestOptions = new AppRequestOptions().apply(requestOptions).placeholder(resourceId);
        return this;
    }

    public AppRequestBuilder<TranscodeType> apply(RequestOptions options) {
        return (AppRequestBuilder) super.apply(options);
    }

    public AppRequestBuilder<TranscodeType> load(Object model) {
        return (AppRequestBuilder) super.load(model);
    }

    public AppRequestBuilder<TranscodeType> load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    public AppRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    public AppRequestBuilder<TranscodeType> cloneRequest() {
        return (AppRequestBuilder) super.clone();
    }
}

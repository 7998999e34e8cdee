package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

/**
 * Typed wrapper around Glide's RequestBuilder. Except for getDownloadOnlyRequest, each override
 * calls the same superclass method and casts the result back to GlideRequestBuilder, so chained
 * calls keep this class as their runtime type. The cast holds because Glide's option methods
 * return the same builder, or a clone once auto-clone is on, and a clone keeps the runtime class.
 * getDownloadOnlyRequest builds a new File-typed builder from this one instead of delegating.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    // Not meant to be called; always fails with a NullPointerException.
    public GlideRequestBuilder() {
        super(null, null);
    }

    /**
     * Derives a builder for resource class cls from an existing builder, taking over its Glide
     * instance, request manager and model; getDownloadOnlyRequest calls it with File.class.
     */
    public GlideRequestBuilder(Class cls, RequestBuilder requestBuilder) {
        super(cls, requestBuilder);
    }

    /**
     * Starts a fresh request for resource class cls, tied to the given Glide instance, request
     * manager and context.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder addListener(RequestListener requestListener) {
        // Appends to the listeners already set; listener below replaces them instead.
        return (GlideRequestBuilder) super.addListener(requestListener);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder apply(BaseRequestOptions baseRequestOptions) {
        // Merges the given options into this builder's options, and later values override earlier
        // ones for the same setting.
        return (GlideRequestBuilder) super.apply(baseRequestOptions);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions autoClone() {
        // After autoClone, each later option call works on a copy and returns it, so callers must
        // keep the returned builder rather than the old reference.
        return (GlideRequestBuilder) super.autoClone();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions centerCrop() {
        // centerCrop is a required transformation. A resource type with no matching transformation
        // makes the load fail; the optional forms below skip such types instead.
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder clone() {
        // The copy gets its own options, so changing it leaves this builder untouched. This is
        // also how a locked builder can be changed again.
        return (GlideRequestBuilder) super.clone();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions decode(Class cls) {
        // Sets the class the resource is decoded into before any transcoding.
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions disallowHardwareConfig() {
        return (GlideRequestBuilder) super.disallowHardwareConfig();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions dontTransform() {
        // Clears the transformations set earlier, including those from centerCrop or fitCenter.
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideRequestBuilder) super.encodeFormat(compressFormat);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions encodeQuality(int quality) {
        return (GlideRequestBuilder) super.encodeQuality(quality);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions error(Drawable drawable) {
        // The error drawable is shown when a load fails.
        return (GlideRequestBuilder) super.error(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions fallback(Drawable drawable) {
        // The fallback drawable is used when the model passed to load is null; without one, Glide
        // falls back to the error drawable, and then to the placeholder.
        return (GlideRequestBuilder) super.fallback(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder) super.format(decodeFormat);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions frame(long frameTime) {
        // frameTime is in microseconds and picks which frame of a video source is decoded.
        return (GlideRequestBuilder) super.frame(frameTime);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder getDownloadOnlyRequest() {
        // Builds a File-typed builder from this one and applies Glide's download-only options.
        // Creating it here, rather than relying on the superclass, keeps the download request a
        // GlideRequestBuilder too.
        return (GlideRequestBuilder) new GlideRequestBuilder<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder listener(RequestListener requestListener) {
        // Replaces every listener added before.
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Object model) {
        // Sets the model to load, and a later load call replaces it; the typed overloads further
        // down do the same for specific model types.
        return (GlideRequestBuilder) super.load(model);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions lock() {
        // Once locked, further option calls throw IllegalStateException; a clone is needed to
        // change it again.
        return (GlideRequestBuilder) super.lock();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a cache miss makes the load fail instead of fetching from the source.
        return (GlideRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions optionalCenterCrop() {
        // Optional variants apply only to resource types that have a matching transformation and
        // leave other types untransformed.
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions optionalTransform(Transformation transformation) {
        return (GlideRequestBuilder) super.optionalTransform(transformation);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions override(int width, int height) {
        // Fixes the target size in pixels instead of measuring the target view.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions placeholder(Drawable drawable) {
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions set(Option option, Object value) {
        // Stores a typed option value, which decoders and encoders look up by the Option key.
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions signature(Key key) {
        // The key becomes part of the cache key, so changing it makes previously cached results
        // miss.
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions sizeMultiplier(float multiplier) {
        // Glide accepts only values from 0 to 1 and throws IllegalArgumentException otherwise; for
        // example, 0.5 on a 400x300 target requests 200x150.
        return (GlideRequestBuilder) super.sizeMultiplier(multiplier);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions skipMemoryCache(boolean skip) {
        // With true, results are neither read from nor written to the memory cache; disk caching
        // is unaffected.
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder thumbnail(RequestBuilder requestBuilder) {
        // The thumbnail request runs alongside the main one, and its result is shown until the
        // full result arrives.
        return (GlideRequestBuilder) super.thumbnail(requestBuilder);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions timeout(int timeoutMs) {
        // Timeout in milliseconds for fetching source data.
        return (GlideRequestBuilder) super.timeout(timeoutMs);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions transform(Transformation transformation) {
        // Replaces earlier transformations with this one for every resource type it supports.
        return (GlideRequestBuilder) super.transform(transformation);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @Deprecated
    public final BaseRequestOptions transforms(Transformation[] transformations) {
        return (GlideRequestBuilder) super.transforms(transformations);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder transition(TransitionOptions transitionOptions) {
        // Sets the animation used when the result is shown.
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestBuilder) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions error(int resourceId) {
        return (GlideRequestBuilder) super.error(resourceId);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions fallback(int resourceId) {
        return (GlideRequestBuilder) super.fallback(resourceId);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions optionalTransform(Class cls, Transformation transformation) {
        return (GlideRequestBuilder) super.optionalTransform(cls, transformation);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions override(int size) {
        // One value for both sides, so override(200) behaves like override(200, 200).
        return (GlideRequestBuilder) super.override(size);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions placeholder(int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @SafeVarargs
    public final RequestBuilder thumbnail(RequestBuilder... requestBuilders) {
        // Takes several thumbnail requests at once; the List overload below does the same.
        return (GlideRequestBuilder) super.thumbnail(requestBuilders);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions transform(Transformation[] transformations) {
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder error(RequestBuilder requestBuilder) {
        // A whole request that starts only if the main request fails, with its result shown in
        // place of the main one.
        return (GlideRequestBuilder) super.error(requestBuilder);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Bitmap bitmap) {
        // Glide loads a Bitmap model with DiskCacheStrategy.NONE, since the data is already in
        // memory.
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder thumbnail(List list) {
        return (GlideRequestBuilder) super.thumbnail(list);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final BaseRequestOptions transform(Class cls, Transformation transformation) {
        return (GlideRequestBuilder) super.transform(cls, transformation);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder error(Object model) {
        // Builds the error request from another model, with this builder's options.
        return (GlideRequestBuilder) super.error(model);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @Deprecated
    public final RequestBuilder thumbnail(float sizeMultiplier) {
        // Deprecated thumbnail that loads the same model at the given fraction of the target size.
        return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(Integer resourceId) {
        // Loads an Android resource by its id.
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override // com.bumptech.glide.RequestBuilder
    @Deprecated
    public final RequestBuilder load(URL url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override // com.bumptech.glide.RequestBuilder
    public final RequestBuilder load(byte[] bytes) {
        // Unless set explicitly, Glide turns off disk caching and skips the memory cache for byte
        // array models.
        return (GlideRequestBuilder) super.load(bytes);
    }
}

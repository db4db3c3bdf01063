/*
 * Covariant RequestOptions subclass that forwards each option call to Glide's RequestOptions and
 * casts the result back, so chained calls stay typed as GlideRequestOptions.
 * GlideRequestManager.setRequestOptions wraps any other RequestOptions by calling apply on a new
 * instance, so the manager stores this class. Like the builder's casts, each cast depends on the
 * superclass returning this object or a clone of it.
 */
package br.com.zenvolin.meuatacadao.legacy.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Being final guarantees that instances have exactly this runtime class when the casts run.
 */
public final class GlideRequestOptions extends RequestOptions {

    /**
     * apply takes the base options type, so settings from a plain RequestOptions or from a builder
     * can be merged in.
     */
    public GlideRequestOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        return (GlideRequestOptions) super.apply(options);
    }

    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    /**
     * GlideRequestBuilder does not override centerCrop, dontAnimate or format, so calling them on
     * a builder returns the superclass type and ends the typed chain.
     */
    public GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    public GlideRequestOptions decode(Class<?> resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    public GlideRequestOptions dontAnimate() {
        return (GlideRequestOptions) super.dontAnimate();
    }

    public GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.dontTransform();
    }

    public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions) super.downsample(downsampleStrategy);
    }

    public GlideRequestOptions fallback(int resourceId) {
        return (GlideRequestOptions) super.fallback(resourceId);
    }

    /**
     * format picks the decode pixel format through Glide's DecodeFormat, such as PREFER_ARGB_8888
     * or PREFER_RGB_565.
     */
    public GlideRequestOptions format(DecodeFormat format) {
        return (GlideRequestOptions) super.format(format);
    }

    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    public GlideRequestOptions optionalCircleCrop() {
        return (GlideRequestOptions) super.optionalCircleCrop();
    }

    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    /**
     * sizeMultiplier scales the target size, and Glide expects a value from 0 to 1; for example,
     * 0.5 loads a 200-pixel target at 100 pixels.
     */
    public GlideRequestOptions sizeMultiplier(float value) {
        return (GlideRequestOptions) super.sizeMultiplier(value);
    }

    public GlideRequestOptions skipMemoryCache(boolean enabled) {
        return (GlideRequestOptions) super.skipMemoryCache(enabled);
    }

    public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.transform(transformation);
    }

    public GlideRequestOptions useUnlimitedSourceGeneratorsPool(boolean enabled) {
        return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(enabled);
    }
}

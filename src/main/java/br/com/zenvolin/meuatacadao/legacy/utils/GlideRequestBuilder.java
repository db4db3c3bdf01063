package br.com.zenvolin.meuatacadao.legacy.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.h;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.resource.bitmap.n;

/**
 * Mirrors the superclass API with return types narrowed to GlideRequestBuilder<TranscodeType>, so
 * a chain started here stays in this type.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> {
    public GlideRequestBuilder(com.bumptech.glide.c glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // Arguments pass straight to the superclass. This class adds no state of its own.
        super(glide, requestManager, transcodeClass, context);
    }

    public GlideRequestBuilder<TranscodeType> c(com.bumptech.glide.request.a<?> options) {
        // The raw cast compiles with an unchecked warning and gives no generic check. It throws
        // ClassCastException only if the returned object is another class.
        return (GlideRequestBuilder) super.c(options);
    }

    public GlideRequestBuilder<TranscodeType> clone() {
        // If the superclass clone does not keep the runtime class, this cast throws
        // ClassCastException.
        return (GlideRequestBuilder) super.clone();
    }

    public GlideRequestBuilder<TranscodeType> f(Class<?> resourceClass) {
        return (GlideRequestBuilder) super.f(resourceClass);
    }

    public GlideRequestBuilder<TranscodeType> g(j strategy) {
        return (GlideRequestBuilder) super.g(strategy);
    }

    public GlideRequestBuilder<TranscodeType> i() {
        return (GlideRequestBuilder) super.i();
    }

    public GlideRequestBuilder<TranscodeType> j(n downsampleStrategy) {
        return (GlideRequestBuilder) super.j(downsampleStrategy);
    }

    public GlideRequestBuilder<TranscodeType> m(int resourceId) {
        return (GlideRequestBuilder) super.m(resourceId);
    }

    public GlideRequestBuilder<TranscodeType> n() {
        return (GlideRequestBuilder) super.n();
    }

    public GlideRequestBuilder<TranscodeType> I0(Object model) {
        return (GlideRequestBuilder) super.I0(model);
    }

    public GlideRequestBuilder<TranscodeType> J0(String model) {
        return (GlideRequestBuilder) super.J0(model);
    }

    public GlideRequestBuilder<TranscodeType> V() {
        return (GlideRequestBuilder) super.V();
    }

    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder) super.W();
    }

    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder) super.X();
    }

    public GlideRequestBuilder<TranscodeType> Y() {
        return (GlideRequestBuilder) super.Y();
    }

    public GlideRequestBuilder<TranscodeType> b0(int width, int height) {
        return (GlideRequestBuilder) super.b0(width, height);
    }

    public GlideRequestBuilder<TranscodeType> c0(h priority) {
        return (GlideRequestBuilder) super.c0(priority);
    }

    public <Y> GlideRequestBuilder<TranscodeType> i0(com.bumptech.glide.load.h<Y> option, Y value) {
        // The value's type Y must match the option's type parameter at compile time.
        return (GlideRequestBuilder) super.i0(option, value);
    }

    public GlideRequestBuilder<TranscodeType> j0(g signature) {
        return (GlideRequestBuilder) super.j0(signature);
    }

    public GlideRequestBuilder<TranscodeType> k0(float value) {
        return (GlideRequestBuilder) super.k0(value);
    }

    public GlideRequestBuilder<TranscodeType> m0(boolean enabled) {
        return (GlideRequestBuilder) super.m0(enabled);
    }

    public GlideRequestBuilder<TranscodeType> n0(m<Bitmap> transformation) {
        return (GlideRequestBuilder) super.n0(transformation);
    }

    public GlideRequestBuilder<TranscodeType> u0(boolean enabled) {
        return (GlideRequestBuilder) super.u0(enabled);
    }

    public GlideRequestBuilder<TranscodeType> v0(com.bumptech.glide.request.f<TranscodeType> listener) {
        // The listener's type parameter must equal TranscodeType, the same type this builder is
        // declared with.
        return (GlideRequestBuilder) super.v0(listener);
    }
}

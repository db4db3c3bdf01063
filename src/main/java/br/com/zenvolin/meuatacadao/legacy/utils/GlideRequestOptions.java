package br.com.zenvolin.meuatacadao.legacy.utils;

import android.graphics.Bitmap;

import com.bumptech.glide.h;
import com.bumptech.glide.load.engine.j;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.resource.bitmap.n;
import com.bumptech.glide.request.g;

/**
 * Every override calls the superclass and casts the result. This keeps chained calls in this
 * subclass type rather than the base type.
 */
public final class GlideRequestOptions extends g {

    public GlideRequestOptions c(com.bumptech.glide.request.a<?> options) {
        // The cast throws ClassCastException if the superclass returns an object that is not a
        // GlideRequestOptions.
        return (GlideRequestOptions) super.c(options);
    }

    public GlideRequestOptions clone() {
        // Succeeds only if the superclass clone keeps the runtime class; otherwise this cast
        // throws.
        return (GlideRequestOptions) super.clone();
    }

    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    public GlideRequestOptions f(Class<?> resourceClass) {
        return (GlideRequestOptions) super.f(resourceClass);
    }

    public GlideRequestOptions g(j strategy) {
        return (GlideRequestOptions) super.g(strategy);
    }

    public GlideRequestOptions h() {
        return (GlideRequestOptions) super.h();
    }

    public GlideRequestOptions i() {
        return (GlideRequestOptions) super.i();
    }

    public GlideRequestOptions j(n downsampleStrategy) {
        return (GlideRequestOptions) super.j(downsampleStrategy);
    }

    public GlideRequestOptions m(int resourceId) {
        return (GlideRequestOptions) super.m(resourceId);
    }

    public GlideRequestOptions o(com.bumptech.glide.load.b format) {
        return (GlideRequestOptions) super.o(format);
    }

    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    public GlideRequestOptions b0(int width, int height) {
        return (GlideRequestOptions) super.b0(width, height);
    }

    public GlideRequestOptions c0(h priority) {
        return (GlideRequestOptions) super.c0(priority);
    }

    public <Y> GlideRequestOptions i0(com.bumptech.glide.load.h<Y> option, Y value) {
        // The value's type Y must match the option's type parameter, which is checked at compile
        // time.
        return (GlideRequestOptions) super.i0(option, value);
    }

    public GlideRequestOptions j0(com.bumptech.glide.load.g signature) {
        return (GlideRequestOptions) super.j0(signature);
    }

    public GlideRequestOptions k0(float value) {
        return (GlideRequestOptions) super.k0(value);
    }

    public GlideRequestOptions m0(boolean enabled) {
        return (GlideRequestOptions) super.m0(enabled);
    }

    public GlideRequestOptions n0(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.n0(transformation);
    }

    public GlideRequestOptions u0(boolean enabled) {
        return (GlideRequestOptions) super.u0(enabled);
    }
}

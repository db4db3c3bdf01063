package br.com.zenvolin.meuatacadao.legacy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.l;
import com.bumptech.glide.manager.q;
import com.bumptech.glide.request.g;

public class GlideRequestManager extends l {
    public GlideRequestManager(com.bumptech.glide.c glide, com.bumptech.glide.manager.l lifecycle, q treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> l(Class<ResourceType> resourceClass) {
        // Passes this manager plus the inherited fields a and b unchanged, so builders made here
        // share this manager.
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }

    public GlideRequestBuilder<Bitmap> m() {
        // These casts throw ClassCastException if the superclass returns a builder that was not
        // created by l above.
        return (GlideRequestBuilder) super.m();
    }

    public GlideRequestBuilder<Drawable> n() {
        return (GlideRequestBuilder) super.n();
    }

    public GlideRequestBuilder<Drawable> s(String model) {
        return (GlideRequestBuilder) super.s(model);
    }

    public void x(g options) {
        // Plain options are wrapped so the app's own options type is always applied
        if (!(options instanceof GlideRequestOptions)) {
            options = new GlideRequestOptions().c(options);
        }
        super.x(options);
    }
}

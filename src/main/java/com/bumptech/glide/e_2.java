/*
 * Bundles the loading collaborators, namely an engine, array pool, request options factory,
 * request manager retriever, registry list, transcoder registry and a metadata builder, on top of
 * the application context so one object can hand them to requests. Two values are built lazily: a
 * locked RequestOptions cached on the first call to a(), and a Registry obtained through a
 * memoized supplier in b().
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import cache.MetadataBuilder;

import com.bumptech.glide.util.GlideSuppliers;

import com.bumptech.glide.load.engine.Engine;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import registry.TranscoderRegistry;

import com.bumptech.glide.request.RequestOptions;

import retriever.RequestManagerRetriever;

import java.util.List;

public final class e_2 extends ContextWrapper {

    public static final GenericTransitionOptions k = new GenericTransitionOptions();
    public final Engine a;
    public final ArrayPool c;
    public final Glide.RequestOptionsFactory d;
    public final MetadataBuilder h;
    public final RequestManagerRetriever f;
    public final List e;
    public final TranscoderRegistry g;
    public final GlideSuppliers.GlideSupplier<Registry> b;
    public final int i;

    public RequestOptions j;

    public e_2(Context baseContext, Engine engine, GlideSuppliers.GlideSupplier<Registry> registrySupplier, ArrayPool arrayPool, Glide.RequestOptionsFactory requestOptionsFactory, RequestManagerRetriever requestManagerRetriever, List registries, TranscoderRegistry transcoderRegistry, MetadataBuilder bitmapPool) {
        // Wraps the application context rather than the context passed in, so holding this object
        // does not keep a shorter-lived context such as an Activity alive.
        super(baseContext.getApplicationContext());

        this.a = engine;
        this.c = arrayPool;
        this.d = requestOptionsFactory;
        this.e = registries;
        this.f = requestManagerRetriever;
        this.g = transcoderRegistry;
        this.h = bitmapPool;
        this.i = 4;
        this.b = GlideSuppliers.memorize(registrySupplier);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return that
     * same cached object.
     */
    public final synchronized RequestOptions a() {
        if (this.j == null) {
            // Dereferences d, so a null request options factory throws a NullPointerException
            // before any builder is cached.
            this.d.getClass();

            RequestOptions requestOptions = new RequestOptions();
            // Locking makes the shared options reject further changes, since every caller receives
            // this one instance.
            requestOptions.lock();
            this.j = requestOptions;
        }

        return this.j;
    }

    /**
     * Each call delegates to the memoized registry supplier, so the Registry is made once.
     */
    public final Registry b() {
        return this.b.get();
    }
}

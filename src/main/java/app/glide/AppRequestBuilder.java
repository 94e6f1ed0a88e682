package app.glide;

import android.content.Context;

import c.c.a.g_2;
import c.c.a.j_2;
import c.c.a.o.f_2;
import c.c.a.o.n.k_2;
import c.c.a.o.p.c.l;

import java.util.ArrayList;

/**
 * Narrows chained return types to AppRequestBuilder. Each cast holds only while the superclass
 * returns this or another AppRequestBuilder.
 */
public class AppRequestBuilder<TranscodeType> extends j_2<TranscodeType> implements Cloneable {
    public AppRequestBuilder(c.c.a.c_2 glide, c.c.a.k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> a_6(c.c.a.s.a_2 requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a_6(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(c.c.a.s.d_2 requestListener) {
        // Null listeners are ignored. The list is created on the first non-null listener, and
        // listeners keep their order with duplicates kept.
        if (requestListener != null) {
            if (H == null) {
                H = new ArrayList<>();
            }
            H.add(requestListener);
        }
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Object model) {
        // keeps the model and marks it as set
        G = model;
        // Skips the superclass entirely. A null model is still recorded and marked as set.
        J = true;
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> e() {
        return (AppRequestBuilder<TranscodeType>) super.e();
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(boolean enabled) {
        return (AppRequestBuilder<TranscodeType>) super.b(enabled);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c() {
        return (AppRequestBuilder<TranscodeType>) super.c();
    }

    @Override
    public AppRequestBuilder<TranscodeType> f() {
        return (AppRequestBuilder<TranscodeType>) super.f();
    }

    @Override
    public AppRequestBuilder<TranscodeType> g() {
        return (AppRequestBuilder<TranscodeType>) super.g();
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(c.c.a.s.a_2 requestOptions) {
        // Routes to a_6, so a and a_6 given the same options behave alike.
        return (AppRequestBuilder<TranscodeType>) super.a_6(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Class resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.a(resourceClass);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(k_2 cacheStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.a(cacheStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(l downsampleStrategy) {
        return (AppRequestBuilder<TranscodeType>) super.a(downsampleStrategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Integer resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.a(resourceId);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int width, int height) {
        return (AppRequestBuilder<TranscodeType>) super.a(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(g_2 priority) {
        return (AppRequestBuilder<TranscodeType>) super.a(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(c.c.a.o.g_2 option, Object value) {
        return (AppRequestBuilder<TranscodeType>) super.a(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(f_2 transformation) {
        return (AppRequestBuilder<TranscodeType>) super.a(transformation);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(boolean enabled) {
        return (AppRequestBuilder<TranscodeType>) super.a(enabled);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(c.c.a.o.l transformations) {
        // Goes through the two-argument overload with true rather than the superclass's
        // one-argument form.
        return (AppRequestBuilder<TranscodeType>) a(transformations, true);
    }
}

package app.glide;

import c.c.a.g_2;
import c.c.a.o.f_2;
import c.c.a.o.n.k_2;
import c.c.a.o.p.c.l;
import c.c.a.s.e_2;

/**
 * Each override narrows the return type so that chained calls keep AppRequestOptions. Every cast
 * requires the superclass to return an AppRequestOptions, or it throws ClassCastException.
 */
public final class AppRequestOptions extends e_2 implements Cloneable {
    @Override
    public AppRequestOptions a(Class resourceClass) {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @Override
    public AppRequestOptions b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions d() {
        // Sets the flag directly and returns this, without calling the superclass.
        u = true;
        return this;
    }

    @Override
    public AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public AppRequestOptions f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public AppRequestOptions g() {
        return (AppRequestOptions) super.g();
    }

    @Override
    public AppRequestOptions a(k_2 cacheStrategy) {
        return (AppRequestOptions) super.a(cacheStrategy);
    }

    @Override
    public AppRequestOptions b(boolean enabled) {
        return (AppRequestOptions) super.b(enabled);
    }

    @Override
    public AppRequestOptions a(l downsampleStrategy) {
        return (AppRequestOptions) super.a(downsampleStrategy);
    }

    @Override
    public AppRequestOptions a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public AppRequestOptions a(g_2 priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public AppRequestOptions a(c.c.a.o.g_2 option, Object value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public AppRequestOptions a(f_2 transformation) {
        return (AppRequestOptions) super.a(transformation);
    }

    @Override
    public AppRequestOptions a(boolean enabled) {
        return (AppRequestOptions) super.a(enabled);
    }

    @Override
    public AppRequestOptions a(c.c.a.o.l transformations) {
        // Goes through the two-argument overload with true rather than the superclass's
        // one-argument form.
        return (AppRequestOptions) a(transformations, true);
    }

    @Override
    public AppRequestOptions a(c.c.a.s.a_2<?> other) {
        return (AppRequestOptions) super.a(other);
    }
}

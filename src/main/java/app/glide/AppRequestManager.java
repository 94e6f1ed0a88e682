package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import c.c.a.j_2;
import c.c.a.k_2;
import c.c.a.p.h_2;
import c.c.a.p.m;
import c.c.a.s.e_2;

/**
 * Every builder it creates is an AppRequestBuilder, which is what the casts in the typed getters
 * below rely on.
 */
public class AppRequestManager extends k_2 {
    public AppRequestManager(c.c.a.c_2 glide, h_2 lifecycle, m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder<Drawable> a(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) c().a(resourceId);
    }

    @Override
    public void a(e_2 options) {
        // Options of any other type are copied into a new AppRequestOptions, so the stored options
        // always have this subtype.
        if (!(options instanceof AppRequestOptions)) {
            options = new AppRequestOptions().a(options);
        }
        super.a(options);
    }

    @Override
    public AppRequestBuilder<Bitmap> b() {
        // The Bitmap builder starts with k_2.m applied through a_6.
        return (AppRequestBuilder<Bitmap>) a(Bitmap.class).a_6(k_2.m);
    }

    @Override
    public j_2<Drawable> c() {
        return (AppRequestBuilder<Drawable>) a(Drawable.class);
    }

    @Override
    public j_2 a(Class resourceClass) {
        return new AppRequestBuilder<>(b_4, this, resourceClass, c_4);
    }
}

/*
 * Makes every request builder it creates an AppRequestBuilder and keeps its default options as
 * AppRequestOptions. load(Integer) goes through asDrawable, which calls as(Drawable.class), so
 * callers get the typed builder without further wrapping.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public AppRequestBuilder<Drawable> load(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) asDrawable().load(resourceId);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Plain RequestOptions are copied into a fresh AppRequestOptions through apply, so the
        // options stored here are always the subclass.
        if (!(options instanceof AppRequestOptions)) {
            options = new AppRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The Bitmap builder starts with the superclass's Bitmap decode options.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) as(Drawable.class);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Each builder made here is an AppRequestBuilder; the casts in load, asBitmap and
        // asDrawable rely on that.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }
}

/*
 * Glide listener for Drawable loads from a Uri; success is left to Glide and a failure is reported
 * through ImageLoader.reportCoverFailure.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class UriLoadListener implements RequestListener<Drawable> {
    public final Uri uri;
    public final Context context;

    public UriLoadListener(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false lets Glide set the drawable normally.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

        ImageLoader.reportCoverFailure(e, this.uri.getPath(), this.context);
        return false;
    }
}

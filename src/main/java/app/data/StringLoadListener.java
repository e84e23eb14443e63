/*
 * Glide listener for Bitmap loads that reports a failed load through
 * ImageLoader.reportCoverFailure, tagged with the url given at construction.
 */
package app.data;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class StringLoadListener implements RequestListener<Bitmap> {
    public final String url;
    public final Context context;

    public StringLoadListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // false leaves Glide to set the bitmap into its target.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        ImageLoader.reportCoverFailure(e, this.url, this.context);
        // false keeps Glide's own failure handling, showing any error drawable the request set.
        return false;
    }
}

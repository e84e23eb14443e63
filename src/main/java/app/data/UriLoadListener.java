package app.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.Nullable;

import g3.s_2;

import w3.e_2;

import x3.h_2;

/**
 * Reports failed Drawable loads from a Uri as cover failures and never consumes either result.
 */
public class UriLoadListener implements e_2<Drawable> {
    public final Uri uri;
    public final Context context;

    public UriLoadListener(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public boolean b(Drawable resource, Object model, h_2<Drawable> target, e3.a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(@Nullable s_2 e, Object model, h_2<Drawable> target, boolean isFirstResource) {

        // Only the Uri's path is sent, so scheme, host and query are dropped. getPath returns null
        // for an opaque Uri.
        ImageLoader.reportCoverFailure(e, this.uri.getPath(), this.context);
        return false;
    }
}

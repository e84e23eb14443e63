package app.data;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import g3.s_2;

import w3.e_2;

import x3.h_2;

/**
 * Bitmap counterpart of UriLoadListener. It reports the url string it was constructed with.
 */
public class StringLoadListener implements e_2<Bitmap> {
    public final String url;
    public final Context context;

    public StringLoadListener(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    public boolean b(Bitmap bitmap, Object model, h_2<Bitmap> target, e3.a_2 dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(@Nullable s_2 e, Object model, h_2<Bitmap> target, boolean isFirstResource) {
        // The url stored at construction is reported, not the model of the failed request.
        ImageLoader.reportCoverFailure(e, this.url, this.context);
        return false;
    }
}

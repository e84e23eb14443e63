/*
 * Loads cover images with Glide into an ImageView and reports failed loads as analytics events.
 * loadCover tells the caller's optional callback, by cover name, whether the load succeeded;
 * reportCoverFailure is also called by the two listener classes.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import config.AppConfig;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import org.json.JSONException;
import org.json.JSONObject;

import paint.by.number.tap.coloring.lgbt.R;

import app.coloring.support.AppUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

public class ImageLoader {

    public static void loadCover(Context context, View view, final String name, final String url, ImageView imageView,
                          ImageLoadCallback imageLoadCallback) {
        // Covers are kept in both the memory and disk caches; DiskCacheStrategy.ALL stores the
        // source data and the transformed result.
        RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        RequestOptions coverOptions = options.fitCenter();
        // Glide.with(view) ties the request to the view's lifecycle; context supplies the
        // placeholder drawable.
        Glide.with(view)
                .asDrawable()
                .load(url)
                .apply(coverOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        reportCoverFailure(e, url, context);
                        // The callback may be null; the name passed back lets one callback serve
                        // several covers.
                        ImageLoadCallback callback = imageLoadCallback;
                        if (callback != null) callback.onFailure(name);
                        // Returning false leaves Glide to show the default_cover error drawable
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ImageLoadCallback callback = imageLoadCallback;
                        if (callback != null) callback.onSuccess(name);
                        // false lets Glide put the drawable into imageView as usual.
                        return false;
                    }
                })
                .placeholder(ContextCompat.getDrawable(context, R.drawable.loading_anim))
                .transform(new RoundedCorners(AppConfig.cornerRadius))
                .error(R.drawable.default_cover)
                .into(imageView);
    }


    /**
     * 封面图加载失败，记录事件
     * 1）Set up your data
     * 2）Log the events
     */
    public static void reportCoverFailure(GlideException e, String imageUrl, Context context) {

        // org.json's put declares the checked JSONException, hence the catch; the event is named
        // cover_failed and carries the url and Glide's message.
        try {
            JSONObject params = new JSONObject();
            params.put("url", imageUrl);
            params.put("msg", e.getMessage());

            AppUtils.sendEventWithValue("cover_failed", params.toString());
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    /**
     * Receives the name given to loadCover, not the url.
     */
    public interface ImageLoadCallback {
        void onSuccess(String name);

        void onFailure(String name);

    }
}

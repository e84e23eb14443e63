package app.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import config.AppConfig;

import g3.l_2;
import g3.s_2;

import n3.q_2;
import n3.y_2;

import org.json.JSONException;
import org.json.JSONObject;

import paint.by.number.tap.coloring.lgbt.R;

import app.coloring.support.AppUtils;

import w3.e_2;
import w3.f_2;

import x3.h_2;

public class ImageLoader {

    /**
     * Glide.with(view) ties the request to the lifecycle of the view's host, so the load is
     * cancelled along with it.
     */
    public static void loadCover(Context context, View view, final String name, final String url, ImageView imageView,
                          ImageLoadCallback imageLoadCallback) {
        f_2 options = new f_2().p(false).d(l_2.a);
        f_2 coverOptions = options.s(n3.l_2.a, new q_2());
        coverOptions.A = true;
        Glide.with(view)
                .j()
                .load(url)
                .a(coverOptions)
                .u(new e_2<Drawable>() {
                    @Override
                    public boolean a(@Nullable s_2 e, Object model, h_2<Drawable> target, boolean isFirstResource) {
                        // Every failure is reported against the url argument, not the model Glide
                        // passes in.
                        reportCoverFailure(e, url, context);
                        ImageLoadCallback callback = null;
                        if (callback != null) callback.onFailure(name);
                        // Returning false in both paths leaves the outcome to the rest of the
                        // request chain instead of consuming it.
                        return false;
                    }

                    @Override
                    public boolean b(Drawable drawable, Object model, h_2<Drawable> target, e3.a_2 dataSource, boolean isFirstResource) {
                        ImageLoadCallback callback = null;
                        if (callback != null) callback.onSuccess(name);
                        return false;
                    }
                })
                .k(w.a_2.getDrawable(context, R.drawable.loading_anim))
                .q(new y_2(AppConfig.DEFAULT_CONFIG), true)
                .e(R.drawable.default_cover)
                .into(imageView);
    }


    /**
     * 封面图加载失败，记录事件
     * 1）Set up your data
     * 2）Log the events
     */
    public static void reportCoverFailure(s_2 e, String imageUrl, Context context) {

        try {
            JSONObject params = new JSONObject();
            params.put("url", imageUrl);
            // With org.json, putting a null value removes the key, so a failure without a message
            // sends only the url.
            params.put("msg", e.getMessage());

            // The event value is the whole params object serialised as a JSON string.
            AppUtils.sendEventWithValue("cover_failed", params.toString());
        } catch (JSONException jsonException) {
            // A JSON error is only logged, and no event is sent for that failure.
            jsonException.printStackTrace();
        }
    }

    /**
     * Per-name notification of whether a cover load succeeded or failed.
     */
    public interface ImageLoadCallback {
        void onSuccess(String name);

        void onFailure(String name);

    }
}

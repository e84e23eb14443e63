/*
 * Fills each slide of the gallery's banner carousel. The item's banner name becomes an image URL
 * that Glide loads, and the slide gets a click handler keyed by its position. GalleryFragment
 * supplies the list here and replaces it through setDatas when tab 0 is refreshed.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.item.BannerFactory;
import com.color.config.RequestClient;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * Binds banner images from the content server and attaches a click listener for each position.
 */
public class BannerAdapter extends BannerImageAdapter {
    public final GalleryFragment gallery;

    public BannerAdapter(GalleryFragment gallery, List list) {
        super(list);
        this.gallery = gallery;
    }

    @Override
    public void onBindView(Object holderObject, Object data, int position, int size) {
        bind:
        {
            BannerImageHolder holder = (BannerImageHolder) holderObject;
            BannerFactory.BannerItem bannerItem = (BannerFactory.BannerItem) data;

            // A null item leaves the slide untouched, with no image load and no click listener.
            if (bannerItem != null) {
                try {
                    // Once the fragment is detached, getActivity is null; leaving the block here
                    // skips both the load and the listener.
                    if (this.gallery.getActivity() == null) {
                        break bind;
                    }

                    ++Launcher.clickCount;
                    // Banner "x" gives the path "images/x" on the content server.
                    String path = "images/" + bannerItem.getBanner();
                    String base = RequestClient.BASE_URL;
                    String url = RequestClient.buildUrl(new String[]{base, path});
                    ImageView imageView = holder.imageView;
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide
                            .with(holder.itemView).load(url).placeholder(R.drawable.banner);

                    // The same drawable serves as placeholder and as error image, so a failed
                    // download still shows a banner.
                    request.error(R.drawable.banner).into(holder.imageView);
                    // Only the position is captured; the click handler looks the item up again in
                    // BannerFactory's list by that index.
                    holder.itemView.setOnClickListener(new BannerClickListener(this, position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

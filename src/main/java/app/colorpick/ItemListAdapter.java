/*
 * Shows a grid of square picture cards built from a list of CommonData. Items tagged 3 become
 * tracker cards, and a tap on one opens an info dialog through InfoClickListener. Every other item
 * becomes a full card with a cover, progress, a tag badge, and ad and difficulty markers. A tap on
 * a full card looks the item up in ArtDao. An unsaved picture opens in PlayArea, or first goes
 * through a RewardAdDialog if its xtag asks for a video the user has not yet watched. A saved
 * picture is either reopened or offered through a permission dialog whose refreshListener rebinds
 * the list. openPlayArea is the shared exit used here and by the reward callbacks.
 */
package app.colorpick;

import android.app.Activity;
import android.coloring.tm.monetize.AdRunEnvironment;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdPlacement;
import app.coloring.support.AppUtils;
import app.coloring.support.PrefUtils;
import app.data.ImageLoader;
import app.data.UriLoadListener;
import app.dialog.RewardAdDialog;
import app.monetize.AdManager;
import listener.DialogListener;
import config.AppConfig;
import dao.ArtDao;
import app.coloring.support.PathHelper;
import prefs.PremiumUtils;

import com.bumptech.glide.Glide;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.PlayArea;
import com.telmevia.coloringbook.item.BannerFactory;
import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.orm.MyArt;
import com.color.config.RequestClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import paint.by.number.tap.coloring.lgbt.R;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    /**
     * Side length in pixels given to both the width and the height of every card in the holder
     * constructors.
     */
    public final int cardSize;
    public final List<CommonData> items = new ArrayList<>();
    /**
     * Passed to PlayArea as the K_FROM_THEMES extra.
     */
    public boolean fromThemes = false;
    /**
     * When true, every full card shows the unlock icon and PlayArea is started with the bonus
     * extra.
     */
    public boolean bonus = false;

    /**
     * Tracker card holder; its cover view is looked up on each bind rather than here.
     */
    public class TrackerViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public ImageView cover;

        public TrackerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            // onCreateViewHolder inflates with the parent and attachToRoot false, so the view
            // already has layout params; setting both sides to cardSize makes the card square.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = layoutParams.width = cardSize;
        }

        // Lets listeners outside this class reach the adapter that owns the holder.
        public ItemListAdapter getAdapter() {
            return ItemListAdapter.this;
        }
    }

    public class UniversalViewHolder extends RecyclerView.ViewHolder {
        public final View itemView;
        public final ImageView cover;
        public final ImageView unlockIcon;
        public final RelativeLayout progressLayout;
        public final ImageView completedIcon;
        public final ImageView adIcon;
        public final TextView hardText;
        public final TextView tagText;
        public final TextView progressText;
        public final TextView nameText;

        public UniversalViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = layoutParams.width = cardSize;

            cover = itemView.findViewById(R.id.frg_explore_item_image);
            unlockIcon = itemView.findViewById(R.id.frg_explore_item_unlock);
            progressLayout = itemView.findViewById(R.id.paint_item_progress);
            completedIcon = itemView.findViewById(R.id.paint_item_progress_completed);
            adIcon = itemView.findViewById(R.id.frg_explore_item_ad);
            hardText = itemView.findViewById(R.id.frg_explore_item_hard);
            tagText = itemView.findViewById(R.id.frg_explore_item_tag);
            progressText = itemView.findViewById(R.id.paint_item_progress_text);
            nameText = itemView.findViewById(R.id.name);
        }

        /**
         * Loads items/<name>/cover.jpg from the APK assets through Glide with memory and disk
         * caching, fitted to the view with rounded corners. The loading animation shows while it
         * loads, and the error drawable shows if loading fails.
         */
        public final void loadAssetCover(String itemName) {
            Uri uri = Uri.parse("file:///android_asset/items/" + itemName + "/cover.jpg");
            Activity activity = ItemListAdapter.this.activity;
            View view = itemView;
            ImageView target = cover;

            RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
            options = options.fitCenter();

            Glide.with(view).asDrawable().load(uri).apply(options)
                    .listener(new UriLoadListener(uri, activity))
                    .placeholder(ContextCompat.getDrawable(activity, R.drawable.loading_anim))
                    .transform(new RoundedCorners(AppConfig.cornerRadius))
                    .error(R.drawable.ic_image_load_error)
                    .into(target);
        }

        public final void loadRemoteCover(String itemName) {
            // Gallery and theme pictures alike live under the server's items/<name>/cover.jpg.
            String url = RequestClient.buildUrl(new String[]{RequestClient.BASE_URL, "items", itemName, "cover.jpg"});

            ImageLoader.loadCover(activity, itemView, itemName, url, cover, null);
        }
    }

    /**
     * Handles taps on full-card covers; each cover carries its CommonData as a tag, set in
     * onBindViewHolder.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // A tap that AppUtils.isRapidClick judges too close to the previous one is dropped.
            if (AppUtils.isRapidClick()) {
                return;
            }
            Launcher.clickCount++;

            final CommonData commonData = (CommonData) view.getTag();
            final String itemId = commonData.getItemId();
            final String itemFlag = commonData.getFlag();

            // No saved art means the picture has never been opened.
            MyArt myArt = ArtDao.findByItemId(itemId);
            if (myArt == null) {
                AppUtils.sendEventWithValue("pic_click", itemId);
                String videoUnlock = commonData.getXtag();
                // A video-locked picture needs a reward unless its id appears in the stored
                // watched string or the user is premium; the watched check is a substring test on
                // that one string.
                if (videoUnlock != null && videoUnlock.contains("video")) {
                    final String value = PrefUtils.getString(activity, "sp:watch:video");
                    if ((value == null || !value.contains(itemId)) && !PremiumUtils.isPremium(activity)) {
                        AppUtils.sendEventWithValue("pic_video_click", AdPlacement.REWARD_UNLOCK);
                        // If the dialog cannot be built or shown, the exception is printed and the
                        // tap ends without opening the picture.
                        try {
                            RewardAdDialog dialog = new RewardAdDialog(activity, "");
                            dialog.callback = new VideoUnlockCallback(ItemListAdapter.this, itemId, itemFlag);
                            dialog.show();
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                openPlayArea(ItemListAdapter.this, itemId, itemFlag, false);
                return;
            }

            // Art with status loaded_data is reopened directly, but its saved artwork files are
            // deleted first when an update applies.
            if (myArt.getStatus().equalsIgnoreCase("loaded_data")) {
                AppUtils.sendEventWithValue("pic_click", itemId);

                boolean updated = false;
                MyArt art = ArtDao.findByItemId(itemId);
                // An update applies only to unfinished art with a non-empty pic version, and only
                // when the banner config's update app version string contains this app's version
                // and its update pic version string contains the art's pic version. The pic
                // version list is read only when the app version matched.
                if (art != null && !art.getStatus().equalsIgnoreCase("completed") && art.getPic_version() != null && !art.getPic_version().equalsIgnoreCase("")) {
                    boolean appVersionListed = BannerFactory.getInstance().getUpdateAppVersion() != null && !BannerFactory.getInstance().getUpdateAppVersion().equalsIgnoreCase("") && BannerFactory.getInstance().getUpdateAppVersion().contains(AppUtils.getAppVersion(activity));
                    boolean picVersionListed = appVersionListed && BannerFactory.getInstance().getUpdatePicVersion().contains(art.getPic_version());
                    if (appVersionListed && picVersionListed) {
                        updated = true;
                    }
                }

                if (updated) {
                    AppUtils.deleteArtworkFiles(activity, myArt.getItemId());
                }

                openPlayArea(ItemListAdapter.this, myArt.getItemId(), itemFlag, false);
            } else if (myArt.getStatus().equalsIgnoreCase("inprogress")) {
                AppUtils.showPermissionDialog(activity, myArt.getItemId(), false, refreshListener);
            } else if (myArt.getStatus().equalsIgnoreCase("completed")) {
                AppUtils.showPermissionDialog(activity, myArt.getItemId(), true, refreshListener);
            }
        }
    };

    /**
     * Rebinds every card when a dialog reports changed data.
     */
    public DialogListener refreshListener = new DialogListener() {
        @Override
        public void onDataChanged() {
            notifyDataSetChanged();
        }
    };

    public ItemListAdapter(Activity activity, int cardSize) {
        this.activity = activity;
        this.cardSize = cardSize;
    }

    /**
     * Ids are plain positions, so an id does not follow its item when the list changes.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Replaces the list. With the hide-colored preference on, pictures whose saved art is
     * completed are left out, while unsaved and unfinished ones stay. The caller must notify the
     * adapter itself, because this method does not.
     */
    public void setItems(List<CommonData> commonDataList) {
        items.clear();
        boolean hideColored = PrefUtils.getBoolean(activity, "p_hide_colored_open", false);
        if (hideColored) {
            for (CommonData item : commonDataList) {
                final MyArt art = ArtDao.findByItemId(item.getItemId());
                if (art == null) {
                    items.add(item);
                } else if (!art.getStatus().equalsIgnoreCase("completed")) {
                    items.add(item);
                }
            }
        } else {
            items.addAll(commonDataList);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Tag 3 marks tracker items (view type 0); any other tag is a full card (view type 1).
     */
    @Override
    public int getItemViewType(int position) {
        CommonData item = items.get(position);
        if (item.getTag() == 3) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tracker covers come from BASE_URL/<id>/cover.jpg, without the items segment that
        // full-card covers use.
        if (getItemViewType(position) != 1) {
            TrackerViewHolder viewHolder = (TrackerViewHolder) holder;
            viewHolder.cover = viewHolder.itemView.findViewById(R.id.uni_list_img);
            CommonData data = items.get(position);
            String itemName = data.getItemId();
            String url = RequestClient.buildUrl(new String[]{RequestClient.BASE_URL, itemName, "cover.jpg"});
            ImageLoader.loadCover(activity, viewHolder.itemView, data.getItemId(), url, viewHolder.cover, null);
            // A new InfoClickListener is attached on every bind, so it always carries this
            // position's data.
            viewHolder.itemView.setOnClickListener(new InfoClickListener(viewHolder, data));
        } else {
            UniversalViewHolder viewHolder = (UniversalViewHolder) holder;
            final CommonData commonData = items.get(position);
            final String itemName = commonData.getItemId();
            String xtag = commonData.getXtag();

            // Markers are reset first because holders are recycled; the steps below turn on only
            // what this item needs.
            viewHolder.progressLayout.setVisibility(View.GONE);
            viewHolder.completedIcon.setVisibility(View.GONE);
            viewHolder.adIcon.setVisibility(View.GONE);
            viewHolder.hardText.setVisibility(View.GONE);

            // A preview file on disk selects the progress view. Without one, the cover comes from
            // the assets when src is 1 and from the server otherwise.
            if (commonData.getTag() != 3) {
                String localPath = PathHelper.getPreviewPath(activity, itemName);
                File file = new File(localPath);
                if (file.exists()) {
                    MyArt myArt = ArtDao.findByItemId(itemName);
                    // A preview file with no saved art still falls back to the plain cover.
                    if (myArt == null) {
                        if (commonData.getSrc() == 1) {
                            viewHolder.loadAssetCover(itemName);
                        } else {
                            viewHolder.loadRemoteCover(itemName);
                        }
                    } else {
                        viewHolder.adIcon.setVisibility(View.GONE);
                        viewHolder.progressLayout.setVisibility(View.VISIBLE);
                        // The preview skips Glide's memory and disk caches, so each bind reads the
                        // current file, and it uses a fixed corner radius of 15 instead of
                        // AppConfig.cornerRadius.
                        Glide.with(viewHolder.itemView).asDrawable().load(localPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCorners(15)).into(viewHolder.cover);

                        if (myArt.getStatus().equalsIgnoreCase("completed")) {
                            viewHolder.completedIcon.setVisibility(View.VISIBLE);
                            viewHolder.progressText.setVisibility(View.GONE);
                        } else {
                            viewHolder.completedIcon.setVisibility(View.GONE);
                            viewHolder.progressText.setVisibility(View.VISIBLE);
                            // A percent of 0 or less shows no text.
                            if (myArt.getPercent() > 0) {
                                viewHolder.progressText.setText(myArt.getPercent() + "%");
                            } else {
                                viewHolder.progressText.setText(null);
                            }
                        }
                    }
                } else {
                    if (commonData.getSrc() == 1) {
                        viewHolder.loadAssetCover(itemName);
                    } else {
                        viewHolder.loadRemoteCover(itemName);
                    }
                }
            } else {
                String url = RequestClient.buildUrl(new String[]{RequestClient.BASE_URL, itemName});
                ImageLoader.loadCover(activity, viewHolder.itemView, itemName, url, viewHolder.cover, null);
            }

            // The name label shows only when the item has a message; a null message hides it.
            if (commonData.getMsg() != null) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(commonData.getMsg());
            } else {
                viewHolder.nameText.setVisibility(View.GONE);
            }

            // This tag is what itemClickListener reads on a tap.
            viewHolder.cover.setTag(commonData);
            viewHolder.unlockIcon.setVisibility(bonus ? View.VISIBLE : View.GONE);

            // Tag 1 shows the new badge and tag 2 the hot badge; any other tag hides the badge.
            switch (commonData.getTag()) {
                case 1: {
                    viewHolder.tagText.setVisibility(View.VISIBLE);
                    viewHolder.tagText.setBackgroundResource(R.drawable.item_new);
                    break;
                }
                case 2: {
                    viewHolder.tagText.setVisibility(View.VISIBLE);
                    viewHolder.tagText.setBackgroundResource(R.drawable.item_hot);
                    break;
                }
                default: {
                    viewHolder.tagText.setVisibility(View.GONE);
                    break;
                }
            }

            // The ad icon shows only for video-locked items that are not in the watched string and
            // only for non-premium users, the same test itemClickListener applies before asking
            // for a reward. An xtag containing hard shows the difficulty label.
            if (xtag != null) {
                if (xtag.contains("video")) {
                    String value = PrefUtils.getString(activity, "sp:watch:video");
                    if (value == null || !value.contains(itemName)) {
                        if (PremiumUtils.isPremium(activity)) {
                            viewHolder.adIcon.setVisibility(View.GONE);
                        } else {
                            viewHolder.adIcon.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.adIcon.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.adIcon.setVisibility(View.GONE);
                }

                if (xtag.contains("hard")) {
                    viewHolder.hardText.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.hardText.setVisibility(View.GONE);
                }
            } else {
                viewHolder.adIcon.setVisibility(View.GONE);
                viewHolder.hardText.setVisibility(View.GONE);
            }

            viewHolder.cover.setOnClickListener(itemClickListener);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 inflates a full card; any other type inflates a tracker card.
        if (viewType == 1) {
            return new UniversalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_universal_list_item, parent, false));
        } else {
            return new TrackerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_tracker, parent, false));
        }
    }

    /**
     * Shared launcher for the editor. It calls AdManager.shouldShowInterstitial, disables the ad
     * switch, and starts PlayArea for a result with request code 1111. A true ad marks the launch
     * as src_ad_video, which is what both reward paths pass; the bonus extra is added only in
     * bonus mode.
     */
    public static void openPlayArea(ItemListAdapter adapter, String itemId, String flag, boolean ad) {
        AdManager.shouldShowInterstitial(AdPlacement.INTERSTITIAL, adapter.activity);
        AdRunEnvironment.setAdSwitchEnable(false);
        Intent intent = new Intent(adapter.activity, PlayArea.class);
        intent.putExtra("src", ad ? "src_ad_video" : "src_normal");
        intent.putExtra("g_flag", flag);
        if (adapter.bonus) {
            intent.putExtra("bonus", true);
        }
        intent.putExtra("K_FROM_THEMES", adapter.fromThemes);
        intent.putExtra("itemId", itemId);
        adapter.activity.startActivityForResult(intent, 1111);
    }
}

/*
 * Shows saved artworks of one status as square cells, each with a rounded preview image and either
 * a completed icon or a progress percentage. The list starts empty. reloadListener.onDataChanged()
 * fills it from ArtDao with in-progress or completed rows, according to inProgress, and redraws
 * the list. A tap reads the MyArt stored in the image's tag and fetches it again. If the record is
 * gone, its rows are deleted and the list is reloaded; otherwise AppUtils.showPermissionDialog
 * opens with reloadListener, so the list can refresh afterwards.
 */
package app.colorpick;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.coloring.support.AppUtils;
import app.coloring.support.PrefUtils;

import com.bumptech.glide.Glide;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.orm.MyArt;
import com.telmevia.coloringbook.orm.MyArtEntityInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import config.AppConfig;
import dao.ArtDao;
import db.OrmHelper;
import io.objectbox.Property;
import listener.DialogListener;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.coloring.support.PathHelper;

import paint.by.number.tap.coloring.lgbt.R;

/**
 * ArtListAdapter
 */

public class ArtListAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final int itemSize;
    /**
     * Chooses what the reload fetches: true loads "inprogress" rows and false loads "completed"
     * rows.
     */
    public boolean inProgress;

    public ArtListAdapter(Activity activity, int itemSize, boolean inProgress) {
        this.activity = activity;
        this.inProgress = inProgress;
        this.itemSize = itemSize;
    }


    /**
     * Each reload clears this list and then replaces it, so a reference taken earlier ends up
     * pointing at an empty list.
     */
    public List<MyArt> artList = new ArrayList<MyArt>();

    @Override
    public int getItemCount() {
        return artList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArtViewHolder viewHolder = (ArtViewHolder) holder;

        MyArt art = artList.get(position);

        // Glide's memory and disk caches are both skipped, so each bind reads the preview file
        // from disk again and shows its current content. A failed load shows the error drawable.
        String artPath = PathHelper.getPreviewPath(activity,art.getItemId());
        Glide.with(viewHolder.itemView)
            .load(artPath)
            .skipMemoryCache(true)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).transform(new RoundedCorners(AppConfig.cornerRadius))
                .error(R.drawable.ic_image_load_error)
            .into(viewHolder.artImage);
        // Every bind sets the preference key itemId + "_watermark" to true; item "42", for
        // example, sets "42_watermark".
        String watermarkFlag = art.getItemId() + "_watermark";
        PrefUtils.putBoolean(activity,watermarkFlag,true);

        // The status match ignores case, so "Completed" also counts; any other status shows the
        // progress text.
        if (art.getStatus().equalsIgnoreCase("completed")) {
            viewHolder.progressText.setVisibility(View.GONE);
            viewHolder.completedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressText.setVisibility(View.VISIBLE);
            viewHolder.completedIcon.setVisibility(View.GONE);
            viewHolder.progressText.setBackgroundResource(android.R.color.transparent);
            // A percent of 0 or less shows no text.
            if (art.getPercent() > 0) {
                viewHolder.progressText.setText(art.getPercent() + "%");
            } else {
                viewHolder.progressText.setText(null);
            }
        }
        // The tag carries the bound MyArt to the shared click listener, which has no other way to
        // tell which cell was tapped.
        viewHolder.artImage.setTag(art);
        viewHolder.artImage.setOnClickListener(itemClickListener);
    }

    public final View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap that comes too soon after the previous one is dropped before anything is
            // counted.
            if (AppUtils.isRapidClick()) return;
            Launcher.clickCount = Launcher.clickCount + 1;
            MyArt art = (MyArt) view.getTag();

            // The tag holds the copy from the last bind, so the record is read again by item id; a
            // null result takes the removal path.
            MyArt storedArt = ArtDao.findByItemId(art.getItemId());
            if(storedArt==null){
                //delete
                String itemId = art.getItemId();
                // Every row with this item id is queried and deleted one at a time, and null
                // entries are skipped; an empty result deletes nothing. The list is then reloaded
                // and AppUtils.postDataResponse is called with 3.
                HashMap<Property, Object> map = new HashMap<Property,
                    Object>();
                map.put(MyArtEntityInfo.itemId, itemId);
                List<MyArt> list = OrmHelper.query
                    (MyArt.class, map);
                if(list.size()>0){
                    for(int i=0;i<list.size();i++){
                        if(list.get(i)!=null){
                            OrmHelper.delete(list.get(i),MyArt.class);
                        }
                    }
                }

                reloadListener.onDataChanged();
                AppUtils.postDataResponse(3);
                return;
            }
            art = storedArt;
            // The dialog receives the stored record's status as a completed flag, and
            // reloadListener so that it can trigger a refresh.
            AppUtils.showPermissionDialog(activity, art.getItemId(), art.getStatus().equalsIgnoreCase("completed"), reloadListener);
        }
    };

    public DialogListener reloadListener = new DialogListener() {
        @Override
        public void onDataChanged() {
            artList.clear();
            // When OrmHelper has no instance, the list becomes empty and no query runs.
            if (inProgress) {
                artList = OrmHelper.instance == null ? new ArrayList<>() : ArtDao.findByStatus("inprogress");
            } else {
                artList = OrmHelper.instance == null ? new ArrayList<>() : ArtDao.findByStatus("completed");
            }
            notifyDataSetChanged();
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_universal_list_item, parent, false);
        return new ArtViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ArtViewHolder extends RecyclerView.ViewHolder {

        public final ImageView artImage;
        public final ImageView completedIcon;
        public final TextView progressText;
        public final View itemView;

        public ArtViewHolder(@NonNull View view) {
            super(view);

            itemView = view;

            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The item is inflated with the parent as root, so it carries layout params; these are
            // overwritten to make every cell itemSize by itemSize.
            lp.width = lp.height = itemSize;

            RelativeLayout progressContainer = view.findViewById(R.id.paint_item_progress);
            completedIcon = view.findViewById(R.id.paint_item_progress_completed);
            artImage = view.findViewById(R.id.frg_explore_item_image);
            progressText = view.findViewById(R.id.paint_item_progress_text);

            View tagText = view.findViewById(R.id.frg_explore_item_tag);
            // The tag label from the shared item layout is hidden in every art cell.
            tagText.setVisibility(View.GONE);
        }
    }

}

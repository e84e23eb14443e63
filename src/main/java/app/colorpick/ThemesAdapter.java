/*
 * Shows a square card for each theme in themes, with the theme's id as the title and the cover of
 * its first picture. The list is filled from outside, so a notify call on the adapter is needed
 * after changing it. Each bind attaches a new ThemeClickListener built from the holder and the
 * theme; it reaches this adapter through the holder's adapter field.
 */
package app.colorpick;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.color.config.RequestClient;
import com.telmevia.coloringbook.item.CommonData;
import com.telmevia.coloringbook.item.Themes;

import java.util.ArrayList;
import java.util.List;

import app.data.ImageLoader;
import paint.by.number.tap.coloring.lgbt.R;

/**
 * Theme cards: the cover of the theme's first picture and its title. A tap opens the theme.
 */
public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ThemeViewHolder> {
    public final Activity activity;
    public final int size;
    /**
     * Filled by the owner of the adapter.
     */
    public final List<Themes> themes = new ArrayList<>();
    public ThemeListener listener;

    /** Receives the theme taps; ThemeClickListener reads its owner. */
    public interface ThemeListener {
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code holding only the view holder a way back to the adapter.
         */
        public final ThemesAdapter adapter = ThemesAdapter.this;
        public final ImageView cover;
        public final TextView name;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Inflating with the parent always gives layout params, and both sides are set to size
            // so every card is square.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = layoutParams.width = size;
            cover = itemView.findViewById(R.id.theme_cover);
            name = itemView.findViewById(R.id.theme_name);
        }
    }

    public ThemesAdapter(Activity activity, int size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_theme_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        Themes theme = themes.get(position);
        holder.name.setText(theme.getId());
        // A theme with no pictures gets no cover load here.
        if (!theme.getDatas().isEmpty()) {
            CommonData first = theme.getDatas().get(0);
            // A source of 1 means the cover is bundled in the app's assets; any other source
            // builds a server URL from BASE_URL and the item id.
            String url = first.getSrc() == 1
                    ? "file:///android_asset/items/" + first.getItemId() + "/cover.jpg"
                    : RequestClient.buildUrl(new String[]{RequestClient.BASE_URL, "items", first.getItemId(), "cover.jpg"});
            ImageLoader.loadCover(activity, holder.itemView, first.getItemId(), url, holder.cover, null);
        }
        holder.itemView.setOnClickListener(new ThemeClickListener(holder, theme));
    }
}

/*
 * Shows a palette of color swatches in a RecyclerView, one for each PaintData.ColorItem in items,
 * drawing each with its number, selection ring or finished icon. Binding records each holder in
 * holders under its color string and tags the row view with its position, so onClick can read the
 * tapped item back from items. A tap selects every unfinished item whose color matches, ignoring
 * case, and clears selection on the other unfinished ones. It then asks listener to scroll to that
 * color and rebinds the whole list. A holder's playCompletion hides the swatch, can play a Lottie
 * animation tinted through LottieHolderCallback, and then reports the color to its
 * ColorFinishListener.
 */
package app.colorpick;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.Views.ColorPickView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listeners.PlayAreaScrollListener;
import model.PaintData;

import app.coloring.support.DisplayUtils;

import paint.by.number.tap.coloring.lgbt.R;

public class ColorPickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Told the color and index to scroll to when a tap selects a color; when null, a tap only
     * rebinds the list.
     */
    public PlayAreaScrollListener listener;
    public Context context;
    /**
     * Palette shown by the adapter; a row's position tag is an index into this list.
     */
    public List<PaintData.ColorItem> items = new ArrayList();
    /**
     * Last holder bound for each color string; a later bind for the same color replaces the
     * earlier entry.
     */
    public Map<String, ColorPickAdapter.ColorPickViewHolder> holders = new HashMap();
    public int selectedPosition = 0;
    /**
     * Copied into each holder at bind time, so changing it reaches already bound rows only on
     * their next bind.
     */
    public ColorFinishListener colorFinishListener;
    public int visibleLimit = 6;

    public ColorPickAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ColorPickViewHolder holder = (ColorPickViewHolder) viewHolder;
        PaintData.ColorItem item = items.get(position);
        // Items with an empty color get no binding at all: no visibility changes, no tag and no
        // click listener.
        if (item != null && !item.color.equals("")) {
            holder.item = item;
            holder.colorView.setVisibility(View.VISIBLE);
            // A bare "#" is skipped here as well, because Color.parseColor cannot parse it; such
            // an item is still registered and made clickable below.
            if (holder.item.color != null && !"".equals(holder.item.color) && !"#".equals(holder.item.color)) {
                holder.colorView.setBrushColor(Color.parseColor(holder.item.color));
                holder.finishIcon.setVisibility(holder.item.finished ? View.VISIBLE : View.GONE);
                // Unfinished items show their number and selection state; finished ones hide the
                // number and are always drawn deselected.
                if (!holder.item.finished) {
                    holder.numberText.setVisibility(View.VISIBLE);
                    // The number is drawn in white on dark swatches and in black on light ones, as
                    // DisplayUtils.isDarkColor decides, so it stays readable.
                    if (DisplayUtils.isDarkColor(Color.parseColor(holder.item.color))) {
                        holder.numberText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        holder.numberText.setTextColor(Color.parseColor("#000000"));
                    }

                    holder.numberText.setText(String.valueOf(holder.item.number));
                    if (holder.item.selected) {
                        holder.colorView.select();
                    } else {
                        holder.colorView.deselect();
                    }
                } else {
                    holder.numberText.setVisibility(View.GONE);
                    holder.colorView.deselect();
                }
            }

            holders.put(item.color, holder);
            // The position tag is what onClick reads back; it is set again on every bind because
            // holders are reused for other positions.
            holder.itemView.setTag(position);
            holder.colorFinishListener = colorFinishListener;
            holder.itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Launcher.clickCount++;
        // The tag is the position stored by onBindViewHolder, so this relies on items not having
        // changed since that bind.
        int position = (int) v.getTag();
        String color = items.get(position).color;

        boolean needUpdate = false;
        int cellIndex = -1;
        // Finished items are never touched, so tapping a finished color finds no unfinished match,
        // needUpdate stays false and nothing happens. With colors [#f00, #0f0, #f00], all
        // unfinished, a tap on #f00 selects both reds, deselects the green, and leaves cellIndex
        // at 2, the last match.
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).finished) {
                if (items.get(i).color.equalsIgnoreCase(color)) {
                    cellIndex = i;
                    items.get(i).selected = true;
                    items.get(i).finished = false;
                    needUpdate = true;
                } else {
                    items.get(i).selected = false;
                }
            }

        }

        if (needUpdate) {
            if (listener != null) {
                listener.scrollToPage(color, cellIndex, true);
            }
            // A full rebind is used because any number of items may have changed their selected
            // state.
            notifyDataSetChanged();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorPickViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color_pick_item, parent, false));
    }

    /**
     * Views of one swatch row; item and colorFinishListener are set on each bind, and
     * lottieContainer is where the completion animation is added while it plays.
     */
    public class ColorPickViewHolder extends RecyclerView.ViewHolder {
        public final ColorPickView colorView;
        public final AppCompatTextView numberText;
        public final AppCompatImageView finishIcon;
        public final FrameLayout lottieContainer;
        public ColorFinishListener colorFinishListener;
        public PaintData.ColorItem item;

        public ColorPickViewHolder(View itemView) {
            super(itemView);
            colorView = (ColorPickView) itemView.findViewById(R.id.view_color_paint);
            numberText = (AppCompatTextView) itemView.findViewById(R.id.color_number_text);
            finishIcon = (AppCompatImageView) itemView.findViewById(R.id.imageview_finish);
            lottieContainer = itemView.findViewById(R.id.lottie_animation_view_container);

            if (item != null) {
                colorView.setBrushColor(Color.parseColor(item.color));

                finishIcon.setVisibility(item.finished ? View.VISIBLE : View.GONE);
                if (!item.finished) {
                    numberText.setVisibility(View.VISIBLE);
                    if (DisplayUtils.isDarkColor(Color.parseColor(item.color))) {
                        numberText.setTextColor(Color.parseColor("#ffffff"));
                    } else {
                        numberText.setTextColor(Color.parseColor("#000000"));
                    }

                    numberText.setText(String.valueOf(item.number));
                    if (item.selected) {
                        colorView.select();
                    } else {
                        colorView.deselect();
                    }
                } else {
                    numberText.setVisibility(View.GONE);
                    colorView.deselect();
                }
            }

        }

        /**
         * Hides the color, number and finish icon. Without animate it only hands color to
         * colorFinishListener.onColorFinished and returns. With animate, color is handed over only
         * after the animation ends; a cancel clears the container but skips that call.
         */
        public void playCompletion(String color, boolean animate) {
            colorView.setVisibility(View.GONE);
            numberText.setVisibility(View.GONE);
            finishIcon.setVisibility(View.GONE);
            if (!animate) {
                if (colorFinishListener != null) {
                    colorFinishListener.onColorFinished(color);
                }
                return;
            }
            lottieContainer.setVisibility(View.VISIBLE);
            // A fresh animation view is made on each call and removed from the container again on
            // end or cancel, so the container holds it for one playback only.
            LottieAnimationView lottieAnimationView = new LottieAnimationView(lottieContainer.getContext());
            lottieAnimationView.setAnimation("p" + ".json");
            // Layers keyed S1 through S14, with all their children through "**", get their color
            // from LottieHolderCallback, which reads this holder's current item color whenever
            // Lottie asks for it.
            for (int i = 1; i <= 14; i++) {
                lottieAnimationView.addValueCallback(new KeyPath("S" + i, "**"), LottieProperty.COLOR,
                        new LottieHolderCallback(this));
            }
            lottieContainer.addView(lottieAnimationView);
            AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (lottieContainer != null) {
                        lottieContainer.setVisibility(View.GONE);
                        lottieContainer.removeAllViews();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (lottieContainer != null) {
                        lottieContainer.removeAllViews();
                        lottieContainer.setVisibility(View.GONE);
                    }
                    if (colorFinishListener != null) {
                        colorFinishListener.onColorFinished(color);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (lottieContainer != null) {
                        lottieContainer.setVisibility(View.VISIBLE);
                    }
                }
            };
            lottieAnimationView.addAnimatorListener(listenerAdapter);
            // A repeat count of 0 plays the animation once, so onAnimationEnd fires and the color
            // is handed on.
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.playAnimation();
        }
    }
}

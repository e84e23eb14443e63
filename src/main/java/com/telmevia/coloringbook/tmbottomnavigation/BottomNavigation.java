/*
 * Horizontal tab bar built in code from the public items list. createItems turns each
 * BottomNavigationItem into a vertical tab holding an icon frame and a title. The frame holds the
 * icon at index 0 and a badge TextView at index 1, and the title label comes next. A tab click
 * calls setCurrentItem, which asks the listener and then runs updateSelection to set the selected
 * state, the optional tint and the background. Badges are read from notifications by tab position.
 */
package com.telmevia.coloringbook.tmbottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telmevia.coloringbook.tmbottomnavigation.notification.AHNotification;

import java.util.ArrayList;
import java.util.List;

import navigation.BottomNavigationItem;

/**
 * Bottom tab bar: one tab per item (icon, title and badge); the selected tab has the selected
 * state, so selector icons show it.
 */
public class BottomNavigation extends LinearLayout {
    /**
     * The constructor creates this many badge entries, one for each possible tab position.
     */
    public static final int MAX_ITEMS = 5;

    public enum TitleState {
        ALWAYS_SHOW, ALWAYS_HIDE
    }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    /**
     * Callers fill this list and then call createItems, because changes to it show only after a
     * rebuild.
     */
    public final ArrayList<BottomNavigationItem> items = new ArrayList<>();
    public final List<AHNotification> notifications = new ArrayList<>();
    public final List<View> tabViews = new ArrayList<>();
    /**
     * Index into items and tabViews; it changes only through setCurrentItem once the listener
     * accepts.
     */
    public int currentItem = 0;
    public boolean colored;
    public boolean forceTint;
    public boolean translucentNavigationEnabled;
    public boolean behaviorTranslationEnabled = true;
    public TitleState titleState = TitleState.ALWAYS_SHOW;
    /**
     * Used only when forceTint is on: accentColor tints the selected icon and inactiveColor the
     * others.
     */
    public int accentColor = Color.parseColor("#F63D6B");
    public int inactiveColor = Color.parseColor("#747474");
    public int defaultBackgroundColor = Color.WHITE;
    /**
     * When this is null, setCurrentItem accepts every valid position.
     */
    public OnTabSelectedListener tabSelectedListener;

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < MAX_ITEMS; i++) {
            notifications.add(new AHNotification());
        }
    }

    /** Rebuilds the tab views from items. */
    public void createItems() {
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < items.size(); i++) {
            BottomNavigationItem item = items.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            String title = getContext().getString(item.titleRes);
            tab.setContentDescription(title);
            FrameLayout iconFrame = new FrameLayout(getContext());
            ImageView icon = new ImageView(getContext());
            icon.setImageResource(item.drawableRes);
            // The icon frame gets a fixed height of 28dp and wraps its width, which keeps the
            // icons the same height whatever the drawable's size.
            int size = dp(28);
            iconFrame.addView(icon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            iconFrame.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.addView(iconFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(getContext());
            label.setText(title);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setVisibility(titleState == TitleState.ALWAYS_HIDE ? GONE : VISIBLE);
            tab.addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // Copied into a final local so that each click listener keeps its own tab index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the bar's width.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
            // This runs after tabViews.add, because updateNotifications returns early for
            // positions it does not yet hold.
            updateNotifications(false, i);
        }
        // Applies the selected state and tint to the new views. Without it a rebuilt bar would
        // show no selected tab.
        updateSelection();
    }

    public void setColored(boolean colored) {
        this.colored = colored;
        updateSelection();
    }

    public void setForceTint(boolean forceTint) {
        this.forceTint = forceTint;
        updateSelection();
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        // The label visibility is set only inside createItems, so a change of titleState needs a
        // full rebuild. The rebuild also reapplies the badges and the selection.
        createItems();
    }

    public void setTranslucentNavigationEnabled(boolean enabled) {
        // This and setBehaviorTranslationEnabled only store the flag.
        this.translucentNavigationEnabled = enabled;
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        this.behaviorTranslationEnabled = enabled;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /** Selects a tab; the listener may refuse it by returning false. */
    public void setCurrentItem(int position) {
        // An index outside items is ignored. For example, with 3 items, position 3 or -1 changes
        // nothing and the listener is not called.
        if (position < 0 || position >= items.size()) {
            return;
        }
        // wasSelected is true when the user taps the tab that is already current. If the listener
        // returns false, currentItem and the views keep their old state.
        boolean accepted = tabSelectedListener == null
                || tabSelectedListener.onTabSelected(position, position == currentItem);
        if (accepted) {
            currentItem = position;
            updateSelection();
        }
    }

    /** Redraws the badge of one tab from notifications. */
    public void updateNotifications(boolean updateStyle, int position) {
        // The bounds come from tabViews, not items, so calls made before createItems do nothing.
        if (position < 0 || position >= tabViews.size()) {
            return;
        }
        AHNotification notification = notifications.get(position);
        // Reaches the badge by position: the tab's child 0 is the icon frame, and the frame's
        // child 1 is the badge added in createItems.
        TextView badge = (TextView) ((FrameLayout) ((LinearLayout) tabViews.get(position)).getChildAt(0)).getChildAt(1);
        // Null or empty text hides the badge, but the text and colours are still applied so the
        // next change starts from them.
        boolean empty = notification.text == null || notification.text.isEmpty();
        badge.setVisibility(empty ? GONE : VISIBLE);
        badge.setText(notification.text);
        // 0 stands for the white default. Since 0 is also fully transparent, a transparent text
        // colour can't be chosen.
        badge.setTextColor(notification.textColor != 0 ? notification.textColor : Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(8));
        // A new rounded drawable is built on every call. A backgroundColor of 0 falls back to red.
        background.setColor(notification.backgroundColor != 0 ? notification.backgroundColor : Color.RED);
        badge.setBackground(background);
    }

    /**
     * setSelected lets state-list drawables show the selection. forceTint instead paints every
     * icon with a colour filter, and turning it off clears the filter.
     */
    private void updateSelection() {
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            boolean selected = i == currentItem;
            tab.setSelected(selected);
            ImageView icon = (ImageView) ((FrameLayout) ((LinearLayout) tab).getChildAt(0)).getChildAt(0);
            if (forceTint) {
                icon.setColorFilter(selected ? accentColor : inactiveColor);
            } else {
                icon.clearColorFilter();
            }
        }
        // When colored is set, the background comes from the current item's colorRes. The bound
        // check covers an empty items list, which leaves the default background.
        if (colored && currentItem < items.size()) {
            setBackgroundColor(ContextCompat.getColor(getContext(), items.get(currentItem).colorRes));
        } else {
            setBackgroundColor(defaultBackgroundColor);
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds. For example, at density 2.75,
     * dp(8) gives 22.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

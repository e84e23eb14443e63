/*
 * Full-screen dialog that lists a theme's pictures in a grid. It registers on the EventBus in the
 * constructor and unregisters in dismiss; in between, type-2 UI notifications refresh the grid
 * adapter. onCreate builds the grid, fills it from the theme and wires the action card to
 * ThemeMoreClickListener. It also schedules HideCardRunnable to fade the card and shows a native
 * ad to non-premium users.
 */
package app.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telmevia.coloringbook.item.Themes;
import com.telmevia.coloringbook.item.UINotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.colorpick.GridSpacingDecoration;
import app.colorpick.ItemListAdapter;
import app.coloring.support.AppUtils;
import app.coloring.support.DisplayUtils;
import app.dialog.BaseDialog;
import app.monetize.AdManager;
import prefs.PremiumUtils;
import paint.by.number.tap.coloring.lgbt.R;

public class ThemesDialog extends BaseDialog {
    public static final int UNSET = 0;
    public WebView loadingWebView;
    public Activity activity;
    public Themes theme;
    public TextView btnLabel;
    public ItemListAdapter adapter;
    public TextView descText;

    public ThemesDialog(@NonNull Activity activity, Themes theme) {
        super(activity);
        this.activity = activity;
        this.theme = theme;
        // The layout is set in the constructor, so the views already exist when onCreate looks
        // them up.
        setContentView(R.layout.dialog_themes);
        // Registered as soon as the dialog is constructed and unregistered in dismiss, so refresh
        // events reach the adapter for the dialog's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingWebView = (WebView) findViewById(R.id.loading_web_view);
        btnLabel = (TextView) findViewById(R.id.btn_label);
        descText = (TextView) findViewById(R.id.explore_topic_desc);
        ImageView title = (ImageView) findViewById(R.id.explore_topic_title);
        RecyclerView topicRecycler = (RecyclerView) findViewById(R.id.topic_recycleview);
        // Two columns on phones and three on tablets; the same span drives the spacing decoration
        // and the picture width.
        int span = 2;
        if (AppUtils.isTablet(activity)) {
            span = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, span);
        topicRecycler.setLayoutManager(gridLayoutManager);
        topicRecycler.addItemDecoration(new GridSpacingDecoration(AppUtils.dpToPx(getContext(), 6), span));

        // Cell width is the screen width minus 6dp and 10dp per column, divided by the span; at
        // 1080px and density 3 with span 2, that is (1080 - 18 - 60) / 2 = 501px.
        int picWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dpToPx(getContext(), 6) - DisplayUtils.dpToPx(getContext(), 10) * span) / span;
        adapter = new ItemListAdapter(activity, picWidth);
        adapter.fromThemes = true;
        adapter.bonus = false;
        adapter.setHasStableIds(true);

        descText.setText(theme.getId());
        adapter.setItems(theme.getDatas());
        topicRecycler.setAdapter(adapter);

        btnLabel.setText(R.string.see_more_pics);
        ImageView icon = (ImageView) findViewById(R.id.btn_icon);
        findViewById(R.id.layout_btn_icon).setBackgroundResource(R.drawable.btn_theme_dialog_see_bg);
        findViewById(R.id.ad).setVisibility(View.VISIBLE);

        CardView actionButton = (CardView) findViewById(R.id.action_button);
        actionButton.setOnClickListener(new ThemeMoreClickListener(this));
        // The Handler binds to the calling thread's looper; the card starts fading 3000 ms after
        // onCreate, and the fade itself lasts another 3000 ms.
        new Handler().postDelayed(new HideCardRunnable(this, actionButton), 3000);

        FrameLayout adContainer = (FrameLayout) findViewById(R.id.ads_native);
        // The ad container may be absent from the layout; for premium users it is hidden instead
        // of filled.
        if (adContainer != null) {
            if (!PremiumUtils.isPremium(activity)) {
                AdManager.showNativeAd(activity, adContainer, R.layout.browser_ad_unified, "themesDialog");
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.explore_topic_back).setOnClickListener(new ThemesBackListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUINotifyEvent(UINotifyEvent notifyEvent) {
        // Only type 2 triggers a full adapter refresh, and adapter stays null until onCreate runs.
        switch (notifyEvent.getType()) {
            case 2:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}

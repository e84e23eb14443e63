/*
 * Builds the settings screen. It shows the current color pair in a preview shading view and wires
 * the rate, feedback, privacy and share rows to click listeners. It binds three switches to stored
 * booleans, fills in the version text and shows a premium banner. Palette swatches are created by
 * a one-shot global layout listener, because the container has no width until it has been
 * measured. Clicking a swatch updates the preview and stores the pair. Only non-premium users
 * register on the EventBus, where purchase results can grant premium and hide the banner.
 */
package app.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.telmevia.coloringbook.Launcher;
import com.telmevia.coloringbook.Views.ShadingEffectView;
import com.telmevia.coloringbook.events.Analysis;
import com.telmevia.coloringbook.item.PurchaseEntity;
import com.telmevia.coloringbook.item.PurchaseItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.coloring.support.AppUtils;
import app.coloring.support.DisplayUtils;
import app.coloring.support.PrefUtils;
import app.monetize.ShopCatalog;
import prefs.PremiumUtils;
import palette.ColorPaletteManager;
import palette.ColorPair;
import paint.by.number.tap.coloring.lgbt.R;

public class SettingsFragment extends LazyFragment {
    public int itemSpacing;
    public int itemSize;
    public FrameLayout itemContainer;
    public ShadingEffectView shadingEffectView;
    public ImageView adBanner;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_setting, container, false);
        // The 4dp spacing unit is handed to each swatch as its unit width, and 40dp is the swatch
        // diameter; ColorLayoutListener reads both later.
        itemSpacing = DisplayUtils.dpToPx(getActivity(), 4);
        itemSize = DisplayUtils.dpToPx(getActivity(), 40);
        DisplayUtils.dpToPx(getActivity(), 7);

        itemContainer = (FrameLayout) view.findViewById(R.id.item_container);

        shadingEffectView = (ShadingEffectView) view.findViewById(R.id.shading_effect_view);

        ColorPair pair = ColorPaletteManager.getInstance().getCurrentPair(getActivity());
        // The preview starts with the stored pair; Color.parseColor throws
        // IllegalArgumentException if either string is not a valid color.
        shadingEffectView.setColors(Color.parseColor(pair.firstColor), Color.parseColor(pair.secondColor));
        layoutListener = new ColorLayoutListener();
        // Swatches are placed only after the container has been measured; the listener removes
        // itself at the end of its first callback.
        itemContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // rate us
        view.findViewById(R.id.rateus_layout).setOnClickListener(new RateUsClickListener(this));
        // feed back
        view.findViewById(R.id.feed_back_layout).setOnClickListener(new FeedbackClickListener(this));
        // 隐私政策
        view.findViewById(R.id.privacy_policy_layout).setOnClickListener(new PrivacyClickListener(this));
        //分享游戏
        view.findViewById(R.id.share_app_layout).setOnClickListener(new ShareAppClickListener(this));
        // switches

        Switch vibratorSwitch = (Switch) view.findViewById(R.id.vibrator_switch);
        Switch hideColoredSwitch = (Switch) view.findViewById(R.id.hide_colored_switch);
        Switch autoSwitch = (Switch) view.findViewById(R.id.colorauto_switch);
        // Defaults when nothing is stored: vibration on, hide-colored off, automatic color
        // switching on.
        vibratorSwitch.setChecked(PrefUtils.getBoolean(getActivity(), "p_vibrator_open", true));
        hideColoredSwitch.setChecked(PrefUtils.getBoolean(getActivity(), "p_hide_colored_open", false));
        autoSwitch.setChecked(PrefUtils.getBoolean(getActivity(), "p_auto_switch_color", true));

        vibratorSwitch.setOnCheckedChangeListener(new VibratorSwitchListener(this));
        hideColoredSwitch.setOnCheckedChangeListener(new HideColoredSwitchListener(this));
        autoSwitch.setOnCheckedChangeListener(new AutoSwitchListener(this));

        TextView version = (TextView) view.findViewById(R.id.setting_tv_version);
        version.setText(String.format("v%s", AppUtils.getAppVersion(getActivity())));

        adBanner = (ImageView) view.findViewById(R.id.setting_ad_banner);
        // Premium users never see the banner and skip the bus subscription; only non-premium users
        // listen for purchase results that can hide it.
        if (PremiumUtils.isPremium(getContext())) {
            adBanner.setVisibility(View.GONE);
        } else {
            EventBus.getDefault().register(this);
            adBanner.setOnClickListener(new PremiumBannerClickListener(this));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives billing results on the main thread while registered; a null entity or any code
     * other than 2, 4 and 5 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity entity) {
        if (entity == null) {
            return;
        }
        switch (entity.getCode()) {
            // Code 2: product details arrived, and the raw list in the params is stored on
            // ShopCatalog.
            case 2:
                AppUtils.sendEvent("shop_open_success");
                //商品信息获取成功
                ShopCatalog.getInstance().productDetails = (List) entity.getParams();
                break;
            case 4:
                // Code 4: premium is granted only when the item state is 0, the purchase is
                // PURCHASED and its first SKU is exactly "premium"; further SKUs are not looked
                // at.
                PurchaseItem purchaseItem = (PurchaseItem) entity.getParams();
                Purchase purchase = purchaseItem.getPurchase();
                String sku = purchase.getSkus().get(0);
                if (purchaseItem.getState() == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && sku.equals("premium")) {
                    PremiumUtils.setPremium(getContext());
                    // Hides the banner at once, so the screen reflects the unlock without being
                    // rebuilt.
                    if (adBanner != null) {
                        adBanner.setVisibility(View.GONE);
                    }
                }
                break;
            case 5:
                // Code 5 (restore): if premium is already set nothing happens, so pay_restore is
                // logged only when a restore actually changes the state.
                if (PremiumUtils.isPremium(getContext())) {
                    break;
                }
                PremiumUtils.setPremium(getContext());
                AppUtils.sendEvent("pay_restore");
                if (adBanner != null) {
                    adBanner.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * One-shot layout callback that builds one ShadingEffectView swatch per palette pair in a
     * single row and marks the current pair as selected.
     */
    public class ColorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public ColorLayoutListener() {
        }

        @Override
        public void onGlobalLayout() {
            int widthSpace = (itemContainer.getWidth() - itemSize * 3) / 4;
            ColorPair currentColor = ColorPaletteManager.getInstance().getCurrentPair(getContext());
            boolean hasSelected = false;
            for (int i = 0; i < ColorPaletteManager.getInstance().colors.size(); i++) {
                // X offset is 5dp for the first swatch, otherwise i times (itemSize + 25dp); with
                // itemSize at 40dp, the third swatch (i = 2) sits at 130dp.
                int startX = 0;
                if (i == 0) {
                    startX = DisplayUtils.dpToPx(getActivity(), 5);
                } else {
                    startX = itemSize * i + DisplayUtils.dpToPx(getActivity(), 25) * i;
                }
                // Every swatch gets the same 10dp top margin, so they form one row.
                int startY = DisplayUtils.dpToPx(getActivity(), 10);

                String firstColor = ColorPaletteManager.getInstance().colors.get(i).firstColor;
                String secondColor = ColorPaletteManager.getInstance().colors.get(i).secondColor;
                ShadingEffectView colorView = new ShadingEffectView(getContext(), null);
                colorView.setRadius(itemSize / 2);
                colorView.setUnitWidth(itemSpacing);
                colorView.setColors(Color.parseColor(firstColor), Color.parseColor(secondColor));

                // The comparison ignores case, so "#FF0000" and "#ff0000" count as the same color.
                if (firstColor.equalsIgnoreCase(currentColor.firstColor) && secondColor.equalsIgnoreCase(currentColor.secondColor)) {
                    colorView.setIsShowSelected(true);
                    hasSelected = true;
                }
                // The swatch is added before its layout params are read: addView gives the child
                // default FrameLayout params, which are then resized and offset.
                itemContainer.addView(colorView);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) colorView.getLayoutParams();
                params.width = itemSize;
                params.height = itemSize;
                params.setMargins(startX, startY, 0, 0);

                colorView.setLayoutParams(params);
                colorView.setOnClickListener(new ColorClickListener(colorView, firstColor, secondColor));
            }
            // With no match the first swatch is selected; this needs a non-empty palette, since
            // child 0 is cast and used directly.
            if (!hasSelected) {
                ShadingEffectView child = (ShadingEffectView) itemContainer.getChildAt(0);
                child.setIsShowSelected(true);
                child.invalidate();
            }
            // Removing the listener stops later layout passes, including those triggered by the
            // addView calls above, from adding the swatches again.
            itemContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Click handler for one swatch; it keeps the swatch and the two color strings it was built
     * from.
     */
    public class ColorClickListener implements View.OnClickListener {
        public ShadingEffectView colorView;
        public String firstColor;
        public String secondColor;

        public ColorClickListener(ShadingEffectView colorView, String firstColor, String secondColor) {
            this.colorView = colorView;
            this.firstColor = firstColor;
            this.secondColor = secondColor;
        }

        @Override
        public void onClick(View v) {
            Launcher.clickCount++;
            View child;
            // Clears the selection mark on every child; each child is cast to ShadingEffectView,
            // so the container must hold only swatches.
            for (int i = 0; i < itemContainer.getChildCount(); i++) {
                child = itemContainer.getChildAt(i);
                if (((ShadingEffectView) child).isShowSelected) {
                    ((ShadingEffectView) child).setIsShowSelected(false);
                    ((ShadingEffectView) child).invalidate();
                }
            }

            colorView.setIsShowSelected(true);
            // The preview takes the swatch's first two color values, then the preview and the
            // swatch are both redrawn.
            int[] colors = colorView.getColor();
            shadingEffectView.setColors(colors[0], colors[1]);
            shadingEffectView.invalidate();

            colorView.invalidate();

            // store the chosen color pair
            ColorPaletteManager.getInstance();
            Context context = getContext();
            // The chosen pair is stored as the raw palette strings under p_first_color and
            // p_second_color.
            PrefUtils.putString(context, "p_first_color", firstColor);
            PrefUtils.putString(context, "p_second_color", secondColor);
            Analysis.get().send("game_mosic_change");
        }
    }
}

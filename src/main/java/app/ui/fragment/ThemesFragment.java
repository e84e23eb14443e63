/*
 * Shows one library grid chosen by the "extra_index" argument. Index 0 lists the items of
 * AllFactory's first category; any other index lists themes from ThemesFactory, reordered by
 * filterThemes. onCreateView sets up the layout, column count and item size, and registers with
 * the default EventBus so onPurchaseResponse receives purchase results on the main thread.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.colorpick.ItemListAdapter;
import app.colorpick.SpacingItemDecoration;
import app.colorpick.ThemesAdapter;
import prefs.PremiumUtils;
import app.coloring.support.AppUtils;
import com.android.billingclient.api.Purchase;
import com.telmevia.coloringbook.item.AllFactory;
import com.telmevia.coloringbook.item.PurchaseEntity;
import com.telmevia.coloringbook.item.PurchaseItem;
import com.telmevia.coloringbook.item.Themes;
import com.telmevia.coloringbook.item.ThemesFactory;
import app.coloring.support.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import paint.by.number.tap.coloring.lgbt.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import config.AppConfig;

public class ThemesFragment extends LazyFragment {
    public ItemListAdapter categoryAdapter;
    public RecyclerView recyclerView;
    public int index;
    public int itemSize;
    public ThemesAdapter themeAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView =
                inflater.inflate(R.layout.view_universal_list, container, false);
        // Unregistration happens in onDestroyView, so registration spans the view's life and a
        // view built again registers again.
        EventBus.getDefault().register(this);

        recyclerView = rootView.findViewById(R.id.frg_lib_recyclerview);
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(getContext(), AppConfig.columnCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setItemAnimator(null);

        Bundle arguments = getArguments();
        // getArguments must not be null; a missing key reads as 0 and selects the category list.
        index = arguments.getInt("extra_index");
        int screenWidth = DisplayUtils.getScreenWidth(getActivity());
        int spacing = DisplayUtils.dpToPx(getContext(), 6.0F);
        int itemSpacing = DisplayUtils.dpToPx(getContext(), 10.0F);
        int availableWidth = screenWidth - spacing;
        int columnCount = AppConfig.columnCount;
        // Each item gets an equal share of the width left after a 6dp margin and 10dp per column.
        // With 1080 px, 6dp as 18 px, 10dp as 30 px and three columns, (1080 - 18 - 90) / 3 = 324
        // px.
        itemSize = (availableWidth - itemSpacing * columnCount) / columnCount;

        SpacingItemDecoration itemDecoration =
                new SpacingItemDecoration(AppUtils.dpToPx(getContext(), 5.0F));
        recyclerView.addItemDecoration(itemDecoration);

        // Both adapters are built whatever the index, so categoryAdapter exists for
        // onPurchaseResponse even when the themes list is shown.
        categoryAdapter = new ItemListAdapter(getActivity(), itemSize);
        categoryAdapter.setHasStableIds(true);
        themeAdapter = new ThemesAdapter(getActivity(), itemSize);
        themeAdapter.setHasStableIds(true);

        if (index == 0) {
            categoryAdapter.bonus = false;
            List<AllFactory.Category> categories =
                    AllFactory.getInstance().getCategories();
            // An empty category list leaves the adapter with no items instead of failing on
            // get(0).
            if (!categories.isEmpty()) {
                AllFactory.Category category = categories.get(0);
                categoryAdapter.setItems(category.getDatas());
            }
            recyclerView.setAdapter(categoryAdapter);
        } else {
            ThemesAdapter adapter = themeAdapter;
            List<Themes> themes =
                    filterThemes(ThemesFactory.getInstance().getThemes());
            adapter.themes.clear();
            adapter.themes.addAll(themes);

            adapter.notifyDataSetChanged();
            themeAdapter.listener = new ThemesCallback(this);
            recyclerView.setAdapter(themeAdapter);
        }

        return rootView;
    }

    /**
     * Drops themes that carry this app's own package name, then puts tag 1 themes first, tag 2
     * next and all others last, keeping each group's input order. Tags [0, 2, 1, 1] come out as
     * the two tag 1 themes, then the tag 2 one, then the tag 0 one. Null or empty input returns an
     * empty list.
     */
    public final List<Themes> filterThemes(List<Themes> themes) {
        List<Themes> sortedThemes = new ArrayList<>();
        if (themes != null && !themes.isEmpty()) {
            List<Themes> nonFreeThemes = new ArrayList<>();
            List<Themes> freeThemes = new ArrayList<>();
            List<Themes> normalThemes = new ArrayList<>();
            String packageName = getContext().getPackageName();

            for (Themes theme : themes) {
                if (packageName.equals(theme.getPackageName())) {
                    continue;
                }
                if (theme.getTag() == 2) {
                    nonFreeThemes.add(theme);
                } else if (theme.getTag() == 1) {
                    freeThemes.add(theme);
                } else {
                    normalThemes.add(theme);
                }
            }

            sortedThemes.addAll(freeThemes);
            sortedThemes.addAll(nonFreeThemes);
            sortedThemes.addAll(normalThemes);
        }
        return sortedThemes;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Code 5 marks the user premium if not already. Code 4 carries a PurchaseItem and marks
     * premium only for a purchased "premium" SKU with item state 0. Null entities and other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseResponse(PurchaseEntity entity) {
        if (entity != null) {
            int code = entity.getCode();
            if (code != 4) {
                if (code == 5 &&
                        !PremiumUtils.isPremium(this.getContext())) {
                    PremiumUtils.setPremium(getContext());
                }
            } else {
                Object params = entity.getParams();
                PurchaseItem item = (PurchaseItem) params;
                Purchase purchase = item.getPurchase();
                // Only the first SKU of the purchase is compared.
                String id = purchase.getSkus().get(0);
                if (item.getState() == 0 && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                        id.equals("premium")) {
                    PremiumUtils.setPremium(getContext());
                    // Only the category grid is redrawn; the themes adapter is not notified.
                    if (categoryAdapter != null) {
                        categoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

    }
}

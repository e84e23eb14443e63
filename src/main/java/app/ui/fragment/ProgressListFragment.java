/*
 * Shows one grid of saved artworks: in-progress ones when the "index" argument is 0 and completed
 * ones otherwise. onCreateView only inflates the layout and reads the argument. loadData, which
 * LazyFragment runs on first visibility, builds the grid, the empty view and the adapter, and
 * reloadItems then fills the grid from ArtDao. refreshTab and a dirty AppSettings flag 3 on resume
 * both trigger reloadItems.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.telmevia.coloringbook.widget.ArtRecycleView;
import app.coloring.support.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import app.colorpick.ArtListAdapter;
import app.colorpick.ItemListAdapter;
import app.colorpick.SpacingItemDecoration;
import app.coloring.support.AppSettings;
import app.coloring.support.AppUtils;
import db.OrmHelper;
import paint.by.number.tap.coloring.lgbt.R;
import dao.ArtDao;

public class ProgressListFragment extends LazyFragment {
    public View        contentView;
    public int         index = 0;
    public ArtListAdapter adapter;
    public ArtRecycleView recyclerView;

    @Override
    public void loadData() {
        this.recyclerView = (ArtRecycleView)contentView.
                findViewById(R.id.frg_universal_list);
        int spanCount = 2;
        if (AppUtils.isTablet(getContext())) {
            spanCount = 3;
        }

        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        this.recyclerView.setLayoutManager(manager);
        View viewEmpty = contentView.findViewById(R.id.empty_view);
        this.recyclerView.setEmptyView(viewEmpty);
        contentView.findViewById(R.id.color_now)
                .setOnClickListener(new ColorNowClickListener(this));
        // Item width is the screen width less a 6dp margin and 10dp per column, split among the
        // columns. With a 1080 px screen, 6dp as 18 px, 10dp as 30 px and two columns, (1080 - 18
        // - 60) / 2 = 501 px.
        int itemSize = (DisplayUtils.getScreenWidth(this.getActivity())
                - DisplayUtils.dpToPx(this.getContext(), 6.0F)
                - DisplayUtils.dpToPx(this.getContext(), 10.0F) * spanCount) / spanCount;

        this.recyclerView.addItemDecoration(new SpacingItemDecoration(AppUtils.dpToPx(this.getContext(), 5.0F)));
        // The third argument is true only for the in-progress list.
        this.adapter = new ArtListAdapter(this.getActivity(), itemSize, index == 0);
        this.adapter.setHasStableIds(true);
        new ItemListAdapter(this.getActivity(), itemSize);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        reloadItems();
    }

    @Override
    public void refreshTab(int index) {
        reloadItems();
    }

    public final void reloadItems() {
        // The grid does not exist before loadData runs, so refreshTab and onResume calls made
        // earlier do nothing.
        if (recyclerView == null) {
            return;
        }
        List data;
        if (index == 0) {
            // Without an OrmHelper instance the list is emptied rather than queried.
            data = OrmHelper.instance == null ? new ArrayList<>() :
                    ArtDao.findByStatus("inprogress");
        } else {
            data = OrmHelper.instance == null ? new ArrayList<>() :
                    ArtDao.findByStatus("completed");
        }

        adapter.artList.clear();
        adapter.artList.addAll(data);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onVisibleChanged(boolean visible) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frg_universal_list_refresh, container, false);
        contentView = rootView;
        Bundle arguments = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a fragment without "index" shows
        // in-progress items; getArguments itself must not be null.
        index = arguments.getInt("index");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppSettings.getInstance().isDirty(3)) {
            reloadItems();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

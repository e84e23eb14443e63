package app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Fragment that defers {@link #loadData()} until it first becomes visible
 * and reports visibility changes through {@link #onVisibleChanged(boolean)}.
 */
public class LazyFragment extends Fragment {

    /**
     * needsLoad, loaded and reuseView are reset in both onCreate and onDestroy, so a reused
     * instance starts over as a new one would. onDestroyView resets rootView and needsLoad, so a
     * view built again is loaded again.
     */
    public boolean              needsLoad;
    public boolean              reuseView;
    public View                 rootView;
    public boolean              loaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needsLoad = true;
        rootView = null;
        loaded = false;
        reuseView = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        needsLoad = true;
        loaded = false;
        rootView = null;
        reuseView = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        needsLoad = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // rootView is cleared in onDestroyView and onDestroy, so each new view is stored here and
        // the first-visibility load runs once per view.
        if (null == rootView) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (needsLoad) {
                    loadData();
                    needsLoad = false;
                }
                onVisibleChanged(true);
                loaded = true;
            }
        }
        // While reuseView is true, super gets the first stored view, not the newly created one.
        super.onViewCreated(reuseView ? rootView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Visibility hints that arrive before a view is stored are dropped. onViewCreated checks
        // the hint itself instead.
        if (null == rootView) {
            return;
        }
        if (needsLoad && visible) {
            loadData();
            needsLoad = false;
        }
        if (visible) {
            onVisibleChanged(true);
            loaded = true;
        } else {
            // loaded makes onVisibleChanged(false) fire once per visible period, not on every
            // hidden hint.
            if (loaded) {
                loaded    = false;
                onVisibleChanged(false);
            }
        }
    }

    public void loadData() {}

    public void onVisibleChanged(boolean visible) { }

    public void refreshTab(int index) {}
}

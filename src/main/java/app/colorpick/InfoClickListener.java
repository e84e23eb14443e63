/*
 * Click handler for tracker cards in ItemListAdapter: it opens a WebAdDialog on the adapter's
 * activity, passing the card item's id and xtag.
 */
package app.colorpick;

import android.view.View;

import app.dialog.WebAdDialog;

import com.telmevia.coloringbook.item.CommonData;

public class InfoClickListener implements View.OnClickListener {
    public final CommonData data;
    public final ItemListAdapter.TrackerViewHolder holder;

    public InfoClickListener(ItemListAdapter.TrackerViewHolder holder, CommonData data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        new WebAdDialog(holder.getAdapter().activity, data.getItemId(), data.getXtag()).show();
    }
}

/*
 * Binds the shop grid. Each ShopItem becomes a square cell showing its asset's icon and quantity,
 * a discount badge and a buy button. Items of type 2 get a free button wired to
 * FreeItemClickListener; other items get the paid look and a discount badge. Finally, when
 * ShopCatalog knows the item's SKU, the button shows the formatted one-time price and
 * PurchaseClickListener replaces any earlier listener. Callers fill the items list.
 */
package app.colorpick;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.telmevia.coloringbook.item.AssetsItem;
import com.telmevia.coloringbook.item.ShopItem;

import java.util.ArrayList;
import java.util.List;

import app.monetize.ShopCatalog;

import paint.by.number.tap.coloring.lgbt.R;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Activity activity;
    public final List<ShopItem> items = new ArrayList<>();
    /**
     * Sets the side of each square cell in pixels. It is read when a holder is created, so a later
     * change affects only new holders.
     */
    public int itemSize;

    public ShopAdapter(Activity activity, int size) {
        this.activity = activity;
        this.itemSize = size;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ShopViewHolder holder = (ShopViewHolder) viewHolder;
        ShopItem item = items.get(position);
        AssetsItem assetsItem = item.getAsset();

        // The views are looked up on every bind, because the holder keeps no references to them.
        final RelativeLayout container = holder.itemView.findViewById(R.id.item_pack_container);
        container.setBackgroundResource(R.drawable.btn_shop_item_container_bg);

        ImageView discountBadge = holder.itemView.findViewById(R.id.item_pack_dis);
        ImageView icon = holder.itemView.findViewById(R.id.item_pack_icon);
        final TextView count = holder.itemView.findViewById(R.id.item_pack_quantity);
        count.setVisibility(View.VISIBLE);
        int quantity = assetsItem.getQuantity();
        // The quantity shows with a leading " x"; 25, for example, becomes " x25".
        count.setText(" x" + quantity);

        Drawable drawable = null;
        // Only asset type 1 has an icon. For other types the icon view is cleared.
        if (assetsItem.getType() == 1) {
            int imageResId = R.drawable.shop_hints_large;
            // The quantity picks the hint icon: 1 or 10 gives small, 25 or 60 gives medium, and
            // anything else gives large, so 100 stays large.
            if (quantity == 1 || quantity == 10) {
                imageResId = R.drawable.shop_hints_small;
            } else if (quantity == 25 || quantity == 60) {
                imageResId = R.drawable.shop_hints_medium;
            }
            drawable = ResourcesCompat.getDrawable(activity.getResources(), imageResId, null);

        }

        if (drawable != null) {
            // Bounds are set to the drawable's minimum size. A null drawable clears the icon view.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        icon.setImageDrawable(drawable);
        final View buyIcon = holder.itemView.findViewById(R.id.buy_icon);
        final Button buy = holder.itemView.findViewById(R.id.buy);

        // type 2 is a free item unlocked by watching an ad
        if (item.getType() == 2) {
            discountBadge.setVisibility(View.VISIBLE);
            buyIcon.setVisibility(View.VISIBLE);

            buy.setText(R.string.free);
            buy.setBackgroundResource(R.drawable.btn_shop_free_bg);

            buy.setOnClickListener(new FreeItemClickListener(holder, item));
        } else {
            buyIcon.setVisibility(View.GONE);

            buy.setBackgroundResource(R.drawable.btn_shop_buy_bg);
            // A recycled free cell must not keep its label and ad listener.
            buy.setText(null);
            buy.setOnClickListener(null);

            if (item.getDiscount() > 0) {
                discountBadge.setVisibility(View.VISIBLE);

                int discount = item.getDiscount();

                int resId = R.drawable.shop_discount;
                // Discounts of 33, 66 and 76 have their own badge images; any other positive
                // discount, such as 50, uses the generic one.
                if (discount == 33) {
                    resId = R.drawable.shop_discount_33;
                } else if (discount == 66) {
                    resId = R.drawable.shop_discount_66;
                } else if (discount == 76) {
                    resId = R.drawable.shop_discount_76;
                }

                discountBadge.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), resId,
                        null));
            } else {
                // A discount of zero or less hides the badge.
                discountBadge.setVisibility(View.GONE);
            }
        }

        // This runs for every item type, so a free item whose SKU has product details also ends up
        // with a price and a purchase listener.
        ProductDetails productDetails = ShopCatalog.getInstance().findProductDetails(item.getSku());
        if (productDetails != null) {
            buy.setText(productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
            buy.setOnClickListener(new PurchaseClickListener(holder, item));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shop_item_pack, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {

        // the adapter that created this holder
        public final ShopAdapter adapter = ShopAdapter.this;

        public ShopViewHolder(@NonNull View itemView) {
            super(itemView);

            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // The item is inflated with the parent as root, so it has layout params that can be
            // resized here.
            lp.width = lp.height = itemSize;
        }
    }

}

/*
 * Binds coupon items of any DiscountItem type into a RecyclerView list with one row layout. Each
 * row shows the discount with one decimal, an expiry text built from a seconds timestamp, and a
 * colour, background and label chosen from the item's status.
 */
package com.misavio.sharecar.main.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.utils.TimeFormats;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misavio.sharecar.R;
import com.misavio.sharecar.main.bean.intfc.DiscountItem;

public class DiscountAdapter <T extends DiscountItem> extends BaseRecyclerAdapter<T> {

    private final DrawableRequestBuilder<String> mRequestBuilder;

    /**
     * The object is passed to GlideUtil to get a request manager; the builder gets a placeholder
     * image and caches everything on disk.
     */
    public DiscountAdapter(Object object) {
        mRequestBuilder = GlideUtil.getRequestManager(object).fromString()
                .placeholder(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_discount_coupon;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        T item = getItem(position);
         TextView textView = holder.getText(R.id.item_name);
        FrameLayout frameLayout = holder.getView(R.id.item_ly);
        // Formats with one decimal place, so a discount of 8.5 shows as "8.5折".
        String discounts = String.format("%.1f折",item.getDiscount());
        holder.setText(R.id.item_discounts,discounts);
        // getTime is multiplied by 1000 to turn seconds into milliseconds, so 60 becomes 60000;
        // the long literal makes the multiplication use long arithmetic.
        holder.setText(R.id.item_time, holder.getResource().getString(R.string.discount_coupon_2, TimeFormats.FORMAT_4.format(item.getTime() * 1000L)));
        // Status -1 is expired (已过期), 0 unused (未使用) and 1 used (已使用); any other value changes
        // none of the row's colour, background or label.
        switch (item.getStatue()){
            case -1:
                textView.setTextColor(holder.getContext().getResources().getColor(R.color.color_CCCCCC));
                frameLayout.setBackgroundResource(R.mipmap.youhuiquan3);
                holder.setText(R.id.item_whether,"已过期");
                break;
            case 0:
                // Unused coupons at 6.6 or below get the first colour and background, so 6.6 takes
                // this branch and 7.0 takes the else.
                if(item.getDiscount() <= 6.6f){
                    textView.setTextColor(holder.getContext().getResources().getColor(R.color.color_64D4EC));
                    frameLayout.setBackgroundResource(R.mipmap.youhuiquan1);
                }else {
                    textView.setTextColor(holder.getContext().getResources().getColor(R.color.color_E396E4));
                    frameLayout.setBackgroundResource(R.mipmap.youhuiquan2);
                }
                holder.setText(R.id.item_whether,"未使用");
                break;
            case 1:
                textView.setTextColor(holder.getContext().getResources().getColor(R.color.color_CCCCCC));
                frameLayout.setBackgroundResource(R.mipmap.youhuiquan3);
                holder.setText(R.id.item_whether,"已使用");
                break;
        }
    }
}

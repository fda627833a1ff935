/*
 * Recycler adapter for the trip list of any ItineraryItem type. Each bind loads the trip image
 * through a Glide request builder prepared once in the constructor and fills the text fields. It
 * then maps the trip status to a label, a colour and, for some statuses, an action button. Button
 * taps go to the OnBtnClickListener registered with setBtnClick, along with the bound item.
 */
package com.misavio.sharecar.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.bean.intfc.ItineraryItem;
import com.licheedev.myutils.LogPlus;

/**
 * 我的行程
 */
public class MyItineraryAdapter<T extends ItineraryItem> extends BaseRecyclerAdapter<T> {

    private Context mContext;
    /**
     * Shared image request with full disk caching. Each bind supplies the URL and target, and sets
     * err_image as the placeholder in place of the ic_launcher one given here.
     */
    private final DrawableRequestBuilder<String> mRequestBuilder;
    private OnBtnClickListener<T> mListener;

    public MyItineraryAdapter(Context context) {
        mContext = context;

        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_my_itineray;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final T item = getItem(position);

        RelativeLayout statusLy = holder.getView(R.id.item_status_ly);
        TextView tvStatus = holder.getText(R.id.item_status);
        Button btnStatus = holder.getView(R.id.item_btn_status);

        //加载网络图
        mRequestBuilder.load(item.getImg())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.err_image)
                .into(holder.getImage(R.id.item_img_show));

        holder.setText(R.id.item_num, item.getNum());
        holder.setText(R.id.item_name, item.getName());
        holder.setText(R.id.item_money, item.getMoney());
        holder.setText(R.id.item_top_money, item.getTopMoney());
        holder.setText(R.id.item_type, item.getCarType());

        // Statuses 1, 6 and 8 show the action row, with a blue button for 1 and an orange button
        // for 6 and 8. Statuses -1 and 10, and any unknown value, hide it. Every branch sets the
        // visibility itself, because a recycled view carries the previous row's state.
        if (item.getStatus() == 1) {
            tvStatus.setText(R.string.my_itinerary_2);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color
                    .color_B8E7FB));
            btnStatus.setBackgroundResource(R.drawable.button_shape_rectangle_blue);
            btnStatus.setText(R.string.my_itinerary_3);
            statusLy.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == -1) {//已取消
            tvStatus.setText(R.string.yiquxiao);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color
                    .color_b2b2b2));
            statusLy.setVisibility(View.GONE);
        } else if (item.getStatus() == 6) {
            tvStatus.setText(R.string.my_itinerary_4);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color
                    .color_F79672));
            btnStatus.setBackgroundResource(R.drawable.button_shape_rectangle_orange);
            btnStatus.setText(R.string.my_itinerary_6);
            statusLy.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 8) {// 未支付
            tvStatus.setText(R.string.weizhifu);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color
                    .color_F79672));
            btnStatus.setBackgroundResource(R.drawable.button_shape_rectangle_orange);
            btnStatus.setText(R.string.woyaozhifu);
            statusLy.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 10) {
            tvStatus.setText(R.string.my_itinerary_5);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color
                    .color_b2b2b2));
            statusLy.setVisibility(View.GONE);
        } else {//未知状态
            // An unknown status is logged with its raw value and shown with the unknown-order
            // label.
            LogPlus.e("未知订单status=" + item.getStatus());
            tvStatus.setText(R.string.weizhidingdan);
            tvStatus.setTextColor(mContext.getResources().getColor(R.color
                    .color_b2b2b2));
            statusLy.setVisibility(View.GONE);
        }

        //按钮点击事件
        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is attached on every bind, so it captures this row's item rather
                // than one from the view's earlier use. It is attached even when the action row is
                // hidden, and taps before setBtnClick is called do nothing.
                if (mListener != null)
                    mListener.onBtnClick(item);
            }
        });
    }

    /**
     * Callback for a row's action button, receiving that row's item. One button serves statuses 1,
     * 6 and 8, so the receiver can branch on the item's status.
     */
    public interface OnBtnClickListener<T> {
        void onBtnClick(T item);
    }

    /**
     * Replaces any earlier listener. Rows that are already bound read the field at tap time, so
     * they use the new listener too.
     */
    public void setBtnClick(OnBtnClickListener<T> listener) {
        mListener = listener;
    }
}

/*
 * Recycler adapter for top-up options, each labelled 充<money>返<gift>, with single selection. The
 * chosen position is kept in mSelected. setSelected stores it and redraws the list so the old
 * choice loses its highlight and the new one gains it. getSelectedItem turns the position back
 * into its data item.
 */
package com.misavio.sharecar.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.bean.RechargeBean;
import com.licheedev.myutils.LogPlus;

/**
 * Describe 充值金额适配
 */
public class ChargeMoneyAdapter extends BaseRecyclerAdapter<RechargeBean.DataBean.ResultBean> {

    private Context mContext;
    /**
     * Selected position, where -1 means nothing is chosen; it starts at -1 so no row is
     * highlighted at first.
     */
    private int mSelected;

    public ChargeMoneyAdapter(Context context) {
        this.mContext = context;
        mSelected = -1;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_charge_money;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final RechargeBean.DataBean.ResultBean item = getItem(position);

        TextView value = holder.getText(R.id.item_value);
        value.setText("充" + item.money + "返" + item.gift);

        // Both branches set the background and the text colour, because a recycled view would
        // otherwise keep a previous row's highlight.
        if (position == mSelected) {
            LogPlus.e("positionTrue == " + position);
            value.setBackgroundResource(R.drawable.button_shape_rectangle);
            value.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            LogPlus.e("positionFalse == " + position);
            value.setBackgroundResource(R.drawable.button_shape_rectangle_white);
            value.setTextColor(mContext.getResources().getColor(R.color.app_txt_color));
        }
    }

    public void setSelected(int selected) {
        mSelected = selected;
        // A full refresh, since both the previously selected row and the new one must be rebound.
        notifyDataSetChanged();
    }

    public int getSelected() {
        return mSelected;
    }

    public RechargeBean.DataBean.ResultBean getSelectedItem() {
        RechargeBean.DataBean.ResultBean resultBean;
        // Any exception from getItem for the stored position is logged and turned into a null
        // result, so callers must handle null.
        try {
            resultBean = getItem(mSelected);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resultBean;
    }

}

/*
 * Recycler adapter for balance records of any DetalisItem type. Each row shows a title, a time, a
 * signed amount to two decimals and an optional refund badge. The two amount colours are resolved
 * once in the constructor and reused on every bind.
 */
package com.misavio.sharecar.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.misavio.sharecar.R;
import com.misavio.sharecar.mine.bean.intfc.DetalisItem;

/**
 * 余额记录
 */
public class ExpenseAdapter<T extends DetalisItem> extends BaseRecyclerAdapter<T> {

    private final int mRed;
    private final int mGreen;
    private Context mContext;

    public ExpenseAdapter(Context context) {
        mContext = context;
        mRed = ContextCompat.getColor(context, R.color.app_txt_red);
        mGreen = ContextCompat.getColor(context, R.color.app_txt_color);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_expense_details;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        T item = getItem(position);

        holder.setText(R.id.item_name, item.getTitle());
        holder.setText(R.id.item_time, item.getTime());
        TextView tvMoney = holder.getText(R.id.item_money);

        // Operate types 6 and 10 show as a deduction in the red colour, and every other type shows
        // as an addition in the normal text colour; for example, money 12.5 appears as "-12.50" or
        // "+12.50".
        if (item.getOperateType() != 6 && item.getOperateType() != 10) {
            tvMoney.setTextColor(mGreen);
            tvMoney.setText(String.format("+%.2f", item.getMoney()));
        } else {
            tvMoney.setTextColor(mRed);
            tvMoney.setText(String.format("-%.2f", item.getMoney()));
        }

        TextView tk_tv = holder.getView(R.id.tk_statuse_tv);
        // Status 1 shows 退款中 in the minor text colour, status 2 shows 退款完成 in green, and anything
        // else hides the badge. The GONE branch matters because a recycled row may still show a
        // badge from an earlier item.
        if (item.getstatus() == 1) {
            tk_tv.setVisibility(View.VISIBLE);
            tk_tv.setTextColor(ContextCompat.getColor(mContext, R.color.text_minor));
            tk_tv.setText("退款中");
        } else if (item.getstatus() == 2) {
            tk_tv.setVisibility(View.VISIBLE);
            tk_tv.setTextColor(Color.GREEN);
            tk_tv.setText("退款完成");
        } else {
            tk_tv.setVisibility(View.GONE);
        }
    }
}

/*
 * Lists trips in the "active" state and connects each row to other screens. The base class loads
 * and pages the list using the status returned here, so this class only wires the adapter's
 * listeners. A row tap opens the car function screen, and the row button fetches that trip's order
 * by id and opens its details.
 */
package com.misavio.sharecar.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.misavio.sharecar.main.activity.CarFunctionActivity;
import com.misavio.sharecar.mine.activity.OrderDetailsActivity;
import com.misavio.sharecar.mine.adapter.MyItineraryAdapter;
import com.misavio.sharecar.mine.bean.OrderBean;
import com.misavio.sharecar.mine.bean.intfc.ItineraryItem;
import com.misavio.sharecar.mine.net.NetApi;

public class ActiveItineraryFragment extends BaseItineraryFragment {
    @Override
    public String getStatus() {
        // The base class sends this with every list request as the status filter.
        return "active";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base does the setup here: it builds the dialog, prepares the list and loads page 1.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setupAdapter(final MyItineraryAdapter<ItineraryItem> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The position is not used and a null second argument is passed, so every row
                // opens the screen the same way.
                startActivity(CarFunctionActivity.newIntent(getActivity(),null));
            }
        });
        adapter.setBtnClick(new MyItineraryAdapter.OnBtnClickListener<ItineraryItem>() {
            @Override
            public void onBtnClick(ItineraryItem itineraryItem) {
                getAndShowOrder(itineraryItem.getOrderId());

            }
        });
    }

    /**
     * On success the returned order data goes straight to the details screen; on failure the error
     * text is shown as a toast.
     */
    private void getAndShowOrder(String orderId) {
        NetApi.get().OrderList(orderId, new Bean01Callback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                startActivity(OrderDetailsActivity.newIntent(getActivity(),orderBean.data));
            }

            @Override
            public void onFailure(String error, Throwable e) {
                showOneToast(error);

            }
        });
    }
}

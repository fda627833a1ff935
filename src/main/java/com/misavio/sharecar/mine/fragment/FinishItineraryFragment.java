/*
 * Lists finished trips and opens a trip's order details when its row is tapped. The base class
 * pages the list with the "finish" status, and here only the row click is wired, with no row
 * button listener. A tap reads the item at the clicked position and fetches its order by id. The
 * returned data goes to the details screen, or the error is shown as a toast.
 */
package com.misavio.sharecar.mine.fragment;

import android.view.ViewGroup;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.misavio.sharecar.mine.activity.OrderDetailsActivity;
import com.misavio.sharecar.mine.adapter.MyItineraryAdapter;
import com.misavio.sharecar.mine.bean.OrderBean;
import com.misavio.sharecar.mine.bean.intfc.ItineraryItem;
import com.misavio.sharecar.mine.net.NetApi;

public class FinishItineraryFragment extends BaseItineraryFragment {
    @Override
    public String getStatus() {
        return "finish";
    }

    @Override
    protected void setupAdapter(MyItineraryAdapter<ItineraryItem> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                // The item is read from the adapter at click time, so it matches the row shown at
                // that position now.
                ItineraryItem item = adapter.getItem(position);
                getAndShowOrder(item.getOrderId());

            }
        });

    }

    private void getAndShowOrder(String orderId) {
        NetApi.get().OrderList(orderId, new Bean01Callback<OrderBean>() {
            @Override
            public void onSuccess(OrderBean orderBean) {
                startActivity(OrderDetailsActivity.newIntent(getActivity(), orderBean.data));
            }

            @Override
            public void onFailure(String error, Throwable e) {
                showOneToast(error);

            }
        });
    }
}

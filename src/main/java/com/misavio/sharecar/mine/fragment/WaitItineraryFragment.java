/*
 * Lists trips in the "wait" state and lets the user cancel one after confirming. A row tap opens
 * the car function screen. The row button reuses the base class's confirm dialog, and only its
 * sure button sends the cancel request. A successful cancel posts a cancel event and shows a
 * success toast, and either outcome closes the waiting dialog.
 */
package com.misavio.sharecar.mine.fragment;

import android.view.ViewGroup;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.weight.dialog.TwoButtonDialog;
import com.misavio.sharecar.main.MainApi;
import com.misavio.sharecar.main.activity.CarFunctionActivity;
import com.misavio.sharecar.main.events.CancelOrderEvent;
import com.misavio.sharecar.mine.adapter.MyItineraryAdapter;
import com.misavio.sharecar.mine.bean.intfc.ItineraryItem;

import org.greenrobot.eventbus.EventBus;

public class WaitItineraryFragment extends BaseItineraryFragment {
    @Override
    public String getStatus() {
        return "wait";
    }

    @Override
    protected void setupAdapter(final MyItineraryAdapter<ItineraryItem> adapter) {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, BaseRecyclerAdapter.CommonHolder holder, int position) {
                startActivity(CarFunctionActivity.newIntent(getActivity(), null));
            }
        });
        adapter.setBtnClick(new MyItineraryAdapter.OnBtnClickListener<ItineraryItem>() {
            @Override
            public void onBtnClick(final ItineraryItem itineraryItem) {
                // The button texts and the description are set again on every tap because the base
                // class holds one shared dialog instance.
                mTwoButtonDialog.setBtnSure(R.string.yes).setBtnCanle(R.string.not).setTvDes(R.string.car_function_9).show(new TwoButtonDialog.SureOnClickLisenter() {
                    @Override
                    public void onClickSure() {
                        cancelOrder(itineraryItem);
                    }

                    @Override
                    public void onClickCanle() {

                    }
                });
            }
        });
    }

    private void cancelOrder(ItineraryItem itineraryItem) {
        // The waiting dialog stays up until one of the two callbacks dismisses it.
        showWaitingDialog("取消订单", false);
        MainApi.get().cancelOrder(itineraryItem.getOrderId(), new Bean01Callback<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                // The base class reloads only on OrderStatusChangedEvent, not on this event type.
                EventBus.getDefault().post(new CancelOrderEvent());
                showOneToast(R.string.ninyichenggongquxiaoyuyue);
                dismissWaitingDialog();
            }

            @Override
            public void onFailure(String error, Throwable e) {
                showOneToast(error);
                dismissWaitingDialog();
            }
        });
    }


}

/*
 * Scans car QR codes with a ZBarView and opens the details for the scanned car. The camera and
 * scanning run only while the lazy fragment is visible, and scan results arrive through the
 * QRCodeView.Delegate set in onViewCreated. Each result triggers a short vibration and is parsed.
 * A recognised code starts CarDetailsActivity; anything else restarts scanning and shows an
 * invalid code toast.
 */
package com.misavio.sharecar.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.misavio.sharecar.R;
import com.misavio.sharecar.base.fragment.BaseLazyFragment;
import com.misavio.sharecar.main.activity.CarDetailsActivity;
import com.licheedev.myutils.LogPlus;

public class UseCarFragment extends BaseLazyFragment implements QRCodeView.Delegate {

    @BindView(R.id.zbar_view)
    ZBarView mZbarView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_car;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mZbarView.setDelegate(this);
    }

    @Override
    public void onVisible() {
        LogPlus.e("onVisible");
        // The camera is started before spotting, and onInvisible stops them in the reverse order.
        mZbarView.startCamera();
        mZbarView.startSpotAndShowRect();
    }

    @Override
    public void onInvisible() {
        LogPlus.e("onInvisible");
        mZbarView.stopSpot();
        mZbarView.stopCamera();
    }

    @Override
    protected void onDestroyUnbindView() {
        // Releases the scanner's resources when the view is torn down.
        mZbarView.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogPlus.i("扫描结果=" + result);
        vibrate();

        parseQr(result);
    }

    /**
     * 解析二维码，如果是正确的二维码就开启
     * @param result
     */
    private void parseQr(String result) {

        // Only codes that begin with the app's fixed URL prefix are parsed; empty or foreign codes
        // go straight to the invalid path below.
        if(!TextUtils.isEmpty(result) && result.startsWith("http://qrcode.example/app/api/Station/qrcodeDetail/code/")){
            try {
                // The car id is everything after the last "/car_id/", e.g. ".../car_id/42" gives
                // "42". A code without that segment is invalid.
                int marker = result.lastIndexOf("/car_id/");
                if (marker >= 0) {
                    String carId = result.substring(marker + "/car_id/".length());
                    LogPlus.i("id=" + carId);

                    startActivity(CarDetailsActivity.newIntent(getActivity(),carId));
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 启动识别扫描线
        mZbarView.startSpotAndShowRect();
        // 提示无效二维码
        showOneToast("无效二维码");


    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }
}

/*
 * Shows the signed-in user's profile page and routes its menu taps to other screens. Two requests
 * fill it. The about-us call is made in onViewCreated and stores the customer service numbers in
 * mData, and the profile call runs on every onStart, saves the profile through UserHelper and
 * fills the header. Both callbacks can arrive after the view is gone, so they check getView()
 * before touching the Butter Knife fields that onDestroyView clears. The customer service row
 * opens KeFuDialog, whose confirm callback onClickSure opens the dialer.
 */
package com.misavio.sharecar.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;
import cn.dlc.commonlibrary.utils.glide.GlideUtil;
import cn.dlc.commonlibrary.utils.glide.transform.BlurTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.misavio.sharecar.R;
import com.misavio.sharecar.base.fragment.BaseFragment;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.base.weight.OrdinaryView;
import com.misavio.sharecar.base.weight.dialog.KeFuDialog;
import com.misavio.sharecar.mine.activity.MessageActivity;
import com.misavio.sharecar.mine.activity.MyItineraryActivity;
import com.misavio.sharecar.mine.activity.MyWalletActivity;
import com.misavio.sharecar.mine.activity.PersonalInformationActivity;
import com.misavio.sharecar.mine.activity.ReportActivity;
import com.misavio.sharecar.mine.activity.SetActivity;
import com.misavio.sharecar.mine.activity.UserGuideActivity;
import com.misavio.sharecar.mine.bean.AboutUsBean;
import com.misavio.sharecar.mine.bean.PersonalCenterBean;
import com.misavio.sharecar.mine.net.NetApi;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment extends BaseFragment implements KeFuDialog.SureAndCancelLister{
    @BindView(R.id.head_bg)
    ImageView mHeadBg;
    @BindView(R.id.head_image)
    CircleImageView mHeadImage;
    @BindView(R.id.message)
    ImageView mMessage;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.phone_number)
    TextView mPhoneNumber;
    @BindView(R.id.my_trip_layout)
    OrdinaryView mMyTripLayout;
    @BindView(R.id.my_wallet_layout)
    OrdinaryView mMyWalletLayout;

    @BindView(R.id.customer_service_layout)
    OrdinaryView mCustomerServiceLayout;
    Unbinder unbinder;
    @BindView(R.id.user_guide_layout)
    OrdinaryView mUserGuideLayout;
    @BindView(R.id.setting_layout)
    OrdinaryView mSettingLayout;
    @BindView(R.id.tv_unread)
    TextView mTvUnread;
    /**
     * Customer service data from the about-us request; it stays null until that request succeeds,
     * and the customer service tap checks it.
     */
    private AboutUsBean.DataBean mData;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();


    }



    @Override
    public void onStart() {
        super.onStart();

        // Hides the unread badge until fresh profile data arrives, so a count from an earlier
        // start is not shown.
        setUnreadText(0);
        // Refetched on every start so changes made in the screens this fragment opens appear on
        // return.
        initData();
    }



    /**
     * Loads the profile and saves it through UserHelper, then, while the view exists, fills in the
     * name, phone, unread badge and both cover images.
     */
    private void initData() {
        NetApi.get().personalCenter(new Bean01Callback<PersonalCenterBean>() {
            @Override
            public void onSuccess(PersonalCenterBean personalCenterBean) {
                // Saved before the view check, so the profile is stored even when the fragment's
                // view is already gone.
                UserHelper.get().savaUserInfo(personalCenterBean);
                // The view may be gone by the time the profile arrives.
                if (getView() == null) {
                    return;
                }
                PersonalCenterBean.DataBean data = personalCenterBean.data;
                mName.setText(data.nickname);
                mPhoneNumber.setText(data.phone);
                setUnreadText(data.messageUnread);
                // The avatar uses full disk caching and falls back to the launcher icon; the same
                // cover is then loaded blurred into the header background.
                GlideUtil.getRequestManager(getActivity())
                        .load(data.user_cover)
                        .error(R.mipmap.ic_launcher)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mHeadImage);

                Glide.with(getActivity()).load(data.user_cover)
                        .error(R.mipmap.ic_launcher)
                        .transform(new BlurTransform(getContext(), 9, 10))
                        .into(mHeadBg);
            }

            @Override
            public void onFailure(String message, Throwable tr) {
                showOneToast(message);
            }
        });
    }

    /**
     * Shows a positive count on the badge, e.g. 3 shows "3"; zero or a negative count hides it
     * with GONE so it takes no space.
     */
    private void setUnreadText(int unreadCount) {
        if (unreadCount > 0) {
            mTvUnread.setText(String.valueOf(unreadCount));
            mTvUnread.setVisibility(View.VISIBLE);
        } else {
            mTvUnread.setVisibility(View.GONE);
        }

    }

    /**
     * One handler for all taps, chosen by view id; most rows start an activity, while customer
     * service opens a dialog instead.
     */
    @OnClick({R.id.head_image, R.id.message, R.id.my_trip_layout, R.id.my_wallet_layout, R.id.customer_service_layout, R.id.setting_layout, R.id.feedback_layout, R.id.user_guide_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_image:
                startActivity(PersonalInformationActivity.class);
                break;
            case R.id.message:
                startActivity(MessageActivity.class);
                break;
            case R.id.my_trip_layout:
                startActivity(MyItineraryActivity.class);
                break;
            case R.id.my_wallet_layout:
                startActivity(MyWalletActivity.class);
                break;
            case R.id.customer_service_layout:
                // mData is null while the about-us request is pending or after it failed, since
                // its failure handler sets nothing; a toast is shown instead of the dialog.
                if (mData==null){
                    showOneToast("客服电话为空!");
                    return;
                }
                KeFuDialog keFuDialog = new KeFuDialog(getActivity(), mData.service_tel );
                keFuDialog.show();
                // Registers this fragment so the dialog's confirm action comes back to
                // onClickSure.
                keFuDialog.setSureAndCancelLister(this);
                break;
            case R.id.setting_layout:
                startActivity(SetActivity.class);
                break;
            case R.id.feedback_layout:
                startActivity(ReportActivity.class);
                break;
            case R.id.user_guide_layout:
                startActivity(UserGuideActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClickSure(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still places
        // the call.
        Intent dailIntent = new Intent(Intent.ACTION_DIAL);//直接打开拨打电话界面
        Uri dailUri = Uri.parse("tel:" + phone);
        dailIntent.setData(dailUri);
        // resolveActivity returns null when no app handles the dial intent, in which case nothing
        // happens rather than startActivity throwing.
        if (dailIntent.resolveActivity(mActivity.getPackageManager()) != null) {
            startActivity(dailIntent);
        }
    }

    private void initDatas() {
        NetApi.get().aboutUs(new Bean01Callback<AboutUsBean>() {
            @Override
            public void onSuccess(AboutUsBean aboutUsBean) {
                mData = aboutUsBean.data;
                // mData is kept even without a view; only the row label, which shows the first
                // number, needs the view.
                if (getView() != null) {
                    mCustomerServiceLayout.setRightText(mData.service_tel.get(0));
                }
            }

            @Override
            public void onFailure(String message, Throwable tr) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view the base class created; onDestroyView unbinds it, and the next
        // onCreateView binds a new Unbinder.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

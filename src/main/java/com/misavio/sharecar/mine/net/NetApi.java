/*
 * Wraps the user-account server calls as methods that each build an HttpParams form and post it
 * through one shared OkGoWrapper. The response is parsed into the bean class passed alongside and
 * handed to the caller's Bean01Callback. Every form carries an "api_name" entry that picks the
 * server action. Most forms also carry the current user token, read from UserHelper when the
 * method is called. The posts go to the userinfo, user, car and order endpoint paths, and only
 * NetApi.get() hands out the instance.
 */
package com.misavio.sharecar.mine.net;

import android.support.annotation.Nullable;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.main.bean.DiscountBean;
import com.misavio.sharecar.main.bean.intfc.DiscountItem;
import com.misavio.sharecar.mine.bean.AboutUsBean;
import com.misavio.sharecar.mine.bean.ConsumerItemBean;
import com.misavio.sharecar.mine.bean.DepositMoneyBean;
import com.misavio.sharecar.mine.bean.FeedBackBean;
import com.misavio.sharecar.mine.bean.MessageBean;
import com.misavio.sharecar.mine.bean.MessagesDetailBean;
import com.misavio.sharecar.mine.bean.MyItineraryBean;
import com.misavio.sharecar.mine.bean.OrderBean;
import com.misavio.sharecar.mine.bean.PersonalCenterBean;
import com.misavio.sharecar.mine.bean.PlayResultBean;
import com.misavio.sharecar.mine.bean.RechargeBean;
import com.misavio.sharecar.mine.bean.ReimburseBean;
import com.misavio.sharecar.mine.bean.SimpeBean;
import com.misavio.sharecar.mine.bean.UserGuideBean;
import com.misavio.sharecar.mine.bean.UserInfoBean;
import com.misavio.sharecar.mine.bean.UserMoney;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.List;

public class NetApi {
    /**
     * Obtained once in the constructor and shared by every request method, so all calls go through
     * the same wrapper instance.
     */
    private final OkGoWrapper mOkGoWrapper;

    private NetApi() {
        mOkGoWrapper = OkGoWrapper.instance();
    }

    /**
     * The NetApi is built on the first call, when InstanceHolder is loaded. Java class
     * initialization runs that creation only once, even if several threads call get() together.
     */
    public static NetApi get() {
        return InstanceHolder.sInstance;
    }

    private static class InstanceHolder {
        private static final NetApi sInstance = new NetApi();
    }

    public void personalCenter(Bean01Callback<PersonalCenterBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getUserInfo");
        params.put("token", getToken());
        mOkGoWrapper.post("https://api.sharecar.example/api/userinfo/api", params, PersonalCenterBean.class, callback);

    }


    /**
     * Reads the token anew on every request rather than caching it. A token saved to UserHelper
     * after login is picked up by the next call without recreating NetApi.
     */
    private String getToken() {
        return UserHelper.get().getToken();
    }

    /**
     * 编辑信息
     *
     * @param phone
     * @param nickname
     */
    public void editUserInfo(@Nullable String phone, @Nullable String nickname, @Nullable File user_cover, Bean01Callback<UserInfoBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "editUserInfo");
        params.put("token", getToken());
        params.put("phone", phone);
        params.put("nickname", nickname);
        // The avatar file is added only when one is given, so an edit of phone or nickname alone
        // posts no user_cover part. Phone and nickname are put unconditionally, even when null.
        if (user_cover != null) {
            params.put("user_cover", user_cover);
        }
        mOkGoWrapper.post("https://api.sharecar.example/api/userinfo/api", params, UserInfoBean.class, callback);
    }

    /**
     * 身份认证
     */
    public void identityAuthentication(File idcard_image_url, File driving_license_image_url, Bean01Callback<BaseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "uploadCard");
        params.put("token", getToken());
        // Both images go into the same post as file parts. The caller passes its two File objects,
        // and one call uploads both documents.
        params.put("idcard_image_url", idcard_image_url);
        params.put("driving_license_image_url", driving_license_image_url);
        mOkGoWrapper.post("https://api.sharecar.example/api/userinfo/api", params, BaseBean.class, callback);
    }

    /**
     * 获取用户余额相关请求
     */
    public void get_user_money(Bean01Callback<UserMoney> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getUserMoney");
        params.put("token", getToken());
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api", params, UserMoney.class, callback);
    }

    /**
     * 获取优惠券
     */
    public void coupon(int page,int pagesize, Bean01Callback<DiscountBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getUserDiscountTickets");
        params.put("token", getToken());
        params.put("page", page);
        params.put("pagesize", pagesize);
        mOkGoWrapper.post("https://api.sharecar.example/api/car/api", params, DiscountBean.class, callback);
    }

    /**
     * 充值
     */
    public void recharge(Bean01Callback<RechargeBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getRechargePackages");
        params.put("token", getToken());
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api", params, RechargeBean.class, callback);
    }

    /**
     * 退还押金
     */
    public void reimburse(Bean01Callback<ReimburseBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "refundDeposit");
        params.put("token", getToken());
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api", params, ReimburseBean.class, callback);
    }

    /**
     * 消费明细
     */
    public void ConsumerItemized(int page, Bean01Callback<ConsumerItemBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getAccountLog");
        params.put("token", getToken());
        params.put("page", page);
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api", params, ConsumerItemBean.class, callback);
    }

    /**
     * 我的行程列表
     */
    public void travelList(int page,String stause, Bean01Callback<MyItineraryBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getUserOrders");
        params.put("token", getToken());
        params.put("page", page);
        // The caller's stause argument is sent under the key "status". Its value is passed through
        // unchanged as a string.
        params.put("status", stause);
        mOkGoWrapper.post("https://api.sharecar.example/api/order/api", params, MyItineraryBean.class, callback);
    }

    /**
     * 行程详情
     */
    public void OrderList(String order_id, Bean01Callback<OrderBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getOrderInfo");
        params.put("token", getToken());
        params.put("order_id", order_id);
        mOkGoWrapper.post("https://api.sharecar.example/api/order/api", params, OrderBean.class, callback);
    }

    /**
     * 消息列表
     * @param page
     * @param callback
     */
    public void messageList(int page,Bean01Callback<MessageBean> callback) {
        HttpParams params = new HttpParams();
        params.put("api_name", "getUserMessages");
        params.put("token", getToken());
        // The page size is fixed at 20 here. A screen paging messages therefore asks for page 1,
        // 2, 3 and so on and gets up to 20 entries per page.
        params.put("pagesize", 20);
        params.put("page", page);
        mOkGoWrapper.post("https://api.sharecar.example/api/userinfo/api",params, MessageBean.class,callback);
    }

    /**
     * 消息
     * @param id
     * @param callback
     */
    public void messagesDetail(int id,Bean01Callback<MessagesDetailBean> callback){
        HttpParams params=new HttpParams();
        params.put("api_name","messagesDetail");
        params.put("token",getToken());
        params.put("id",id);
        mOkGoWrapper.post("https://api.sharecar.example/api/userinfo/api",params,MessagesDetailBean.class,callback);
    }

    /**
     * 关于我们
     */
    public void aboutUs(Bean01Callback<AboutUsBean> callback) {
        HttpParams params = new HttpParams();
        // Posts only the action name with no token, as do userGuide, feedTypes and depositMoney.
        // These four calls do not read UserHelper.
        params.put("api_name", "aboutUs");
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api", params, AboutUsBean.class, callback);
    }

    /**
     * 用户指南
     * @param callback
     */
    public void userGuide(Bean01Callback<UserGuideBean> callback){
        HttpParams params=new HttpParams();
        params.put("api_name","getUserGuide");
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api",params,UserGuideBean.class,callback);

    }

    /**
     * 获取反馈类型
     */
   public void feedTypes(Bean01Callback<FeedBackBean> callback){
        HttpParams params=new HttpParams();
        params.put("api_name","getFeedTypes");
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api",params,FeedBackBean.class,callback);
    }


    /**
     * 添加反馈
     * @param car_number
     * @param memo
     * @param feed_typeid
     * @param picList
     * @param callback
     */
    public void addFeed(String car_number,String memo,int feed_typeid, List<File> picList,Bean01Callback<SimpeBean> callback){
        HttpParams params=new HttpParams();
        params.put("api_name","addFeed");
        params.put("token",getToken());
        params.put("car_number",car_number);
        params.put("memo",memo);
        // Every file in picList is attached under the one array-style key "pic[]". Three photos
        // thus become three parts all named pic[].
        params.putFileParams("pic[]", picList);
        params.put("feed_typeid",feed_typeid);
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api",params,SimpeBean.class,callback);

    }

    /**
     * 充值并去支付
     * @param money
     * @param callback
     */
    public void payMent(int package_id,int money,int payment,Bean01Callback<PlayResultBean> callback){
        HttpParams params=new HttpParams();
        params.put("api_name","createRechargeLog");
        params.put("token",getToken());
        // Only one of the two amount fields is ever sent. With money 50 the form carries money=50
        // and package_id is dropped. With money 0 or less the form carries package_id instead, for
        // a preset recharge package.
        if (money>0){
            params.put("money",money);
        }else {
            params.put("package_id", package_id);
        }
        params.put("payment",payment);
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api",params,PlayResultBean.class,callback);

    }
    /**
     * 充值押金并去支付
     * @param money
     * @param callback
     */
    public void depositPayment(String money,int payment,Bean01Callback<PlayResultBean> callback){

        HttpParams params=new HttpParams();
        params.put("api_name","createDepositLog");
        params.put("token",getToken());
        // Unlike payMent, the amount arrives as a String and is posted as given. No check on it is
        // made here.
        params.put("money",money);
        params.put("payment",payment);
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api",params,PlayResultBean.class,callback);

    }


    /**
     * 获取充值押金
     */
   public void depositMoney(Bean01Callback<DepositMoneyBean> callback){
        HttpParams params=new HttpParams();
        params.put("api_name","getPaymentMoney");
        // Posts no token, so this call also skips UserHelper.
        mOkGoWrapper.post("https://api.sharecar.example/api/user/api",params,DepositMoneyBean.class,callback);

    }


    /**
     * 订单支付
     * @param order_id
     * @param discountItem
     * @param callback
     */
    public void payOrder(String order_id,int payment,DiscountItem discountItem,Bean01Callback<PlayResultBean> callback){
        HttpParams params=new HttpParams();
        params.put("api_name","payOrder");
        params.put("token",getToken());
        params.put("order_id",order_id);
        // The coupon is optional. A null discountItem pays the order without any coupon_id field.
        // Otherwise the item's id is sent, for example coupon_id=7 for an item whose getId()
        // returns 7.
        if (discountItem!=null){
            params.put("coupon_id",discountItem.getId());
        }
        // The payment value is passed through from the caller unchanged, the same way as in
        // payMent and depositPayment.
        params.put("payment",payment);
        mOkGoWrapper.post("https://api.sharecar.example/api/order/api",params,PlayResultBean.class,callback);
    }
}

/*
 * Wraps the car-sharing backend as one shared client whose methods each post a form request and
 * hand back a parsed bean. Every method builds fresh HttpParams with an api_name naming the remote
 * action, adds its arguments and usually the current user's token. It then posts to one of four
 * endpoints, grouped by car, station, order and user actions. Most methods report through a
 * Bean01Callback; the rx-prefixed variants return an Observable of the same bean instead. The
 * token is read from UserHelper at each call, so requests after a login or logout carry the new
 * value.
 */
package com.misavio.sharecar.main;

import cn.dlc.commonlibrary.okgo.OkGoWrapper;
import cn.dlc.commonlibrary.okgo.callback.Bean01Callback;

import com.misavio.sharecar.base.http.BaseBean;
import com.misavio.sharecar.base.utils.helper.UserHelper;
import com.misavio.sharecar.main.bean.CarInfoBean;
import com.misavio.sharecar.main.bean.CarListBean;
import com.misavio.sharecar.main.bean.CarLocationBean;
import com.misavio.sharecar.main.bean.CreateOrderBean;
import com.misavio.sharecar.main.bean.HardwareElecBean;
import com.misavio.sharecar.main.bean.InsuranceInfo;
import com.misavio.sharecar.main.bean.StationListBean;
import com.misavio.sharecar.main.bean.UserOrderBean;
import com.misavio.sharecar.main.bean.UserProtocolBean;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;

public class MainApi {

  /**
   * Shared wrapper used for every request; set once in the private constructor.
   */
  private final OkGoWrapper mOkGoWrapper;

  /**
   * Returns the single instance, created when InstanceHolder is first loaded; Java class
   * initialization makes that creation happen once even across threads.
   */
  public static MainApi get() {
    return InstanceHolder.sInstance;
  }

  private static class InstanceHolder {
    private static final MainApi sInstance = new MainApi();
  }

  /**
   * Read per request rather than cached, so it follows whatever UserHelper holds at the time of
   * the call.
   */
  private String getToken() {
    return UserHelper.get().getToken();
  }

  /**
   * Sends the given id under the key cart_id; the response parses as CarInfoBean.
   */
  public void get_car_info(String cardId, Bean01Callback<CarInfoBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "get_car_info");
    httpParams.put("token", getToken());
    httpParams.put("cart_id", cardId);

    mOkGoWrapper.post(CAR_API, httpParams, CarInfoBean.class, callback);
  }

  /**
   * Same request as get_car_info, but returned as an Observable, so it composes with other
   * reactive calls instead of using a callback.
   */
  public Observable<CarInfoBean> rx_get_car_info(String cardId) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "get_car_info");
    httpParams.put("token", getToken());
    httpParams.put("cart_id", cardId);

    return mOkGoWrapper.rxPostBean01(CAR_API, httpParams, CarInfoBean.class);
  }

  @Deprecated
  public void search_station(double lon, double lat, String keyword, Bean01Callback<StationListBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "search_station");
    httpParams.put("lon", lon);
    httpParams.put("lat", lat);
    httpParams.put("keyword", keyword);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, StationListBean.class, callback);
  }

  /**
   * Takes latitude first and sends the pair as user_lat and user_lon, the position around which
   * cars are listed.
   */
  public void carList(double lat, double lng, Bean01Callback<CarListBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "carList");
    httpParams.put("user_lat", lat);
    httpParams.put("user_lon", lng);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(CAR_API, httpParams, CarListBean.class, callback);
  }

  /**
   * Posted to the station endpoint, like the other per-car hardware commands below.
   */
  public void car_hardware_elec(String carId, Bean01Callback<HardwareElecBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "car_hardware_elec");
    httpParams.put("car_id", carId);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, HardwareElecBean.class, callback);
  }

  public void car_location(String carId, Bean01Callback<CarLocationBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "car_location");
    httpParams.put("car_id", carId);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, CarLocationBean.class, callback);
  }

  /**
   * The door and power commands share one shape: car id and order id in, a plain BaseBean back.
   */
  public void open_door(String carId, String orderId, Bean01Callback<BaseBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "open_door");
    httpParams.put("car_id", carId);
    httpParams.put("order_id", orderId);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, BaseBean.class, callback);
  }

  public void lock_door(String carId, String orderId, Bean01Callback<BaseBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "lock_door");
    httpParams.put("car_id", carId);
    httpParams.put("order_id", orderId);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, BaseBean.class, callback);
  }

  public void supply_electric(String carId, String orderId, Bean01Callback<BaseBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "supply_electric");
    httpParams.put("car_id", carId);
    httpParams.put("order_id", orderId);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, BaseBean.class, callback);
  }

  public void out_electric(String carId, String orderId, Bean01Callback<BaseBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "out_electric");
    httpParams.put("car_id", carId);
    httpParams.put("order_id", orderId);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, BaseBean.class, callback);
  }

  /**
   * Fetches the current user's order; no order id is sent, so the token alone identifies it.
   */
  public void userOrder(Bean01Callback<UserOrderBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "userOrder");
    httpParams.put("token", getToken());

    mOkGoWrapper.post(STATION_API, httpParams, UserOrderBean.class, callback);
  }

  /**
   * Observable form of userOrder with identical parameters.
   */
  public Observable<UserOrderBean> rxUserOrder() {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "userOrder");
    httpParams.put("token", getToken());

    return mOkGoWrapper.rxPostBean01(STATION_API, httpParams, UserOrderBean.class);
  }

  /**
   * Sends lang_key exactly as given, along with the token.
   */
  public void getInsuranceInfo(String lang_key, Bean01Callback<InsuranceInfo> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "getInsuranceInfo");
    httpParams.put("token", getToken());
    httpParams.put("lang_key", lang_key);

    mOkGoWrapper.post(ORDER_API, httpParams, InsuranceInfo.class, callback);
  }

  public void createOrder(String carId, boolean insurance, Bean01Callback<CreateOrderBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "createOrder");
    httpParams.put("token", getToken());
    httpParams.put("car_id", carId);
    // The server receives the insurance choice as 1 or 0, not as true or false.
    httpParams.put("insurance", insurance ? 1 : 0);

    mOkGoWrapper.post(ORDER_API, httpParams, CreateOrderBean.class, callback);
  }

  /**
   * Cancel and return both act on an order id alone, without a car id.
   */
  public void cancelOrder(String order_id, Bean01Callback<BaseBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "cancelOrder");
    httpParams.put("order_id", order_id);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(ORDER_API, httpParams, BaseBean.class, callback);
  }

  public void returnCar(String order_id, Bean01Callback<BaseBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "returnCar");
    httpParams.put("order_id", order_id);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(ORDER_API, httpParams, BaseBean.class, callback);
  }

  /**
   * The only request in this class that sends no token.
   */
  public void userProtocol(Bean01Callback<UserProtocolBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "userProtocol");

    mOkGoWrapper.post(USER_API, httpParams, UserProtocolBean.class, callback);
  }

  /**
   * Unlike the door commands, this car-endpoint request sends no order id.
   */
  public void seekCar(String carId, Bean01Callback<BaseBean> callback) {
    HttpParams httpParams = new HttpParams();
    httpParams.put("api_name", "seekCar");
    httpParams.put("car_id", carId);
    httpParams.put("token", getToken());

    mOkGoWrapper.post(CAR_API, httpParams, BaseBean.class, callback);
  }

  /**
   * The endpoints group the actions: car lookups, station and hardware commands, orders, and user
   * texts.
   */
  private static final String CAR_API = "https://backend.example/carapp/api/car/api";
  private static final String STATION_API = "https://backend.example/carapp/api/Station/api";
  private static final String ORDER_API = "https://backend.example/carapp/api/order/api";

  private static final String USER_API = "https://backend.example/carapp/api/user/api";

  /**
   * Private so get() is the only way to obtain an instance.
   */
  private MainApi() {
    mOkGoWrapper = OkGoWrapper.instance();
  }

}

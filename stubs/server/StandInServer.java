/*
 * Stand-in for the app's backend (accounts, cars, stations, orders, wallet, messages), which
 * cannot be had here. A plain in-process HTTP server on 127.0.0.1 (a free port) that answers the
 * form POSTs of LoginApi, MainApi and NetApi: it routes on the path's endpoint (user/api,
 * car/api, Station/api, order/api, userinfo/api) and the form field api_name, takes the session
 * from the form field token, keeps its own state in memory and answers {code, msg, data} with
 * code 1 for success. It also serves small placeholder images, the uploaded files and a small
 * file standing for the newer apk.
 *
 * The app never confirms a payment or reviews an ID itself: the operator methods below
 * (confirmPayment, approveCard, issueCoupon, ...) are called only by tests and runs acting as the
 * payment provider, the ID reviewer or the SMS reader.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.MultipartReader;
import okio.Okio;

public class StandInServer {

    /** Seconds a reservation is held before it times out. */
    private static final long RESERVE_SECONDS = 600;
    private static final double DEPOSIT = 299;
    private static final int APP_NUMBER = 2;

    /** Calls answered without a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/register", "user/login",
            "user/changePwd", "user/logout", "user/sendCode", "car/startPage", "user/userProtocol",
            "user/aboutUs", "user/getUserGuide", "user/getFeedTypes", "user/getPaymentMoney"));

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random mRandom = new Random();
    private HttpServer mServer;
    private String mBase;
    private long mClockOffset;
    private int mNextId = 1;

    private final List<User> mUsers = new ArrayList<>();
    private final Map<String, User> mTokens = new HashMap<>();
    /** Verification codes by mobile + "/" + type. */
    private final Map<String, String> mCodes = new HashMap<>();
    private final List<Station> mStations = new ArrayList<>();
    private final List<Car> mCars = new ArrayList<>();
    private final List<Order> mOrders = new ArrayList<>();
    private final Map<String, Pay> mPays = new LinkedHashMap<>();
    private final List<Object[]> mFeeds = new ArrayList<>();
    private final Map<String, byte[]> mUploads = new HashMap<>();
    private final Map<String, byte[]> mImages = new HashMap<>();
    private final int[][] mPackages = {{1, 50, 0}, {2, 100, 10}, {3, 200, 30}};
    private final String[] mFeedTypes = {"车辆损坏", "车内脏乱", "违章停放", "无法开关门", "其他问题"};

    /** The request being answered (requests are answered one at a time). */
    private Map<String, String> mFields;
    private Map<String, List<byte[]>> mFiles;
    private User mUser;
    private String mMsg;

    public StandInServer() {
        station("天安门东停车场", "东城区东长安街1号", 39.9080, 116.4040, 8);
        station("王府井停车场", "东城区王府井大街88号", 39.9140, 116.4110, 6);
        station("西单停车场", "西城区西单北大街120号", 39.9110, 116.3740, 6);
        station("前门停车场", "东城区前门大街2号", 39.8990, 116.3980, 4);
        car(0, "京AE1001", "电动轿车 E1", "白", 5, 81f, 200, 5, 100, 1, 20);
        car(0, "京AE1002", "电动轿车 E1", "黑", 5, 65f, 200, 5, 100, 1, 20);
        car(1, "京AE2001", "电动小型车 S2", "蓝", 4, 92f, 160, 4, 80, 1, 15);
        car(2, "京AE3001", "电动SUV X3", "红", 5, 74f, 300, 8, 150, 2, 30);
        car(2, "京AE2002", "电动小型车 S2", "白", 4, 55f, 160, 4, 80, 1, 15);
        car(3, "京AE1003", "电动轿车 E1", "银", 5, 88f, 200, 5, 100, 1, 20);
    }

    // ---------------------------------------------------------------- start / stop / operator

    /** Starts on a free port of 127.0.0.1 and answers the base URL, e.g. http://127.0.0.1:40123. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
        return mBase;
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** The SMS stand-in: the last code "sent" to a mobile for a type (1 register, 2 reset), or null. */
    public synchronized String sentCode(String mobile, int type) {
        return mCodes.get(mobile + "/" + type);
    }

    /** The push device token the user's last login or register sent, or null. */
    public synchronized String deviceToken(String mobile) {
        User u = userByMobile(mobile);
        return u == null ? null : u.device;
    }

    /** The newest pending payment id of the user with this mobile, or null. */
    public synchronized String pendingPayment(String mobile) {
        String id = null;
        for (Pay p : mPays.values()) {
            if (!p.done && p.user.mobile.equals(mobile)) {
                id = p.id;
            }
        }
        return id;
    }

    /**
     * The payment provider confirms a pending payment: a recharge credits its money and gift, a
     * deposit is marked paid, an order is finished. False when unknown, done or no longer due.
     */
    public synchronized boolean confirmPayment(String payId) {
        Pay p = mPays.get(payId);
        if (p == null || p.done || (p.kind == 3 && p.order.status != 8)) {
            return false;
        }
        p.done = true;
        User u = p.user;
        if (p.kind == 1) {
            u.money = round2(u.money + p.money + p.gift);
            log(u, 1, p.money, 0, "充值");
            if (p.gift > 0) {
                log(u, 2, p.gift, 0, "充值赠送");
            }
            tell(u, "充值成功：" + money(p.money) + "元" + (p.gift > 0 ? "，赠送" + money(p.gift) + "元" : ""));
        } else if (p.kind == 2) {
            u.depositPaid = true;
            u.deposit = p.money;
            log(u, 10, -p.money, 0, "缴纳押金");
            tell(u, "押金" + money(p.money) + "元已缴纳，可以用车了");
        } else {
            p.order.payId = p.id;
            finish(p.order, p.coupon, p.money);
        }
        return true;
    }

    /** The ID reviewer approves (status 1) or rejects (status -1) an uploaded ID. */
    public synchronized boolean approveCard(String mobile, boolean approve) {
        User u = userByMobile(mobile);
        if (u == null || u.status != 2) {
            return false;
        }
        u.status = approve ? 1 : -1;
        tell(u, approve ? "您的实名认证已通过" : "您的实名认证未通过，请重新上传证件");
        return true;
    }

    /** Issues a coupon (discount in 折, e.g. 8.5) valid for the given seconds; answers its discount_id. */
    public synchronized String issueCoupon(String mobile, float discount, long validSeconds) {
        User u = userByMobile(mobile);
        Coupon c = new Coupon();
        c.id = mNextId++;
        c.discount = discount;
        c.ctime = now();
        c.deadline = now() + validSeconds;
        u.coupons.add(c);
        tell(u, "您获得一张" + discount + "折优惠券");
        return String.valueOf(c.id);
    }

    /** Moves the server's clock forward (reservation timeouts, trip fees). */
    public synchronized void advanceClock(long seconds) {
        mClockOffset += seconds;
    }

    /** The feedback the user with this mobile sent, oldest first: each {car_number, feed_typeid, memo, photo urls}. */
    public synchronized List<Object[]> feedback(String mobile) {
        User u = userByMobile(mobile);
        List<Object[]> list = new ArrayList<>();
        for (Object[] f : mFeeds) {
            if (u != null && f[0].equals(u.id)) {
                list.add(Arrays.copyOfRange(f, 1, f.length));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] out;
            String type = "application/json; charset=utf-8";
            if ("GET".equals(ex.getRequestMethod())) {
                out = served(path);
                type = path.startsWith("/apk/") ? "application/vnd.android.package-archive" : "image/png";
                if (out == null) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
            } else {
                out = mGson.toJson(answer(path, ex)).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private synchronized byte[] served(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/") && name.endsWith(".png")) {
            return mImages.computeIfAbsent(name, StandInServer::png);
        } else if (path.startsWith("/file/")) {
            return mUploads.get(name);
        } else if (path.startsWith("/apk/")) {
            // These bytes are plain text, not an Android package, even though handle serves them
            // with the APK content type, so a package installer given this download cannot install
            // it.
            return ("stand-in apk, app_number " + APP_NUMBER + "\n").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** A small one-coloured PNG, its colour taken from the name. */
    private static byte[] png(String name) {
        BufferedImage im = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 256; i++) {
            im.setRGB(i % 16, i / 16, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", o);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return o.toByteArray();
    }

    private Map<String, Object> answer(String path, HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, List<byte[]>> files = new HashMap<>();
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        InputStream in = ex.getRequestBody();
        if (contentType.startsWith("multipart/")) {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            boundary.find();
            MultipartReader reader = new MultipartReader(Okio.buffer(Okio.source(in)), boundary.group(1));
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = attr(disposition, "name");
                byte[] body = part.body().readByteArray();
                if (attr(disposition, "filename") != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(body);
                } else {
                    fields.put(name, new String(body, StandardCharsets.UTF_8));
                }
            }
        } else {
            String body = new String(readAll(in), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String[] seg = path.split("/");
        String key = (seg.length >= 2 ? seg[seg.length - 2] : "") + "/" + fields.get("api_name");
        synchronized (this) {
            mFields = fields;
            mFiles = files;
            mMsg = "成功";
            try {
                expireReservations();
                mUser = mTokens.get(fields.get("token"));
                if (mUser == null && !OPEN.contains(key)) {
                    throw new Fail(-1, "请先登录");
                }
                Object data = call(key);
                return map("code", 1, "msg", mMsg, "data", data);
            } catch (Fail f) {
                return map("code", f.mCode, "msg", f.getMessage());
            } catch (RuntimeException e) {
                return map("code", 0, "msg", "参数错误：" + e);
            }
        }
    }

    private static String attr(String header, String name) {
        Matcher m = Pattern.compile("(?:^|;)\\s*" + name + "=\"([^\"]*)\"").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            o.write(buf, 0, n);
        }
        return o.toByteArray();
    }

    private Object call(String key) {
        switch (key) {
            case "user/sendCode": return sendCode();
            case "user/register": return register();
            case "user/login": return login();
            case "user/changePwd": return changePwd();
            case "user/logout": return logout();
            case "car/startPage": return Arrays.asList(img("start1"), img("start2"), img("start3"));
            case "user/userProtocol": return map("protocol", "<h3>用户协议</h3><p>用户须实名认证并缴纳押金"
                    + money(DEPOSIT) + "元后方可用车。预约保留" + RESERVE_SECONDS / 60 + "分钟，超时自动取消。"
                    + "用车按半小时计费，每日封顶；还车后请及时支付订单。</p>");
            case "car/carList": return carList();
            case "car/get_car_info": return carInfo(car(mFields.get("cart_id")));
            case "Station/search_station": return searchStation();
            case "Station/car_hardware_elec": return map("car_maximum_stroke",
                    (int) car(mFields.get("car_id")).endurance());
            case "Station/car_location": return carLocation(car(mFields.get("car_id")));
            case "Station/userOrder": return userOrder();
            case "Station/open_door": return openDoor();
            case "Station/lock_door": return doorOrPower(1, 0, "锁门成功");
            case "Station/supply_electric": return doorOrPower(0, 1, "车辆已启动");
            case "Station/out_electric": return doorOrPower(0, -1, "车辆已熄火");
            case "car/seekCar": return seekCar();
            case "order/getInsuranceInfo": return insuranceInfo();
            case "order/createOrder": return createOrder();
            case "order/cancelOrder": return cancelOrder();
            case "order/returnCar": return returnCar();
            case "order/payOrder": return payOrder();
            case "order/getUserOrders": return userOrders();
            case "order/getOrderInfo": return orderInfo(myOrder());
            case "user/getUserMoney": return map("money", money(mUser.money), "deposit", money(mUser.deposit),
                    "pay_deposit", mUser.depositPaid ? 1 : -1);
            case "user/getRechargePackages": return rechargePackages();
            case "user/getPaymentMoney": return map("deposit_money", money(DEPOSIT));
            case "user/createRechargeLog": return createRechargeLog();
            case "user/createDepositLog": return createDepositLog();
            case "user/refundDeposit": return refundDeposit();
            case "user/getAccountLog": return accountLog();
            case "userinfo/getUserInfo": return userInfo();
            case "userinfo/editUserInfo": return editUserInfo();
            case "userinfo/uploadCard": return uploadCard();
            case "userinfo/getUserMessages": return messages();
            case "userinfo/messagesDetail": return messageDetail();
            case "car/getUserDiscountTickets": return coupons();
            case "user/getFeedTypes": return feedTypes();
            case "user/addFeed": return addFeed();
            case "user/getUserGuide": return map("lang_value", "<h3>用户指南</h3><ol><li>注册并登录</li>"
                    + "<li>上传身份证和驾驶证，等待审核</li><li>缴纳押金" + money(DEPOSIT) + "元</li>"
                    + "<li>在地图上选车预约，" + RESERVE_SECONDS / 60 + "分钟内开门用车</li>"
                    + "<li>停入停车场后还车并支付</li></ol>");
            case "user/aboutUs": return map("app_version", "1.1", "company_logo", img("logo"),
                    "url", mBase + "/apk/sharecar-" + APP_NUMBER + ".apk", "company_name", "共享汽车（示例）有限公司",
                    "corporation", "共享汽车（示例）有限公司", "app_number", APP_NUMBER,
                    "corporation_eng", "Car Sharing (Sample) Co., Ltd.", "service_tel", Arrays.asList("400-000-0000"));
            default: throw new Fail(0, "未知接口：" + key);
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object sendCode() {
        String mobile = text("mobile");
        String type = text("type");
        need(!mobile.isEmpty(), "请输入手机号");
        need(type.equals("1") || type.equals("2"), "验证码类型错误");
        need(type.equals("1") == (userByMobile(mobile) == null), type.equals("1") ? "该手机号已注册" : "该手机号未注册");
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(mobile + "/" + type, code);
        // The code is only printed to standard output and no SMS leaves the process, so a run
        // reads it through sentCode or from the console.
        System.out.println("[SMS stand-in] to " + mobile + ": verification code " + code + " (type " + type + ")");
        mMsg = "验证码已发送";
        return null;
    }

    private void checkCode(String mobile, String type) {
        need(text("code").equals(mCodes.get(mobile + "/" + type)), "验证码错误");
        need(!text("password1").isEmpty(), "请输入密码");
        need(text("password1").equals(text("password2")), "两次输入的密码不一致");
        mCodes.remove(mobile + "/" + type);
    }

    private Object register() {
        String mobile = text("mobile");
        need(userByMobile(mobile) == null, "该手机号已注册");
        checkCode(mobile, "1");
        User u = new User();
        u.id = mNextId++;
        u.mobile = mobile;
        u.password = text("password1");
        u.device = mFields.get("device");
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        mUsers.add(u);
        mMsg = "注册成功";
        return null;
    }

    private Object login() {
        User u = userByMobile(text("mobile"));
        need(u != null && u.password.equals(text("password")), "手机号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, u);
        u.device = mFields.get("device");
        mMsg = "登录成功";
        return map("id", String.valueOf(u.id), "token", token, "phone", u.mobile, "status", u.status,
                "isDrivingImg", u.cardUrl != null ? 1 : 0, "isCardImg", u.cardUrl != null ? 1 : 0);
    }

    private Object changePwd() {
        String mobile = text("mobile");
        User u = userByMobile(mobile);
        need(u != null, "该手机号未注册");
        checkCode(mobile, "2");
        u.password = text("password1");
        mMsg = "密码修改成功";
        return null;
    }

    private Object logout() {
        mTokens.remove(mFields.get("token"));
        mMsg = "已退出登录";
        return null;
    }

    private Object userInfo() {
        int unread = 0;
        for (Msg m : mUser.msgs) {
            unread += m.read ? 0 : 1;
        }
        return map("nickname", mUser.nickname, "user_cover", cover(mUser), "phone", mUser.mobile,
                "messageUnread", unread);
    }

    private Object editUserInfo() {
        String phone = text("phone");
        if (!phone.isEmpty() && !phone.equals(mUser.mobile)) {
            need(userByMobile(phone) == null, "该手机号已被使用");
            mUser.mobile = phone;
        }
        if (!text("nickname").isEmpty()) {
            mUser.nickname = text("nickname");
        }
        if (mFiles.containsKey("user_cover")) {
            mUser.coverUrl = upload(mFiles.get("user_cover").get(0));
        }
        return map("user_cover", cover(mUser), "nickname", mUser.nickname, "phone", mUser.mobile,
                "status", mUser.status);
    }

    private Object uploadCard() {
        need(mFiles.containsKey("idcard_image_url") && mFiles.containsKey("driving_license_image_url"),
                "请上传身份证和驾驶证照片");
        need(mUser.status != 1, "您已通过实名认证");
        mUser.cardUrl = upload(mFiles.get("idcard_image_url").get(0));
        mUser.licenseUrl = upload(mFiles.get("driving_license_image_url").get(0));
        mUser.status = 2;
        mMsg = "证件已上传，请等待审核";
        return null;
    }

    // ---------------------------------------------------------------- cars and stations

    private Object carList() {
        final double lat = num("user_lat");
        final double lon = num("user_lon");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Car c : mCars) {
            list.add(map("cart_id", String.valueOf(c.id), "car_hardware_number", c.hardware,
                    "status", carOrder(c) != null ? -1 : 1, "distance", distance(lat, lon, c.lat, c.lon),
                    "lat", c.lat, "lon", c.lon));
        }
        list.sort((a, b) -> (Integer) a.get("distance") - (Integer) b.get("distance"));
        return list;
    }

    private Object carInfo(Car c) {
        return map("cover_url", img("car" + c.id), "car_color", c.color, "car_hardware_number", c.hardware,
                "max_speed", 120f, "charging_per_half_hour", c.half, "insurance_per_day_max", c.insDayMax,
                "charging_per_day_max", c.dayMax, "insurance_per_half_hour", c.insHalf,
                "car_plate_number", c.plate, "endurance", c.endurance(), "car_maximum_stroke", c.stroke,
                "car_electricity", c.electricity, "cart_id", String.valueOf(c.id), "car_seats", c.seats,
                "car_model", c.model, "poster_url", Arrays.asList(img("car" + c.id + "a"), img("car" + c.id + "b")));
    }

    private Object carLocation(Car c) {
        Order o = carOrder(c);
        return map("car_longitude", String.valueOf(c.lon), "car_latitude", String.valueOf(c.lat),
                "station_long", String.valueOf(c.station.lon), "station_latitude", String.valueOf(c.station.lat),
                "station_address", c.station.address, "station_name", c.station.name,
                "car_plate_number", c.plate, "staus", o == null ? 1 : -1,
                "countdown", o == null ? "0" : String.valueOf(o.appoint));
    }

    private Object searchStation() {
        String keyword = text("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Station s : mStations) {
            if (s.name.contains(keyword) || s.address.contains(keyword)) {
                int free = 0;
                for (Car c : mCars) {
                    free += c.station == s && carOrder(c) == null ? 1 : 0;
                }
                list.add(map("station_address", s.address, "max_car_num", s.max, "station_name", s.name,
                        "ran", distance(num("lat"), num("lon"), s.lat, s.lon), "station_id", String.valueOf(s.id),
                        "rest_car_num", free, "lat", s.lat, "lon", s.lon));
            }
        }
        return list;
    }

    private Object insuranceInfo() {
        String key = text("lang_key");
        return map("memo", "保险说明", "lang_key", key, "lang_id", 1, "lang_value",
                "<p>选择保险后，保险费与租金一样按半小时计费，每日封顶；车辆损坏时由保险承担维修费用。</p>");
    }

    // ---------------------------------------------------------------- orders

    private Object createOrder() {
        Car c = car(mFields.get("car_id"));
        if (mUser.status == 0 || mUser.status == -1) {
            throw new Fail(-5, "请先完成实名认证");
        } else if (mUser.status == 2) {
            throw new Fail(-4, "实名认证审核中，请耐心等待");
        } else if (!mUser.depositPaid) {
            throw new Fail(-3, "请先缴纳押金");
        }
        Order cur = current(mUser);
        need(cur == null, cur != null && cur.status == 8 ? "您有未支付的订单" : "您已有进行中的订单");
        need(carOrder(c) == null, "该车辆已被预约");
        Order o = new Order();
        o.id = mNextId++;
        o.no = "SC" + now() + o.id;
        o.user = mUser;
        o.car = c;
        o.insurance = text("insurance").equals("1");
        o.status = 1;
        o.ctime = now();
        o.appoint = now();
        mOrders.add(o);
        tell(mUser, "您已预约车辆" + c.plate + "，请在" + RESERVE_SECONDS / 60 + "分钟内到" + c.station.name + "用车");
        mMsg = "预约成功";
        return map("car_electricity", c.electricity, "car_plate_number", c.plate, "order_id", String.valueOf(o.id),
                "car_endurance", c.endurance(), "appointment_time", o.appoint);
    }

    private Object userOrder() {
        Order o = current(mUser);
        if (o == null) {
            return map("status", -2, "service_time", now());
        }
        Car c = o.car;
        double[] f = fees(o);
        return map("status", o.status, "car_predict_stroke", c.endurance(), "car_start_time", o.start,
                "countdown", o.status == 8 ? o.back : o.appoint, "order_id", String.valueOf(o.id),
                "car_latitude", c.lat, "car_longitude", c.lon, "car_back_time", o.back,
                "station_name", c.station.name, "car_plate_number", c.plate, "car_electricity", c.electricity,
                "total_distance", 0f, "service_time", now(), "car_id", String.valueOf(c.id),
                "estimate_money", (float) (f[0] + f[1]), "carActivateStatus", o.active, "doorStatus", o.door,
                "station_long", c.station.lon, "station_latitude", c.station.lat,
                "station_address", c.station.address);
    }

    private Object cancelOrder() {
        Order o = myOrder();
        need(o.status == 1, "该订单无法取消");
        o.status = -1;
        o.cancel = now();
        tell(mUser, "订单" + o.no + "已取消");
        mMsg = "预约已取消";
        return null;
    }

    private Object openDoor() {
        Order o = myOrder();
        need(o.status == 1 || o.status == 6, "订单不在用车状态");
        if (o.status == 1) {
            o.status = 6;
            o.start = now();
            tell(mUser, "订单" + o.no + "开始计费，祝您用车愉快");
        }
        o.door = -1;
        mMsg = "车门已打开";
        return null;
    }

    /** lock_door (door 1), supply_electric (power 1) and out_electric (power -1 → 0). */
    private Object doorOrPower(int door, int power, String msg) {
        Order o = myOrder();
        need(o.status == 6, "订单不在用车状态");
        if (door != 0) {
            o.door = door;
        }
        if (power != 0) {
            o.active = power > 0 ? 1 : 0;
        }
        mMsg = msg;
        return null;
    }

    private Object seekCar() {
        Order o = current(mUser);
        need(o != null && (o.status == 1 || o.status == 6) && String.valueOf(o.car.id).equals(mFields.get("car_id")),
                "只能寻找您预约或正在使用的车辆");
        System.out.println("[car stand-in] " + o.car.plate + " honks and flashes");
        mMsg = "已鸣笛闪灯，请留意车辆";
        return null;
    }

    private Object returnCar() {
        Order o = myOrder();
        need(o.status == 6, "订单不在用车状态");
        o.back = now();
        o.status = 8;
        o.door = 1;
        o.active = 0;
        tell(mUser, "订单" + o.no + "已还车，应付" + money(total(o)) + "元，请及时支付");
        mMsg = "还车成功";
        return null;
    }

    private Object payOrder() {
        Order o = myOrder();
        need(o.status == 8, "该订单无需支付");
        Coupon c = null;
        double pay = total(o);
        if (!text("coupon_id").isEmpty()) {
            for (Coupon k : mUser.coupons) {
                c = String.valueOf(k.id).equals(text("coupon_id")) ? k : c;
            }
            need(c != null && couponStatus(c) == 0, "优惠券不可用");
            pay = round2(pay * c.discount / 10);
        }
        int payment = (int) num("payment");
        if (payment == 3) {
            need(mUser.money >= pay, "余额不足，请先充值或选择其他支付方式");
            mUser.money = round2(mUser.money - pay);
            o.payId = "balance";
            finish(o, c, pay);
            mMsg = "支付成功";
            return map("AppType", 3, "money", money(pay));
        }
        Pay p = pay(3, payment, pay, 0);
        p.order = o;
        p.coupon = c;
        return payData(p, "订单" + o.no);
    }

    private Object userOrders() {
        String status = text("status");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : mOrders) {
            boolean in = status.equals("wait") ? o.status == 1
                    : status.equals("active") ? o.status == 6 || o.status == 8 : o.status == 10 || o.status == -1;
            if (o.user == mUser && in) {
                Map<String, Object> m = orderMap(o);
                m.put("order_money", money(total(o)));
                list.add(0, m);
            }
        }
        return page(list, 10);
    }

    private Object orderInfo(Order o) {
        Map<String, Object> m = orderMap(o);
        m.put("status", String.valueOf(o.status));
        m.put("order_money", (float) total(o));
        return m;
    }

    private Map<String, Object> orderMap(Order o) {
        Car c = o.car;
        double[] f = fees(o);
        long end = o.back > 0 ? o.back : now();
        int halves = o.start == 0 ? 0 : (int) Math.max(1, (end - o.start + 1799) / 1800);
        return map("id", String.valueOf(o.id), "orderid", o.no, "ctime", (int) o.ctime, "car_id", c.id,
                "insurance_if", o.insurance ? 1 : 0, "car_plate_number", c.plate, "car_cover", img("car" + c.id),
                "car_model", c.model, "car_color", c.color, "car_seats", c.seats,
                "car_maximum_stroke", String.valueOf(c.stroke), "car_appointment_time", (int) o.appoint,
                "car_cancel_time", (int) o.cancel, "car_start_time", o.start, "car_back_time", o.back,
                "success_paytime", (int) o.paid, "pay_id", o.payId,
                "trip_time", o.start == 0 ? 0 : (int) ((end - o.start) / 60), "trip_miles", "0.0",
                "charging_per_half_hour", money(c.half), "charging_per_day_max", money(c.dayMax),
                "insurance_per_half_hour", money(c.insHalf), "insurance_per_day_max", money(c.insDayMax),
                "charging_per_half_hour_text", money(c.half) + "元/半小时",
                "charging_per_day_max_text", "每日封顶" + money(c.dayMax) + "元",
                "insurance_per_half_hour_text", money(c.insHalf) + "元/半小时",
                "insurance_per_day_max_text", "每日封顶" + money(c.insDayMax) + "元",
                "trip_text", "（" + halves + "个半小时）",
                "insurance_text", o.insurance ? "（" + halves + "个半小时）" : "（未购买保险）",
                "trip_money", money(f[0]), "insurance_money", money(f[1]), "status", o.status,
                "coupon", (float) o.coupon, "return_car_btn", o.status == 6 ? 1 : 0,
                "pay_order_btn", o.status == 8 ? 1 : 0,
                "wait", o.status == 1 ? (int) (RESERVE_SECONDS - (now() - o.appoint)) : 0);
    }

    /** Rent and insurance so far: the half-hour price per started half hour, capped per day. */
    private double[] fees(Order o) {
        if (o.start == 0) {
            return new double[]{0, 0};
        }
        long secs = (o.back > 0 ? o.back : now()) - o.start;
        Car c = o.car;
        return new double[]{fee(secs, c.half, c.dayMax), o.insurance ? fee(secs, c.insHalf, c.insDayMax) : 0};
    }

    private static double fee(long secs, double half, double dayMax) {
        long halves = Math.max(1, (secs % 86400 + 1799) / 1800);
        return round2(secs / 86400 * dayMax + Math.min(halves * half, dayMax));
    }

    private double total(Order o) {
        double[] f = fees(o);
        return round2(f[0] + f[1]);
    }

    private void finish(Order o, Coupon c, double paid) {
        o.status = 10;
        o.paid = now();
        o.coupon = round2(total(o) - paid);
        if (c != null) {
            c.used = true;
        }
        log(o.user, 6, -paid, 0, "订单" + o.no);
        tell(o.user, "订单" + o.no + "已支付" + money(paid) + "元，感谢使用");
    }

    private void expireReservations() {
        for (Order o : mOrders) {
            if (o.status == 1 && now() - o.appoint > RESERVE_SECONDS) {
                o.status = -1;
                o.cancel = o.appoint + RESERVE_SECONDS;
                tell(o.user, "订单" + o.no + "预约超时，已自动取消");
            }
        }
    }

    // ---------------------------------------------------------------- wallet

    private Object rechargePackages() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int[] k : mPackages) {
            list.add(map("package_id", k[0], "money", k[1], "gift", k[2]));
        }
        return map("result", list);
    }

    private Object createRechargeLog() {
        double money = num("money");
        double gift = 0;
        if (money <= 0) {
            for (int[] k : mPackages) {
                if (k[0] == (int) num("package_id")) {
                    money = k[1];
                    gift = k[2];
                }
            }
        }
        need(money > 0, "请选择充值金额");
        return payData(pay(1, (int) num("payment"), money, gift), "余额充值");
    }

    private Object createDepositLog() {
        need(!mUser.depositPaid, "押金已缴纳");
        double money = num("money");
        return payData(pay(2, (int) num("payment"), money > 0 ? money : DEPOSIT, 0), "押金");
    }

    private Object refundDeposit() {
        need(mUser.depositPaid, "您还未缴纳押金");
        need(current(mUser) == null, "您有未完成的订单，暂不能退还押金");
        log(mUser, 12, mUser.deposit, 2, "退还押金");
        tell(mUser, "押金" + money(mUser.deposit) + "元已退还");
        mUser.depositPaid = false;
        mUser.deposit = 0;
        mMsg = "押金已退还";
        return map("result", "押金已退还");
    }

    private Object accountLog() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Log l : mUser.logs) {
            list.add(0, map("log_id", l.id, "operate_type", l.type, "status", l.status, "money", (float) l.money,
                    "create_time", l.time, "memo", l.memo));
        }
        return page(list, 10);
    }

    private Pay pay(int kind, int payment, double money, double gift) {
        need(payment == 1 || payment == 2, "请选择支付方式");
        Pay p = new Pay();
        p.id = "P" + now() + (mNextId++);
        p.user = mUser;
        p.kind = kind;
        p.payment = payment;
        p.money = round2(money);
        p.gift = gift;
        mPays.put(p.id, p);
        return p;
    }

    /** What the WeChat (AppType 1) or Alipay (AppType 2) SDK needs to pay the pending payment. */
    private Object payData(Pay p, String subject) {
        tell(mUser, subject + "待支付" + money(p.money) + "元（" + (p.payment == 1 ? "微信" : "支付宝") + "）");
        if (p.payment == 1) {
            String nonce = Long.toHexString(mRandom.nextLong());
            String ts = String.valueOf(now());
            // In real WeChat Pay, the prepay id comes from WeChat's unified-order API and the sign
            // is computed over these fields with the merchant key. Here, prepayid is the local
            // payment id and paySign is only a string hash, so the payment completes only when
            // confirmPayment settles it.
            return map("AppType", 1, "appid", "standin-wechat-app", "partnerid", "standin-merchant",
                    "prepayid", p.id, "package", "Sign=WXPay", "noncestr", nonce, "timestamp", ts,
                    "paySign", Integer.toHexString((p.id + nonce + ts).hashCode()), "money", money(p.money));
        }
        // A real Alipay order string is signed by the merchant (sign and sign_type) and carries
        // URL-encoded values. This one has no signature and no encoding, so it too is settled only
        // through confirmPayment.
        return map("AppType", 2, "money", money(p.money), "alipay", "app_id=standin-alipay-app&out_trade_no="
                + p.id + "&total_amount=" + money(p.money) + "&subject=" + subject + "&timestamp=" + now());
    }

    // ---------------------------------------------------------------- messages, coupons, feedback

    private Object messages() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Msg m : mUser.msgs) {
            list.add(0, map("id", m.id, "type", 1, "msg_content", m.text, "read", m.read ? 1 : 0,
                    "create_time", (int) m.time));
        }
        return slice(list, pageSize());
    }

    private Object messageDetail() {
        for (Msg m : mUser.msgs) {
            if (String.valueOf(m.id).equals(text("id"))) {
                m.read = true;
                return map("id", m.id, "type", 1, "msg_content", m.text, "msg_read", 1, "to_uid", mUser.id,
                        "create_time", (int) m.time);
            }
        }
        throw new Fail(0, "消息不存在");
    }

    private Object coupons() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : mUser.coupons) {
            list.add(0, map("create_time", (int) c.ctime, "discount", c.discount, "discount_id", String.valueOf(c.id),
                    "owner_uid", mUser.id, "status", couponStatus(c), "create_uid", 0,
                    "tickets_id", String.valueOf(c.id), "deadline", c.deadline));
        }
        return slice(list, pageSize());
    }

    private int couponStatus(Coupon c) {
        return c.used ? 1 : c.deadline < now() ? -1 : 0;
    }

    private Object feedTypes() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < mFeedTypes.length; i++) {
            list.add(map("type_id", i + 1, "title", mFeedTypes[i]));
        }
        return list;
    }

    private Object addFeed() {
        int type = (int) num("feed_typeid");
        need(type >= 1 && type <= mFeedTypes.length, "请选择问题类型");
        List<String> pics = new ArrayList<>();
        for (byte[] b : mFiles.getOrDefault("pic[]", Collections.<byte[]>emptyList())) {
            pics.add(upload(b));
        }
        mFeeds.add(new Object[]{mUser.id, text("car_number"), type, text("memo"), pics});
        System.out.println("[feedback] " + mFeedTypes[type - 1] + " " + text("car_number") + ": " + text("memo")
                + " " + pics);
        mMsg = "反馈已提交，感谢您的反馈";
        return Collections.emptyList();
    }

    // ---------------------------------------------------------------- helpers

    private long now() {
        return System.currentTimeMillis() / 1000 + mClockOffset;
    }

    private String text(String key) {
        String v = mFields.get(key);
        return v == null ? "" : v.trim();
    }

    private double num(String key) {
        return text(key).isEmpty() ? 0 : Double.parseDouble(text(key));
    }

    private int pageSize() {
        return num("pagesize") > 0 ? (int) num("pagesize") : 10;
    }

    private List<Object> slice(List<?> all, int per) {
        int page = Math.max(1, (int) num("page"));
        return new ArrayList<Object>(all.subList(Math.min(all.size(), (page - 1) * per),
                Math.min(all.size(), page * per)));
    }

    private Map<String, Object> page(List<?> all, int per) {
        return map("page", String.valueOf(Math.max(1, (int) num("page"))), "total", all.size(), "per_page", per,
                "result", slice(all, per));
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(0, msg);
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private String img(String name) {
        return mBase + "/img/" + name + ".png";
    }

    private String upload(byte[] b) {
        String name = String.valueOf(mNextId++);
        mUploads.put(name, b);
        return mBase + "/file/" + name;
    }

    private String cover(User u) {
        return u.coverUrl != null ? u.coverUrl : img("avatar" + u.id);
    }

    /** Metres between two points (haversine). */
    private static int distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private User userByMobile(String mobile) {
        for (User u : mUsers) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private Car car(String id) {
        for (Car c : mCars) {
            if (String.valueOf(c.id).equals(id)) {
                return c;
            }
        }
        throw new Fail(0, "车辆不存在");
    }

    /** The order that holds the car (reserved or in use), or null. */
    private Order carOrder(Car c) {
        for (Order o : mOrders) {
            if (o.car == c && (o.status == 1 || o.status == 6)) {
                return o;
            }
        }
        return null;
    }

    /** The user's reserved, running or unpaid order, or null. */
    private Order current(User u) {
        for (Order o : mOrders) {
            if (o.user == u && (o.status == 1 || o.status == 6 || o.status == 8)) {
                return o;
            }
        }
        return null;
    }

    /** The request's order_id, which must be the user's. */
    private Order myOrder() {
        for (Order o : mOrders) {
            if (o.user == mUser && String.valueOf(o.id).equals(text("order_id"))) {
                return o;
            }
        }
        throw new Fail(0, "订单不存在");
    }

    private void tell(User u, String text) {
        Msg m = new Msg();
        m.id = mNextId++;
        m.text = text;
        m.time = now();
        u.msgs.add(m);
    }

    private void log(User u, int type, double money, int status, String memo) {
        Log l = new Log();
        l.id = mNextId++;
        l.type = type;
        l.money = money;
        l.status = status;
        l.memo = memo;
        l.time = now();
        u.logs.add(l);
    }

    private void station(String name, String address, double lat, double lon, int max) {
        Station s = new Station();
        s.id = mStations.size() + 1;
        s.name = name;
        s.address = address;
        s.lat = lat;
        s.lon = lon;
        s.max = max;
        mStations.add(s);
    }

    private void car(int station, String plate, String model, String color, int seats, float electricity,
            float stroke, float half, float dayMax, float insHalf, float insDayMax) {
        Car c = new Car();
        c.id = mCars.size() + 1;
        c.station = mStations.get(station);
        c.lat = c.station.lat + 0.0004 * (c.id % 3);
        c.lon = c.station.lon - 0.0004 * (c.id % 2);
        c.plate = plate;
        c.model = model;
        c.color = color;
        c.seats = seats;
        c.electricity = electricity;
        c.stroke = stroke;
        c.half = half;
        c.dayMax = dayMax;
        c.insHalf = insHalf;
        c.insDayMax = insDayMax;
        c.hardware = "HW" + (1000 + c.id);
        mCars.add(c);
    }

    private static class Fail extends RuntimeException {
        final int mCode;

        Fail(int code, String msg) {
            super(msg);
            mCode = code;
        }
    }

    private static class User {
        int id;
        /** 0 not verified, 2 under review, 1 verified, -1 rejected. */
        int status;
        String mobile, password, nickname, coverUrl, cardUrl, licenseUrl, device;
        double money, deposit;
        boolean depositPaid;
        final List<Log> logs = new ArrayList<>();
        final List<Msg> msgs = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
    }

    private static class Station {
        int id, max;
        String name, address;
        double lat, lon;
    }

    private static class Car {
        int id, seats;
        String plate, model, color, hardware;
        float electricity, stroke, half, dayMax, insHalf, insDayMax;
        double lat, lon;
        Station station;

        /** Remaining range in km; electricity is a percentage. */
        float endurance() {
            return Math.round(stroke * electricity / 100);
        }
    }

    private static class Order {
        int id;
        String no, payId;
        User user;
        Car car;
        boolean insurance;
        /** 1 reserved, 6 in use, 8 returned and unpaid, 10 paid, -1 cancelled. */
        int status;
        /** Door -1 open, 1 locked; power 1 on. */
        int door = 1, active;
        long ctime, appoint, cancel, start, back, paid;
        double coupon;
    }

    /** A pending payment: kind 1 recharge, 2 deposit, 3 order; payment 1 WeChat, 2 Alipay. */
    private static class Pay {
        String id;
        User user;
        int kind, payment;
        double money, gift;
        Order order;
        Coupon coupon;
        boolean done;
    }

    private static class Log {
        int id, type, status;
        double money;
        long time;
        String memo;
    }

    private static class Msg {
        int id;
        String text;
        long time;
        boolean read;
    }

    private static class Coupon {
        int id;
        float discount;
        long ctime, deadline;
        boolean used;
    }
}

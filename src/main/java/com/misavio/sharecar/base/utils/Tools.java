package com.misavio.sharecar.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Small static helpers: app version, time text and input checks.
 */
public class Tools {

    /**
     * Mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Mainland plate, upper case: province, city letter, then five characters (the last may be
     * 挂/学/警/港/澳), or six for new-energy plates (D/F first, or D/F after five digits).
     */
    private static final Pattern CAR_NO = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼][A-Z]"
                    + "([A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[DF][A-HJ-NP-Z0-9]{5}|[0-9]{5}[DF])$");

    /**
     * Package info of this app (versionName, versionCode).
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
    }

    /**
     * @param seconds Unix time in seconds
     * @return e.g. "2018-10-18 11:23"
     */
    public static String timeFormat(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    public static boolean isMobile(String phone) {
        return MOBILE.matcher(phone).matches();
    }

    /**
     * @param carNo plate number, already upper case
     */
    public static boolean isCarNo(String carNo) {
        return CAR_NO.matcher(carNo).matches();
    }
}

package cn.dlc.commonlibrary.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * Replacement for the common library's TimeFormats, written from the app's calls
 * (DiscountAdapter formats a coupon's expiry day with FORMAT_4).
 */
public class TimeFormats {

    /** A day, as 2024-01-31. */
    public static final DateFormat FORMAT_4 = new SimpleDateFormat("yyyy-MM-dd");
}

package com.talvedor.sdk.utils;

import java.util.regex.Pattern;

/**
 * isEmpty comes from the aggregate SDK's MyUtil; isMobile checks a mainland mobile number.
 */
public class MyUtil extends org.talvedor.sdk.base.util.MyUtil {

    /**
     * A 1, then 3 to 9, then nine more digits makes 11 in all, e.g. 13800000000.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}

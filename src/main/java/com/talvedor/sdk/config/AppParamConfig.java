/*
 * Keeps startup parameters in process-wide static fields, null until assigned; XXYSdkModel reads
 * PID and BASE_URL each time a request runs.
 */
package com.talvedor.sdk.config;

/**
 * 启动参数：首次运行读自 assets/xxy_box.txt，之后读自偏好设置（XXYSdk 构造方法）。
 * BASE_URL 为账号服务地址，XXYSdkModel 的请求发往 {BASE_URL}/{action}。
 */
public class AppParamConfig {
    public static String BASE_URL;
    public static String PID;
    public static String KEY;
    public static String SOURCE_ID;
    public static String BOX_NAME;
    public static String PACKAGE_ID;
    public static String INSTALL_ID;
    public static String CHANNEL_ID;
}

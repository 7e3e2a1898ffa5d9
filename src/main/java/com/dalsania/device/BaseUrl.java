package com.dalsania.device;

/**
 * @description 云服务BaseUrl
 *
 */
public class BaseUrl {
    // 国内服务地址
    public static final String BASE_URL_CN = "https://device.cloud-cn.example/";
    // 国内预发布服务地址
    public static final String BASE_URL_PRE_CN = "https://pre.device.cloud-cn.example/";
    // 海外服务地址
    public static final String BASE_URL_EN = "https://device.cloud-global.example/";
    // 海外预发布服务地址
    public static final String BASE_URL_PRE_EN = "https://pre.device.cloud-global.example/";

    // 服务器地址key
    public static final String KEY_SERVER_NAME = "com.dalsania.base.server";
}

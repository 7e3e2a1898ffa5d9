/*
 * Auth request body that StationAuth sends as JSON. Every field is filled in and signed when the
 * object is constructed.
 */
package com.dalsania.device;

/**
 * @description 鉴权请求体
 *
 */
public class AuthRequestBody {
    // 设备key
    public String device_key;
    // 机型名称
    public String device_name;
    // 序列号
    public String device_sn;
    // 时间戳
    public String timestamp;
    // 设备类型
    public String source;
    // API版本
    public String version;
    // 鉴权签名
    public String sign;

    /**
     * The timestamp is in seconds and the signature covers it, so build a new instance for each
     * request.
     */
    public AuthRequestBody() {
        device_key = StationDeviceTool.getDeviceKey();
        device_name = StationDeviceTool.getDeviceName();
        device_sn = StationDeviceTool.getDeviceSN();
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        source = "device";
        version = "3";
        sign = StationHmacmd5Tools.sign(StationDeviceTool.getDeviceSecret(), device_key, device_name, device_sn, timestamp, version);
    }
}

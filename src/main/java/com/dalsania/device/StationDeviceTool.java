/*
 * Supplies the device identity used to sign auth requests. The key and secret come from the native
 * library stationdevice, which is loaded when the class is first used, and the name and SN come
 * from the model name and a digest of the CPU serial.
 */
package com.dalsania.device;

import android.os.Build;

/**
 * @description Device相关native方法
 *
 */
public class StationDeviceTool {

    static {
        System.loadLibrary("stationdevice");
    }

    /**
     * jni获取设备Key
     *
     * @return
     */
    static native String deviceKey();

    /**
     * jni获取设备Secret
     *
     * @return
     */
    static native String deviceSecret();

    /**
     * 获取设备Key
     *
     * @return
     */
    public static String getDeviceKey() {
        return deviceKey();
    }

    /**
     * 获取设备Secret
     *
     * @return
     */
    public static String getDeviceSecret() {
        return deviceSecret();
    }

    /**
     * 获取设备名称
     *
     * @return
     */
    public static String getDeviceName() {
        // Spaces are removed, so a model "AB 12" becomes "AB12".
        return Build.MODEL.replace(" ", "");
    }

    /**
     * 获取设备序列号SN
     *
     * @return
     */
    public static String getDeviceSN() {
        return Md5Utils.digest(SNTools.getCpuSerial(), true);
    }

}

/*
 * Stand-in for the device's own native library "stationdevice", which holds the device's key and
 * secret and can't be had off the device. It gives StationDeviceTool its two natives, reading the
 * values from the environment variables STATION_DEVICE_KEY and STATION_DEVICE_SECRET ("" when unset).
 */
#include <jni.h>
#include <stdlib.h>

static jstring from_env(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_dalsania_device_StationDeviceTool_deviceKey(JNIEnv *env, jclass clazz) {
    return from_env(env, "STATION_DEVICE_KEY");
}

JNIEXPORT jstring JNICALL Java_com_dalsania_device_StationDeviceTool_deviceSecret(JNIEnv *env, jclass clazz) {
    return from_env(env, "STATION_DEVICE_SECRET");
}

/*
 * Read-only pair of an on/off flag and a string, named to match the JSON keys enable and value.
 */
package com.dalsania.device.bean;

/**
 * @description station_config.json中servers的一项
 *
 */
public class BaseServer {
    private boolean enable;
    private String value;

    public boolean getEnable() {
        return enable;
    }

    public String getValue() {
        return value;
    }
}

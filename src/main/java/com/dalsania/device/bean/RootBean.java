/*
 * Gson target for station_config.json: a master enable flag and server entries keyed by name, read
 * by FConfigTools.getValue.
 */
package com.dalsania.device.bean;

import java.util.HashMap;

public class RootBean {
    private boolean enable;
    private HashMap<String, BaseServer> servers;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public HashMap<String, BaseServer> getServers() {
        return servers;
    }

    public void setServers(HashMap<String, BaseServer> servers) {
        this.servers = servers;
    }
}

/*
 * Reads an optional JSON server configuration from the root of external storage and looks up
 * enabled server entries by key. init fixes the file location once. getData reads the whole file
 * on its first success and keeps the text for later calls. fromJSON parses that text into a
 * RootBean on every call, and getValue returns a server's value only when both the root and that
 * entry are enabled.
 */
package com.dalsania.device;

import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalsania.device.bean.BaseServer;
import com.dalsania.device.bean.RootBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description FConfig工具类
 *
 */
public class FConfigTools {

    private static final String STATION_CONFIG_FILE = "station_config.json";
    private static File sFile;

    /**
     * Double-checked locking makes concurrent first callers create the File only once. The other
     * methods call this lazily, so calling it first is optional.
     */
    public static void init() {
        if (sFile == null) {
            synchronized (FConfigTools.class) {
                if (sFile == null) {
                    sFile = new File(Environment.getExternalStorageDirectory(), STATION_CONFIG_FILE);
                }
            }
        }
    }

    private static boolean isConfigExists() {
        if (sFile == null) {
            init();
        }

        if (sFile.exists()) {
            return true;
        }

        return false;
    }

    private static String sRawString;

    /**
     * Lines are joined without separators, so multi-line JSON still parses as long as no string
     * value spans lines. A missing or unreadable file gives null and is read again on the next
     * call, and an empty file gives an empty string, which is also not treated as cached.
     */
    private static String getData() {
        if (!TextUtils.isEmpty(sRawString)) {
            return sRawString;
        }

        if (isConfigExists()) {
            try {
                FileInputStream fis = new FileInputStream(sFile);
                if (fis != null) {
                    InputStreamReader inputStreamReader = new InputStreamReader(fis);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuffer buffer = new StringBuffer();
                    String line = "";
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }

                    bufferedReader.close();
                    inputStreamReader.close();
                    fis.close();

                    sRawString = buffer.toString();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sRawString;
    }

    /**
     * Returns null when there is no text or Gson throws. The result is not kept, so each call
     * parses the text afresh.
     */
    public static RootBean fromJSON() {
        String rawString = getData();

        if (!TextUtils.isEmpty(rawString)) {
            try {
                return new Gson().fromJson(rawString, RootBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public static String getValue(String key) {
        RootBean rootBean = fromJSON();

        if (rootBean != null && rootBean.getEnable() && rootBean.getServers() != null) {
            BaseServer baseServer = rootBean.getServers().get(key);

            if (baseServer != null && baseServer.getEnable()) {
                return baseServer.getValue();
            }
        }

        return null;
    }
}

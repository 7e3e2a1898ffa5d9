/*
 * Returns a device auth token for a server, reusing a copy cached on shared storage until it is
 * older than the validity period and otherwise fetching a new one. A server address from
 * FConfigTools overrides the requested type. On a miss or expiry, getToken builds a client with
 * StationRetrofitTool, posts a fresh AuthRequestBody through StationAuth and writes the reply
 * back. Each server, and each custom address, has its own folder under the public Documents
 * directory.
 */
package com.dalsania.device;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import retrofit2.Retrofit;

/**
 * @description Token 获取与保存工具类
 *
 */
public class TokenHelper {
    // 国内服务token保存文件夹
    public static final String CN = ".tokenCN";
    // 国内预发布服务token保存文件夹
    public static final String PRE_CN = ".tokenPRE_CN";
    // 海外服务token保存文件夹
    public static final String EN = ".tokenEN";
    // 海外预发布服务token保存文件夹
    public static final String PRE_EN = ".tokenPRE_EN";
    // 自定义服务token保存文件夹
    private static final String CUSTOM_SERVER = ".tokenCustom";

    // token保存文件
    private static final String TOKEN_FILE = ".device_token";

    // 15天的毫秒数，作为token有效期
    public static final int VALIDITY_PERIOD_MS = 15 * 24 * 60 * 60 * 1000;

    /**
     * serverType names one of the CN, EN, PRE_CN or PRE_EN folders, and through the switch below
     * it also picks the base URL. Returns an empty string when no unexpired cached token exists
     * and the request yields none.
     */
    public static String getToken(String serverType) {
        String tokenPath = serverType;
        String url = "";

        // 使用对应的云服务地址的key获取自定义值
        String serverValue = FConfigTools.getValue(BaseUrl.KEY_SERVER_NAME);

        // 如果没有服务器地址，使用对应类型服务；否则使用自定义服务
        if (!TextUtils.isEmpty(serverValue)) {
            url = serverValue;
            // Turns the address into a folder-safe key. It strips the scheme, any word:word@
            // credentials and a trailing slash, then removes colons, slashes, pipes, brackets,
            // angle brackets, backslashes, question marks, quotes and dots. For example, a.b:8080/
            // becomes ab8080, so the folder is .tokenCustom_ab8080.
            String urlKey = serverValue.replaceAll(".*://", "").replaceAll("[\\d\\w]+:[\\d\\w]+@", "").replaceAll("/$", "").replaceAll("[:\\/|\\[\\]<>\\\\?'\".]", "");
            tokenPath = CUSTOM_SERVER + "_" + urlKey;
            // Makes the switch take its default branch, which connects to url.
            serverType = CUSTOM_SERVER;
        }

        // token
        String token = "";

        // 从本地获取base64
        String tokenStr = getBase64TokenFromLocal(tokenPath);

        // 如果本地不为空
        if (!TextUtils.isEmpty(tokenStr)) {
            // base64解码获取token和本地时间戳
            String[] datas = Base64Helper.decode(tokenStr).split("_");

            // 有效性验证
            if (datas != null && datas.length == 2) {
                // 获取token
                token = datas[0];

                // 获取本地存储的时间戳
                long localTimestampLong = Long.parseLong(datas[1]) * 1000;

                // 获取当前的系统时间戳
                long currentTimestampLong = System.currentTimeMillis();

                // 本地token未过期返回
                if ((currentTimestampLong - localTimestampLong) < VALIDITY_PERIOD_MS) {
                    // The stored time is in seconds, hence the factor of 1000. The period is
                    // 1,296,000,000 ms, so a token saved 14 days ago is reused and one saved 16
                    // days ago is refetched. A token that contains an underscore never passes the
                    // two-part check.
                    return token;
                }
            }
        }

        // 如果没有token或过期，网络获取
        try {
            Retrofit retrofit;
            switch (serverType) {
                case CN:
                    retrofit = new StationRetrofitTool.Builder().cn().create();
                    break;
                case EN:
                    retrofit = new StationRetrofitTool.Builder().en().create();
                    break;
                case PRE_CN:
                    retrofit = new StationRetrofitTool.Builder().preCn().create();
                    break;
                case PRE_EN:
                    retrofit = new StationRetrofitTool.Builder().preEn().create();
                    break;
                default:
                    retrofit = new StationRetrofitTool.Builder().customServer(url).create();
                    break;
            }

            StationAuth stationAuth = retrofit.create(StationAuth.class);

            // blockingFirst holds the calling thread until the reply arrives, so this must not run
            // on the main thread. onErrorReturn turns any failure into an empty reply with null
            // data, which gives an empty token.
            AuthRespone authRespone = stationAuth.getToken(new AuthRequestBody())
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();

                        return new AuthRespone();
                    })
                    .blockingFirst();

            // 本次token（网络失败或服务端拒绝时没有data，不返回过期的本地token）
            token = authRespone.data == null ? "" : authRespone.data.token;

            if (!TextUtils.isEmpty(token)) {
                // 服务端返回的时间戳
                int timestamp = authRespone.time;

                // 存本地
                StringBuffer sb = new StringBuffer();
                // The saved time is the server's reply time, so the expiry check compares server
                // time with the local clock.
                sb.append(token).append("_").append(timestamp);

                String encodeStr = Base64Helper.encode(sb.toString());

                File file = getTokenFile(tokenPath);
                if (!file.exists()) {
                    file.createNewFile();
                }

                // FileOutputStream truncates the file, so the new entry replaces the old one.
                OutputStream outputStream = new FileOutputStream(file);
                OutputStreamWriter out = new OutputStreamWriter(outputStream);
                BufferedWriter bufferedWriter = new BufferedWriter(out);

                bufferedWriter.write(encodeStr);
                bufferedWriter.flush();

                bufferedWriter.close();
                out.close();
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return token;
    }

    /**
     * Appends a newline after each line. Returns an empty string when the file is missing or
     * empty, or cannot be opened.
     */
    private static String getBase64TokenFromLocal(String path) {
        String content = "";

        try {
            File file = getTokenFile(path);
            if (file != null && file.exists()) {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(instream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                String line;
                while (((line = bufferedReader.readLine()) != null)) {
                    content += line + "\n";
                }

                bufferedReader.close();
                inputStreamReader.close();
                instream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    /**
     * Creates Documents/<path> and an empty .device_token when they are absent. Returns null if
     * file creation throws.
     */
    private static File getTokenFile(String path) {
        try {
            File dirFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }

            File file = new File(dirFile, TOKEN_FILE);
            if (!file.exists()) {
                file.createNewFile();
            }

            return file;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}

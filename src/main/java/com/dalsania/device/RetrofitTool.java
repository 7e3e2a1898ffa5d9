/*
 * Builds Retrofit instances aimed at one of five fixed base URLs, with Gson conversion and RxJava
 * 3 call adapters. Callers chain Builder methods, where the last host choice wins, then call
 * create. Each create call builds a fresh OkHttpClient from the stored timeout, which covers
 * connect, read and write alike.
 */
package com.dalsania.device;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitTool {

    private static final String BASE_URL = "https://cn.service.example/";

    private static final String BASE_URL_TEST = "http://203.0.113.158:8051/";

    private static final String BASE_URL_EN = "https://en.service.example/";

    private static final String BASE_URL_PRE_CN = "https://pre.cn.service.example/";

    private static final String BASE_URL_PRE_EN = "https://pre.en.service.example/";

    public static class Builder {
        /**
         * Timeout in seconds, 30 by default.
         */
        private long mConnectTimeout = 30;

        /**
         * Host used when no host method is called; cn() restores it.
         */
        private String mBaseUrl = BASE_URL;

        public Builder setConnectTimeout(long connectTimeout) {
            mConnectTimeout = connectTimeout;
            return this;
        }

        public Builder en() {
            mBaseUrl = BASE_URL_EN;
            return this;
        }

        public Builder cn() {
            mBaseUrl = BASE_URL;
            return this;
        }

        public Builder preEn() {
            mBaseUrl = BASE_URL_PRE_EN;
            return this;
        }

        public Builder preCn() {
            mBaseUrl = BASE_URL_PRE_CN;
            return this;
        }

        public Builder testServer() {
            mBaseUrl = BASE_URL_TEST;
            return this;
        }

        /**
         * Each call builds new objects, so later setter calls affect only later create calls.
         */
        public Retrofit create() {
             return new Retrofit.Builder()
                     .baseUrl(mBaseUrl)
                     .addConverterFactory(GsonConverterFactory.create())
                     .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                     .client(getOkHttpClient(mConnectTimeout))
                     .build();
        }
    }

    /**
     * Example: setConnectTimeout(10) yields a client whose connect, read and write steps each time
     * out after 10 seconds.
     */
    private static OkHttpClient getOkHttpClient(long connectTimeout) {
        return new OkHttpClient.Builder()
                .readTimeout(connectTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(connectTimeout, TimeUnit.SECONDS)
                .build();
    }
}

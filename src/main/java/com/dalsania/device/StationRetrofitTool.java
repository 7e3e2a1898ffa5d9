/*
 * Builds Retrofit clients for the device cloud. A Builder collects a base URL and a timeout.
 * create() wires in Gson conversion, the RxJava 3 call adapter that lets StationAuth return an
 * Observable, and a fresh OkHttpClient.
 */
package com.dalsania.device;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description Retrofit相关配置
 *
 */
public class StationRetrofitTool {

    /**
     * Defaults to the CN address and 30 seconds. Each address method overwrites the same field, so
     * the last one called wins.
     */
    public static class Builder {

        private long mConnectTimeout = 30;
        private String mBaseUrl = BaseUrl.BASE_URL_CN;

        /**
         * 设置超时时间
         *
         * @param connectTimeout
         * @return
         */
        public Builder setConnectTimeout(long connectTimeout) {
            mConnectTimeout = connectTimeout;

            return this;
        }

        /**
         * 海外API域名
         *
         * @return
         */
        public Builder en() {
            mBaseUrl = BaseUrl.BASE_URL_EN;

            return this;
        }

        /**
         * 国内API域名
         *
         * @return
         */
        public Builder cn() {
            mBaseUrl = BaseUrl.BASE_URL_CN;

            return this;
        }

        /**
         * 海外预发布环境
         *
         * @return
         */
        public Builder preEn() {
            mBaseUrl = BaseUrl.BASE_URL_PRE_EN;

            return this;
        }

        /**
         * 国内预发布环境
         *
         * @return
         */
        public Builder preCn() {
            mBaseUrl = BaseUrl.BASE_URL_PRE_CN;

            return this;
        }

        /**
         * 自定义API域名
         *
         * @param url
         * @return
         */
        public Builder customServer(String url) {
            // Retrofit rejects a base URL that cannot be parsed or does not end in a slash, so
            // create() throws for such input.
            mBaseUrl = url;

            return this;
        }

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
     * The single value, in seconds, caps connect, read and write separately, so a slow exchange
     * can take longer than it in total.
     */
    private static OkHttpClient getOkHttpClient(long connectTimeout) {
        return new OkHttpClient.Builder().readTimeout(connectTimeout, TimeUnit.SECONDS)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .writeTimeout(connectTimeout, TimeUnit.SECONDS)
                .build();
    }

}

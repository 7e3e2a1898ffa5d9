/*
 * Checks which base URL each region call of the two Retrofit builders selects, and that one
 * timeout setting reaches all three OkHttp timeouts. Region calls can be chained and the last one
 * wins, as en().cn() shows.
 */
package com.dalsania.device;

import static org.junit.Assert.assertEquals;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class RetrofitToolsTest {

    private static String baseUrl(Retrofit retrofit) {
        // Compares the HttpUrl as text, which Retrofit requires to end in a slash.
        return retrofit.baseUrl().toString();
    }

    @Test
    public void stationBuilderPointsAtEachRegionAndSetsTimeouts() {
        assertEquals(BaseUrl.BASE_URL_CN, baseUrl(new StationRetrofitTool.Builder().en().cn().create()));
        assertEquals(BaseUrl.BASE_URL_EN, baseUrl(new StationRetrofitTool.Builder().en().create()));
        assertEquals(BaseUrl.BASE_URL_PRE_CN, baseUrl(new StationRetrofitTool.Builder().preCn().create()));
        assertEquals(BaseUrl.BASE_URL_PRE_EN, baseUrl(new StationRetrofitTool.Builder().preEn().create()));
        // customServer keeps the given URL, trailing slash included.
        assertEquals("http://127.0.0.1:8099/", baseUrl(new StationRetrofitTool.Builder().customServer("http://127.0.0.1:8099/").create()));

        // The call factory is the OkHttpClient the builder made; the 7 given is in seconds, read
        // back as 7000 ms, and the test expects it on read and write timeouts as well as connect.
        OkHttpClient client = (OkHttpClient) new StationRetrofitTool.Builder().setConnectTimeout(7).create().callFactory();
        assertEquals(7000, client.connectTimeoutMillis());
        assertEquals(7000, client.readTimeoutMillis());
        assertEquals(7000, client.writeTimeoutMillis());
    }

    @Test
    public void serviceBuilderPointsAtEachRegion() {
        // RetrofitTool's addresses are written here as literals, while the station builder's come
        // from BaseUrl constants.
        assertEquals("https://cn.service.example/", baseUrl(new RetrofitTool.Builder().en().cn().create()));
        assertEquals("https://en.service.example/", baseUrl(new RetrofitTool.Builder().en().create()));
        assertEquals("https://pre.cn.service.example/", baseUrl(new RetrofitTool.Builder().preCn().create()));
        assertEquals("https://pre.en.service.example/", baseUrl(new RetrofitTool.Builder().preEn().create()));
        // testServer is the one choice here that selects plain HTTP with an explicit port.
        assertEquals("http://203.0.113.158:8051/", baseUrl(new RetrofitTool.Builder().testServer().create()));
    }
}

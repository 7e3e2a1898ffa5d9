/*
 * Runs TokenHelper.getToken against an in-process HTTP server that records each request body sent
 * to auth/auth and answers with a scripted JSON reply. Each test writes station_config.json
 * pointing at that server, then sets the reply. It checks the token returned and the number of
 * requests sent: a fresh token is reused, one older than VALIDITY_PERIOD_MS is fetched again, and
 * a refusal gives an empty string.
 */
package com.dalsania.device;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenHelperTest {

    /** One server for the class: FConfigTools keeps the first config, and with it the port. */
    private static HttpServer server;
    /**
     * JUnit makes a new instance for each test, so each test's handler fills a fresh list and
     * counts start at zero.
     */
    private final List<JsonObject> requests = new ArrayList<>();
    /** What the server answers next; "%s" becomes a new token. */
    private String answer;

    @Before
    public void pointConfigAtServer() throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port, which is read back through getAddress
            // when the config is written.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.start();
        }
        server.createContext("/auth/auth", exchange -> {
            requests.add(JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonObject());
            // The token number is the request count, so the first reply carries token1 and the
            // second token2; a reply without %s ignores the argument.
            byte[] bytes = String.format(answer, "token" + requests.size()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "station_config.json"))) {
            out.write("{\"enable\":true,\"servers\":{\"" + BaseUrl.KEY_SERVER_NAME + "\":{\"enable\":true,"
                    + "\"value\":\"http://127.0.0.1:" + server.getAddress().getPort() + "/\"}}}");
        }
    }

    @After
    public void removeHandler() {
        // Without this, the next test's createContext on the same path would throw, because
        // HttpServer allows one context per path.
        server.removeContext("/auth/auth");
    }

    private void answerWithTime(long seconds) {
        // time is in seconds; setting it to now or to past the validity period decides whether the
        // saved token may be reused.
        answer = "{\"code\":0,\"msg\":\"ok\",\"time\":" + seconds + ",\"data\":{\"token\":\"%s\"}}";
    }

    @Test
    public void fetchesASignedTokenThenReturnsTheSavedOne() throws Exception {
        answerWithTime(System.currentTimeMillis() / 1000);

        assertEquals("token1", TokenHelper.getToken(TokenHelper.CN));
        assertEquals("token1", TokenHelper.getToken(TokenHelper.CN));

        // One request in total proves the second call used the saved token.
        assertEquals(1, requests.size());
        JsonObject body = requests.get(0);
        // The signed text is rebuilt from the fields actually sent, in the order key, name, sn,
        // timestamp, version.
        String signed = body.get("device_key").getAsString() + body.get("device_name").getAsString()
                + body.get("device_sn").getAsString() + body.get("timestamp").getAsString() + body.get("version").getAsString();
        assertEquals(AuthRequestBodyTest.hmacMd5(StationDeviceTool.getDeviceSecret(), signed), body.get("sign").getAsString());
    }

    @Test
    public void fetchesAnewATokenOlderThanTheValidityPeriod() {
        // Worked example: with V as VALIDITY_PERIOD_MS, the reported time is (now - V)/1000 - 60
        // seconds, one minute past expiry, so the second call sends a new request and gets token2.
        answerWithTime((System.currentTimeMillis() - TokenHelper.VALIDITY_PERIOD_MS) / 1000 - 60);

        assertEquals("token1", TokenHelper.getToken(TokenHelper.CN));
        assertEquals("token2", TokenHelper.getToken(TokenHelper.CN));
    }

    @Test
    public void givesNothingWhenTheServerRefuses() {
        String refusal = "{\"code\":1002,\"msg\":\"bad sign\"}";
        answer = refusal;

        // The refusal has a non-zero code and no data, and getToken turns it into an empty string,
        // not null.
        assertEquals("", TokenHelper.getToken(TokenHelper.CN));
        assertEquals(1, requests.size());

        // An expired saved token is not handed back as valid when the server refuses.
        answerWithTime((System.currentTimeMillis() - TokenHelper.VALIDITY_PERIOD_MS) / 1000 - 60);
        // The answer is token2 because the refused call already counted as request 1.
        assertEquals("token2", TokenHelper.getToken(TokenHelper.CN));
        answer = refusal;
        assertEquals("", TokenHelper.getToken(TokenHelper.CN));
    }
}

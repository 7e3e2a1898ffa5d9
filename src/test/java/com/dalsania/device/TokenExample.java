package com.dalsania.device;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example: an app's part, run under Robolectric against the auth service stand-in.
 * mvn -q test -Dtest=TokenExample -Dstation.server=http://127.0.0.1:PORT/
 */
@RunWith(RobolectricTestRunner.class)
public class TokenExample {

    @Test
    public void getToken() throws IOException {
        // point the library at the server through station_config.json
        String server = System.getProperty("station.server", "http://127.0.0.1:8099/");
        try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "station_config.json"))) {
            // Written before any getToken call, so the first read of the config finds this server.
            out.write("{\"enable\":true,\"servers\":{\"" + BaseUrl.KEY_SERVER_NAME
                    + "\":{\"enable\":true,\"value\":\"" + server + "\"}}}");
        }

        System.out.println("token: " + TokenHelper.getToken(TokenHelper.CN));
        // Expected to return the saved token without a second request.
        System.out.println("token again (saved): " + TokenHelper.getToken(TokenHelper.CN));
        System.out.println("server: " + FConfigTools.getValue(BaseUrl.KEY_SERVER_NAME));
    }
}

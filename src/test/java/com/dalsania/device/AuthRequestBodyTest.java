/*
 * Checks that a new AuthRequestBody carries the StationDeviceTool identity, source "device",
 * version "3", a current timestamp in whole seconds, and a sign over those fields. hmacMd5
 * recomputes the sign without the library's signing class and is reused by TokenHelperTest.
 */
package com.dalsania.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthRequestBodyTest {

    static String hmacMd5(String secret, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
        return String.format("%032x", new BigInteger(1, mac.doFinal(data.getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void signsTheDeviceIdentity() throws Exception {
        // Seconds read before construction and again after it bracket the timestamp, so the check
        // holds even when a second boundary passes in between.
        long before = System.currentTimeMillis() / 1000;
        AuthRequestBody body = new AuthRequestBody();
        long timestamp = Long.parseLong(body.timestamp);

        assertEquals(StationDeviceTool.getDeviceKey(), body.device_key);
        assertEquals(StationDeviceTool.getDeviceName(), body.device_name);
        assertEquals(StationDeviceTool.getDeviceSN(), body.device_sn);
        assertEquals("device", body.source);
        assertEquals("3", body.version);
        assertTrue(timestamp >= before && timestamp <= System.currentTimeMillis() / 1000);
        // The signed text is key, name, sn and timestamp, followed by the literal version 3, with
        // no separators.
        assertEquals(hmacMd5(StationDeviceTool.getDeviceSecret(),
                body.device_key + body.device_name + body.device_sn + body.timestamp + "3"), body.sign);
    }
}

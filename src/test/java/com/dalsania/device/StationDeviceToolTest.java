/*
 * Checks how StationDeviceTool derives the device identity. The name is Build.MODEL with spaces
 * removed, the SN is the uppercase MD5 hex of the CPU serial, and the key and secret equal the
 * STATION_DEVICE_KEY and STATION_DEVICE_SECRET environment variables.
 */
package com.dalsania.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class StationDeviceToolTest {

    @Test
    public void readsTheDeviceIdentity() throws Exception {
        // ShadowBuild sets Build.MODEL for this test; a model with spaces shows they are dropped.
        ShadowBuild.setModel("Station Box 2 Pro");
        assertEquals("StationBox2Pro", StationDeviceTool.getDeviceName());

        byte[] md5 = MessageDigest.getInstance("MD5").digest(SNTools.getCpuSerial().getBytes(StandardCharsets.UTF_8));
        // %032X gives 32 uppercase hex digits with leading zeros kept.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), StationDeviceTool.getDeviceSN());

        // the native stand-in hands on what surefire set from station.device.key / station.device.secret
        assertFalse(StationDeviceTool.getDeviceKey().isEmpty());
        // The equality needs the test run to set both variables.
        assertEquals(System.getenv("STATION_DEVICE_KEY"), StationDeviceTool.getDeviceKey());
        assertEquals(System.getenv("STATION_DEVICE_SECRET"), StationDeviceTool.getDeviceSecret());
    }
}

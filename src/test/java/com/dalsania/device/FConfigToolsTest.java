/*
 * Writes station_config.json to external storage and checks FConfigTools.getValue. A servers
 * entry's value comes back only when the file's own enable and that entry's enable are both true;
 * a disabled or unknown name gives null.
 */
package com.dalsania.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FConfigToolsTest {

    private static void writeConfig(boolean enable) throws Exception {
        try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "station_config.json"))) {
            // The servers object maps each name to an enable/value pair; the off entry is disabled
            // while the file itself is enabled.
            out.write("{\"enable\":" + enable + ",\"servers\":{"
                    + "\"" + BaseUrl.KEY_SERVER_NAME + "\":{\"enable\":true,\"value\":\"http://config.example:8080/\"},"
                    + "\"off\":{\"enable\":false,\"value\":\"http://off.example/\"}}}");
        }
        // FConfigTools keeps the file's text once read
        ReflectionHelpers.setStaticField(FConfigTools.class, "sRawString", null);
    }

    @Test
    public void givesTheValuesOfEnabledEntriesOfAnEnabledFile() throws Exception {
        writeConfig(true);
        assertEquals("http://config.example:8080/", FConfigTools.getValue(BaseUrl.KEY_SERVER_NAME));
        assertNull(FConfigTools.getValue("off"));
        assertNull(FConfigTools.getValue("missing"));

        // The rewritten file is seen only because writeConfig resets sRawString after each write.
        writeConfig(false);
        // With the file disabled, even the enabled entry gives null.
        assertNull(FConfigTools.getValue(BaseUrl.KEY_SERVER_NAME));
    }
}

/*
 * Reads the CPU serial as the trimmed text after the first colon on the first /proc/cpuinfo line
 * that starts with Serial.
 */
package com.dalsania.device;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * @description CPU序列号工具类
 *
 */
public class SNTools {

    private static final String NO_SERIAL = "0000000000000000";

    public static String getCpuSerial() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Serial") && line.contains(":")) {
                    // A line such as "Serial :" with nothing after the colon gives an empty
                    // string, not NO_SERIAL.
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached when no Serial line exists or reading fails, so callers never get null.
        return NO_SERIAL;
    }
}

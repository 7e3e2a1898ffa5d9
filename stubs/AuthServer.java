/*
 * Stand-in for the device cloud's auth service (POST auth/auth), which can't be had here.
 * Run: java stubs/AuthServer.java PORT DEVICE_KEY DEVICE_SECRET
 * It listens on 127.0.0.1 and issues a new random token to a request whose device_key is DEVICE_KEY
 * and whose sign is the HMAC-MD5 of device_key+device_name+device_sn+timestamp+version keyed with
 * DEVICE_SECRET; any other request is refused with a non-zero code and no data.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthServer {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        String key = args[1];
        String secret = args[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/auth/auth", exchange -> handle(exchange, key, secret));
        server.start();
        System.out.println("auth stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private static void handle(HttpExchange exchange, String key, String secret) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String deviceKey = field(body, "device_key");
        String expected = hmacMd5(secret, deviceKey + field(body, "device_name") + field(body, "device_sn")
                + field(body, "timestamp") + field(body, "version"));
        String answer;
        if (!key.equals(deviceKey)) {
            answer = refuse(1001, "unknown device_key");
        } else if (!expected.equals(field(body, "sign"))) {
            answer = refuse(1002, "bad sign");
        } else {
            String token = new BigInteger(128, RANDOM).toString(16);
            answer = "{\"code\":0,\"msg\":\"ok\",\"time\":" + System.currentTimeMillis() / 1000
                    + ",\"data\":{\"token\":\"" + token + "\"}}";
        }
        System.out.println(deviceKey + " -> " + answer);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String refuse(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    /** The string value of a top-level field of the flat JSON body that the library sends; "" when absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        if (!m.find()) {
            return "";
        }
        String raw = m.group(1);
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c != '\\') {
                value.append(c);
            } else if ((c = raw.charAt(++i)) == 'u') {
                value.append((char) Integer.parseInt(raw.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                value.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c);
            }
        }
        return value.toString();
    }

    private static String hmacMd5(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
            return String.format("%032x", new BigInteger(1, mac.doFinal(data.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            return "";
        }
    }
}

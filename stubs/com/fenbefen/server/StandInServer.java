/*
 * Stand-in for the app's search and user server (https://api.backend.example in the code), which
 * cannot be had here. The tests and the README's start run it on 127.0.0.1 and point the app at it
 * with the system property api.base.url. It answers the endpoints of SearchApi, UserService,
 * AuthListApi and TopSpammerRepository: it searches its data file (stubs/server-data.json) by
 * number and by name, looks numbers up in batches, counts the spam reports of each number (and
 * lists a country's most reported numbers), stores the profiles it receives
 * and answers with what it stored. Payloads are sealed with the app's cipher (CryptoUtils' scheme).
 */
package com.fenbefen.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
    private static final String SEARCH_KEY = "YOUR_CRYPTO_KEY";
    private static final String LIST_KEY = "fenbefen";

    private final HttpServer server;
    private final JsonObject data;
    /** token → stored profile */
    private final Map<String, JsonObject> profiles = new ConcurrentHashMap<>();
    private final AtomicInteger requests = new AtomicInteger();

    /** Starts on 127.0.0.1 at port (0: a free one) with the data file stubs/server-data.json. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, new File("stubs/server-data.json"));
    }

    private StandInServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** How many requests reached the server. */
    public int getRequestCount() {
        return requests.get();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parseForm(new String(readAll(exchange), StandardCharsets.UTF_8));
        String token = exchange.getRequestHeaders().getFirst("user-token");
        JsonObject answer;
        try {
            if (path.equals("/fenbefen/search/contacts")) {
                answer = search(decrypt(form.get("key"), SEARCH_KEY), form.get("type"));
            } else if (path.equals("/fenbefen/search/numbers")) {
                answer = lookup(decrypt(form.get("key"), SEARCH_KEY));
            } else if (path.equals("/fenbefen/user/sign/update")) {
                answer = updateUser(form, token);
            } else if (path.equals("/fenbefen/user/auth/list")) {
                answer = authList(token);
            } else if (path.equals("/fenbefen/spam/top")) {
                answer = topSpammers(form.get("countryCode"));
            } else {
                reply(exchange, 404, "{\"code\":\"404\",\"message\":\"no such endpoint\"}");
                return;
            }
        } catch (Exception e) {
            reply(exchange, 400, "{\"code\":\"400\",\"message\":\"bad request\"}");
            return;
        }
        reply(exchange, 200, answer.toString());
    }

    /** type "phoneNumber": the contacts with that number; type "name": names containing the query. */
    private JsonObject search(String query, String type) throws Exception {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("contacts")) {
            JsonObject contact = element.getAsJsonObject();
            boolean hit = "name".equals(type)
                    ? contact.get("name").getAsString().toLowerCase().contains(query.trim().toLowerCase())
                    : hasNumber(contact, query);
            if (hit && query.trim().length() > 0) {
                found.add(withSpamCounts(contact));
            }
        }
        return sealed(found, SEARCH_KEY, "200");
    }

    /** Comma-joined numbers: a key and contact pair for each number the data file knows. */
    private JsonObject lookup(String numbers) throws Exception {
        JsonArray entries = new JsonArray();
        for (String number : numbers.split(",")) {
            JsonObject contact = findByNumber(number);
            if (contact != null) {
                JsonObject entry = new JsonObject();
                entry.addProperty("key", number);
                entry.add("value", withSpamCounts(contact));
                entries.add(entry);
            }
        }
        return sealed(entries, SEARCH_KEY, "200");
    }

    /**
     * Stores the fields sent under the caller's token (a new token for a new caller); a phone
     * number that is not one is refused with code 1001.
     */
    private JsonObject updateUser(Map<String, String> form, String token) {
        JsonObject answer = new JsonObject();
        String phone = form.get("phoneNumber");
        if (phone != null && !phone.matches("\\+?[0-9 ()-]{5,20}")) {
            answer.addProperty("code", 1001);
            answer.addProperty("message", "invalid phone number");
            return answer;
        }
        if (token == null || !profiles.containsKey(token)) {
            token = "token-" + (profiles.size() + 1) + "-" + Integer.toHexString(new SecureRandom().nextInt());
            profiles.put(token, new JsonObject());
        }
        JsonObject user = profiles.get(token);
        putIfSent(user, "userName", form.get("name"));
        putIfSent(user, "address", form.get("address"));
        putIfSent(user, "phoneNumber", phone);
        for (String field : new String[]{"email", "avatarUrl", "platform"}) {
            putIfSent(user, field, form.get(field));
        }
        for (String field : new String[]{"gender", "age"}) {
            if (form.get(field) != null && Integer.parseInt(form.get(field)) > 0) {
                user.addProperty(field, Integer.parseInt(form.get(field)));
            }
        }
        answer.addProperty("code", 200);
        answer.addProperty("message", "ok");
        answer.add("user", user);
        answer.addProperty("token", token);
        return answer;
    }

    /**
     * The people whose details the token's user asked for (authRequests of the data file, by the
     * user's stored phone number), each with haveAuth as granted.
     */
    private JsonObject authList(String token) throws Exception {
        JsonObject user = token == null ? null : profiles.get(token);
        if (user == null) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "40101");
            answer.addProperty("message", "unauthorized");
            return answer;
        }
        JsonArray people = new JsonArray();
        String phone = user.has("phoneNumber") ? user.get("phoneNumber").getAsString() : "";
        for (JsonElement element : data.getAsJsonArray("authRequests")) {
            JsonObject request = element.getAsJsonObject();
            JsonObject contact = findByNumber(request.get("to").getAsString());
            if (sameNumber(request.get("from").getAsString(), phone) && contact != null) {
                JsonObject person = withSpamCounts(contact);
                person.addProperty("haveAuth", request.get("granted").getAsBoolean());
                people.add(person);
            }
        }
        return sealed(people, LIST_KEY, "200");
    }

    private JsonObject findByNumber(String number) {
        for (JsonElement element : data.getAsJsonArray("contacts")) {
            if (hasNumber(element.getAsJsonObject(), number)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasNumber(JsonObject contact, String number) {
        for (JsonElement phone : contact.getAsJsonArray("phoneNumbers")) {
            JsonObject p = phone.getAsJsonObject();
            if (sameNumber(p.get("e164Format").getAsString(), number)
                    || sameNumber(p.get("nationalFormat").getAsString(), number)) {
                return true;
            }
        }
        return false;
    }

    /** Same digits, or a national number (7 digits or more) that ends the international one. */
    private static boolean sameNumber(String known, String asked) {
        String a = known.replaceAll("\\D", "");
        String b = asked.replaceAll("\\D", "");
        return b.length() > 0 && (a.equals(b) || (b.length() >= 7 && a.endsWith(b)));
    }

    /** A copy of the contact whose numbers carry their count of spam reports (none: ""). */
    private JsonObject withSpamCounts(JsonObject contact) {
        JsonObject copy = contact.deepCopy();
        for (JsonElement phone : copy.getAsJsonArray("phoneNumbers")) {
            int count = 0;
            for (JsonElement report : data.getAsJsonArray("spamReports")) {
                if (sameNumber(phone.getAsJsonObject().get("e164Format").getAsString(), report.getAsString())) {
                    count++;
                }
            }
            phone.getAsJsonObject().addProperty("spamScore", count == 0 ? "" : String.valueOf(count));
        }
        return copy;
    }

    /**
     * The country's reported numbers, most reports first: value (E.164), label (the name the data
     * file gives the number) and reports.
     */
    private JsonObject topSpammers(String countryCode) throws Exception {
        List<JsonObject> spammers = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("contacts")) {
            for (JsonElement phone : withSpamCounts(element.getAsJsonObject()).getAsJsonArray("phoneNumbers")) {
                JsonObject p = phone.getAsJsonObject();
                if (!p.get("spamScore").getAsString().isEmpty()
                        && (countryCode == null || countryCode.equalsIgnoreCase(p.get("countryCode").getAsString()))) {
                    JsonObject spammer = new JsonObject();
                    spammer.addProperty("value", p.get("e164Format").getAsString());
                    spammer.addProperty("label", element.getAsJsonObject().get("name").getAsString());
                    spammer.addProperty("reports", Integer.parseInt(p.get("spamScore").getAsString()));
                    spammers.add(spammer);
                }
            }
        }
        spammers.sort((a, b) -> b.get("reports").getAsInt() - a.get("reports").getAsInt());
        JsonArray list = new JsonArray();
        spammers.forEach(list::add);
        return sealed(list, LIST_KEY, "200");
    }

    /** code with data: the encrypted list, or "" when it is empty. */
    private static JsonObject sealed(JsonArray list, String key, String code) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", list.size() == 0 ? "no result" : "ok");
        answer.addProperty("data", list.size() == 0 ? "" : encrypt(list.toString(), key));
        return answer;
    }

    private static void putIfSent(JsonObject user, String field, String value) {
        if (value != null) {
            user.addProperty(field, value);
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // The app's payload cipher: AES/CBC/PKCS5 under the first 16 bytes of SHA-256(key), the IV
    // before the cipher text, in Base64.
    private static String encrypt(String text, String key) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = Arrays.copyOf(iv, 16 + sealed.length);
        System.arraycopy(sealed, 0, out, 16, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private static String decrypt(String data, String key) throws Exception {
        byte[] in = Base64.getDecoder().decode(data);
        return new String(cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16),
                StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}

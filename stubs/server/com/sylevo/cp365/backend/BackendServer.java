/*
 * A local HTTP server that plays the app's backend. It keeps accounts, orders, inquiries,
 * messages, chats and the other collections in one JSON tree loaded from a data file, changes that
 * tree in place and never writes it back. handle routes each request by its path. API calls go
 * through answer, which checks the signature and the session, then dispatches on the method name
 * to a handler. Handlers read and change the tree through find, account and array, and build
 * replies with ok, fail and withData, copying state out so a reply never shares nodes with it.
 * Sessions exist only in memory: loginAnswer makes them, logout removes them, and qrCode checks
 * them.
 */
package com.sylevo.cp365.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Stands in for the service's backend: answers the app's AppClient requests (form POSTs of
 * {@code data} = JSON {"method":..., params...} and {@code sign} = MD5 hex of data to
 * /NurseHome_Control.action[;jsessionid=...]) from in-memory state loaded from a JSON data file.
 * Also keeps the chat's files (/fileSys/upload), serves uploaded files (and the data's "uploads") under /upload/ and user QR codes at /qRCodeImage,
 * and stands in for WeChat's sign-in server (/sns/oauth2/access_token).
 */
public class BackendServer {
    /**
     * answer serves these methods without a logged-in session; every other method needs the
     * session id of an earlier loginAnswer in the request path, or it gets "0100".
     */
    private static final Set<String> PUBLIC_METHODS = new HashSet<>(Arrays.asList("insertMacCode", "loginByToken", "login",
            "thirdLogin", "register", "resetPassword", "bindPhone", "checkUpdate", "logout", "getSelectRoleData", "getOtherServiceData", "getHomeAdvertisement"));

    private final HttpServer server;
    /**
     * The whole data file as one mutable tree; handlers add to and change its collections in
     * place, and nothing saves it, so each start begins again from the file.
     */
    private final JsonObject state;
    /**
     * Filled by loginAnswer and emptied entry by entry only by logout; one user may hold several
     * live sessions.
     */
    private final Map<String, String> sessions = new HashMap<>(); // session id -> user id
    /**
     * A fresh temporary directory per server. The data's uploads, uploaded pictures and chat files
     * all sit flat in it.
     */
    private final File uploadDir;

    private BackendServer(JsonObject state, int port) throws IOException {
        this.state = state;
        this.uploadDir = Files.createTempDirectory("backend-uploads").toFile();
        // files the data names under "uploads" [{name, content (Base64)}] are served under /upload/ from the start
        for (JsonElement file : state.has("uploads") ? state.getAsJsonArray("uploads") : new JsonArray()) {
            // Each entry's name is used as the file name in the upload directory as it stands, and
            // its content must be standard Base64.
            Files.write(new File(uploadDir, str(file.getAsJsonObject(), "name")).toPath(), Base64.getDecoder().decode(str(file.getAsJsonObject(), "content")));
        }
        // Binds only the loopback address; a backlog of 0 leaves the queue length to the system,
        // and the single context "/" sends every path to handle, which does its own routing.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(String dataFile, int port) throws IOException {
        // The file is read as UTF-8 and its top level must be a JSON object, or getAsJsonObject
        // throws before any server is made; the reader is closed once the tree is parsed.
        try (Reader reader = Files.newBufferedReader(new File(dataFile).toPath(), StandardCharsets.UTF_8)) {
            return new BackendServer(new JsonParser().parse(reader).getAsJsonObject(), port);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String dataFile = args.length > 0 ? args[0] : "stubs/server/data.json";
        // A port argument that is not an integer throws NumberFormatException before anything
        // starts.
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8365;
        start(dataFile, port);
        System.out.println("Backend replacement on http://127.0.0.1:" + port + " with " + dataFile);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        // Any exception on any route, such as a malformed body, bad Base64 or data of the wrong
        // shape, is printed and answered with status 500 and the exception's text.
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/NurseHome_Control.action")) {
                // ";jsessionid=" is 12 characters, so "/NurseHome_Control.action;jsessionid=ab12"
                // gives "ab12". With no session part the id is "", which loginAnswer never issues.
                String session = path.contains(";jsessionid=") ? path.substring(path.indexOf(";jsessionid=") + 12) : "";
                // The body is a URL-encoded form; only its data and sign fields are read.
                Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                JsonObject answer;
                // One lock on the server guards state and sessions, so API calls change the tree
                // one at a time; the routes that only touch files skip it.
                synchronized (this) {
                    answer = answer(session, form.get("data"), form.get("sign"), exchange.getRequestHeaders().getFirst("Host"));
                }
                send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/") && new File(uploadDir, path.substring(8)).isFile()) {
                // The check above takes the whole path after "/upload/", while the read takes only
                // its last name segment, which matches the flat upload directory.
                File file = new File(uploadDir, new File(path.substring(8)).getName());
                // probeContentType can give null for an unknown type; send then uses
                // application/octet-stream.
                send(exchange, 200, Files.probeContentType(file.toPath()), Files.readAllBytes(file.toPath()));
            } else if (path.equals("/fileSys/upload")) {
                // the chat's file store: the multipart part "file0" kept under /upload/, answered {"fileList":[{"url"}]}
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
                // From "multipart/form-data; boundary=XYZ" this keeps "XYZ"; the part's content
                // ends at the CRLF that comes before the next "--XYZ".
                String boundary = "\r\n--" + exchange.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
                // The content begins after the blank line that ends file0's part headers, hence
                // the 4 characters of "\r\n\r\n".
                int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"file0\"")) + 4;
                // A random name with the dashes removed, so uploads never clash; the client's file
                // name is not kept.
                String name = UUID.randomUUID().toString().replace("-", "");
                Files.write(new File(uploadDir, name).toPath(), body.substring(start, body.indexOf(boundary, start)).getBytes(StandardCharsets.ISO_8859_1));
                // The link is built from the Host header the client sent, so it points back at
                // whatever address reached the server.
                send(exchange, 200, "application/json; charset=UTF-8", ("{\"fileList\":[{\"url\":\"http://" + exchange.getRequestHeaders()
                        .getFirst("Host") + "/upload/" + name + "\"}]}").getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/NurseHome_patch.action")) {
                // hot-fix package of the version asked for: "patches" [{version, content (Base64)}] in the data
                JsonObject patch;
                synchronized (this) {
                    // The version parameter must equal an entry's version exactly; with no such
                    // parameter only an entry with an empty or missing version matches, because
                    // str gives "" for a missing key.
                    patch = find("patches", "version", parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("version", ""));
                }
                if (patch == null) {
                    send(exchange, 404, "text/plain", "no patch".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/octet-stream", Base64.getDecoder().decode(str(patch, "content")));
                }
            } else if (path.equals("/sns/oauth2/access_token")) {
                // WeChat's sign-in server: a code is exchanged for a token and its openid (the same code, the same openid)
                String code = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("code", "");
                // MD5 is deterministic, so a given code always gives the same token and the openid
                // "wx-" plus the code's MD5, and a later thirdLogin with that openid finds the
                // account bound to it. A missing code still gets status 200, with an error object.
                String answer = code.isEmpty() ? "{\"errcode\":41008,\"errmsg\":\"missing code\"}"
                        : "{\"access_token\":\"" + md5("token:" + code) + "\",\"openid\":\"wx-" + md5(code) + "\"}";
                send(exchange, 200, "application/json; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/qRCodeImage")) {
                Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
                byte[] png;
                synchronized (this) {
                    // userid, mobile and sid must all agree (see qrCode); any mismatch or missing
                    // parameter ends in 404.
                    png = qrCode(query.get("userid"), query.get("mobile"), query.get("sid"));
                }
                if (png == null) {
                    send(exchange, 404, "text/plain", "no such user".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "image/png", png);
                }
            } else {
                // Every other path, including an /upload/ name that is not a file.
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        // A null type, which probeContentType can give, falls back to application/octet-stream.
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        // The exact length is declared before the body is written; closing the stream then
        // completes the exchange.
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until end of stream in 8 KB chunks, so a body of any size ends up whole in memory.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            // Pairs without "=" or with an empty name are dropped, and a repeated name keeps its
            // last value; null text, as getRawQuery gives when there is no query, yields an empty
            // map.
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // The digest is read as a non-negative BigInteger and zero-padded to 32 lowercase hex
        // digits, so a digest whose first byte is below 0x10 still gives 32 characters.
        return String.format("%032x", new BigInteger(1, digest));
    }

    // ---- requests ----

    private JsonObject answer(String session, String data, String sign, String host) throws Exception {
        // sign must be the lowercase MD5 hex of data exactly as received; nothing is parsed before
        // this check, and a missing field fails the same way.
        if (data == null || sign == null || !md5(data).equals(sign)) {
            return fail("0003", "签名错误");
        }
        // data must parse as a JSON object; anything else throws and handle answers 500.
        JsonObject p = new JsonParser().parse(data).getAsJsonObject();
        String method = str(p, "method");
        // The session's user is only tested for presence; handlers take the user from the
        // request's own userId field.
        String sessionUser = sessions.get(session);
        if (!PUBLIC_METHODS.contains(method) && sessionUser == null) {
            return fail("0100", "登录已失效，请重新登录");
        }
        // Each handler returns a reply whose code "0000" means success; every other code is a
        // refusal carrying its own message.
        switch (method) {
            case "insertMacCode": return insertMacCode(p);
            case "login": return login(p);
            case "loginByToken": return loginByToken(p);
            case "thirdLogin": return thirdLogin(p);
            case "register": return register(p);
            case "resetPassword": return resetPassword(p);
            case "bindPhone": return bindPhone(p);
            case "logout":
                // Only this request's session is dropped; logout is public, so an unknown session
                // still gets ok.
                sessions.remove(session);
                return ok();
            case "getRongToken": return getRongToken(p);
            case "checkUpdate": return checkUpdate(p);
            case "goOnline": return setOnline(p, true);
            case "goOffline": return setOnline(p, false);
            case "reportLocation": return reportLocation(p);
            case "getHomeAppointmentList": return appointmentList(p, "pending");
            case "getHomeFinishedAppointmentList": return appointmentList(p, "finished");
            case "getMyAppointmentList": return appointmentList(p, str(p, "type"));
            case "getHomeCarousel":
            // Both names answer with a copy of the same carousel, to which take adds entries.
            case "getOrderScramble": return withData(ok(), copy(array("carousel")));
            case "getHomeAdvertisement": return withData(ok(), copy(array("adverts")));
            case "getAppointmentDetail": return appointmentDetail(p);
            case "grabOrIgnoreOrder": return grabOrIgnoreOrder(p);
            case "inquiryGrabOrIgnore": return inquiryGrabOrIgnore(p);
            case "getOnlineInterrogationDetail": return interrogationDetail(p);
            case "getServiceRecord": return serviceRecord(p);
            case "saveConfirmPic": return saveConfirmPic(p);
            case "checkOfferPrice":
            // checkOfferPrice sends offerPrice and getPriceRate sends price; either way the amount
            // goes to priceRate.
            case "getPriceRate": return priceRate(p.has("offerPrice") ? str(p, "offerPrice") : str(p, "price"));
            case "submitOffer": return submitOffer(p);
            case "getMedicalOrderDetail": return medicalOrderDetail(p);
            case "confirmDelivered": return confirmDelivered(p);
            case "getMessageList": return messageList(p);
            case "markMessageRead": return markMessageRead(p);
            case "deleteMessage": return deleteMessage(p);
            case "getMessageCount": return messageCount(p);
            case "getPatientList": return patientList(p);
            case "deletePatient": return deletePatient(p);
            case "sendChatMessage":
            case "sendOrderChatMessage": return sendChatMessage(p);
            case "updateReadStatus": return updateReadStatus(p);
            case "getUserInfo": return userInfo(p);
            case "modifyUserInfo": return modifyUserInfo(p);
            case "uploadPic":
            // Both names store the Base64 file field the same way and answer with its URL.
            case "uploadHeadImage": return upload(p, host);
            case "getSelectRoleData": return withData(ok(), copy(array("roles")));
            case "getOtherServiceData": return otherServiceData(p);
            case "verifyUserInfo": return verifyUserInfo(p);
            case "getDrawRecords": return drawRecords(p);
            case "getDrawDetail": return drawDetail(p);
            case "getHospitalList": return sortList("hospitals", "city", str(p, "city"));
            case "getDepartmentList": return sortList("departments", null, null);
            case "getSymptomList": return sortList("symptoms", "departmentId", str(p, "departmentId"));
            case "modifyPassword": return modifyPassword(p);
            case "submitFeedback": return submitFeedback(p);
            default: return fail("0004", "未知的请求: " + method);
        }
    }

    // ---- accounts and login ----

    private JsonObject insertMacCode(JsonObject p) {
        JsonObject device = new JsonObject();
        device.addProperty("macCode", str(p, "macCode"));
        device.addProperty("model", str(p, "model"));
        device.addProperty("createTime", now());
        // Appends a record on every call, so the same macCode sent twice is kept twice.
        array("devices").add(device);
        return ok();
    }

    private JsonObject login(JsonObject p) {
        // The checks go in order: unknown mobile, wrong password, then frozen account. Each
        // refusal is "0002" with its own message, and passwords are compared as stored text.
        JsonObject account = find("accounts", "mobile", str(p, "mobile"));
        if (account == null) {
            return fail("0002", "该手机号未注册");
        }
        if (!str(account, "password").equals(str(p, "password"))) {
            return fail("0002", "密码错误");
        }
        return frozen(account) ? fail("0002", "该账号已被冻结") : loginAnswer(account);
    }

    private JsonObject loginByToken(JsonObject p) {
        String token;
        try {
            // The token is Base64 of a 16-byte IV followed by AES-CBC ciphertext with PKCS5
            // padding; the key is the first 16 bytes of the SHA-256 of the data's tokenKey. Bad
            // Base64, fewer than 16 bytes, a wrong key or bad padding all throw and end in the
            // invalid-credential reply.
            byte[] bytes = Base64.getDecoder().decode(str(p, "token"));
            byte[] key = MessageDigest.getInstance("SHA-256").digest(str(state, "tokenKey").getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(bytes, 0, 16));
            token = new String(cipher.doFinal(bytes, 16, bytes.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return fail("0002", "登录凭证无效，请重新登录");
        }
        // The empty check is needed because find matches "" against any account that has no token
        // (str gives "" for a missing key), which would log in a tokenless account.
        JsonObject account = token.isEmpty() ? null : find("accounts", "token", token);
        if (account == null) {
            return fail("0002", "登录已过期，请重新登录");
        }
        return frozen(account) ? fail("0002", "该账号已被冻结") : loginAnswer(account);
    }

    private JsonObject thirdLogin(JsonObject p) {
        String type = str(p, "type");
        String openId = str(p, "openId");
        for (JsonElement e : array("accounts")) {
            JsonObject account = e.getAsJsonObject();
            // An account matches when its thirdIds maps the request's type to the same openId; the
            // non-empty test keeps an absent openId from matching an absent entry.
            if (account.has("thirdIds") && str(account.getAsJsonObject("thirdIds"), type).equals(openId) && !openId.isEmpty()) {
                if (frozen(account)) {
                    // A frozen account answers "0001" here, unlike the "0002" of login and
                    // loginByToken.
                    return fail("0001", "该账号已被冻结");
                }
                return loginAnswer(account);
            }
        }
        // "0205" asks the app to bind a phone; type and openId are sent back so it can pass them
        // on to bindPhone.
        JsonObject unbound = fail("0205", "请先绑定手机号");
        unbound.addProperty("thirdLoginSource", type);
        unbound.addProperty("thirdLoginId", openId);
        return unbound;
    }

    private static boolean frozen(JsonObject account) {
        // Any status other than "0" counts as frozen, including a user with no userAccountStatus
        // or an account with no user, so a data account needs "0" to log in.
        return !"0".equals(str(user(account), "userAccountStatus"));
    }

    private JsonObject register(JsonObject p) {
        if (find("accounts", "mobile", str(p, "mobile")) != null) {
            return fail("0002", "该手机号已注册");
        }
        // No session is made here; the new account has to log in afterwards.
        newAccount(str(p, "mobile"), str(p, "password"));
        return ok();
    }

    private JsonObject newAccount(String mobile, String password) {
        int userId = 1;
        for (JsonElement e : array("accounts")) {
            // The new id is one above the highest existing id, starting at 1: accounts 1 and 5
            // give 6, no accounts give 1. Every account's userId must parse as an integer or this
            // throws.
            userId = Math.max(userId, Integer.parseInt(userId(e.getAsJsonObject())) + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("userMobile", mobile);
        user.addProperty("userName", mobile);
        user.addProperty("userType", "1");
        // userStatus stays "0" until verifyUserInfo sets "1"; userAccountStatus "0" lets frozen
        // pass the account.
        user.addProperty("userStatus", "0");
        user.addProperty("userAccountStatus", "0");
        JsonObject account = new JsonObject();
        account.addProperty("mobile", mobile);
        account.addProperty("password", password);
        account.addProperty("isVerifyUserInfo", "0");
        account.add("user", user);
        account.add("userInfoDetail", new JsonObject());
        array("accounts").add(account);
        return account;
    }

    private JsonObject resetPassword(JsonObject p) {
        JsonObject account = find("accounts", "mobile", str(p, "mobile"));
        if (account == null) {
            return fail("0002", "该手机号未注册");
        }
        // The old password is not checked; knowing the mobile is enough.
        account.addProperty("password", str(p, "password"));
        return ok();
    }

    /** Binds the third-party id to the phone's account (made when new) and logs it in. */
    private JsonObject bindPhone(JsonObject p) {
        JsonObject account = find("accounts", "mobile", str(p, "mobile"));
        if (account == null) {
            // A mobile with no account gets a new one with the given password; an existing account
            // must match its stored password.
            account = newAccount(str(p, "mobile"), str(p, "password"));
        } else if (!str(account, "password").equals(str(p, "password"))) {
            return fail("0002", "密码错误");
        }
        if (!account.has("thirdIds")) {
            account.add("thirdIds", new JsonObject());
        }
        // One id per type: binding a second openId of the same type replaces the first.
        account.getAsJsonObject("thirdIds").addProperty(str(p, "type"), str(p, "openId"));
        return loginAnswer(account);
    }

    private JsonObject loginAnswer(JsonObject account) {
        // Every login opens a new session; earlier sessions of the same user stay valid.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, userId(account));
        // The token is made once and kept on the account, so later logins return the same one and
        // loginByToken can find it.
        if (str(account, "token").isEmpty()) {
            account.addProperty("token", UUID.randomUUID().toString());
        }
        JsonObject answer = ok();
        answer.addProperty("sessionId", sessionId);
        answer.addProperty("token", str(account, "token"));
        answer.addProperty("isVerifyUserInfo", str(account, "isVerifyUserInfo"));
        // Copies, so the reply holds no nodes of the state tree.
        answer.add("user", copy(user(account)));
        answer.add("userInfoDetail", copy(account.get("userInfoDetail")));
        return answer;
    }

    private JsonObject getRongToken(JsonObject p) throws Exception {
        JsonObject account = account(str(p, "userId"));
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        if (!account.has("rongToken")) { // the data may give an account a token the chat service rejects
            // This is RongIM's TOKEN_PREFIX followed by the user id, so connecting with it reports
            // this user id; once stored, the token is reused.
            account.addProperty("rongToken", "rong-token:" + str(p, "userId"));
        }
        JsonObject answer = ok();
        answer.addProperty("token", str(account, "rongToken"));
        return answer;
    }

    private JsonObject setOnline(JsonObject p, boolean online) {
        JsonObject account = account(str(p, "userId"));
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        account.addProperty("online", online ? "1" : "0");
        account.addProperty("deviceId", str(p, "deviceId"));
        // Location and ip are stored only when going online; going offline keeps the last ones.
        if (online) {
            account.addProperty("longitude", str(p, "longitude"));
            account.addProperty("latitude", str(p, "latitude"));
            account.addProperty("ip", str(p, "ip"));
        }
        return ok();
    }

    private JsonObject reportLocation(JsonObject p) {
        JsonObject account = account(str(p, "userId"));
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        for (String key : new String[]{"longitude", "latitude", "cityCode", "city"}) {
            // A field missing from the request is stored as "", overwriting the earlier value.
            account.addProperty(key, str(p, key));
        }
        return ok();
    }

    private JsonObject userInfo(JsonObject p) {
        JsonObject account = account(str(p, "userId"));
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        JsonObject answer = ok();
        answer.add("user", copy(user(account)));
        answer.add("userInfoDetail", copy(account.get("userInfoDetail")));
        return answer;
    }

    private JsonObject modifyUserInfo(JsonObject p) {
        JsonObject account = account(str(p, "userId"));
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        JsonObject user = user(account);
        // Pairs of request field and user field; an empty or missing request field leaves the user
        // field as it was.
        String[][] fields = {{"headUrl", "userHeadPicUrl"}, {"nickName", "nickName"}, {"userSex", "userSex"}, {"userRealName", "userRealName"}};
        for (String[] field : fields) {
            if (!str(p, field[0]).isEmpty()) {
                user.addProperty(field[1], str(p, field[0]));
            }
        }
        // The head URL is also copied to userInfoDetail's overallHeadImg, when the account has
        // that object.
        if (!str(p, "headUrl").isEmpty() && account.has("userInfoDetail")) {
            account.getAsJsonObject("userInfoDetail").addProperty("overallHeadImg", str(p, "headUrl"));
        }
        return ok();
    }

    private JsonObject verifyUserInfo(JsonObject p) {
        JsonObject account = account(str(p, "userId"));
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        if (str(p, "userRealName").isEmpty() || str(p, "userIdCard").isEmpty()) {
            return fail("0002", "请填写姓名和身份证号");
        }
        JsonObject user = user(account);
        // Unlike modifyUserInfo, these overwrite the user's fields even with "" when the request
        // leaves them out, and the user is marked verified.
        user.addProperty("userRealName", str(p, "userRealName"));
        user.addProperty("userIdCardNo", str(p, "userIdCard"));
        user.addProperty("userSex", str(p, "userSex"));
        user.addProperty("userPartId", str(p, "userPartId"));
        user.addProperty("userHeadPicUrl", str(p, "headUrl"));
        user.addProperty("userStatus", "1");
        JsonObject detail = account.has("userInfoDetail") ? account.getAsJsonObject("userInfoDetail") : new JsonObject();
        detail.addProperty("hospital", str(p, "hospital"));
        JsonObject hospital = find("hospitals", "code", str(p, "hospital"));
        // The hospital's name when its code is in hospitals, else the code itself; a department
        // that is not found gives an empty name.
        detail.addProperty("hospitalName", hospital == null ? str(p, "hospital") : str(hospital, "name"));
        JsonObject department = find("departments", "code", str(p, "department"));
        detail.addProperty("departmentsId", str(p, "department"));
        detail.addProperty("firstDepartmentId", str(p, "department"));
        detail.addProperty("firstDepartmentName", department == null ? "" : str(department, "name"));
        detail.addProperty("roleProfessionCode", str(p, "userZhicheng"));
        detail.addProperty("skilledSymptom", str(p, "goodAt"));
        detail.addProperty("overallHeadImg", str(p, "headUrl"));
        account.add("userInfoDetail", detail);
        // The request itself, without its method, is kept on the account as verifyInfo.
        p.remove("method");
        account.add("verifyInfo", p);
        return ok();
    }

    private JsonObject upload(JsonObject p, String host) throws IOException {
        if (str(p, "file").isEmpty()) {
            return fail("0002", "文件为空");
        }
        // Characters outside letters, digits, dot, underscore and dash become "_": "my photo.png"
        // is stored as a random hex prefix plus "_my_photo.png".
        String name = UUID.randomUUID().toString().replace("-", "") + "_" + str(p, "fileName").replaceAll("[^A-Za-z0-9._-]", "_");
        // file must be standard Base64; anything else throws and handle answers 500.
        Files.write(new File(uploadDir, name).toPath(), Base64.getDecoder().decode(str(p, "file")));
        JsonObject answer = ok();
        answer.addProperty("url", "http://" + host + "/upload/" + name);
        return answer;
    }

    private byte[] qrCode(String userId, String mobile, String sid) throws Exception {
        JsonObject account = account(userId);
        // All three must agree: the user exists, mobile equals its userMobile, and sid is a live
        // session of that same user. Otherwise the result is null and handle answers 404.
        if (account == null || !str(user(account), "userMobile").equals(mobile) || !userId.equals(sessions.get(sid))) {
            return null;
        }
        // The code holds "userid=" and "mobile=" joined like a query string, drawn 300 by 300
        // pixels.
        BitMatrix matrix = new QRCodeWriter().encode("userid=" + userId + "&mobile=" + mobile, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Set modules are painted black and the rest white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private JsonObject checkUpdate(JsonObject p) {
        JsonObject app = state.getAsJsonObject("appVersion");
        boolean newer = compareVersions(str(app, "version"), str(p, "version")) > 0;
        JsonObject answer = ok();
        // "0" when the data's version is not newer than the app's, else "2" when force is "1",
        // else "1"; for example, data 1.2.0 against app 1.1.9 with force "0" gives "1".
        answer.addProperty("isUpdate", !newer ? "0" : "1".equals(str(app, "force")) ? "2" : "1");
        answer.addProperty("version", str(app, "version"));
        answer.addProperty("add", str(app, "add"));
        answer.add("info", copy(app.get("info")));
        return answer;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Compares number by number over the dot-separated parts, with missing parts counting
            // as 0: "1.10" against "1.9" gives 1, and "2.0" against "2" gives 0. A part that is
            // not an integer throws.
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- orders and inquiries ----

    /**
     * mode "pending": status "0" and not ignored by the user; "finished": taken by the user; "0" / "1": taken
     * by the user and still to serve (status "1") / past that.
     */
    private JsonObject appointmentList(JsonObject p, String mode) {
        JsonObject data = new JsonObject();
        // Orders and inquiries are listed by the same rule.
        data.add("orderList", listItems("orders", str(p, "userId"), mode));
        data.add("inquiryList", listItems("inquiries", str(p, "userId"), mode));
        return withData(ok(), data);
    }

    private JsonArray listItems(String collection, String userId, String mode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(collection)) {
            JsonObject item = e.getAsJsonObject();
            boolean mine = userId.equals(str(item, "serverUserId"));
            boolean toServe = "1".equals(str(item, "orderStatus"));
            // "mine" means serverUserId, which take sets. Any mode other than "pending",
            // "finished" or "0" lists taken items not at status "1", as "1" does; an order at "2"
            // served by this user shows under "finished" and "1" but not "0".
            boolean listed = mode.equals("pending") ? "0".equals(str(item, "orderStatus")) && !contains(item.getAsJsonArray("ignoredBy"), userId)
                    : mode.equals("finished") ? mine : mine && toServe == mode.equals("0");
            if (listed) {
                JsonObject row = copy(item).getAsJsonObject();
                // sysDate is the server's time at the moment of the reply.
                row.addProperty("sysDate", now());
                list.add(row);
            }
        }
        return list;
    }

    private JsonObject appointmentDetail(JsonObject p) {
        JsonObject order = find("orders", "orderId", str(p, "orderId"));
        if (order == null) {
            return fail("0002", "订单不存在");
        }
        JsonObject data = copy(order).getAsJsonObject();
        data.addProperty("roleType", str(order, "roleCode"));
        data.addProperty("CREATE_TIME", str(order, "createTime"));
        return withData(ok(), data);
    }

    private JsonObject grabOrIgnoreOrder(JsonObject p) {
        JsonObject order = find("orders", "orderId", str(p, "orderId"));
        String type = str(p, "type");
        if (order == null) {
            return fail("0002", "订单不存在");
        }
        // "1" hides the order from this user's pending list. "2" marks it dispensed only while
        // medicineStatus is "0", so a missing status counts as already dispensed. "0" takes it.
        if ("1".equals(type)) {
            ignore(order, str(p, "userId"));
        } else if ("2".equals(type)) {
            if (!"0".equals(str(order, "medicineStatus"))) {
                return fail("0002", "该订单已配药");
            }
            order.addProperty("medicineStatus", "1");
        } else if ("0".equals(type)) {
            JsonObject error = take(order, str(p, "userId"));
            if (error != null) {
                return error;
            }
        } else {
            return fail("0002", "操作类型错误");
        }
        return ok();
    }

    private JsonObject inquiryGrabOrIgnore(JsonObject p) {
        JsonObject inquiry = find("inquiries", "orderId", str(p, "orderId"));
        if (inquiry == null) {
            return fail("0002", "问诊不存在");
        }
        // Any type other than "1" takes the inquiry; inquiries have no dispense step.
        if ("1".equals(str(p, "type"))) {
            ignore(inquiry, str(p, "userId"));
            return ok();
        }
        JsonObject error = take(inquiry, str(p, "userId"));
        return error != null ? error : ok();
    }

    private void ignore(JsonObject item, String userId) {
        if (!item.has("ignoredBy")) {
            item.add("ignoredBy", new JsonArray());
        }
        // Each user is added at most once; pending lists skip items the user ignored.
        if (!contains(item.getAsJsonArray("ignoredBy"), userId)) {
            item.getAsJsonArray("ignoredBy").add(new JsonPrimitive(userId));
        }
    }

    /** Gives a pending order or inquiry to the user; null when done, else the failure answer. */
    private JsonObject take(JsonObject item, String userId) {
        JsonObject account = account(userId);
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        // Only a pending ("0") item can be taken, so a second grab of the same order fails.
        if (!"0".equals(str(item, "orderStatus"))) {
            return fail("0002", "该订单已被抢");
        }
        JsonObject user = user(account);
        String name = str(user, "userRealName");
        item.addProperty("orderStatus", "1");
        item.addProperty("serverUserId", userId);
        item.addProperty("serverUserName", name);
        item.addProperty("serverUserMobile", str(user, "userMobile"));
        item.addProperty("songUserId", userId);
        item.addProperty("songUserName", name);
        item.addProperty("songUserMobile", str(user, "userMobile"));
        item.addProperty("scrambleDate", now());
        JsonObject role = find("roles", "code", str(item, "roleCode"));
        JsonObject grab = new JsonObject();
        grab.addProperty("context", name + "抢到了" + str(item, "service"));
        grab.addProperty("scrambleTime", now());
        // A missing userInfoDetail is tolerated: getAsJsonObject gives null and str answers "".
        grab.addProperty("professionName", str(account.getAsJsonObject("userInfoDetail"), "professionName"));
        grab.addProperty("serverName", name);
        grab.addProperty("roleName", role == null ? "" : str(role, "name"));
        grab.addProperty("service", str(item, "service"));
        grab.addProperty("price", str(item, "price"));
        // The new entry goes first and the older ones follow, so the carousel shows the latest
        // grab at the top and grows with every take.
        JsonArray carousel = new JsonArray();
        carousel.add(grab);
        carousel.addAll(array("carousel"));
        state.add("carousel", carousel);
        return null;
    }

    private JsonObject interrogationDetail(JsonObject p) {
        JsonObject inquiry = find("inquiries", "orderId", str(p, "orderId"));
        if (inquiry == null) {
            return fail("0002", "问诊不存在");
        }
        JsonObject detail = copy(inquiry).getAsJsonObject();
        // the detail screen reads the time with Date.parse, which takes "2016/05/20 10:20:30"
        detail.addProperty("createTime", str(inquiry, "createTime").replace('-', '/'));
        return withData(ok(), detail);
    }

    private JsonObject serviceRecord(JsonObject p) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array("serviceRecords")) {
            if (str(e.getAsJsonObject(), "orderId").equals(str(p, "orderId"))) {
                list.add(copy(e));
            }
        }
        JsonObject answer = ok();
        // The records go under "list", not "data", in the data file's order.
        answer.add("list", list);
        return answer;
    }

    private JsonObject saveConfirmPic(JsonObject p) {
        JsonObject order = find("orders", "orderId", str(p, "orderId"));
        if (order == null) {
            return fail("0002", "订单不存在");
        }
        // Only the picture URL is stored; the order's status stays as it was.
        order.addProperty("CONFIRM_PIC", str(p, "picUrl"));
        return ok();
    }

    private JsonObject priceRate(String price) {
        double amount;
        try {
            amount = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return fail("0002", "价格格式错误");
        }
        // serviceRate must be a number in the data, the share kept back. With 0.15 and price "200"
        // the net is "170.00" and the message names 15%.
        double rate = state.get("serviceRate").getAsDouble();
        String net = String.format("%.2f", amount * (1 - rate));
        // Success code "0000" with the fee text as its message; a price that is not a number is
        // refused with "0002".
        JsonObject answer = fail("0000", "平台收取" + Math.round(rate * 100) + "%服务费，您实际可得" + net + "元");
        answer.addProperty("tcblNum", rate);
        answer.addProperty("offerPriceNum", net);
        return answer;
    }

    private JsonObject submitOffer(JsonObject p) {
        JsonObject order = find("orders", "orderId", str(p, "orderId"));
        if (order == null) {
            return fail("0002", "订单不存在");
        }
        // Offers are taken only while the order is pending.
        if (!"0".equals(str(order, "orderStatus"))) {
            return fail("0002", "该订单已被抢");
        }
        if (!order.has("offers")) {
            order.add("offers", new JsonArray());
        }
        for (JsonElement e : order.getAsJsonArray("offers")) {
            // One offer per user per order; the stored offer is the request's fields plus
            // createTime.
            if (str(e.getAsJsonObject(), "userId").equals(str(p, "userId"))) {
                return fail("0002", "您已对该订单报价");
            }
        }
        JsonObject offer = copy(p).getAsJsonObject();
        offer.remove("method");
        offer.addProperty("createTime", now());
        order.getAsJsonArray("offers").add(offer);
        return ok();
    }

    private JsonObject medicalOrderDetail(JsonObject p) {
        JsonObject order = find("orders", "orderId", str(p, "orderId"));
        if (order == null) {
            return fail("0002", "订单不存在");
        }
        JsonObject data = copy(order).getAsJsonObject();
        // Falls back to createTime when the order has no createDate.
        data.addProperty("createDate", order.has("createDate") ? str(order, "createDate") : str(order, "createTime"));
        return withData(ok(), data);
    }

    private JsonObject confirmDelivered(JsonObject p) {
        JsonObject order = find("orders", "orderId", str(p, "orderId"));
        if (order == null) {
            return fail("0002", "订单不存在");
        }
        // Only the user who took the order, while it is at "1", can move it to "2".
        if (!"1".equals(str(order, "orderStatus")) || !str(p, "userId").equals(str(order, "serverUserId"))) {
            return fail("0002", "该订单不在您的配送中");
        }
        order.addProperty("orderStatus", "2");
        return ok();
    }

    // ---- messages, patients, chat ----

    private JsonObject messageList(JsonObject p) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : array("messages")) {
            if (str(e.getAsJsonObject(), "userId").equals(str(p, "userId"))) {
                mine.add(copy(e));
            }
        }
        // start is 1-based here (start 1 is the first message), unlike patientList and
        // drawRecords, where it is 0-based; start and count must be integers.
        return withData(ok(), page(mine, Integer.parseInt(str(p, "start")) - 1, Integer.parseInt(str(p, "count"))));
    }

    private static JsonArray page(JsonArray all, int start, int count) {
        JsonArray page = new JsonArray();
        // A negative start counts from 0, and a start past the end gives an empty page; with 10
        // items, start 8 and count 5 give items 8 and 9.
        for (int i = Math.max(start, 0); i < all.size() && page.size() < count; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private JsonObject markMessageRead(JsonObject p) {
        // Looked up by msg_id alone, whoever owns the message.
        JsonObject message = find("messages", "msg_id", str(p, "msgId"));
        if (message == null) {
            return fail("0002", "消息不存在");
        }
        message.addProperty("STATUS", "1");
        return ok();
    }

    private JsonObject deleteMessage(JsonObject p) {
        JsonObject message = find("messages", "msg_id", str(p, "msgId"));
        // Only the owner can delete; another user's message answers as missing.
        if (message == null || !str(message, "userId").equals(str(p, "userId"))) {
            return fail("0002", "消息不存在");
        }
        array("messages").remove(message);
        return ok();
    }

    private JsonObject messageCount(JsonObject p) {
        int unread = 0;
        for (JsonElement e : array("messages")) {
            JsonObject message = e.getAsJsonObject();
            if (str(message, "userId").equals(str(p, "userId")) && !"1".equals(str(message, "STATUS"))) {
                unread++;
            }
        }
        JsonObject answer = ok();
        // The count is sent in data as a string; any STATUS other than "1", including none, counts
        // as unread.
        answer.addProperty("data", String.valueOf(unread));
        return answer;
    }

    private JsonObject patientList(JsonObject p) {
        String doctor = str(p, "userId");
        JsonArray rows = new JsonArray();
        for (JsonElement e : array("patients")) {
            JsonObject patient = e.getAsJsonObject();
            if (!str(patient, "doctorId").equals(doctor)) {
                continue;
            }
            JsonObject row = copy(patient).getAsJsonObject();
            // FROMUSER holds the patient's user id, matched against the senders and receivers of
            // chats.
            String other = str(patient, "FROMUSER");
            int unread = 0;
            JsonObject last = null;
            for (JsonElement c : array("chats")) {
                JsonObject chat = c.getAsJsonObject();
                boolean fromOther = str(chat, "fromUserId").equals(other) && str(chat, "toUserId").equals(doctor);
                // Chats in both directions between the pair count, and last ends as the final such
                // chat in array order; sendChatMessage appends, so that is the latest one sent.
                if (fromOther || str(chat, "fromUserId").equals(doctor) && str(chat, "toUserId").equals(other)) {
                    last = chat;
                    // Only the patient's messages to the doctor that are not yet read add to the
                    // unread count.
                    if (fromOther && !"1".equals(str(chat, "read"))) {
                        unread++;
                    }
                }
            }
            row.addProperty("UNREADCOUNTER", unread);
            // The last chat's msgType must parse as an integer; with no chat, TYPE is 0 and the
            // text fields are empty.
            row.addProperty("TYPE", last == null ? 0 : Integer.parseInt(str(last, "msgType")));
            row.addProperty("CONTENT", last == null ? "" : str(last, "content"));
            row.addProperty("MSGCREATETIME_STR", last == null ? "" : str(last, "createTime"));
            rows.add(row);
        }
        // start is 0-based here, with pageSize as the count.
        return withData(ok(), page(rows, Integer.parseInt(str(p, "start")), Integer.parseInt(str(p, "pageSize"))));
    }

    private JsonObject deletePatient(JsonObject p) {
        for (JsonElement e : array("patients")) {
            JsonObject patient = e.getAsJsonObject();
            if (str(patient, "doctorId").equals(str(p, "userId")) && str(patient, "FROMUSER").equals(str(p, "patientUserId"))) {
                // Returning right after the removal keeps the loop from going on over the changed
                // array; only the first matching entry is removed.
                array("patients").remove(patient);
                return ok();
            }
        }
        return fail("0002", "患者不存在");
    }

    private JsonObject sendChatMessage(JsonObject p) {
        if (str(p, "content").isEmpty()) {
            return fail("0002", "消息内容为空");
        }
        // The stored chat is the request minus its method, so fromUserId, toUserId, msgType and
        // content are kept as the app sent them.
        JsonObject chat = copy(p).getAsJsonObject();
        chat.remove("method");
        chat.addProperty("createTime", now());
        chat.addProperty("read", "0");
        array("chats").add(chat);
        return ok();
    }

    private JsonObject updateReadStatus(JsonObject p) {
        for (JsonElement e : array("chats")) {
            JsonObject chat = e.getAsJsonObject();
            // Marks every chat from friendUserId to userId as read, which clears patientList's
            // unread count for that pair.
            if (str(chat, "fromUserId").equals(str(p, "friendUserId")) && str(chat, "toUserId").equals(str(p, "userId"))) {
                chat.addProperty("read", "1");
            }
        }
        return ok();
    }

    // ---- roles, services, withdrawals ----

    private JsonObject otherServiceData(JsonObject p) {
        // services is an object keyed by role code, not an array.
        JsonObject services = state.getAsJsonObject("services");
        if (!services.has(str(p, "roleCode"))) {
            return fail("0002", "角色不存在");
        }
        return withData(ok(), copy(services.get(str(p, "roleCode"))));
    }

    private JsonObject drawRecords(JsonObject p) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : array("withdrawals")) {
            if (str(e.getAsJsonObject(), "userId").equals(str(p, "userId"))) {
                mine.add(copy(e));
            }
        }
        // start is 0-based here, unlike messageList.
        return withData(ok(), page(mine, Integer.parseInt(str(p, "start")), Integer.parseInt(str(p, "count"))));
    }

    private JsonObject drawDetail(JsonObject p) {
        JsonObject draw = find("withdrawals", "draw_order_id", str(p, "drawOrderId"));
        return draw == null ? fail("0002", "提现记录不存在") : withData(ok(), copy(draw));
    }

    /** Entries of the collection whose key matches (all when key is null or the value empty). */
    private JsonObject sortList(String collection, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array(collection)) {
            // value can be null only together with a null key, and the key test comes first, so
            // value is then never read.
            if (key == null || value.isEmpty() || str(e.getAsJsonObject(), key).equals(value)) {
                list.add(copy(e));
            }
        }
        return withData(ok(), list);
    }

    private JsonObject modifyPassword(JsonObject p) {
        JsonObject account = account(str(p, "userId"));
        if (account == null) {
            return fail("0002", "用户不存在");
        }
        // The old password must match the stored one exactly.
        if (!str(account, "password").equals(str(p, "oldPassword"))) {
            return fail("0002", "原密码错误");
        }
        account.addProperty("password", str(p, "newPassword"));
        return ok();
    }

    private JsonObject submitFeedback(JsonObject p) {
        if (str(p, "content").isEmpty()) {
            return fail("0002", "反馈内容为空");
        }
        JsonObject feedback = copy(p).getAsJsonObject();
        feedback.remove("method");
        feedback.addProperty("createTime", now());
        // Kept with the request's fields and a timestamp; nothing reads feedbacks back.
        array("feedbacks").add(feedback);
        return ok();
    }

    // ---- helpers ----

    private static JsonObject ok() {
        // Success is code "0000"; priceRate uses the same code with its own message.
        return fail("0000", "成功");
    }

    private static JsonObject fail(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject withData(JsonObject answer, JsonElement data) {
        answer.add("data", data);
        return answer;
    }

    private static JsonElement copy(JsonElement e) {
        // Deep copy by printing and reparsing, so replies never share nodes with state and a later
        // change to either leaves the other as it was.
        return e == null ? null : new JsonParser().parse(e.toString());
    }

    static String str(JsonObject o, String key) {
        // A missing key or JSON null gives ""; a number comes back as its text, so userId 7 and
        // "7" compare equal. An object or array value throws.
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean contains(JsonArray array, String value) {
        // JsonPrimitive equality matches string entries only, which is how ignore adds them; a
        // null array counts as not containing the value.
        return array != null && array.contains(new JsonPrimitive(value));
    }

    private static String now() {
        // yyyy-MM-dd HH:mm:ss in the server's time zone; interrogationDetail swaps its dashes for
        // slashes.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JsonArray array(String name) {
        // A collection the data lacks is created empty and kept, so every handler can loop over it
        // without a null check.
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private JsonObject find(String collection, String key, String value) {
        for (JsonElement e : array(collection)) {
            // The first match in data order; because str gives "" for a missing key, an empty
            // value matches the first entry that lacks the key.
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject user(JsonObject account) {
        // Null when the account has no user object; str then answers "" for any field.
        return account.getAsJsonObject("user");
    }

    private static String userId(JsonObject account) {
        return str(user(account), "userId");
    }

    private JsonObject account(String userId) {
        for (JsonElement e : array("accounts")) {
            // Compared as text through str, so a numeric userId in the data matches the same
            // digits sent as a string.
            if (userId(e.getAsJsonObject()).equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

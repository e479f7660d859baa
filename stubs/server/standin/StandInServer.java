/*
 * Stand-in for the app's own servers, which can't be had: the API host that the calls of
 * com.tellaza.common.net.CommonApiService (and the few LCApi.LCDPost calls beside it) go to, and the
 * object storage and file hosts whose addresses that API hands out. It answers each call that a job
 * reaches, from accounts, codes, sessions and the rest that it keeps in memory, seeded from
 * seed.json beside this file, and it checks each request as LCDSaasCallCreator builds and signs it:
 * POST, a JSON body (wrapped in "data" for param type 1), content-md5 over the body's first 128
 * characters, the x-lcd-* headers and the HMAC-SHA256 signature, whose key is the MD5 of the session
 * id or, at login, of the password. Answers are {"code","desc","data"} as LCDResponseParser reads
 * them. The API speaks HTTPS (the app always does to its API host) with a certificate made at start
 * for 127.0.0.1; downloads and uploads use a second, plain HTTP port, which also serves the files of
 * the files folder beside seed.json under /files/ (the seed's ad picture and pages). The speed-test
 * host, where the Wi-Fi check times its connects, is port 443 of a loopback address picked at start.
 *
 * The app is pointed at it by the system property app.base.host (read by AppUrl.BASE_HOST) and
 * trusts it once LCHttpSdk.addCert(caFile()) (or LCX509TrustManager.addCert) has run.
 *
 * Start API (kept stable; other parts' tests and the start runner use it):
 *   StandInServer.shared()  one server per class loader, started on first use; sets app.base.host.
 *                           Call it before the Application is created (a @BeforeClass), so that
 *                           ImouHttpInit reads the stand-in as its host; AppStart does so.
 *   StandInServer.start()   a server of one's own on free ports (sets no property); stop() ends it.
 *   baseUrl()  the API's https://127.0.0.1:port;  fileUrl()  the file port's http://127.0.0.1:port;
 *   caFile()   the PEM of its certificate;  reset()  back to the seed (each test's @Before).
 *   main(args) runs it alone and prints app.base.host=..., files=... and ca=... (port 443 needs root).
 * The seed is stubs/server/standin/seed.json under the working directory, or the file that the
 * system property standin.seed names. Test hooks: lastCode, register, login, geetest, addRelease,
 * publishAgreement, languageFix, addRnBundle, putFile, file, filesNamed, lastRequest.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** The setting that AppUrl.BASE_HOST reads; its value is baseUrl(). */
    public static final String HOST_PROPERTY = "app.base.host";

    // Codes of com.tellaza.common.net.ResponseCode and the ones the presenters test for.
    static final int OK = 100000, FAILED = 100001, AUTH_FAILED = 100002, PARAM_ERROR = 100003,
            NOT_FOUND = 100005, CAPTCHA_NEEDED = 100012, ACC_EXIST = 110000, ACC_NULL = 110001,
            INPUT_ERROR = 110002, PASSWORD_ERROR = 110005, PASSWORD_NO_SAME = 110006,
            LOGGED_OUT = 110009, EMAIL_EXIST = 120002, NOT_REGISTERED_EMAIL = 120004,
            PHONE_EXIST = 120005, ACTIVITY_NOT_EXIST = 251002, ACTIVITY_NOT_ENABLED = 251003;

    private static StandInServer shared;
    private static Path keyDir;

    private final HttpsServer api;
    private final HttpServer files;
    private final ServerSocket speed;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    // What the server stores; reset() puts it back to the seed.
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, JsonObject> pushConfigs = new HashMap<>();
    private final Map<String, byte[]> stored = new HashMap<>();
    private final Set<String> signedPaths = new HashSet<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, JsonObject> lastRequests = new HashMap<>();
    private final List<JsonElement> events = new ArrayList<>();
    private final List<JsonObject> rnBundles = new ArrayList<>();
    private JsonObject data;
    private JsonObject languageFix;
    private boolean geetest;
    private int nextId;

    /** A started server on free ports of 127.0.0.1; stop() ends it. */
    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** One server for the whole run (per class loader), started on first use; sets HOST_PROPERTY. */
    public static synchronized StandInServer shared() {
        if (shared == null) {
            shared = start();
            System.setProperty(HOST_PROPERTY, shared.baseUrl());
        }
        return shared;
    }

    /** Runs the server alone: prints its addresses and serves until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println(HOST_PROPERTY + "=" + s.baseUrl());
        System.out.println("files=" + s.fileUrl());
        System.out.println("ca=" + s.caFile());
        Thread.currentThread().join();
    }

    private StandInServer() throws Exception {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        api = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        api.createContext("/", this::serveApi);
        api.setExecutor(pool);
        files = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        files.createContext("/", this::serveFile);
        files.setExecutor(pool);
        speed = speedHost();
        addRoutes();
        reset();
        api.start();
        files.start();
        pool.execute(this::acceptSpeed);
    }

    // ---------------------------------------------------------------- the API a test uses

    public String baseUrl() {
        return "https://127.0.0.1:" + api.getAddress().getPort();
    }

    public String fileUrl() {
        return "http://127.0.0.1:" + files.getAddress().getPort();
    }

    /** PEM of the server's certificate, for LCHttpSdk.addCert(String). */
    public String caFile() {
        return keyDir.resolve("server.pem").toString();
    }

    public void stop() {
        api.stop(0);
        files.stop(0);
        try {
            speed.close();
        } catch (IOException e) {
            // already closed
        }
        pool.shutdownNow();
    }

    /** Forgets all that was stored and loads the seed again. */
    public synchronized void reset() {
        accounts.clear();
        sessions.clear();
        codes.clear();
        lastCodes.clear();
        pushConfigs.clear();
        stored.clear();
        signedPaths.clear();
        uploads.clear();
        lastRequests.clear();
        events.clear();
        rnBundles.clear();
        languageFix = null;
        nextId = 1000;
        try {
            data = JsonParser.parseString(Files.readString(seedFile()).replace("{files}", fileUrl())).getAsJsonObject();
            Path dir = seedFile().resolveSibling("files");
            try (Stream<Path> all = Files.walk(dir)) {
                for (Path f : all.filter(Files::isRegularFile).toList()) {
                    stored.put(dir.relativize(f).toString().replace(File.separatorChar, '/'), Files.readAllBytes(f));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        geetest = data.get("geetestEnable").getAsBoolean();
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject o = e.getAsJsonObject();
            register(str(o, "type"), str(o, "account"), str(o, "countryCode"), str(o, "password"))
                    .fill(str(o, "countryName"), str(o, "customerName"), str(o, "province"));
        }
        byte[] speed = new byte[1 << 20];
        random.nextBytes(speed);
        stored.put("speedtest/1MB.bin", speed);
    }

    /** The last verification code sent to an e-mail address or phone number, or null. */
    public synchronized String lastCode(String account) {
        return lastCodes.get(key(account));
    }

    /** Stores an account as registration would; type is "email" or "phone". */
    public synchronized Account register(String type, String account, String countryCode, String password) {
        Account a = new Account(type, account, countryCode, md5(password), "I" + (++nextId));
        accounts.put(key(account), a);
        return a;
    }

    /** Opens a session for an account as a login would, and returns what toLogin answers. */
    public synchronized JsonObject login(String account) {
        return openSession(accounts.get(key(account)));
    }

    /** Switches the captcha on or off (geetestSwitch, and the 100012 answer to calls without it). */
    public synchronized void geetest(boolean enable) {
        geetest = enable;
    }

    /** Publishes a release that offers an update to every older version, forced or not. */
    public synchronized void addRelease(String version, boolean forced) {
        JsonObject r = new JsonObject();
        r.addProperty("version", version);
        r.addProperty("type", "Android");
        r.addProperty("appClient", "Installer");
        r.addProperty("remark", "Release " + version);
        r.addProperty("url", fileUrl() + "/files/apk/" + version + ".apk");
        r.addProperty(forced ? "forcedUpMinVersion" : "upMinVersion", "0.0.0");
        r.addProperty(forced ? "forcedUpMaxVersion" : "upMaxVersion", version);
        data.getAsJsonArray("releases").add(r);
    }

    /** Publishes a new version of an agreement, which every user is then reminded of. */
    public synchronized void publishAgreement(String agreementKey) {
        JsonObject a = data.getAsJsonObject("agreements");
        a.addProperty(agreementKey, a.has(agreementKey) ? a.get(agreementKey).getAsInt() + 1 : 1);
    }

    /** Sets the language fix (LanguageFixBean JSON) that the language info call hands out. */
    public synchronized void languageFix(String json) {
        languageFix = JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Stores an RN bundle zip for a module; getRnInfo lists the newest one per module. The entry is
     * returned live, so a test may add originHash or patchMap to it.
     */
    public synchronized JsonObject addRnBundle(String module, String version, byte[] zip) {
        JsonObject o = new JsonObject();
        o.addProperty("rnId", ++nextId);
        o.addProperty("bundleId", module);
        o.addProperty("moduleInfo", module);
        o.addProperty("bundleVersion", version);
        o.addProperty("packFlag", "unpack");
        o.addProperty("rnPackageUrl", putFile("rn/" + module + "-" + version + ".zip", zip));
        o.addProperty("sign", sha256(zip));
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("updateTime", System.currentTimeMillis());
        rnBundles.add(o);
        return o;
    }

    /** Stores a file that the file port serves, and returns its URL. */
    public synchronized String putFile(String path, byte[] bytes) {
        stored.put(path, bytes);
        return fileUrl() + "/files/" + path;
    }

    /** A stored file or uploaded object by its path (notRootPath), or null. */
    public synchronized byte[] file(String path) {
        return stored.get(path);
    }

    /** The stored files and uploaded objects whose path ends in /name (an upload's path holds a random part). */
    public synchronized List<byte[]> filesNamed(String name) {
        return stored.keySet().stream().filter(p -> p.endsWith("/" + name)).map(stored::get).toList();
    }

    /**
     * The parameters of the last call to an API path (the "data" object for wrapped calls), or, once a
     * file under /files/ is answered, {"method": ...} of its last request; null if none.
     */
    public synchronized JsonObject lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** An account the server keeps. */
    public final class Account {
        final String type, account, userKey, customerCode;
        String countryCode, countryName = "", customerName = "", province = "", secret, parentCode = "";
        final Map<String, Integer> agreed = new HashMap<>();
        final Set<Long> clickedAds = new HashSet<>();
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Set<String> readMessages = new HashSet<>();

        Account(String type, String account, String countryCode, String secret, String customerCode) {
            this.type = type;
            this.account = account;
            this.countryCode = countryCode;
            this.secret = secret;
            this.customerCode = customerCode;
            this.userKey = customerCode;
        }

        public Account fill(String countryName, String customerName, String province) {
            this.countryName = countryName;
            this.customerName = customerName;
            this.province = province;
            return this;
        }
    }

    // ---------------------------------------------------------------- the calls

    private interface Handler {
        JsonElement handle(Req r) throws ApiError;
    }

    /** wrapped: param type 1 (body {"data":{...}}); session: answered only within a session. */
    private record Route(boolean wrapped, boolean session, Handler handler) {
    }

    private static final class Req {
        JsonObject p;
        Account user;
        String sessionId, content, signature, userKey, clientVersion;
    }

    private static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    private static final class Upload {
        String path, fileName, region = "local";
        int number;
        final TreeMap<Integer, byte[]> parts = new TreeMap<>();
    }

    private void addRoutes() {
        String user = "/partner/v2/user/user/installer/";
        routes.put(user + "installerLogin", new Route(false, false, this::toLogin));
        routes.put(user + "o/installerRegister", new Route(false, false, this::toRegister));
        routes.put(user + "sendVerificationCode", new Route(false, false, this::getSmsCode));
        routes.put(user + "installerSetSecret", new Route(false, false, this::toForget));
        routes.put(user + "getFirstCustomer", new Route(false, false, this::toGetFirstCustomer));
        routes.put(user + "inviting/search", new Route(false, false, this::getInviterInformation));
        routes.put(user + "bindParent", new Route(false, true, this::bindByCustomerCode));
        routes.put("/partner/v2/sys/country/queryCountryList", new Route(false, false, this::getRegionInfo));
        routes.put("/partner/v2/sys/country/queryProvinceList", new Route(false, false, this::getProvinceInfo));
        routes.put("/base/api/manage/integral/task/list", new Route(true, false, this::getPointTaskInformation));
        routes.put("/base/api/user/installer/getGeetestEnable", new Route(true, false, r -> obj("geetestEnable", geetest)));
        routes.put("/partner/v2/sys/app/version/getUpgradeInfo", new Route(false, false, this::getUpgradeInfo));
        routes.put("/partner/v2/sys/multilingual/queryClientLanguageInfo", new Route(false, false, this::getAppVersionInfo));
        routes.put("/partner/v2/sys/auth/agreement/remind", new Route(false, true, this::agreementRemind));
        routes.put("/partner/v2/sys/auth/agreement/agree", new Route(false, true, this::agreementClick));
        routes.put("/partner/v2/oper/advertisement/getAdvertisementPop", new Route(true, true, this::getAdvertisementPop));
        routes.put("/partner/v2/oper/advertisement/advertisementClick", new Route(true, true, this::clickAdvertisementPop));
        routes.put("/partner/v2/oper/product/getProductUrl", new Route(false, true, r -> obj("linkAddress", str(data, "productUrl"))));
        routes.put("/partner/v2/oper/information/promotional/getInformationInfo", new Route(false, true, this::getInformationInfo));
        routes.put("/partner/v2/sys/rn/rnVersionPackage", new Route(false, false, this::getRnInfo));
        routes.put("/partner/v2/oper/activity/detailByType", new Route(false, true, this::checkScanActivity));
        routes.put("/partner/v2/oper/activity/pre/attend", new Route(false, true, this::activityPreAttend));
        routes.put("/partner/v2/integral/api/integral/installer/scan/execute", new Route(false, true, this::unbindDevice));
        routes.put("/partner/v2/oper/user/message/readMessage", new Route(false, true, this::readMessages));
        routes.put("/partner/v2/oper/user/push/setClientPushConfig", new Route(false, false, this::setClientPushConfig));
        routes.put("/partner/v2/sys/oss/fileUploadUrlDetailByPath", new Route(false, false, this::getFileUploadUrl));
        routes.put("/partner/v2/sys/oss/fileBatchGetUploadToken", new Route(false, false, this::getUploadToken));
        routes.put("/partner/v2/sys/oss/fileCombineParts", new Route(false, false, this::getCombineParts));
        routes.put("/partner/v2/sys/speed/test/fileList", new Route(false, false,
                r -> obj("domain", speed.getInetAddress().getHostAddress(), "fileUrl", fileUrl() + "/files/speedtest/1MB.bin")));
        routes.put("/api/event-track/collect", new Route(true, false, this::reportSensaTracking));
        routes.put("/partner/v2/goods/product/data/main/picture/search", new Route(false, false, this::getDeviceIcon));
    }

    private JsonElement toLogin(Req r) throws ApiError {
        String country = need(r, "countryCode"), type = need(r, "type"), account = need(r, "account");
        captcha(r);
        Account a = accounts.get(key(account));
        if (a == null || !a.type.equals(type) || !a.countryCode.equals(country)) {
            throw new ApiError(ACC_NULL, "Account not found");
        }
        // The client signs with the MD5 of its session id if it has one, else of the password.
        String key = r.sessionId.isEmpty() ? a.secret : sessions.get(r.sessionId) == a ? md5(r.sessionId) : null;
        if (key == null || !hmac(r.content, key).equals(r.signature)) {
            throw new ApiError(PASSWORD_ERROR, "Incorrect password");
        }
        return openSession(a);
    }

    private JsonElement getSmsCode(Req r) throws ApiError {
        need(r, "countryCode");
        String type = need(r, "type"), account = need(r, "account"), template = need(r, "templateCode");
        captcha(r);
        checkFormat(type, account);
        boolean exists = accounts.containsKey(key(account));
        if ("register".equals(template) && exists) {
            throw "email".equals(type) ? new ApiError(EMAIL_EXIST, "E-mail already registered")
                    : new ApiError(PHONE_EXIST, "Phone number already registered");
        }
        if ("forgotPassword".equals(template) && !exists) {
            throw "email".equals(type) ? new ApiError(NOT_REGISTERED_EMAIL, "E-mail not registered")
                    : new ApiError(ACC_NULL, "Account not found");
        }
        if (!"register".equals(template) && !"forgotPassword".equals(template)) {
            throw new ApiError(PARAM_ERROR, "Unknown templateCode");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(template + ":" + key(account), code);
        lastCodes.put(key(account), code);
        return JsonNull.INSTANCE;
    }

    private JsonElement toRegister(Req r) throws ApiError {
        String country = need(r, "countryCode"), type = need(r, "type"), account = need(r, "account");
        checkFormat(type, account);
        if (accounts.containsKey(key(account))) {
            throw new ApiError(ACC_EXIST, "Account already registered");
        }
        String secret = passwords(r);
        useCode(r, "register", account);
        String invite = opt(r, "inviteCustomerCode");
        if (!invite.isEmpty() && customer(invite) == null) {
            throw new ApiError(PARAM_ERROR, "Unknown invitation code");
        }
        Account a = new Account(type, account, country, secret, "I" + (++nextId))
                .fill(opt(r, "countryName"), opt(r, "customerName"), opt(r, "province"));
        a.parentCode = invite;
        accounts.put(key(account), a);
        return obj("countryCode", country, "customerCode", a.customerCode, "customerLevel", 3);
    }

    private JsonElement toForget(Req r) throws ApiError {
        need(r, "countryCode");
        Account a = accounts.get(key(need(r, "account")));
        if (a == null) {
            throw new ApiError(ACC_NULL, "Account not found");
        }
        String secret = passwords(r);
        useCode(r, "forgotPassword", a.account);
        a.secret = secret;
        sessions.values().removeIf(s -> s == a);
        return JsonNull.INSTANCE;
    }

    private JsonElement getRegionInfo(Req r) {
        JsonArray all = data.getAsJsonArray("countries");
        int size = r.p.has("pageSize") ? r.p.get("pageSize").getAsInt() : 100;
        int from = ((r.p.has("pageNo") ? r.p.get("pageNo").getAsInt() : 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return obj("list", page, "total", all.size());
    }

    private JsonElement getProvinceInfo(Req r) throws ApiError {
        JsonElement list = data.getAsJsonObject("provinces").get(need(r, "countryCode"));
        return obj("list", list == null ? new JsonArray() : list);
    }

    private JsonElement getPointTaskInformation(Req r) throws ApiError {
        JsonElement list = data.getAsJsonObject("tasks").get(need(r, "countryCode"));
        JsonArray tasks = list == null ? new JsonArray() : list.getAsJsonArray();
        return obj("total", tasks.size(), "list", tasks);
    }

    private JsonElement getUpgradeInfo(Req r) throws ApiError {
        String version = need(r, "version"), type = need(r, "type"), client = need(r, "appClient");
        JsonObject newest = null;
        for (JsonElement e : data.getAsJsonArray("releases")) {
            JsonObject o = e.getAsJsonObject();
            if (type.equalsIgnoreCase(str(o, "type")) && client.equalsIgnoreCase(str(o, "appClient"))
                    && compareVersions(str(o, "version"), version) > 0
                    && (newest == null || compareVersions(str(o, "version"), str(newest, "version")) > 0)) {
                newest = o;
            }
        }
        return newest == null ? JsonNull.INSTANCE : newest;
    }

    private JsonElement getAppVersionInfo(Req r) {
        JsonObject newest = null;
        for (JsonElement e : data.getAsJsonArray("releases")) {
            if (newest == null || compareVersions(str(e.getAsJsonObject(), "version"), str(newest, "version")) > 0) {
                newest = e.getAsJsonObject();
            }
        }
        String current = r.clientVersion.replaceFirst("^[Vv]", "");
        boolean newer = !current.isEmpty() && compareVersions(str(newest, "version"), current) > 0;
        JsonObject o = obj("apkUrl", str(newest, "url"), "lastVersion", str(newest, "version"), "redirectToStore", false,
                "updateInfo", str(newest, "remark"),
                "upgradeStatus", !newer ? "noUpgrade" : newest.has("forcedUpMaxVersion") ? "forceUpgrade" : "commonUpgrade");
        if (languageFix != null && !str(languageFix, "code").equals(opt(r, "multiLangUpdateCode"))) {
            o.addProperty("multiLangUpdate", languageFix.toString());
        }
        return o;
    }

    private JsonElement agreementRemind(Req r) throws ApiError {
        String key = need(r, "agreementKey");
        int current = agreement(key);
        return obj("remind", r.user.agreed.getOrDefault(key, 0) < current, "agreementId", current,
                "clientType", opt(r, "clientType"), "agreementKey", key);
    }

    private JsonElement agreementClick(Req r) throws ApiError {
        String key = need(r, "agreementKey");
        int current = agreement(key);
        r.user.agreed.put(key, r.p.has("agreementId") ? r.p.get("agreementId").getAsInt() : current);
        return JsonNull.INSTANCE;
    }

    private JsonElement getAdvertisementPop(Req r) {
        for (JsonElement e : data.getAsJsonArray("ads")) {
            if (!r.user.clickedAds.contains(e.getAsJsonObject().get("id").getAsLong())) {
                return e;
            }
        }
        return JsonNull.INSTANCE;
    }

    private JsonElement clickAdvertisementPop(Req r) throws ApiError {
        long id = Long.parseLong(need(r, "id"));
        for (JsonElement e : data.getAsJsonArray("ads")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) {
                r.user.clickedAds.add(id);
                return JsonNull.INSTANCE;
            }
        }
        throw new ApiError(PARAM_ERROR, "Unknown advertisement");
    }

    private JsonElement getInformationInfo(Req r) throws ApiError {
        String id = need(r, "id");
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "id"))) {
                if (r.p.has("viewFlag") && r.p.get("viewFlag").getAsBoolean()) {
                    o.addProperty("pageView", o.get("pageView").getAsInt() + 1);
                }
                return o;
            }
        }
        throw new ApiError(NOT_FOUND, "Information not found");
    }

    private JsonElement getRnInfo(Req r) throws ApiError {
        need(r, "appClient");
        if (!r.p.has("moduleInfos") || !r.p.get("moduleInfos").isJsonArray()) {
            throw new ApiError(PARAM_ERROR, "moduleInfos missing");
        }
        Map<String, JsonObject> newest = new LinkedHashMap<>();
        for (JsonElement m : r.p.getAsJsonArray("moduleInfos")) {
            for (JsonObject o : rnBundles) {
                JsonObject old = newest.get(m.getAsString());
                if (m.getAsString().equals(str(o, "moduleInfo"))
                        && (old == null || compareVersions(str(o, "bundleVersion"), str(old, "bundleVersion")) > 0)) {
                    newest.put(m.getAsString(), o);
                }
            }
        }
        JsonArray list = new JsonArray();
        newest.values().forEach(list::add);
        return list;
    }

    private JsonElement checkScanActivity(Req r) throws ApiError {
        int type = Integer.parseInt(need(r, "activityType"));
        for (JsonElement e : data.getAsJsonArray("activities")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("activityType").getAsInt() == type) {
                if (!o.get("enabled").getAsBoolean()) {
                    throw new ApiError(ACTIVITY_NOT_ENABLED, "Activity not enabled");
                }
                return obj("id", o.get("id").getAsInt());
            }
        }
        throw new ApiError(ACTIVITY_NOT_EXIST, "Activity not found");
    }

    private JsonElement activityPreAttend(Req r) throws ApiError {
        String sn = need(r, "sn"), pid = opt(r, "pid");
        int id = Integer.parseInt(need(r, "id"));
        captcha(r);
        JsonObject activity = null;
        for (JsonElement e : data.getAsJsonArray("activities")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                activity = e.getAsJsonObject();
            }
        }
        if (activity == null) {
            throw new ApiError(ACTIVITY_NOT_EXIST, "Activity not found");
        }
        if (!activity.get("enabled").getAsBoolean()) {
            throw new ApiError(ACTIVITY_NOT_ENABLED, "Activity not enabled");
        }
        JsonObject device = data.getAsJsonObject("devices").getAsJsonObject(sn);
        if (device == null) {
            throw new ApiError(NOT_FOUND, "Device not found");
        }
        if (!pid.isEmpty() && !pid.equals(str(device, "pid"))) {
            throw new ApiError(PARAM_ERROR, "Device and product do not match");
        }
        JsonObject rec = obj("activityId", String.valueOf(id), "awardType", activity.get("awardType"),
                "award", activity.get("award"), "awardMin", activity.get("awardMin"), "awardMax", activity.get("awardMax"),
                "activityType", activity.get("activityType"), "sn", sn, "pid", str(device, "pid"),
                "model", str(device, "model"), "image", str(device, "image"), "subList", new JsonArray(), "recorderMark", 0);
        r.user.devices.put(sn, rec);
        return rec;
    }

    private JsonElement unbindDevice(Req r) throws ApiError {
        JsonObject rec = r.user.devices.remove(need(r, "sn"));
        if (rec == null) {
            throw new ApiError(NOT_FOUND, "Device not bound");
        }
        return rec;
    }

    private JsonElement toGetFirstCustomer(Req r) throws ApiError {
        JsonObject c = customer(need(r, "customerCode"));
        if (c == null) {
            throw new ApiError(NOT_FOUND, "Customer not found");
        }
        return customerView(c, "employeeName", "address", "contactEmail", "modifier", "customerCode", "updateTime",
                "customerName", "customerLevel", "operator", "employeeCode", "phone", "createTime", "countryCode",
                "contact", "id", "countryName", "status", "parentContact");
    }

    private JsonElement getInviterInformation(Req r) throws ApiError {
        JsonObject c = customer(need(r, "inviteCode"));
        // An unknown code is no error: the app reads empty data as an invalid code.
        return c == null ? JsonNull.INSTANCE : customerView(c, "id", "countryName", "countryCode", "customerName",
                "customerCode", "customerLevel", "province", "address", "contact", "phone", "contactEmail", "email",
                "employeeName", "employeeCode", "integral", "parentCustomerCode", "parentCustomerName",
                "parentCustomerBindTime", "totalRevenue", "operator", "modifier", "shopMark", "shopName", "category",
                "experience", "createTime", "updateTime");
    }

    private JsonElement bindByCustomerCode(Req r) throws ApiError {
        String code = need(r, "parentCustomerCode");
        if (customer(code) == null) {
            throw new ApiError(NOT_FOUND, "Customer not found");
        }
        r.user.parentCode = code;
        return toGetFirstCustomer(reqWith("customerCode", code));
    }

    private JsonElement readMessages(Req r) throws ApiError {
        r.user.readMessages.add(need(r, "msgId"));
        return JsonNull.INSTANCE;
    }

    private JsonElement setClientPushConfig(Req r) throws ApiError {
        need(r, "appKey");
        pushConfigs.put(r.userKey, r.p);
        return JsonNull.INSTANCE;
    }

    private JsonElement getFileUploadUrl(Req r) throws ApiError {
        String path = need(r, "bizType") + "/" + UUID.randomUUID() + "/" + need(r, "fileName");
        signedPaths.add(path);
        return obj("path", path, "objectName", path, "fileName", need(r, "fileName"),
                "signedUrl", fileUrl() + "/upload/" + path);
    }

    private JsonElement getUploadToken(Req r) throws ApiError {
        if (!r.p.has("list") || !r.p.get("list").isJsonArray() || r.p.getAsJsonArray("list").isEmpty()) {
            throw new ApiError(PARAM_ERROR, "list missing");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : r.p.getAsJsonArray("list")) {
            Req item = reqWith(e.getAsJsonObject());
            Upload u = new Upload();
            u.fileName = need(item, "fileName");
            u.number = Integer.parseInt(need(item, "number"));
            u.path = opt(item, "businessType") + "/" + UUID.randomUUID() + "/" + u.fileName;
            String token = UUID.randomUUID().toString();
            uploads.put(token, u);
            list.add(obj("token", token, "addr", "http://127.0.0.1", "tlsPort", String.valueOf(files.getAddress().getPort()),
                    "fileEncrypt", "", "path", u.path, "region", u.region));
        }
        return obj("list", list);
    }

    private JsonElement getCombineParts(Req r) throws ApiError {
        String token = need(r, "token");
        Upload u = uploads.get(token);
        if (u == null) {
            throw new ApiError(PARAM_ERROR, "Unknown upload token");
        }
        if (u.parts.size() != u.number || u.parts.firstKey() != 1 || u.parts.lastKey() != u.number) {
            throw new ApiError(FAILED, "Parts missing");
        }
        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        u.parts.values().forEach(whole::writeBytes);
        stored.put(u.path, whole.toByteArray());
        uploads.remove(token);
        return obj("token", token, "fileName", u.fileName, "path", fileUrl() + "/files/" + u.path,
                "notRootPath", u.path, "region", u.region);
    }

    private JsonElement reportSensaTracking(Req r) throws ApiError {
        if (!r.p.has("trackDataList") || !r.p.get("trackDataList").isJsonArray()) {
            throw new ApiError(PARAM_ERROR, "trackDataList missing");
        }
        r.p.getAsJsonArray("trackDataList").forEach(events::add);
        return JsonNull.INSTANCE;
    }

    /** The picture of each model that a device of the catalogue has. */
    private JsonElement getDeviceIcon(Req r) throws ApiError {
        if (!r.p.has("outerModelList") || !r.p.get("outerModelList").isJsonArray()) {
            throw new ApiError(PARAM_ERROR, "outerModelList missing");
        }
        JsonArray list = new JsonArray();
        for (JsonElement m : r.p.getAsJsonArray("outerModelList")) {
            for (Map.Entry<String, JsonElement> d : data.getAsJsonObject("devices").entrySet()) {
                if (m.getAsString().equals(str(d.getValue().getAsJsonObject(), "model"))) {
                    list.add(obj("outerModel", m.getAsString(), "mainPicture", str(d.getValue().getAsJsonObject(), "image")));
                    break;
                }
            }
        }
        return obj("list", list);
    }

    // ---------------------------------------------------------------- rules shared by the calls

    private JsonObject openSession(Account a) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, a);
        return obj("countryCode", a.countryCode, "customerCode", a.customerCode, "customerLevel", 3,
                "sessionId", sessionId, "userKey", a.userKey);
    }

    private void captcha(Req r) throws ApiError {
        JsonElement g = r.p.get("validateGCaptcha");
        if (geetest && (g == null || !g.isJsonObject() || g.getAsJsonObject().isEmpty())) {
            throw new ApiError(CAPTCHA_NEEDED, "Please complete the captcha");
        }
    }

    private static void checkFormat(String type, String account) throws ApiError {
        boolean ok = "email".equals(type) ? account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                : "phone".equals(type) && account.matches("\\d{5,15}");
        if (!ok) {
            throw new ApiError(INPUT_ERROR, "Invalid " + type);
        }
    }

    private static String passwords(Req r) throws ApiError {
        String secret = need(r, "secret");
        if (!secret.equals(opt(r, "secretAgain"))) {
            throw new ApiError(PASSWORD_NO_SAME, "The passwords do not match");
        }
        return secret;
    }

    private void useCode(Req r, String template, String account) throws ApiError {
        String k = template + ":" + key(account);
        if (!need(r, "verificationCode").equals(codes.get(k))) {
            throw new ApiError(INPUT_ERROR, "Wrong verification code");
        }
        codes.remove(k);
    }

    private int agreement(String key) throws ApiError {
        JsonElement id = data.getAsJsonObject("agreements").get(key);
        if (id == null) {
            throw new ApiError(PARAM_ERROR, "Unknown agreement");
        }
        return id.getAsInt();
    }

    private JsonObject customer(String code) {
        for (JsonElement e : data.getAsJsonArray("customers")) {
            if (code.equals(str(e.getAsJsonObject(), "customerCode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The customer with every field a response class reads, as text, "" where none is kept. */
    private static JsonObject customerView(JsonObject c, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, str(c, f));
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void serveApi(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Route route = routes.get(path);
        if (route == null || !"POST".equals(ex.getRequestMethod())) {
            send(ex, route == null ? 404 : 405, "text/plain", new byte[0]);
            return;
        }
        String body = new String(readBody(ex), StandardCharsets.UTF_8);
        String answer;
        synchronized (this) {
            try {
                Req r = check(ex.getRequestHeaders(), body, route);
                lastRequests.put(path, r.p);
                JsonElement d = route.handler().handle(r);
                answer = "{\"code\":" + OK + ",\"desc\":\"success\",\"data\":" + (d == null ? "null" : d.toString()) + "}";
            } catch (ApiError e) {
                answer = obj("code", e.code, "desc", e.getMessage()).toString();
            } catch (RuntimeException e) {
                answer = obj("code", PARAM_ERROR, "desc", "Bad request: " + e).toString();
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** The request as LCDSaasCallCreator sends it: headers, content-md5, body shape, signature, session. */
    private Req check(Headers h, String body, Route route) throws ApiError {
        String type = h.getFirst("Content-Type");
        if (type == null || !type.startsWith("application/json")) {
            throw new ApiError(PARAM_ERROR, "Content-Type must be application/json");
        }
        String[] names = {"content-md5", "x-lcd-client-ua", "x-lcd-date", "x-lcd-nonce", "x-lcd-session-id",
                "x-lcd-signature", "x-lcd-user-key"};
        Map<String, String> v = new HashMap<>();
        for (String n : names) {
            if (h.getFirst(n) == null) {
                throw new ApiError(PARAM_ERROR, "Header missing: " + n);
            }
            v.put(n, h.getFirst(n));
        }
        if (!md5(body.length() > 128 ? body.substring(0, 128) : body).equals(v.get("content-md5"))) {
            throw new ApiError(PARAM_ERROR, "content-md5 does not match the body");
        }
        JsonElement json = JsonParser.parseString(body);
        if (!json.isJsonObject()) {
            throw new ApiError(PARAM_ERROR, "Body is not a JSON object");
        }
        JsonObject p = json.getAsJsonObject();
        if (route.wrapped()) {
            if (p.size() != 1 || !p.has("data") || !p.get("data").isJsonObject()) {
                throw new ApiError(PARAM_ERROR, "Body must be {\"data\":{...}}");
            }
            p = p.getAsJsonObject("data");
        }
        Req r = reqWith(p);
        r.sessionId = v.get("x-lcd-session-id");
        r.signature = v.get("x-lcd-signature");
        r.userKey = v.get("x-lcd-user-key");
        r.clientVersion = h.getFirst("x-client-version") == null ? "" : h.getFirst("x-client-version");
        r.content = v.get("content-md5") + "\nx-lcd-client-ua:" + v.get("x-lcd-client-ua") + "\nx-lcd-date:"
                + v.get("x-lcd-date") + "\nx-lcd-nonce:" + v.get("x-lcd-nonce") + "\nx-lcd-session-id:"
                + r.sessionId + "\nx-lcd-user-key:" + r.userKey + "\n";
        r.user = sessions.get(r.sessionId);
        if (r.user != null && !hmac(r.content, md5(r.sessionId)).equals(r.signature)) {
            throw new ApiError(AUTH_FAILED, "Signature does not match");
        }
        if (route.session() && r.user == null) {
            throw new ApiError(LOGGED_OUT, "Please log in again");
        }
        return r;
    }

    private void serveFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readBody(ex);
        String answer;
        synchronized (this) {
            if (("GET".equals(method) || "HEAD".equals(method)) && path.startsWith("/files/")) {
                byte[] f = stored.get(path.substring("/files/".length()));
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, f == null ? 404 : 200, type == null ? "application/octet-stream" : type,
                        f == null || "HEAD".equals(method) ? new byte[0] : f);
                lastRequests.put(path, obj("method", method));
                return;
            }
            boolean put = "PUT".equals(method) || "POST".equals(method);
            String part = "/pcs/v1/cloud.file.part.UploadPart/";
            if (put && path.startsWith("/upload/") && signedPaths.remove(path.substring("/upload/".length()))) {
                String name = path.substring("/upload/".length());
                stored.put(name, body);
                answer = obj("code", 10000, "data", obj("downloadUrl", fileUrl() + "/files/" + name, "notRootPath", name)).toString();
            } else if (put && path.startsWith(part) && uploads.containsKey(token(ex))) {
                uploads.get(token(ex)).parts.put(Integer.parseInt(path.substring(part.length())), body);
                answer = obj("code", 10000).toString();
            } else {
                send(ex, 403, "text/plain", new byte[0]);
                return;
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The speed-test host: port 443 of a loopback address of its own (127.x.y.z), so that the servers
     * of runs at the same time on one machine don't meet; named as the domain of the speed test.
     */
    private ServerSocket speedHost() throws IOException {
        for (int tries = 1; ; tries++) {
            byte[] a = {127, (byte) (1 + random.nextInt(254)), (byte) random.nextInt(256), (byte) (1 + random.nextInt(254))};
            ServerSocket s = new ServerSocket();
            try {
                s.bind(new InetSocketAddress(InetAddress.getByAddress(a), 443), 1);
                return s;
            } catch (BindException e) {
                s.close();
                if (tries == 10) {
                    throw e;
                }
            }
        }
    }

    /**
     * The Wi-Fi check times five connects to port 443 in a row and counts none under a millisecond,
     * which a loopback connect takes. This host is slow to accept, as a busy one is: it takes one
     * connection each 200 ms and queues two (backlog 1), so one of the five connects waits for its
     * SYN's retry (a second on Linux) and the check measures a latency.
     */
    private void acceptSpeed() {
        while (!speed.isClosed()) {
            try {
                speed.accept().close();
                Thread.sleep(200);
            } catch (IOException | InterruptedException e) {
                // closed by stop(), or a connection given up: take the next
            }
        }
    }

    private static String token(HttpExchange ex) {
        String t = ex.getRequestHeaders().getFirst("token");
        String q = ex.getRequestURI().getQuery();
        if (t == null && q != null) {
            for (String kv : q.split("&")) {
                if (kv.startsWith("token=")) {
                    t = kv.substring(6);
                }
            }
        }
        return t == null ? "" : t;
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(new ByteArrayInputStream(in.readAllBytes()));
        }
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** A self-signed certificate for CN=127.0.0.1, made once per run with the JDK's keytool. */
    private static synchronized SSLContext sslContext() throws Exception {
        char[] pass = "standin".toCharArray();
        if (keyDir == null) {
            Path dir = Files.createTempDirectory("standin-server");
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                    "-keystore", dir.resolve("server.p12").toString(), "-storepass", "standin", "-keypass", "standin")
                    .redirectErrorStream(true).redirectOutput(new File(dir.toFile(), "keytool.log")).start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed: " + Files.readString(dir.resolve("keytool.log")));
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
                ks.load(in, pass);
            }
            String pem = "-----BEGIN CERTIFICATE-----\n"
                    + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(ks.getCertificate("standin").getEncoded())
                    + "\n-----END CERTIFICATE-----\n";
            Files.writeString(dir.resolve("server.pem"), pem);
            keyDir = dir;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyDir.resolve("server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its curves once a run, through the security providers of that moment; made
        // here, before Robolectric's Conscrypt is put first (a server started before the Application), not at
        // the first request.
        ctx.createSSLEngine();
        return ctx;
    }

    private static Path seedFile() {
        String given = System.getProperty("standin.seed");
        return given != null ? Paths.get(given) : Paths.get(System.getProperty("user.dir"), "stubs", "server", "standin", "seed.json");
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase();
    }

    private static Req reqWith(Object... kv) {
        Req r = new Req();
        r.p = kv.length == 1 ? (JsonObject) kv[0] : obj(kv);
        return r;
    }

    private static String need(Req r, String name) throws ApiError {
        String s = opt(r, name);
        if (s.isEmpty()) {
            throw new ApiError(PARAM_ERROR, name + " missing");
        }
        return s;
    }

    private static String opt(Req r, String name) {
        return str(r.p, name);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, (String) v);
            }
        }
        return o;
    }

    /** Compares dotted versions numerically: 3.10.0 is newer than 3.9.1. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] b) {
        return hex("MD5", b);
    }

    /** The hash the app checks a downloaded RN bundle by (MD5Util's md5HashCode32 is SHA-256). */
    static String sha256(byte[] b) {
        return hex("SHA-256", b);
    }

    private static String hex(String algorithm, byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of HMAC-SHA256 as LCHttpSignature.signLcdSaas makes it; no key signs as "". */
    static String hmac(String content, String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes()));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

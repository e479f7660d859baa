package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The server's rules over HTTPS, with requests signed as LCDSaasCallCreator signs them. */
public class StandInServerTest {
    private static final String USER = "/partner/v2/user/user/installer/";
    private static StandInServer server;
    private static SSLContext tls;

    @BeforeClass
    public static void up() throws Exception {
        server = StandInServer.start();
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        ks.load(null, null);
        try (InputStream in = new FileInputStream(server.caFile())) {
            ks.setCertificateEntry("standin", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    @Before
    public void clean() {
        server.reset();
    }

    @Test
    public void aCodeSentIsTheCodeThatRegistersAndTheAccountLogsIn() throws Exception {
        String account = "new@example.com", secret = StandInServer.md5("S3cret!");
        assertEquals(110002, code(post(USER + "sendVerificationCode", sms("not-an-email", "register"), "", null)));
        assertEquals(120002, code(post(USER + "sendVerificationCode", sms("installer@example.com", "register"), "", null)));
        assertEquals(100000, code(post(USER + "sendVerificationCode", sms(account, "register"), "", null)));
        String sent = server.lastCode(account);
        assertEquals(110002, code(post(USER + "o/installerRegister", register(account, secret, secret, "000000".equals(sent) ? "111111" : "000000"), "", null)));
        assertEquals(110006, code(post(USER + "o/installerRegister", register(account, secret, "other", sent), "", null)));
        assertEquals(100000, code(post(USER + "o/installerRegister", register(account, secret, secret, sent), "", null)));

        JsonObject login = post(USER + "installerLogin", login(account), "", secret);
        assertEquals(100000, code(login));
        assertFalse(login.getAsJsonObject("data").get("sessionId").getAsString().isEmpty());
        assertEquals(110005, code(post(USER + "installerLogin", login(account), "", StandInServer.md5("wrong"))));
        assertEquals(110001, code(post(USER + "installerLogin", login("nobody@example.com"), "", secret)));
    }

    @Test
    public void aResetPasswordIsTheNewOne() throws Exception {
        String account = "installer@example.com", fresh = StandInServer.md5("Fresh1");
        assertEquals(120004, code(post(USER + "sendVerificationCode", sms("nobody@example.com", "forgotPassword"), "", null)));
        post(USER + "sendVerificationCode", sms(account, "forgotPassword"), "", null);
        JsonObject reset = obj("countryCode", "BR", "type", "email", "account", account, "secret", fresh,
                "secretAgain", fresh, "verificationCode", server.lastCode(account));
        assertEquals(100000, code(post(USER + "installerSetSecret", reset, "", null)));
        assertEquals(110005, code(post(USER + "installerLogin", login(account), "", StandInServer.md5("Install3r"))));
        assertEquals(100000, code(post(USER + "installerLogin", login(account), "", fresh)));
    }

    @Test
    public void sessionCallsNeedTheSessionTheAppSignsWith() throws Exception {
        String remind = "/partner/v2/sys/auth/agreement/remind";
        JsonObject body = obj("agreementKey", "InstallerPrivacyPolicy", "clientType", "InstallerAgreement");
        assertEquals(110009, code(post(remind, body, "", null)));
        String session = server.login("installer@example.com").get("sessionId").getAsString();
        assertEquals(100002, code(post(remind, body, session, StandInServer.md5("other"))));
        assertTrue(post(remind, body, session, StandInServer.md5(session)).getAsJsonObject("data").get("remind").getAsBoolean());
        post("/partner/v2/sys/auth/agreement/agree", body, session, StandInServer.md5(session));
        assertFalse(post(remind, body, session, StandInServer.md5(session)).getAsJsonObject("data").get("remind").getAsBoolean());
        server.publishAgreement("InstallerPrivacyPolicy");
        assertTrue(post(remind, body, session, StandInServer.md5(session)).getAsJsonObject("data").get("remind").getAsBoolean());
    }

    @Test
    public void bodiesAreCheckedForTheShapeTheirParamTypeGives() throws Exception {
        String tasks = "/base/api/manage/integral/task/list";
        assertEquals(100003, code(post(tasks, obj("countryCode", "BR"), "", null)));
        JsonObject wrapped = new JsonObject();
        wrapped.add("data", obj("countryCode", "BR"));
        JsonObject list = post(tasks, wrapped, "", null);
        assertEquals(1, list.getAsJsonObject("data").get("total").getAsInt());
        assertEquals(100003, code(post(USER + "installerLogin", new JsonObject(), "", null)));
    }

    private static JsonObject sms(String account, String template) {
        return obj("countryCode", "BR", "type", "email", "account", account, "templateCode", template,
                "validateGCaptcha", new JsonObject());
    }

    private static JsonObject register(String account, String secret, String again, String code) {
        return obj("countryCode", "BR", "countryName", "Brazil", "type", "email", "account", account, "secret", secret,
                "secretAgain", again, "verificationCode", code, "customerName", "New Installer");
    }

    private static JsonObject login(String account) {
        return obj("countryCode", "BR", "type", "email", "account", account, "validateGCaptcha", new JsonObject());
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonObject) {
                o.add((String) kv[i], (JsonObject) kv[i + 1]);
            } else {
                o.addProperty((String) kv[i], (String) kv[i + 1]);
            }
        }
        return o;
    }

    private static int code(JsonObject answer) {
        return answer.get("code").getAsInt();
    }

    /** POSTs as LCDSaasCallCreator does; hmacKey is the MD5 of the session id or of the password. */
    private static JsonObject post(String path, JsonObject body, String session, String hmacKey) throws Exception {
        String json = body.toString();
        String md5 = StandInServer.md5(json.length() > 128 ? json.substring(0, 128) : json);
        String ua = "eyJjbGllbnRUeXBlIjoicGhvbmUifQ==", date = "2024-05-01T10:00:00Z", nonce = "0123456789abcdef0123456789abcdef";
        String content = md5 + "\nx-lcd-client-ua:" + ua + "\nx-lcd-date:" + date + "\nx-lcd-nonce:" + nonce
                + "\nx-lcd-session-id:" + session + "\nx-lcd-user-key:0\n";
        HttpsURLConnection c = (HttpsURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setSSLSocketFactory(tls.getSocketFactory());
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        c.setRequestProperty("content-md5", md5);
        c.setRequestProperty("x-lcd-client-ua", ua);
        c.setRequestProperty("x-lcd-date", date);
        c.setRequestProperty("x-lcd-nonce", nonce);
        c.setRequestProperty("x-lcd-session-id", session);
        c.setRequestProperty("x-lcd-signature", StandInServer.hmac(content, hmacKey));
        c.setRequestProperty("x-lcd-user-key", "0");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertNotNull(answer.get("code"));
            return answer;
        }
    }
}

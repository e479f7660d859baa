/*
 * Sends request classes through TelberenClient to an HttpServer on a free loopback port, which
 * recomputes the request's signature and answers with JSON. The handler records the body, then
 * replies with the test's preset answer if the signature matches, or with code 13002 if it does
 * not. Each test sets answer first and then calls request on a client from client(), which targets
 * the server's port with a fixed account, PASSWORD and session. A new server is started before
 * each test and stopped after it. One test points the client at the HTTPS test server to see a
 * certificate refused, and the last test checks HttpHsSignature's URI on its own, without any
 * request.
 */
package com.telberen.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.lc.btl.lf.bean.DataInfo;
import com.lc.lib.http.http.BaseSaasRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.telberen.client.api.user.account.CheckUserExist;
import com.telberen.signature.HttpHsSignature;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLException;

import standin.StandInServer;

/**
 * An API request class built, signed and sent by TelberenClient to a local server, which checks
 * the signature the way the API server does and answers with JSON.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelberenClientTest {
    /**
     * The client signs with this password and the server derives its HMAC key from it, so a client
     * given any other password produces a signature the server refuses.
     */
    private static final String PASSWORD = "secret-password";
    private HttpServer server;
    /**
     * Set by the test thread and read by the server's handler thread, which is why it is held in
     * an AtomicReference.
     */
    private final AtomicReference<String> answer = new AtomicReference<>();
    private final AtomicReference<String> sentBody = new AtomicReference<>();

    /** The stand-in server's TLS is set up before the Application, as the README says. */
    @BeforeClass
    public static void startStandIn() {
        // Only the side effect of creating the shared instance is needed here; the returned server
        // is not kept.
        StandInServer.shared();
    }

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, which client() reads back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context on "/" handles every path, so any API path the request class uses reaches
        // handle.
        server.createContext("/", this::handle);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        // The whole body is read before the check because its MD5 is part of the signed text.
        byte[] body = readAll(exchange.getRequestBody());
        sentBody.set(new String(body, StandardCharsets.UTF_8));
        String reply;
        try {
            // A failed check, or any exception thrown while checking, becomes the 13002 JSON; for
            // an exception the desc holds its text.
            reply = signatureMatches(exchange, body) ? answer.get()
                    : "{\"code\":13002,\"desc\":\"signature mismatch\",\"data\":{}}";
        } catch (Exception e) {
            reply = "{\"code\":13002,\"desc\":\"" + e + "\",\"data\":{}}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // Every reply is sent with HTTP 200, so a refused signature shows only in the JSON code,
        // as the wrong-key test expects.
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The SaaS rule: HMAC-SHA256, keyed by the password's MD5 hex, over method, URI, body MD5,
     * content type and the x-pcs headers.
     */
    private static boolean signatureMatches(HttpExchange exchange, byte[] body) throws Exception {
        // Header lookups on this Headers object ignore the case of the name.
        com.sun.net.httpserver.Headers h = exchange.getRequestHeaders();
        // Content-MD5 is the Base64 of the raw 16-byte digest, not hex; a mismatch ends the check
        // before any HMAC is computed.
        String md5 = Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(body));
        if (!md5.equals(h.getFirst("Content-MD5"))) {
            return false;
        }
        // The header lines come in a fixed order and each ends with a newline. The content type is
        // a literal, the path is the raw path with no query, and the session-id line appears only
        // if that header was sent.
        String text = exchange.getRequestMethod() + "\n"
                + exchange.getRequestURI().getRawPath() + "\n"
                + md5 + "\n"
                + "application/json\n"
                + "x-pcs-apiver:" + h.getFirst("x-pcs-apiver") + "\n"
                + "x-pcs-client-ua:" + h.getFirst("x-pcs-client-ua") + "\n"
                + "x-pcs-date:" + h.getFirst("x-pcs-date") + "\n"
                + "x-pcs-nonce:" + h.getFirst("x-pcs-nonce") + "\n"
                + (h.getFirst("x-pcs-session-id") != null ? "x-pcs-session-id:" + h.getFirst("x-pcs-session-id") + "\n" : "")
                + "x-pcs-username:" + h.getFirst("x-pcs-username") + "\n";
        // The key is the 32-character lowercase hex text of the password's MD5, taken as ASCII
        // bytes, not the 16 raw digest bytes.
        byte[] hexKey = hex(MessageDigest.getInstance("MD5").digest(PASSWORD.getBytes())).getBytes();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(hexKey, "HmacSHA256"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes()));
        return expected.equals(h.getFirst("x-pcs-signature"));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns a negative byte into 0..255 (-1 becomes 255, printed "ff"), and %02x
            // pads small values, so 10 prints "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // The read loop ends when read returns -1 at the end of the stream.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private TelberenClient client() {
        TelberenClient client = new TelberenClient();
        client.setHost("127.0.0.1:" + server.getAddress().getPort(), 0);
        client.setAuth("installer@example.test", PASSWORD);
        client.setSessionId("session-1");
        return client;
    }

    @Test
    public void signedRequestIsAnsweredAndParsedIntoTheResponseClass() throws Exception {
        answer.set("{\"code\":10000,\"desc\":\"ok\",\"data\":{\"userExists\":true}}");
        CheckUserExist request = new CheckUserExist();
        request.data.account = "installer@example.test";
        request.data.type = "email";

        // The second argument is passed as 5000 in every request call here.
        CheckUserExist.Response response = client().request(request, 5000);

        // getCode is the HTTP status, which is 200 on every reply, while getApiRetCode is the code
        // field of the JSON.
        assertEquals(200, response.getCode());
        assertEquals(10000, response.getApiRetCode());
        assertTrue(response.data.userExists);
        // The check is on the body text the server received, so it shows how data.account was
        // serialized.
        assertTrue(sentBody.get().contains("\"account\":\"installer@example.test\""));
    }

    /**
     * The result type for OwnerGet; the server's data.result object is mapped onto its name field.
     */
    public static class Owner extends DataInfo {
        public String name;
    }

    public static class OwnerGet extends BaseSaasRequest<HashMap<String, String>, Owner> {
        public OwnerGet() {
            // The first argument is the API method name and the second is the request's parameter
            // map, empty here.
            super("device.info.OwnerGet", new HashMap<>());
        }
    }

    @Test
    public void aSaasRequestsResultIsParsedIntoItsOwnType() throws Exception {
        answer.set("{\"code\":10000,\"desc\":\"ok\",\"data\":{\"result\":{\"name\":\"Ann\"}}}");
        BaseSaasRequest.Response<Owner> response = client().request(new OwnerGet(), 5000);

        assertEquals(10000, response.getApiRetCode());
        assertEquals("Ann", response.getData().getResult().name);
    }

    @Test
    public void serverErrorCodeReachesTheCaller() throws Exception {
        answer.set("{\"code\":12001,\"desc\":\"fail\",\"errorDesc\":\"account locked\",\"data\":{}}");
        CheckUserExist.Response response = client().request(new CheckUserExist(), 5000);

        assertEquals(12001, response.getApiRetCode());
        // The JSON field errorDesc comes back through getApiRetExtDesc.
        assertEquals("account locked", response.getApiRetExtDesc());
        // data is empty in this answer, so userExists keeps its default of false.
        assertFalse(response.data.userExists);
    }

    @Test
    public void wrongKeyIsRefusedByTheServer() throws Exception {
        answer.set("{\"code\":10000,\"desc\":\"ok\",\"data\":{\"userExists\":true}}");
        TelberenClient client = client();
        // Changing only the password changes the HMAC key, so the signature no longer matches and
        // the handler sends 13002.
        client.setAuth("installer@example.test", "another-password");
        CheckUserExist.Response response = client.request(new CheckUserExist(), 5000);

        assertEquals(13002, response.getApiRetCode());
        // The null check passes only if userExists is false, since the 13002 answer's data is
        // empty.
        assertNull(response.data.userExists ? "exists" : null);
    }

    /**
     * With the CA switch off, the stand-in server's own certificate, which the platform's trust
     * store does not hold, is still refused.
     */
    @Test
    public void caSwitchOffStillChecksTheServersCertificate() throws Exception {
        TelberenClient client = client();
        // The host is the HTTPS test server's base URL with its scheme removed.
        client.setHost(StandInServer.shared().baseUrl().substring("https://".length()), 1);
        // The CA switch is set to 0 for this request only; the finally block sets it back to 1 so
        // later tests run with it on.
        TelberenClientEnvironment.setCaInfo(0, "");
        try {
            client.request(new CheckUserExist(), 5000);
            fail("a certificate that nothing trusts was accepted");
        } catch (SSLException expected) {
        } finally {
            TelberenClientEnvironment.setCaInfo(1, "");
        }
    }

    /** A query name with an empty or no value stays in the signed URI, as the request sends it. */
    @Test
    public void queryNamesWithoutValueAreSigned() {
        HttpHsSignature sign = new HttpHsSignature();
        sign.setUriPath("/saas/list");
        sign.setUriQuery("page=2&filter=&all");
        // The query's names are sorted, and a name with no value gets "=": "page=2&filter=&all"
        // becomes "all=&filter=&page=2" after the path.
        assertEquals("/saas/list?all=&filter=&page=2", sign.getUri());
    }
}

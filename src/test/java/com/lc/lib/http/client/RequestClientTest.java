package com.lc.lib.http.client;

import com.lc.base.router.RoutingTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.lc.btl.lf.helper.HttpHelper;
import com.lc.lib.http.LCHttpSdk;
import com.lc.lib.http.call.CivilCallCreator;
import com.lc.lib.http.http.LCApi;
import com.lc.lib.http.http.LCHttpSignature;
import com.lc.lib.http.http.LCNetScheduler;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResult;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/**
 * API calls as the app makes them: RequestClient set up as the app's HTTP init does, each call
 * signed by LCDSaasCallCreator and sent by LCOkHttpClient over TLS to the stand-in server, which
 * checks the signature; its answer is parsed into the result the caller gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestClientTest {
    private static final String LOGIN = "/partner/v2/user/user/installer/installerLogin";

    /** The client pointed at the stand-in server (by app.base.host) and trusting its certificate. */
    public static StandInServer startApp() {
        StandInServer server = StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        RoutingTest.joinRouteTables(app);
        LCHttpSdk.addCert(server.caFile());
        LCHttpSdk.setOKHttpSupport(true);
        HttpHelper.scheduler = new LCNetScheduler().getHttpScheduler();
        RequestClient.init(System.getProperty(StandInServer.HOST_PROPERTY), "phone", "", "", "Base", "V3.9.0", 1, "", "appid", "terminal-1");
        RequestClient.setSessionId("");
        RequestClient.setAuthOnly("0", "Install3r");
        return server;
    }

    @Before
    public void setUp() {
        startApp().reset();
    }

    private static IResult<JSONObject> login(String password) throws Exception {
        RequestClient.setAuthOnly("0", password);
        Map<String, Object> body = new HashMap<>();
        body.put("countryCode", "BR");
        body.put("type", "email");
        body.put("account", "installer@example.com");
        body.put("validateGCaptcha", new HashMap<>());
        return RequestClient.request(LCApi.LCDPost(LOGIN, JSONObject.class, 6), body);
    }

    @Test
    public void signedCallIsAnsweredAndParsed() throws Exception {
        IResult<JSONObject> result = login("Install3r");
        assertEquals(200, result.code());
        assertFalse(result.data().getString("sessionId").isEmpty());
    }

    @Test
    public void businessErrorCodeReachesTheCaller() throws Exception {
        IResult<JSONObject> result = login("wrong");
        assertFalse(result.success());
        assertEquals(110005, result.code());
        assertEquals("Incorrect password", result.desc());
    }

    @Test
    public void httpErrorStatusIsTheFailureCode() throws Exception {
        IResult<JSONObject> result = RequestClient.request(LCApi.LCDPost("/partner/v2/no/such/call", JSONObject.class, 6), new HashMap<>());
        assertFalse(result.success());
        assertEquals(404, result.code());
        assertTrue(result.data() == null);
    }

    /** A civil call's first attempt, with no server date yet, sends the date that it signs. */
    @Test
    public void civilCallSendsTheDateItSigns() {
        IRequest request = LCApi.Civil("civil.user.GetUserInfo", JSONObject.class).getRequestBuilder().setParams(new HashMap<>()).build();
        String date = new CivilCallCreator(request, null).createCall(request, null).request().header("x-hs-date");
        assertTrue("x-hs-date: " + date, date.matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
    }

    /** A query name with an empty or no value stays in the signed URI, as the request sends it. */
    @Test
    public void queryNamesWithoutValueAreSigned() {
        LCHttpSignature signature = new LCHttpSignature();
        signature.setUriPath("/saas/list");
        signature.setUriQuery("page=2&filter=&all");
        assertEquals("/saas/list?all=&filter=&page=2", signature.getUri());
    }
}

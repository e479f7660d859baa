/*
 * Sends each API call the app makes straight through its request stack, without presenters or
 * screens. call builds an IRequest from an IApi descriptor and a parameter map, then creates the
 * OkHttp call with LCDSaasCallCreator and executes it synchronously. It then parses the response
 * with LCDResponseParser into an IResult. The session and credentials live in RequestClient's
 * static state, which every call reads. The @Before method resets the server and signs the client
 * out. Tests that need a session copy the session id and the user key from logIn's result into
 * RequestClient.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lc.lib.http.call.LCDSaasCallCreator;
import com.lc.lib.http.client.RequestClient;
import com.lc.lib.http.http.LCApi;
import com.lc.lib.http.log.LCHttpNetEventListener;
import com.lc.lib.http.okhttp3.OkHttpResponse;
import com.lc.lib.http.parser.LCDResponseParser;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.stl.http.IApi;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IResult;
import com.lc.stl.util.lang.Strings;
import com.mm.lc.oss.ClientConfiguration;
import com.mm.lc.oss.OSSClient;
import com.mm.lc.oss.api.BatchGetUploadToken;
import com.mm.lc.oss.api.CombineParts;
import com.mm.lc.oss.model.UploadPartRequest;
import com.tellaza.base.preference.PreferencesUtil;
import com.tencent.mmkv.MMKV;
import com.tellaza.common.homebean.ActivityPreAttend;
import com.tellaza.common.homebean.AgreementRemind;
import com.tellaza.common.homebean.CheckActivity;
import com.tellaza.common.homebean.AdvertisementPopInfo;
import com.tellaza.common.homebean.GeetestSwitchBean;
import com.tellaza.common.homebean.NewsInfo;
import com.tellaza.common.minebean.AppVersionInfo;
import com.tellaza.common.minebean.FirstCustomer;
import com.tellaza.common.minebean.VersionInfo;
import com.tellaza.common.net.AppUrl;
import com.tellaza.common.net.CommonApiService;
import com.tellaza.common.regionbean.PointTaskBean;
import com.tellaza.common.regionbean.RegionBean;
import com.tellaza.configtoolmodule.api.FileTestData;
import com.tellaza.common.userbean.UserHomeInfoBean;
import com.tellaza.common.utils.MD5Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;

/**
 * Each group of calls as the app's own request code builds, signs and sends it (CommonApiService's
 * descriptors, LCDSaasCallCreator, LCOkHttpClient with its trust manager) and parses the answer
 * (LCDResponseParser into the response classes), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCallsTest {
    /**
     * One server serves every test, and its state is reset before each one.
     */
    private static final StandInServer server = StandInServer.shared();
    /**
     * The account that already exists on the server, used by the tests that need a session.
     */
    private static final String ACCOUNT = "installer@example.com", PASSWORD = "Install3r";

    @Before
    public void pointTheAppAtTheServer() {
        // Reset comes first, so no test depends on registrations, clicks or releases left by
        // another.
        server.reset();
        // Adds the server's CA file to LCX509TrustManager so that the TLS connections to it can be
        // made.
        LCX509TrustManager.addCert(server.caFile());
        // As LcdApplication does before its inits run.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PreferencesUtil.init(RuntimeEnvironment.getApplication());
        // As ImouHttpInit.initHttpClient does at the app's start.
        RequestClient.init(Strings.checkServerAddress(AppUrl.Companion.getBASE_HOST()), "phone", "", "", "Base",
                "V3.9.0", 1, "", "appid", "terminal");
        // Clears the session and sets anonymous credentials, since RequestClient's static state
        // outlives each test.
        RequestClient.setSessionId("");
        RequestClient.setAuthOnly("0", "");
    }

    @Test
    public void accountCallsRegisterLogInAndResetAPassword() throws Exception {
        String account = "new@example.com";
        // The register template makes the server issue a code, which lastCode reads back on the
        // next line.
        assertTrue(call(CommonApiService.getSmsCode, sms(account, "register")).success());
        Map<String, Object> register = form(account, "Fresh1", server.lastCode(account));
        register.put("customerName", "New Installer");
        assertTrue(call(CommonApiService.toRegister, register).success());

        // A wrong password gives code 110005 with the text "Incorrect password".
        IResult<UserHomeInfoBean> refused = logIn(account, "wrong");
        assertEquals(110005, refused.code());
        assertEquals("Incorrect password", refused.desc());
        IResult<UserHomeInfoBean> login = logIn(account, "Fresh1");
        assertTrue(login.success());
        assertFalse(login.data().getSessionId().isEmpty());

        // logIn left the account's credentials in RequestClient, so they are set back to anonymous
        // before the reset code is asked for.
        RequestClient.setAuthOnly("0", "");
        call(CommonApiService.getSmsCode, sms(account, "forgotPassword"));
        assertTrue(call(CommonApiService.toForget, form(account, "Newer2", server.lastCode(account))).success());
        // After the reset the old password fails with 110005 and the new one succeeds.
        assertEquals(110005, logIn(account, "Fresh1").code());
        assertTrue(logIn(account, "Newer2").success());
    }

    @Test
    public void registrationListsCountriesProvincesAndTasks() throws Exception {
        // As RegionPresenter, ProvincePresenter and RegisterPresenter ask for them.
        RegionBean regions = (RegionBean) call(CommonApiService.getRegionInfo, map("pageNo", 1, "pageSize", 100)).data();
        assertEquals(4, regions.getList().size());
        assertEquals("BR", regions.getList().get(0).getCountryCode());
        // Province data comes back as a raw JSONObject, not as a bean, so its list is read by key.
        JSONObject provinces = (JSONObject) call(CommonApiService.getProvinceInfo, map("countryCode", "BR")).data();
        assertEquals("Sao Paulo", provinces.getJSONArray("list").getJSONObject(0).getString("provinceName"));
        PointTaskBean tasks = (PointTaskBean) call(CommonApiService.getPointTaskInformation, map("countryCode", "BR")).data();
        assertEquals(1, tasks.getList().size());
        // DE gets an empty task list, not null data.
        assertEquals(0, ((PointTaskBean) call(CommonApiService.getPointTaskInformation, map("countryCode", "DE")).data()).getList().size());
    }

    @Test
    public void sessionCallsAreSignedWithTheSessionOfTheLogin() throws Exception {
        Map<String, Object> agreement = map("agreementKey", "InstallerPrivacyPolicy", "clientType", "InstallerAgreement");
        // Without a session, agreementRemind is refused with 110009.
        assertEquals(110009, call(CommonApiService.agreementRemind, agreement).code());
        UserHomeInfoBean user = logIn(ACCOUNT, PASSWORD).data();
        // As HttpRequestUtils.setSessionAndUserInfo does after a login.
        RequestClient.setSessionId(user.getSessionId());
        RequestClient.setAuthOnly(user.getUserKey(), PASSWORD);
        IResult<AgreementRemind> remind = call(CommonApiService.agreementRemind, agreement);
        assertEquals(Boolean.TRUE, remind.data().getRemind());
        assertTrue(call(CommonApiService.agreementClick, agreement).success());
        // Clicking the agreement turns its reminder from true to false.
        assertEquals(Boolean.FALSE, ((AgreementRemind) call(CommonApiService.agreementRemind, agreement).data()).getRemind());
        AdvertisementPopInfo ad = (AdvertisementPopInfo) call(CommonApiService.getAdvertisementPop, new HashMap<>()).data();
        assertTrue(call(CommonApiService.clickAdvertisementPop, map("id", ad.getId())).success());
        // Once the advertisement has been clicked, no pop-up is offered any more and the data is
        // null.
        assertNull(call(CommonApiService.getAdvertisementPop, new HashMap<>()).data());
        // As MainActivity.openNewsDetail asks for a news item.
        NewsInfo news = (NewsInfo) call(CommonApiService.getInformationInfo,
                map("id", "102", "viewFlag", false, "countryCode", "BR", "busiType", "info")).data();
        assertEquals("Mounting a dome camera", news.getTitle());
        // As RouterHandler.readMessage and PushConfigProvider.setClientPushConfig send them.
        assertTrue(call(CommonApiService.readMessages, map("msgId", "m1", "logId", "l1", "msgType", "SystemMessage")).success());
        assertTrue(call(CommonApiService.setClientPushConfig, map("clientPushId", "p1", "appKey", "k1", "language", "en",
                "timeFormat", "24", "sound", "default", "timezoneOffset", 0)).success());
        // lastRequest gives the body of the last request to that path as a Gson object, so the
        // test can check what was actually sent.
        assertEquals("k1", server.lastRequest("/partner/v2/oper/user/push/setClientPushConfig").get("appKey").getAsString());
        // As SensaTrackInit.requestToReport sends a batch.
        assertTrue(call(CommonApiService.reportSensaTracking,
                map("trackDataList", com.alibaba.fastjson.JSON.parse("[{\"event\":\"login\"}]"))).success());
        assertEquals(1, server.lastRequest("/api/event-track/collect").getAsJsonArray("trackDataList").size());
    }

    @Test
    public void startCallsReadTheSwitchAndTheReleases() throws Exception {
        IResult<GeetestSwitchBean> geetest = call(CommonApiService.geetestSwitch, new HashMap<>());
        // After a reset the captcha switch is off.
        assertEquals(Boolean.FALSE, geetest.data().getGeetestEnable());
        Map<String, Object> version = map("version", "3.9.0", "type", "Android", "appClient", "Installer");
        // No release is newer than 3.9.0 yet, so the data is null until addRelease adds 3.9.1.
        assertNull(call(CommonApiService.getUpgradeInfo, version).data());
        server.addRelease("3.9.1", false);
        VersionInfo offered = (VersionInfo) call(CommonApiService.getUpgradeInfo, version).data();
        assertEquals("3.9.1", offered.getVersion());
        assertEquals("3.9.1", offered.getUpMaxVersion());
        // As AppInit.fetchAppVersionInfo asks; the client version goes in the request's headers.
        AppVersionInfo language = (AppVersionInfo) call(CommonApiService.getAppVersionInfo, map("multiLangUpdateCode", "")).data();
        assertEquals("commonUpgrade", language.getUpgradeStatus());
        assertEquals("3.9.1", language.getLastVersion());
        // Only "home" gets a bundle, so exactly one of the two modules asked for below comes back.
        server.addRnBundle("home", "1.0.2", new byte[]{1});
        // As ReactNativeService.getRnInfoByModule asks (that class waits on RnInfo, still left out).
        List<?> bundles = (List<?>) call(CommonApiService.getRnInfo, map("appClient", "installer", "clientVersion", "V3.9.0",
                "clientOS", "Android", "moduleInfos", java.util.Arrays.asList("home", "mine"))).data();
        assertEquals(1, bundles.size());
        // The bundle list is left as raw maps, so its version is read by key.
        assertEquals("1.0.2", ((Map<?, ?>) bundles.get(0)).get("bundleVersion"));
    }

    @Test
    public void scanCallsAttendAndUnbindADeviceAndFindACustomer() throws Exception {
        UserHomeInfoBean user = logIn(ACCOUNT, PASSWORD).data();
        RequestClient.setSessionId(user.getSessionId());
        RequestClient.setAuthOnly(user.getUserKey(), PASSWORD);
        // The id of the scan activity of type 2 is needed to attend it on the next line.
        int id = ((CheckActivity) call(CommonApiService.checkScanActivity, map("activityType", 2)).data()).getId();
        IResult<ActivityPreAttend> attend = call(CommonApiService.activityPreAttend, map("sn", "AB12345678", "pid", "X1", "id", id));
        assertEquals("IPC-X1", attend.data().getModel());
        // An unknown serial number is refused with 100005.
        assertEquals(100005, call(CommonApiService.activityPreAttend, map("sn", "ZZ000", "pid", "", "id", id)).code());
        assertTrue(call(CommonApiService.unbindDevice, map("sn", "AB12345678", "pid", "X1")).success());
        // The device is already unbound, so a second unbind fails with the same 100005.
        assertEquals(100005, call(CommonApiService.unbindDevice, map("sn", "AB12345678", "pid", "X1")).code());
        assertEquals("Acme Distribution",
                ((FirstCustomer) call(CommonApiService.toGetFirstCustomer, map("customerCode", "C1001")).data()).getCustomerName());
        // An unknown invite code gives null data, not an error code.
        assertNull(call(CommonApiService.getInviterInformation, map("inviteCode", "NOPE")).data());
        // As BindPresenter binds the installer to a customer.
        assertEquals("C1001", ((FirstCustomer) call(CommonApiService.bindByCustomerCode,
                map("parentCustomerCode", "C1001", "parentCustomerName", "Acme Distribution")).data()).getCustomerCode());
    }

    @Test
    public void theSpeedTestFileIsListedAndServed() throws Exception {
        // The descriptor as WiFiCheckAPI declares it (that class is still in left-out.txt).
        IApi fileList = LCApi.LCDPost("/partner/v2/sys/speed/test/fileList", FileTestData.class, 6);
        FileTestData file = (FileTestData) call(fileList, new HashMap<>()).data();
        // The file URL is opened directly with java.net.URL, outside the request stack. The body
        // must be 1 << 20 = 1048576 bytes.
        try (InputStream in = new URL(file.getFileUrl()).openStream()) {
            assertEquals(1 << 20, in.readAllBytes().length);
        }
    }

    @Test
    public void anUploadIsSentInPartsAndCombined() throws Exception {
        // Asks for a token for one file in two parts. The key expireTIme is sent spelled exactly
        // as it is here.
        Map<String, Object> file = map("businessType", "log", "fileName", "a.bin", "number", 2, "expireTIme", 600);
        List<Object> list = new ArrayList<>();
        list.add(file);
        BatchGetUploadToken.UploadFileResponseItem item =
                ((BatchGetUploadToken.ResponseData) call(CommonApiService.getUploadToken, map("list", list)).data()).getList().get(0);
        OSSClient oss = new OSSClient(null, new ClientConfiguration());
        for (int part = 1; part <= 2; part++) {
            UploadPartRequest request = new UploadPartRequest();
            // As UploadFileManger.uploadBigFile addresses each part.
            request.setObjectKey(item.getAddr() + ":" + item.getTlsPort() + "/pcs/v1/cloud.file.part.UploadPart/" + part);
            request.setToken(item.getToken());
            // Each part holds two bytes, so the two parts add up to four.
            request.setPartContent(new byte[]{(byte) part, (byte) part});
            // Each part upload has to answer with code 10000.
            assertEquals(10000, oss.uploadPart(request).getCode());
        }
        CombineParts.ResponseData combined = (CombineParts.ResponseData) call(CommonApiService.getCombineParts,
                map("token", item.getToken())).data();
        // The combined file is the two two-byte parts: 2 × 2 = 4 bytes.
        assertEquals(4, server.file(combined.getNotRootPath()).length);
    }

    private static IResult<UserHomeInfoBean> logIn(String account, String password) throws Exception {
        // As LoginActivity.doLogin and LoginPresenter.toLogin set the credentials before the call.
        RequestClient.setAuthOnly(account, password);
        return call(CommonApiService.toLogin, map("countryCode", "BR", "type", "email", "account", account,
                "validateGCaptcha", new com.alibaba.fastjson.JSONObject()));
    }

    private static Map<String, Object> sms(String account, String template) {
        // templateCode chooses what the code is for: "register" or "forgotPassword" in these
        // tests.
        return map("countryCode", "BR", "type", "email", "account", account, "templateCode", template,
                "validateGCaptcha", new com.alibaba.fastjson.JSONObject());
    }

    /** The registration and reset form as VerificationActivity fills it: the password as its MD5. */
    private static Map<String, Object> form(String account, String password, String code) {
        // The lower-case hash goes into both secret and secretAgain.
        String secret = MD5Helper.encode(password).toLowerCase();
        return map("countryCode", "BR", "countryName", "Brazil", "type", "email", "account", account,
                "secret", secret, "secretAgain", secret, "verificationCode", code);
    }

    private static Map<String, Object> map(Object... kv) {
        // Reads the arguments as key, value pairs. A repeated key keeps its last value. An odd
        // count throws ArrayIndexOutOfBoundsException, and a non-String key throws
        // ClassCastException.
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** What OkHttpCall does with a request of protocol 7: create the call, send it, parse the answer. */
    @SuppressWarnings("unchecked")
    private static <T> IResult<T> call(IApi api, Object params) throws Exception {
        // The descriptor's builder supplies the path and the response class; the map becomes the
        // request's parameters.
        IRequest request = api.getRequestBuilder().setParams(params).build();
        Call call = new LCDSaasCallCreator(request, null).createCall(request, null);
        // execute sends the request and blocks until the answer arrives. The cost taken from the
        // call's event listener is passed along with the response.
        OkHttpResponse response = new OkHttpResponse(request, call.execute(), LCHttpNetEventListener.getCost(call));
        // The parser fills code, desc and data, so callers cast data to the class the descriptor
        // names.
        return (IResult<T>) new LCDResponseParser().parseResult(response, request);
    }
}

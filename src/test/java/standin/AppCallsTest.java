package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lc.lib.http.call.LCDSaasCallCreator;
import com.lc.lib.http.client.RequestClient;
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
import com.tellaza.common.homebean.GeetestSwitchBean;
import com.tellaza.common.minebean.FirstCustomer;
import com.tellaza.common.minebean.VersionInfo;
import com.tellaza.common.net.AppUrl;
import com.tellaza.common.net.CommonApiService;
import com.tellaza.common.userbean.UserHomeInfoBean;
import com.tellaza.common.utils.MD5Helper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Each group of calls as the app's own request code builds, signs and sends it (CommonApiService's
 * descriptors, LCDSaasCallCreator, LCOkHttpClient with its trust manager) and parses the answer
 * (LCDResponseParser into the response classes), against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCallsTest {
    private static final StandInServer server = StandInServer.shared();
    private static final String ACCOUNT = "installer@example.com", PASSWORD = "Install3r";

    @Before
    public void pointTheAppAtTheServer() {
        server.reset();
        LCX509TrustManager.addCert(server.caFile());
        // As LcdApplication does before its inits run.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        PreferencesUtil.init(RuntimeEnvironment.getApplication());
        // As ImouHttpInit.initHttpClient does at the app's start.
        RequestClient.init(Strings.checkServerAddress(AppUrl.Companion.getBASE_HOST()), "phone", "", "", "Base",
                "V3.9.0", 1, "", "appid", "terminal");
        RequestClient.setSessionId("");
        RequestClient.setAuthOnly("0", "");
    }

    @Test
    public void accountCallsRegisterLogInAndResetAPassword() throws Exception {
        String account = "new@example.com";
        assertTrue(call(CommonApiService.getSmsCode, sms(account, "register")).success());
        Map<String, Object> register = form(account, "Fresh1", server.lastCode(account));
        register.put("customerName", "New Installer");
        assertTrue(call(CommonApiService.toRegister, register).success());

        IResult<UserHomeInfoBean> refused = logIn(account, "wrong");
        assertEquals(110005, refused.code());
        assertEquals("Incorrect password", refused.desc());
        IResult<UserHomeInfoBean> login = logIn(account, "Fresh1");
        assertTrue(login.success());
        assertFalse(login.data().getSessionId().isEmpty());

        RequestClient.setAuthOnly("0", "");
        call(CommonApiService.getSmsCode, sms(account, "forgotPassword"));
        assertTrue(call(CommonApiService.toForget, form(account, "Newer2", server.lastCode(account))).success());
        assertEquals(110005, logIn(account, "Fresh1").code());
        assertTrue(logIn(account, "Newer2").success());
    }

    @Test
    public void sessionCallsAreSignedWithTheSessionOfTheLogin() throws Exception {
        Map<String, Object> agreement = map("agreementKey", "InstallerPrivacyPolicy", "clientType", "InstallerAgreement");
        assertEquals(110009, call(CommonApiService.agreementRemind, agreement).code());
        UserHomeInfoBean user = logIn(ACCOUNT, PASSWORD).data();
        // As HttpRequestUtils.setSessionAndUserInfo does after a login.
        RequestClient.setSessionId(user.getSessionId());
        RequestClient.setAuthOnly(user.getUserKey(), PASSWORD);
        IResult<AgreementRemind> remind = call(CommonApiService.agreementRemind, agreement);
        assertEquals(Boolean.TRUE, remind.data().getRemind());
        assertTrue(call(CommonApiService.agreementClick, agreement).success());
        assertEquals(Boolean.FALSE, ((AgreementRemind) call(CommonApiService.agreementRemind, agreement).data()).getRemind());
        assertNotNull(call(CommonApiService.getAdvertisementPop, new HashMap<>()).data());
    }

    @Test
    public void startCallsReadTheSwitchAndTheReleases() throws Exception {
        IResult<GeetestSwitchBean> geetest = call(CommonApiService.geetestSwitch, new HashMap<>());
        assertEquals(Boolean.FALSE, geetest.data().getGeetestEnable());
        Map<String, Object> version = map("version", "3.9.0", "type", "Android", "appClient", "Installer");
        assertNull(call(CommonApiService.getUpgradeInfo, version).data());
        server.addRelease("3.9.1", false);
        VersionInfo offered = (VersionInfo) call(CommonApiService.getUpgradeInfo, version).data();
        assertEquals("3.9.1", offered.getVersion());
        assertEquals("3.9.1", offered.getUpMaxVersion());
    }

    @Test
    public void scanCallsAttendAndUnbindADeviceAndFindACustomer() throws Exception {
        UserHomeInfoBean user = logIn(ACCOUNT, PASSWORD).data();
        RequestClient.setSessionId(user.getSessionId());
        RequestClient.setAuthOnly(user.getUserKey(), PASSWORD);
        int id = ((CheckActivity) call(CommonApiService.checkScanActivity, map("activityType", 2)).data()).getId();
        IResult<ActivityPreAttend> attend = call(CommonApiService.activityPreAttend, map("sn", "AB12345678", "pid", "X1", "id", id));
        assertEquals("IPC-X1", attend.data().getModel());
        assertEquals(100005, call(CommonApiService.activityPreAttend, map("sn", "ZZ000", "pid", "", "id", id)).code());
        assertTrue(call(CommonApiService.unbindDevice, map("sn", "AB12345678", "pid", "X1")).success());
        assertEquals(100005, call(CommonApiService.unbindDevice, map("sn", "AB12345678", "pid", "X1")).code());
        assertEquals("Acme Distribution",
                ((FirstCustomer) call(CommonApiService.toGetFirstCustomer, map("customerCode", "C1001")).data()).getCustomerName());
        assertNull(call(CommonApiService.getInviterInformation, map("inviteCode", "NOPE")).data());
    }

    @Test
    public void anUploadIsSentInPartsAndCombined() throws Exception {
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
            request.setPartContent(new byte[]{(byte) part, (byte) part});
            assertEquals(10000, oss.uploadPart(request).getCode());
        }
        CombineParts.ResponseData combined = (CombineParts.ResponseData) call(CommonApiService.getCombineParts,
                map("token", item.getToken())).data();
        assertEquals(4, server.file(combined.getNotRootPath()).length);
    }

    private static IResult<UserHomeInfoBean> logIn(String account, String password) throws Exception {
        // As LoginActivity.doLogin and LoginPresenter.toLogin set the credentials before the call.
        RequestClient.setAuthOnly(account, password);
        return call(CommonApiService.toLogin, map("countryCode", "BR", "type", "email", "account", account,
                "validateGCaptcha", new com.alibaba.fastjson.JSONObject()));
    }

    private static Map<String, Object> sms(String account, String template) {
        return map("countryCode", "BR", "type", "email", "account", account, "templateCode", template,
                "validateGCaptcha", new com.alibaba.fastjson.JSONObject());
    }

    /** The registration and reset form as VerificationActivity fills it: the password as its MD5. */
    private static Map<String, Object> form(String account, String password, String code) {
        String secret = MD5Helper.encode(password).toLowerCase();
        return map("countryCode", "BR", "countryName", "Brazil", "type", "email", "account", account,
                "secret", secret, "secretAgain", secret, "verificationCode", code);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** What OkHttpCall does with a request of protocol 7: create the call, send it, parse the answer. */
    @SuppressWarnings("unchecked")
    private static <T> IResult<T> call(IApi api, Object params) throws Exception {
        IRequest request = api.getRequestBuilder().setParams(params).build();
        Call call = new LCDSaasCallCreator(request, null).createCall(request, null);
        OkHttpResponse response = new OkHttpResponse(request, call.execute(), LCHttpNetEventListener.getCost(call));
        return (IResult<T>) new LCDResponseParser().parseResult(response, request);
    }
}

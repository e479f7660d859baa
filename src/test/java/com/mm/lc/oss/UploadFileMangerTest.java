package com.mm.lc.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.http.client.RequestClient;
import com.lc.lib.http.client.RequestClientTest;
import com.lc.lib.http.http.LCApi;
import com.lc.lib.http.ssl.LCX509TrustManager;
import com.lc.lib.http.ua.UAHelper;
import com.lc.stl.http.IResult;
import com.mm.lc.oss.api.UploadFileParam;
import com.mm.lc.oss.bean.CallBackResultData;
import com.mm.lc.oss.callback.UploadFileCallBack;
import com.mm.lc.oss.model.PutObjectResult;
import com.mm.lc.oss.utils.UploadFileInitFactory;
import com.mm.lc.oss.utils.UploadFileManger;
import com.tellaza.base.utils.Logger;
import com.tellaza.configtoolmodule.entity.LcdUploadFile;
import com.tellaza.imouinstaller.ScreenJobs;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import standin.StandInServer;

/**
 * A file over 5 MB uploaded as the app does it: an upload token from the API, the file's parts
 * sent with it to the storage host, then the parts combined into the stored file; and the small
 * files of a list that an RN page hands over, each sent to its own upload URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadFileMangerTest {
    private String token;
    private final String[] outcome = new String[1];

    private static JSONObject post(String path, Map<String, Object> body) throws Exception {
        IResult<JSONObject> result = RequestClient.request(LCApi.LCDPost(path, JSONObject.class, 6), body);
        return result.success() ? result.data() : null;
    }

    private String uploadToken(UploadFileParam file) throws Exception {
        Map<String, Object> item = new HashMap<>();
        item.put("businessType", file.getBusinessType());
        item.put("fileName", file.getFileName());
        item.put("number", 2);
        Map<String, Object> body = new HashMap<>();
        body.put("list", Collections.singletonList(item));
        JSONObject data = post("/partner/v2/sys/oss/fileBatchGetUploadToken", body);
        token = data.getJSONArray("list").getJSONObject(0).getString("token");
        return data.toJSONString();
    }

    @Test
    public void bigFileGoesUpInPartsUnderItsTokenAndIsCombined() throws Exception {
        StandInServer server = RequestClientTest.startApp();
        byte[] bytes = new byte[5 * 1024 * 1024 + 1000];
        new Random(7).nextBytes(bytes);
        UploadFileParam file = new UploadFileParam();
        file.setFilePath("/sdcard/logs/device.log");
        file.setFileName("device.log");
        file.setBusinessType("log");
        file.setFileData(bytes);
        CountDownLatch done = reportTo(file);
        UploadFileInitFactory.init(new LcdUploadFile(null, tokenFor(file), () -> {
            try {
                return post("/partner/v2/sys/oss/fileCombineParts", Collections.singletonMap("token", token)).toJSONString();
            } catch (Exception e) {
                return null;
            }
        }));

        UploadFileManger.INSTANCE.uploadBigFile(file);

        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertTrue(outcome[0], outcome[0].startsWith("log/"));
        assertArrayEquals(bytes, server.file(outcome[0]));
    }

    /** The parts go up but the combine call gives no answer: the upload fails. */
    @Test
    public void bigFileWhosePartsAreNotCombinedFails() throws Exception {
        RequestClientTest.startApp();
        UploadFileParam file = new UploadFileParam();
        file.setFilePath("/sdcard/logs/uncombined.log");
        file.setFileName("uncombined.log");
        file.setBusinessType("log");
        file.setFileData(new byte[5 * 1024 * 1024 + 1000]);
        CountDownLatch done = reportTo(file);
        UploadFileInitFactory.init(new LcdUploadFile(null, tokenFor(file), () -> null));

        UploadFileManger.INSTANCE.uploadBigFile(file);

        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals("failed 10003", outcome[0]);
    }

    /** The server hands out an empty upload address for a small file: the upload fails. */
    @Test
    public void smallFileWithoutAnUploadAddressFails() throws Exception {
        UploadFileParam file = new UploadFileParam();
        file.setFilePath("/sdcard/logs/unaddressed.log");
        file.setFileData(new byte[]{1, 2, 3});
        CountDownLatch done = reportTo(file);
        UploadFileInitFactory.init(new LcdUploadFile("{\"item\":[{\"uploadPath\":\"\"}]}", null, null));

        UploadFileManger.INSTANCE.uploadSmallFile(file);

        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertEquals("failed 10004", outcome[0]);
    }

    /** With the CA switch off, the upload client's trust manager refuses a server it refuses with the switch on. */
    @Test
    public void caSwitchOffStillRefusesAServerTheAppDoesNotTrust() throws Exception {
        X509Certificate[] chain = {(X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(LCX509TrustManager.pemCerts.get(4).getBytes()))};
        X509TrustManager trust = new LcdUploadFile(null, null, null).getX509TrustManager();
        assertThrows(CertificateException.class, () -> trust.checkServerTrusted(chain, "RSA"));
        UAHelper.caSwitch = 0;
        try {
            assertThrows(CertificateException.class, () -> trust.checkServerTrusted(chain, "RSA"));
        } finally {
            UAHelper.caSwitch = 1;
        }
    }

    /** A batch whose first file is missing: that one fails, and the next file of the batch still goes its way. */
    @Test
    public void aMissingFileOfABatchDoesNotStopTheFilesAfterIt() throws Exception {
        UploadFileParam missing = new UploadFileParam();
        missing.setFilePath("/sdcard/logs/gone.log");
        CountDownLatch missingDone = reportTo(missing);
        UploadFileParam next = new UploadFileParam();
        next.setFilePath("/sdcard/logs/after-gone.log");
        next.setFileData(new byte[]{1, 2, 3});
        CountDownLatch nextDone = reportTo(next);
        UploadFileInitFactory.init(new LcdUploadFile("{\"item\":[{\"uploadPath\":\"\"}]}", null, null));

        UploadFileManger.INSTANCE.batchUploadFiles(Arrays.asList(missing, next));

        assertEquals(0, missingDone.getCount());
        assertTrue(nextDone.await(60, TimeUnit.SECONDS));
        assertEquals("failed 10004", outcome[0]);
    }

    /** Hands out the stand-in server's upload token for the file, or null when the call fails. */
    private Function0<String> tokenFor(UploadFileParam file) {
        return () -> {
            try {
                return uploadToken(file);
            } catch (Exception e) {
                return null;
            }
        };
    }

    /** Counts down once the upload reports back; outcome[0] holds "failed <code>" on a failure. */
    private CountDownLatch reportTo(UploadFileParam file) {
        CountDownLatch done = new CountDownLatch(1);
        file.setCallBack(new UploadFileCallBack() {
            @Override
            public void onSuccess(CallBackResultData resultData, PutObjectResult result) {
                outcome[0] = resultData.getNotRootPath();
                done.countDown();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                outcome[0] = "failed " + errorCode;
                done.countDown();
            }
        });
        return done;
    }

    /**
     * A list of files from an RN page (lcd://common/uploadFile), all by path: seven small files and two
     * over 5 MB, more than the five that go up at once. Each goes up under its own name with its own bytes.
     */
    @Test
    public void eachFileOfAListFromAnRnPageGoesUp() throws Exception {
        Application app = ScreenJobs.start();
        StandInServer server = RequestClientTest.startApp();
        server.reset();
        Logger.setEnabled(true);
        Map<String, byte[]> files = new LinkedHashMap<>();
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < 9; i++) {
            String name = (char) ('a' + i) + ".log";
            byte[] bytes = new byte[i == 2 ? 5 * 1024 * 1024 + 3000 : i == 6 ? 11 * 1024 * 1024 : 2000 + i];
            new Random(i).nextBytes(bytes);
            File file = new File(app.getCacheDir(), name);
            Files.write(file.toPath(), bytes);
            files.put(name, bytes);
            list.append(list.length() == 0 ? "[" : ",").append("{\"filePath\":\"file://").append(file)
                    .append("\",\"fileName\":\"").append(name).append("\",\"businessType\":\"log\"}");
        }
        Activity rnPage = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            assertTrue(ActionHelper.doAction(rnPage, "lcd://common/uploadFile?fileList=" + URLEncoder.encode(list + "]", "UTF-8")));
            ScreenJobs.until(() -> files.keySet().stream().allMatch(name -> uploaded(app, name)));
        } finally {
            Logger.setEnabled(false);
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            List<byte[]> stored = server.filesNamed(file.getKey());
            assertEquals(file.getKey(), 1, stored.size());
            assertArrayEquals(file.getKey(), file.getValue(), stored.get(0));
        }
    }

    /** What the upload reports to the RN page for a file that went up (the RN engine can't run here). */
    private static boolean uploaded(Application app, String name) {
        String done = new File(app.getCacheDir(), name) + " UploadFilePara onSuccess";
        return ShadowLog.getLogs().stream().anyMatch(l -> done.equals(l.msg));
    }
}

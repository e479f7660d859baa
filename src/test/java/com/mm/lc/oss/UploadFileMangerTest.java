package com.mm.lc.oss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.lc.lib.http.client.RequestClient;
import com.lc.lib.http.client.RequestClientTest;
import com.lc.lib.http.http.LCApi;
import com.lc.stl.http.IResult;
import com.mm.lc.oss.api.UploadFileParam;
import com.mm.lc.oss.bean.CallBackResultData;
import com.mm.lc.oss.callback.UploadFileCallBack;
import com.mm.lc.oss.model.PutObjectResult;
import com.mm.lc.oss.utils.UploadFileInitFactory;
import com.mm.lc.oss.utils.UploadFileManger;
import com.tellaza.configtoolmodule.entity.LcdUploadFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/**
 * A file over 5 MB uploaded as the app does it: an upload token from the API, the file's parts
 * sent with it to the storage host, then the parts combined into the stored file.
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
        UploadFileInitFactory.init(new LcdUploadFile(null, () -> {
            try {
                return uploadToken(file);
            } catch (Exception e) {
                return null;
            }
        }, () -> {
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
}

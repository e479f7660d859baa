/*
 * Exercises the HTTP layer with no network: ReplyingScheduler makes ApiCalls that answer with a
 * 200 response carrying a body the test sets, and EnvelopeParser turns that body into an LfResult.
 * Tests go from LfApi to a built IRequest, through HttpHelper or the scheduler, to a parsed
 * result, and also check BaseScheduler's rules for parsers and reused calls, download progress and
 * files, JsonHelper parsing, upload-body progress and UIProgressListener. Tests that replace the
 * static HttpHelper.scheduler rely on tearDown to clear it.
 */
package com.lc.btl.lf.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lc.btl.lf.helper.HttpHelper;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.btl.lf.uploadOrDownload.helper.ProgressHelper;
import com.lc.btl.lf.uploadOrDownload.listener.impl.UIProgressListener;
import com.lc.lib.http.okhttp3.OkHttpResponse;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.ApiCall;
import com.lc.stl.http.BaseRequest;
import com.lc.stl.http.BaseScheduler;
import com.lc.stl.http.ICall;
import com.lc.stl.http.IRequest;
import com.lc.stl.http.IRequestWatcher;
import com.lc.stl.http.IResponse;
import com.lc.stl.http.IResult;
import com.lc.stl.http.RequestChannel;
import com.lc.stl.thread.ThreadLocalHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LfRequestTest {

    public static class Login {
        public String account;
        public String pwd;
    }

    public static class User {
        public String name;
        public int level;
    }

    public static class StringPair {
        public String first;
        public String second;
    }

    /** Answers each call with the body the test names, or none. */
    static class ReplyingScheduler extends BaseScheduler {
        /**
         * Read each time a call executes, not when the call is made, so a test can set it after
         * newCall.
         */
        String body;

        @Override
        public IResponse doExecute(ICall call) throws BusinessException {
            ((ApiCall) call).setReady();
            return call.execute();
        }

        @Override
        public ICall newCall(IRequest request) {
            return new ApiCall(request) {
                @Override
                public boolean callEnable() {
                    return true;
                }

                @Override
                public IResponse doExecute() {
                    // A null body means no response at all, which drives the no-response paths.
                    return body == null ? null : new IResponse() {
                        @Override
                        public int code() {
                            return 200;
                        }

                        @Override
                        public String getBody() {
                            return body;
                        }

                        @Override
                        public InputStream getInputStream() {
                            // The stream is built from the same text, so stream readers and
                            // getBody see the same bytes.
                            return new ByteArrayInputStream(body.getBytes());
                        }

                        @Override
                        public int requestType() {
                            return IRequestWatcher.TYPE_SHORT_HTTP;
                        }

                        @Override
                        public com.lc.stl.http.IApiCost apiCost() {
                            return com.lc.stl.http.IApiCost.DEFAULT;
                        }
                    };
                }

                @Override
                public void doCancel() {
                }

                @Override
                public int requestChannel() {
                    return RequestChannel.HTTP;
                }
            };
        }
    }

    /** Reads {"code":..,"desc":..,"data":..} into the api's result type. */
    static class EnvelopeParser extends LfResultParse {
        @Override
        public IResult parseResult(IResponse response, IRequest request) {
            // Expects a JSON object with code, desc and data; data is converted to the api's
            // declared result type, such as User for the login api.
            JSONObject json = JSON.parseObject(response.getBody());
            Object data = JsonHelper.fromJson(json.getString("data"), request.getApi().getResultType());
            // desc fills both the message and the reminder slots.
            return LfResult.instance(json.getIntValue("code"), json.getString("desc"), json.getString("desc"), data);
        }
    }

    @After
    public void tearDown() {
        // HttpHelper.scheduler is static, so a scheduler set by one test would otherwise carry
        // into the next.
        HttpHelper.scheduler = null;
    }

    @Test
    public void buildsTheRequestFromTheApiAndParsesTheResult() throws Exception {
        LfApi api = LfApi.POST("user.account.login", User.class);
        Login login = new Login();
        login.account = "installer@example.com";
        login.pwd = "secret";
        IRequest request = api.getRequestBuilder().setParams(login).setTimeout(3000).build();
        // The Login bean's public fields become request parameters by name.
        Map<String, Object> params = request.getParams();
        assertEquals("installer@example.com", params.get("account"));
        assertEquals("secret", params.get("pwd"));
        assertEquals(10000, request.timeout());

        ReplyingScheduler scheduler = new ReplyingScheduler();
        scheduler.setDefaultResultParse(new EnvelopeParser());
        scheduler.body = "{\"code\":200,\"desc\":\"ok\",\"data\":{\"name\":\"Ann\",\"level\":3}}";
        HttpHelper.scheduler = scheduler;
        ThreadLocalHelper.setTaskInfo("login", "toLogin");
        // The envelope's code 200 makes the result a success, and data is parsed into a User with
        // name "Ann" and level 3.
        IResult<User> result = HttpHelper.execute(request);

        assertTrue(result.success());
        assertEquals("Ann", result.data().name);
        assertEquals(3, result.data().level);
    }

    @Test
    public void schedulerRules() throws Exception {
        ReplyingScheduler scheduler = new ReplyingScheduler();
        IRequest request = LfApi.GET("https://example.com/a").getRequestBuilder().build();

        // No parser anywhere: nothing is run and there is no result.
        assertNull(scheduler.execute(scheduler.newCall(request)));

        scheduler.setDefaultResultParse(new EnvelopeParser());
        try {
            // With a parser set, this overload taking a group and a second string throws a
            // BusinessException with errorCode 9 while the scheduler has no body.
            scheduler.execute(scheduler.newCall(request), "g", "pk");
            fail();
        } catch (BusinessException e) {
            assertEquals(9, e.errorCode);
        }

        // A call runs once: only a new call can be made ready.
        ICall call = scheduler.newCall(request);
        scheduler.body = "{}";
        // The first getResult runs the call and returns the raw body; a second one on the same
        // call returns null, and the call ends in STATUS_OVER.
        assertEquals("{}", scheduler.getResult(call, null, null));
        assertNull(scheduler.getResult(call, null, null));
        assertEquals(ICall.STATUS_OVER, call.getStatus());
    }

    @Test
    public void baseRequestKeepsItsTypeThroughTheHelpers() {
        BaseRequest request = new BaseRequest(LfApi.GET("a"));
        assertEquals(IRequestWatcher.TYPE_SHORT_HTTP, request.requestType());
        // setRequestType changes only this request; a fresh request still starts as a short HTTP
        // request.
        request.setRequestType(IRequestWatcher.TYPE_MQTT);
        assertEquals(IRequestWatcher.TYPE_MQTT, request.requestType());
        assertEquals(IRequestWatcher.TYPE_SHORT_HTTP, new BaseRequest(LfApi.GET("a")).requestType());
    }

    @Test
    public void aDownloadsProgressIsCountedAgainstTheBodyLength() throws Exception {
        okhttp3.Response reply = new okhttp3.Response.Builder()
                .request(new okhttp3.Request.Builder().url("https://example.com/tool.bin").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(new byte[5000], MediaType.get("application/octet-stream")))
                .build();
        ReplyingScheduler scheduler = new ReplyingScheduler() {
            @Override
            public IResponse doExecute(ICall call) {
                // Hands back an OkHttp response with a 5000-byte body in place of the text reply.
                return new OkHttpResponse(call.getRequest(), reply, null);
            }
        };
        File saved = File.createTempFile("tool", ".bin");
        List<String> progress = new ArrayList<>();
        IRequest request = LfApi.GET("https://example.com/tool.bin").getRequestBuilder().build();
        // The listener gets bytes read so far and the body's length; as expected here, reads come
        // in 2048-byte steps, 2048, 4096, then the last 904 bytes bring it to 5000.
        scheduler.download(scheduler.newCall(request), saved, (read, total) -> progress.add(read + "/" + total));

        assertEquals(List.of("2048/5000", "4096/5000", "5000/5000"), progress);
        // Every byte of the body ends up in the file.
        assertEquals(5000, saved.length());
    }

    @Test
    public void aTypeWhoseNameStartsWithStringIsParsed() {
        // A type whose simple name begins with "String" is still parsed as a bean, field by field.
        StringPair pair = JsonHelper.fromJson("{\"first\":\"a\",\"second\":\"b\"}", StringPair.class);
        assertEquals("a", pair.first);
        assertEquals("b", pair.second);
        // Asking for String gives back the JSON text itself.
        assertEquals("{}", JsonHelper.<String>fromJson("{}", String.class));
    }

    @Test
    public void aDownloadWithNoResponseGivesNoFile() throws Exception {
        File dir = java.nio.file.Files.createTempDirectory("downloads").toFile();
        // The server gives no response: no body is saved, so no file is handed back or left behind.
        HttpHelper.scheduler = new ReplyingScheduler();
        // With no response, download returns null and leaves the directory empty.
        assertNull(HttpHelper.download(dir, "https://example.com/tool.bin", null));
        assertEquals(0, dir.list().length);
    }

    @Test
    public void anUploadBodyWrittenTwiceIsWholeTheSecondTime() throws Exception {
        List<Long> done = new ArrayList<>();
        // Wraps the body so each writeTo reports progress; the listener keeps the written count
        // only from the finished callback.
        RequestBody body = ProgressHelper.addProgressRequestListener(
                RequestBody.create("photo-bytes".getBytes(), MediaType.get("image/jpeg")),
                (written, length, finished) -> {
                    if (finished) {
                        done.add(written);
                    }
                });
        // As a logging interceptor does: the body is written out once before it is sent.
        Buffer logged = new Buffer();
        body.writeTo(logged);
        Buffer sent = new Buffer();
        // The second write must again give the whole body and a second finished callback at 11,
        // the byte length of "photo-bytes".
        body.writeTo(sent);

        assertEquals("photo-bytes", logged.readUtf8());
        assertEquals("photo-bytes", sent.readUtf8());
        assertEquals(List.of(11L, 11L), done);
    }

    @Test
    public void anEmptyDownloadEndsAtFullProgress() {
        List<Integer> percents = new ArrayList<>();
        UIProgressListener listener = new UIProgressListener() {
            @Override
            public void onUIProgress(int percent) {
                percents.add(percent);
            }
        };
        // A body of length 0 ends at once: 0 bytes of 0, done.
        listener.onProgress(0, 0, true);
        // The percent reaches onUIProgress only once the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(100), percents);
    }
}

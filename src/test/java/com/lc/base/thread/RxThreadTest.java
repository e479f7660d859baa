/*
 * Runs three tasks through the Rx thread of a BaseProvider and checks what a DHBaseHandler bound
 * to a live page receives. The tasks are a success message sent by the task itself, a thrown
 * BusinessException, and any other thrown exception. The run helper starts one task and then pumps
 * the main looper until two more handler calls are recorded, because the results cross from the
 * worker thread to the main thread.
 */
package com.lc.base.thread;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Message;

import com.hjq.toast.Toaster;
import com.lc.base.handler.DHBaseHandler;
import com.lc.base.helper.DownloadHelperTest;
import com.lc.base.mvp.IBaseView;
import com.lc.base.provider.BaseProvider;
import com.lc.biz.tip.api.HandleMessageCode;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.helper.ContextHelper;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxThreadTest {
    private final List<String> calls = new ArrayList<>();

    private interface Task {
        void run() throws BusinessException;
    }

    @SuppressWarnings("unchecked")
    private void run(IThread thread, DHBaseHandler<IBaseView> handler, Task task) throws InterruptedException {
        // The loop ends once two entries past this count are recorded, the onStart "start" plus
        // one handleBusinessFinally entry, or after 1000 rounds of 5 ms, about 5 seconds.
        int before = calls.size();
        thread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                task.run();
            }
        });
        for (int i = 0; i < 1000 && calls.size() < before + 2; i++) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void aProviderTaskReportsItsResultOrErrorCodeToThePageHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHelper.init(app);
        Toaster.init(app);
        MMKV.initialize(app);
        // DownloadHelperTest.Host serves as the page because the handler needs an IBaseView. Like
        // the other activities here, it gets the AppCompat theme before setup.
        ActivityController<DownloadHelperTest.Host> controller = Robolectric.buildActivity(DownloadHelperTest.Host.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        IBaseView page = controller.setup().get();
        DHBaseHandler<IBaseView> handler = new DHBaseHandler<IBaseView>(page) {
            // onStart and handleBusinessFinally each add one entry, which is what run waits for. A
            // result entry joins what, arg1, arg2 and obj with colons.
            public void onStart() { calls.add("start"); }
            public void onCompleted() { }
            public void handleBusinessFinally(Message msg) { calls.add(msg.what + ":" + msg.arg1 + ":" + msg.arg2 + ":" + msg.obj); }
        };
        BaseProvider provider = new BaseProvider();
        provider.init(app);

        // The task sends HMC_SUCCESS with obj "Cam 1" itself, and it arrives as "1:0:0:Cam 1".
        run(provider.getRxThread(), handler, () -> handler.obtainMessage(HandleMessageCode.HMC_SUCCESS, "Cam 1").sendToTarget());
        // BusinessException(3005, 7) arrives as what 2 with arg1 3005 and arg2 7. The assertion
        // cuts the entry at 8 characters because obj follows.
        run(provider.getRxThread(), handler, () -> { throw new BusinessException(3005, 7); });
        // A non-business exception arrives as what 2 with arg1 and arg2 both 1.
        run(provider.getRxThread(), handler, () -> { throw new IllegalStateException("parse"); });
        // Entries alternate between start and a result, so the three results sit at indices 1, 3
        // and 5, six entries in all.
        assertEquals("start", calls.get(0));
        assertEquals("1:0:0:Cam 1", calls.get(1));
        assertEquals("2:3005:7", calls.get(3).substring(0, 8));
        assertEquals("2:1:1", calls.get(5).substring(0, 5));
        assertEquals(6, calls.size());
    }
}

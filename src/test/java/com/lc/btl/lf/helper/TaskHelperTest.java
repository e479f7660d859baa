/*
 * Runs work through TaskHelper and checks, with recording LfCallback instances, where and in what
 * order the callbacks fire. Work runs on a worker thread that carries ThreadLocalHelper task info,
 * while onBeforeCall, the result callback and onAfterCall come on the main looper. Thrown
 * exceptions become failed results, cancelGroup cancels every task of a group, and
 * submitTaskSerial runs a group's tasks one at a time. Since callbacks reach the main looper only
 * when it is drained, each test waits through waitOnMain.
 */
package com.lc.btl.lf.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lc.btl.lf.thread.LfApiTask;
import com.lc.btl.lf.thread.LfCallback;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.ThreadLocalHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskHelperTest {

    /** Records the callback events, each with whether it ran on the main thread. */
    static class Recorder extends LfCallback<Object> {
        /**
         * Synchronized because callbacks may append from other threads while the test thread reads
         * the list.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        /**
         * Holds the last result given to onSuccess or onFailure, so tests can check its code, data
         * and reminder.
         */
        IResult<?> result;

        void add(String event) {
            // A worker thread without a looper gives null here, which tags the event "@worker".
            events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@worker"));
        }

        @Override
        public void onBeforeCall() {
            add("before");
        }

        @Override
        public void onAfterCall() {
            add("after");
        }

        @Override
        public void onSuccess(IResult<Object> r) {
            result = r;
            add("success");
        }

        @Override
        public boolean onFailure(IResult r) {
            result = r;
            add("failure");
            // Returns false for every failure.
            return false;
        }

        @Override
        public void onOtherError(Throwable e) {
            add("other:" + e.getMessage());
        }

        @Override
        public void onCancelled() {
            add("cancelled");
        }
    }

    private static void waitOnMain(BooleanSupplier done) throws InterruptedException {
        // At most ten seconds of wall clock before giving up.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric runs main-looper messages only when the test idles it, so the loop keeps
            // draining it while worker threads post results; the 5 ms sleep gives them time to do
            // so.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One last drain after the loop, so a result posted just before the deadline still
        // arrives; then the condition must hold or the test fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void runsWorkOffTheMainThreadAndReportsBackOnIt() throws Exception {
        Recorder callback = new Recorder();
        List<String> work = new ArrayList<>();
        // The first argument is the task name and the second the group, as the worker reads back
        // "taskTest/load".
        TaskHelper.submitTask("load", "taskTest", () -> {
            ThreadLocalHelper.TaskInfo info = ThreadLocalHelper.getTaskInfo();
            work.add((Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker") + ":" + info.groupName + "/" + info.taskName);
            return "data";
        }, callback);

        waitOnMain(() -> callback.events.contains("after@main"));
        assertEquals(Collections.singletonList("worker:taskTest/load"), work);
        // Before, success and after all run on the main thread, in that order, while the work
        // itself ran on a worker.
        assertEquals(List.of("before@main", "success@main", "after@main"), callback.events);
        assertTrue(callback.result.success());
        assertEquals("data", callback.result.data());
    }

    @Test
    public void failuresBecomeFailedResults() throws Exception {
        Recorder business = new Recorder();
        TaskHelper.submitTask("fail", "taskTest", () -> {
            // A BusinessException keeps its code, and its third argument becomes the result's
            // errorReminder.
            throw new BusinessException(3008, "expired", "sign in again");
        }, business);
        Recorder other = new Recorder();
        TaskHelper.submitTask("crash", "taskTest", () -> {
            throw new IllegalStateException("boom");
        }, other);

        waitOnMain(() -> business.events.contains("after@main") && other.events.contains("after@main"));
        assertEquals(3008, business.result.code());
        assertEquals("sign in again", business.result.errorReminder());
        assertFalse(business.result.success());
        // An exception of any other kind gives a failed result with code -88888 and also reaches
        // onOtherError with its message.
        assertEquals(-88888, other.result.code());
        assertTrue(other.events.contains("other:boom@main"));
    }

    @Test
    public void aTaskThatThrowsDeliversItsFailureOnceThroughTheGlobalHandler() throws Exception {
        Recorder interceptor = new Recorder();
        List<String> global = Collections.synchronizedList(new ArrayList<>());
        LfApiTask<Object> task = new LfApiTask<Object>(interceptor) {
            @Override
            public IResult<Object> onBackground() {
                // Thrown from onBackground itself rather than from a submitted lambda.
                throw new IllegalStateException("boom");
            }

            @Override
            public boolean doGlobalFailHandler(IResult<?> result) {
                global.add("global:" + result.code());
                return false;
            }
        };
        TaskHelper.submitTask("throw", "taskTest", task);

        waitOnMain(() -> interceptor.events.contains("after@main"));
        // doGlobalFailHandler is reached exactly once, with the -88888 result; the callback still
        // gets onFailure and then onOtherError.
        assertEquals(List.of("global:-88888"), global);
        assertEquals(List.of("before@main", "failure@main", "other:boom@main", "after@main"), interceptor.events);
    }

    @Test
    public void cancellingAGroupStopsItsTasks() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        Recorder third = new Recorder();
        // All three block on the latch for up to ten seconds, so they are still pending or running
        // when the group is cancelled; the first two share a task name.
        TaskHelper.submitTask("same", "cancelTest", () -> release.await(10, TimeUnit.SECONDS), first);
        TaskHelper.submitTask("same", "cancelTest", () -> release.await(10, TimeUnit.SECONDS), second);
        TaskHelper.submitTask("other", "cancelTest", () -> release.await(10, TimeUnit.SECONDS), third);

        TaskHelper.cancelGroup("cancelTest");
        // Releasing the latch lets any work that has started return at once instead of waiting out
        // its timeout.
        release.countDown();

        waitOnMain(() -> first.events.contains("after@main") && second.events.contains("after@main")
                && third.events.contains("after@main"));
        assertTrue(first.events.contains("cancelled@main"));
        assertTrue(second.events.contains("cancelled@main"));
        assertTrue(third.events.contains("cancelled@main"));
        // The third task reports cancelled and never success, even though its work returns
        // normally once released.
        assertFalse(third.events.contains("success@main"));
    }

    @Test
    public void serialTasksOfAGroupRunOneAfterAnother() throws Exception {
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        Recorder a = new Recorder();
        Recorder b = new Recorder();
        TaskHelper.submitTaskSerial("a", "serialTest", () -> {
            // The sleep gives b every chance to overtake a if the tasks ran side by side; serial
            // submission still records a before b.
            Thread.sleep(200);
            order.add("a");
            return null;
        }, a);
        TaskHelper.submitTaskSerial("b", "serialTest", () -> {
            order.add("b");
            return null;
        }, b);

        waitOnMain(() -> a.events.contains("after@main") && b.events.contains("after@main"));
        assertEquals(List.of("a", "b"), order);
        // Each task gets its own result object.
        assertNotSame(a.result, b.result);
    }
}

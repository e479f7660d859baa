package com.lc.lib.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.init.ProtocolInit;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.dispatch.util.ActionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ProtocolSchemeDefaults;

/**
 * Protocol URLs dispatched as the RN bridge and the app do: handlers registered from the
 * Lf$$Container$$Protocol classes at start, the URL matched to one, its parameters parsed into
 * the handler's type and the handler's result handed to the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolDispatchTest {

    /**
     * Field names match the query parameter names, and count is an int, so "count=3" has to be
     * converted from text.
     */
    public static class EchoParams {
        public String name;
        public int count;
    }

    public static class EchoExecute extends BaseProtocolInstance<EchoParams> {
        @Override
        public void doExecute(Activity activity, ICallBack callback, EchoParams params) {
            // A negative count takes the failure branch; the Recorder then sees the numeric code
            // as the string "4001".
            if (params.count < 0) {
                fail(callback, 4001, "negative count");
            } else {
                success(callback, params.name + "x" + params.count);
            }
        }
    }

    /**
     * Fields left null show that a callback was never called, which is how unknownUrlIsRefused
     * proves neither side fired.
     */
    static class Recorder implements Callback<String> {
        String data;
        String failCode;
        String reason;

        @Override
        public void onSuccess(String data) {
            this.data = data;
        }

        @Override
        public void onFail(String code, String reason) {
            this.failCode = code;
            this.reason = reason;
        }
    }

    @Before
    public void registerAtStart() {
        registerProtocols();
    }

    /** The scheme as the RN module's protocol init sets it, then the registered protocol containers. */
    public static void registerProtocols() {
        ProtocolConfigManager.getInstance().setProtocolScheme(new ProtocolConfigManager.IProtocolScheme() {
            @Override
            public String getScheme() {
                return "lcd://";
            }

            @Override
            public String getExtScheme() {
                return ProtocolSchemeDefaults.getExtScheme(this);
            }
        });
        new ProtocolInit().doInit(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registeredUrlReachesItsHandlerWithParsedParams() {
        Recorder callback = new Recorder();
        // The %C3%A9 and %20 escapes decode to "é" and a space, so the name becomes "café bar" and
        // the result is "café bar" + "x" + "3".
        assertTrue(ActionHelper.doAction(null, "lcd://nettest/echo?name=caf%C3%A9%20bar&count=3", callback));
        assertEquals("café barx3", callback.data);
    }

    @Test
    public void handlerFailureReachesTheCallbackAsACodeAndReason() {
        Recorder callback = new Recorder();
        // The URL carries no scheme and is still dispatched; count=-1 sends it down the failure
        // path, so data stays null.
        assertTrue(ActionHelper.doAction(null, "nettest/echo?name=a&count=-1", callback));
        assertNull(callback.data);
        assertEquals("4001", callback.failCode);
        assertEquals("negative count", callback.reason);
    }

    @Test
    public void otherSchemeOfTheAppIsDispatchedToo() {
        Recorder callback = new Recorder();
        assertTrue(ActionHelper.doAction(null, "lc://nettest/echo?name=b&count=1", callback));
        assertEquals("bx1", callback.data);
    }

    @Test
    public void otherSchemeInsideAParameterIsKept() {
        Recorder callback = new Recorder();
        assertTrue(ActionHelper.doAction(null, "lc://nettest/echo?name=lc://shop&count=2", callback));
        assertEquals("lc://shopx2", callback.data);
    }

    @Test
    public void unknownUrlIsRefused() {
        Recorder callback = new Recorder();
        // An unknown action under a known group is refused with false, and neither callback method
        // is called.
        assertFalse(ActionHelper.doAction(null, "lcd://nettest/nothing?name=a", callback));
        // A single path segment with no action is refused as well.
        assertFalse(ActionHelper.doAction(null, "lcd://echo", callback));
        assertNull(callback.data);
        assertNull(callback.failCode);
    }
}

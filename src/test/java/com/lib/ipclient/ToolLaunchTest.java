package com.lib.ipclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import com.mm.android.easy4ip.ImouToolActivity;
import com.tellaza.base.preference.PreferencesUtil;
import com.zenlenix.ipc.uitls.AESHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/**
 * The companion tool launches the app's tool activity to switch it to the test or production
 * environment and turn logging on; the app's start registers the handler, which acts only on a
 * launch signed with the app's key. The app ships a placeholder key, so a tool's signed launch is
 * refused and nothing switches.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolLaunchTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.shared();
    }

    @Test
    public void aLaunchSignedWithTheToolsKeyIsRefusedAndSwitchesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        String cmd = "switchEnv", timestamp = String.valueOf(System.currentTimeMillis());
        String data = Base64.encodeToString((cmd + timestamp).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        Intent launch = new Intent(app, ImouToolActivity.class)
                .putExtra("extra_key_cmd", cmd).putExtra("extra_key_timestamp", timestamp)
                .putExtra("extra_key_signature", AESHelper.encodeAesCbc(data, IpcClientTest.KEY))
                .putExtra("env", "Test").putExtra("EnableLog", 1);
        ImouToolActivity tool = Robolectric.buildActivity(ImouToolActivity.class, launch).create().get();

        assertTrue(tool.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("HuaChengSeaToolInit").stream().anyMatch(l -> l.msg.equals("signature not correct")));
        assertFalse(PreferencesUtil.getInstance().getAppStatusBoolean("ipc_is_test", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

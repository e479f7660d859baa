/*
 * Runs the app's IPC client against a real socket server that plays the companion tool. A
 * broadcast carrying the server's port makes the client connect and send a bind. After that, only
 * commands whose signature decrypts with the app's key reach the app's listener. The other tests
 * check that a reconnect keeps a client that is already connected, and that closing a server does
 * not report an error. The sockets run on their own threads, so the tests poll with sleeps or wait
 * on latches.
 */
package com.lib.ipclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.zenlenix.ipc.SocketBus;
import com.zenlenix.ipc.core.SocketClient;
import com.zenlenix.ipc.core.SocketServer;
import com.zenlenix.ipc.core.handler.ServerSendHandler;
import com.zenlenix.ipc.data.AppVersion;
import com.zenlenix.ipc.data.CommonData;
import com.zenlenix.ipc.listener.OnSocketServerClientListener;
import com.zenlenix.ipc.model.BaseModel;
import com.zenlenix.ipc.model.BindModel;
import com.zenlenix.ipc.model.CommandFactory;
import com.zenlenix.ipc.model.CommandModel;
import com.zenlenix.ipc.model.ContentDataModel;
import com.zenlenix.ipc.uitls.AESHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's link to the companion tool: when the tool's server announces itself, the app binds to
 * it, and the tool's commands reach the app only with a valid signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcClientTest {
    static final String APP_ID = "com.tellaza.imouinstaller";
    /**
     * A 16-character key, the length AES-128 needs; ToolLaunchTest reuses it.
     */
    static final String KEY = "0123456789abcdef";

    /**
     * Signs a command the way the tool does: the model's own signature text is UTF-8 encoded,
     * Base64 encoded without line breaks, then AES-CBC encrypted with the given key into
     * sginature.
     */
    static CommandModel signed(int cmd, Object value, String key) {
        CommandModel model = CommandFactory.getCommandModel(cmd, value);
        String data = Base64.encodeToString(model.getNativeSginature().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        model.sginature = AESHelper.encodeAesCbc(data, key);
        return model;
    }

    /**
     * Polls up to 100 times at 50 ms intervals, so for about five seconds, and returns without
     * failing; the assertions that follow report any shortfall.
     */
    static void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void toolCommandsReachTheAppOnlyWithTheAppsSignature() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ContentDataModel> received = new CopyOnWriteArrayList<>();
        // Every command the app accepts is added to received.
        IPClientSDK.init(app, new AppVersion(APP_ID, KEY, "3.9.0"), received::add);

        // The tool's side: its server on a free port of this machine.
        int port;
        // Binds port 0 to get a free port, then closes the probe so the server can bind that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        List<BaseModel> toolReceived = new CopyOnWriteArrayList<>();
        CountDownLatch started = new CountDownLatch(1);
        SocketServer server = new SocketServer(port, toolReceived::add, new OnSocketServerClientListener() {
            @Override
            public void onError() {
            }

            @Override
            public void onSuccess() {
                started.countDown();
            }
        });
        server.start();
        // Waits for onSuccess, so the server is listening before the app is told about it.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // The announcement gives the client the port to connect to.
        Intent announce = new Intent(CommonData.BROCAST_ACTION_NOTIFY_SERVER_INITED)
                .putExtra("port", port).putExtra(CommonData.IPCONFIG_APPLICATION_ID, CommonData.IPCONFIG_APPLICATION_ID);
        app.sendBroadcast(announce);
        // Runs the main looper so the broadcast reaches the client's receiver.
        shadowOf(Looper.getMainLooper()).idle();

        waitFor(toolReceived, 1);
        // The client's first message to the tool is its bind, naming the app and its version.
        BindModel bind = (BindModel) toolReceived.get(0);
        assertEquals(APP_ID, bind.data.bindRoute);
        assertEquals("3.9.0", bind.data.appVersion.getVersion());

        ContentDataModel.RouteDTO route = new ContentDataModel.RouteDTO(APP_ID, CommonData.AppType.IpConfigTool.name());
        // The command signed with a different key must be dropped; the one below, signed with KEY,
        // must arrive.
        new ServerSendHandler(server).sendMsg(route, signed(CommandFactory.Command.EnableRnIp.value, true, "fedcba9876543210"));
        new ServerSendHandler(server).sendMsg(route, signed(CommandFactory.Command.EnableLog.value, true, KEY));
        waitFor(received, 1);
        // The extra wait gives a wrongly accepted command time to show up before the count is
        // checked.
        Thread.sleep(300);
        assertEquals(1, received.size());
        assertEquals(CommandFactory.Command.EnableLog.value, received.get(0).data.operate.cmd);
        server.close();
    }

    /** Reconnecting while the client is connected keeps that client and starts no thread twice. */
    @Test
    public void reconnectingAConnectedClientKeepsIt() throws Exception {
        // The listening socket accepts the TCP connection through its backlog, so the client can
        // connect even though nothing reads from it.
        try (ServerSocket tool = new ServerSocket(0)) {
            SocketBus bus = new SocketBus();
            bus.initClientSocket(APP_ID, new AppVersion(APP_ID, KEY, "3.9.0"), tool.getLocalPort(), msg -> { });
            SocketClient client = bus.client;
            // A send handler appears once the client has connected; this loop waits up to five
            // seconds for that.
            for (int i = 0; i < 100 && client.getClientSendHandler() == null; i++) {
                Thread.sleep(50);
            }
            // Reconnecting at this point must keep the existing client object.
            bus.clientReconnect();
            assertSame(client, bus.client);
            client.close();
        }
    }

    /** Closing the server is no bind error, so no server is started on the next port. */
    @Test
    public void aClosedServerReportsNoError() throws Exception {
        CountDownLatch started = new CountDownLatch(1), failed = new CountDownLatch(1);
        // Port 0 lets the system choose; no message listener is needed because nothing connects.
        SocketServer server = new SocketServer(0, null, new OnSocketServerClientListener() {
            @Override
            public void onError() {
                failed.countDown();
            }

            @Override
            public void onSuccess() {
                started.countDown();
            }
        });
        server.start();
        assertTrue(started.await(10, TimeUnit.SECONDS));
        server.close();
        // No onError within two seconds means the close was not treated as a failure.
        assertFalse(failed.await(2, TimeUnit.SECONDS));
    }
}

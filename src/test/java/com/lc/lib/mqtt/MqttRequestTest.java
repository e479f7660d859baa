/*
 * Runs the "iot/mqttRequest" protocol end to end against an MQTT 3.1.1 broker that the test plays
 * itself on a loopback socket. connectToBroker starts serve on its own thread, configures MQTTSdk
 * with the loader, and waits until the client is connected and subscribed to "iot_response". serve
 * acknowledges connect, subscribe and publish packets and answers every publish with an
 * "iot_response" message echoing the request's seq. dispatch then sends a URL through ActionHelper
 * and polls the main looper until a callback result arrives. tearDown disconnects the SDK and
 * closes the listening socket.
 */
package com.lc.lib.mqtt;

import com.lc.lib.dispatch.ProtocolDispatchTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.http.client.RequestClientTest;
import com.lc.lib.mqtt.client.IMqttClient;
import com.lc.lib.mqtt.listener.IMQTTConfig;
import com.lc.lib.mqtt.listener.IMQTTConfigLoader;
import com.lc.lib.mqtt.listener.IMqttServer;
import com.lc.lib.mqtt.manager.MqttManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;


/**
 * The RN page's "iot/mqttRequest" protocol: dispatched to its handler, sent by LCNetScheduler's
 * MQTT call on "iot_request" through a local broker, and answered on "iot_response" by the device
 * behind it with the request's seq.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttRequestTest {
    /**
     * Port 0 picks a free loopback port, and the field initializer gives every test instance a new
     * listening socket.
     */
    private final ServerSocket broker = newBroker();
    private final String host = "127.0.0.1:" + broker.getLocalPort();

    private static ServerSocket newBroker() {
        try {
            return new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A broker (MQTT 3.1.1, one client) with the device on its far side. */
    private void serve() {
        // Accepts one connection only; serving ends on end of stream, a DISCONNECT packet, or an
        // IOException.
        try (Socket s = broker.accept()) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                // Reads the fixed header byte; a negative value means the client closed the
                // stream.
                int header = in.read(), length = 0, shift = 0, b;
                if (header < 0) {
                    return;
                }
                // Decodes the remaining length seven bits per byte, low bits first, while the high
                // bit is set; for example, 0xC1 0x02 gives 65 + 2×128 = 321.
                do {
                    b = in.read();
                    length |= (b & 127) << shift;
                    shift += 7;
                } while ((b & 128) != 0);
                byte[] body = new byte[length];
                in.readFully(body);
                // The packet type is the high nibble of the header byte.
                int type = header >> 4;
                if (type == 1) {
                    // CONNECT is answered with a CONNACK carrying two zero bytes, a return code of
                    // 0.
                    send(out, 0x20, new byte[]{0, 0});
                } else if (type == 8) {
                    int topics = 0;
                    // After the 2-byte packet id, each topic entry is a 2-byte length, the name
                    // and one QoS byte, so the step is 3 plus the name length.
                    for (int i = 2; i < length; i += 3 + ((body[i] & 255) << 8 | body[i + 1] & 255)) {
                        topics++;
                    }
                    // SUBACK echoes the packet id and adds one return byte per topic, left at 0.
                    byte[] ack = new byte[2 + topics];
                    ack[0] = body[0];
                    ack[1] = body[1];
                    send(out, 0x90, ack);
                } else if (type == 3) {
                    // QoS sits in header bits 1–2; a packet id of two bytes follows the topic only
                    // when QoS is above 0, and the payload starts after it.
                    int topicLength = (body[0] & 255) << 8 | body[1] & 255, qos = header >> 1 & 3, start = 2 + topicLength + (qos > 0 ? 2 : 0);
                    if (qos > 0) {
                        // PUBACK carries the two packet id bytes found right after the topic.
                        send(out, 0x40, new byte[]{body[2 + topicLength], body[3 + topicLength]});
                    }
                    JsonObject request = JsonParser.parseString(new String(body, start, length - start, StandardCharsets.UTF_8)).getAsJsonObject();
                    JsonObject answer = new JsonObject();
                    answer.addProperty("code", 10000);
                    answer.addProperty("api", request.get("api").getAsString());
                    // The answer's data is the request's params unchanged, which is where the test
                    // later finds deviceId.
                    answer.add("data", request.get("params"));
                    JsonObject reply = new JsonObject();
                    reply.add("seq", request.get("seq"));
                    reply.addProperty("statusCode", 200);
                    // The answer goes in as a JSON string, not a nested object.
                    reply.addProperty("params", answer.toString());
                    ByteArrayOutputStream publish = new ByteArrayOutputStream();
                    // The topic length prefix of 12 is the byte length of "iot_response"; header
                    // 0x30 is QoS 0, so no packet id follows.
                    publish.write(new byte[]{0, 12});
                    publish.write("iot_response".getBytes(StandardCharsets.UTF_8));
                    publish.write(reply.toString().getBytes(StandardCharsets.UTF_8));
                    send(out, 0x30, publish.toByteArray());
                } else if (type == 12) {
                    // PINGREQ is answered with an empty PINGRESP so the connection stays up.
                    send(out, 0xD0, new byte[0]);
                } else if (type == 14) {
                    return;
                }
            }
        } catch (IOException ignored) {
        }
    }

    private static void send(OutputStream out, int header, byte[] body) throws IOException {
        out.write(header);
        int length = body.length;
        do {
            // Writes the length seven bits at a time with the high bit set while more follow; 200
            // is written as 0xC8 then 0x01.
            out.write(length > 127 ? length & 127 | 128 : length);
            length >>= 7;
        } while (length > 0);
        out.write(body);
        out.flush();
    }

    /**
     * The TCP and SSL hosts both point at the loopback broker.
     */
    private final IMqttServer server = new IMqttServer() {
        @Override
        public String getTcpHost() {
            return host;
        }

        @Override
        public String getSslHost() {
            return host;
        }
    };

    private final IMQTTConfig config = new IMQTTConfig() {
        @Override
        public String getUsername() {
            return "installer";
        }

        @Override
        public String getClientId() {
            return "app-1";
        }

        @Override
        public IMqttServer getMqttServer() {
            return server;
        }
    };

    /** What the logged-in app would hand the SDK. */
    private final IMQTTConfigLoader loader = new IMQTTConfigLoader() {
        public IMQTTConfig getMQTTConfig() {
            return config;
        }

        public boolean isLogin() {
            return true;
        }

        public String getClientUa() {
            return "dWE=";
        }

        public String getUsername() {
            return "installer";
        }

        public String getPassword() {
            return "secret";
        }

        public IMQTTConfig getLocalMQTTConfig() {
            return config;
        }

        public int getCaCrtRaw() {
            return 0;
        }

        public int[] getCaCrtRawList() {
            return new int[0];
        }

        public String getMqttToken() {
            return null;
        }

        public String getMqttAk() {
            return null;
        }
    };

    @Before
    public void registerAtStart() {
        // Each test starts with the protocol registry and the HTTP client set up as the other test
        // classes do it.
        ProtocolDispatchTest.registerProtocols();
        RequestClientTest.startApp();
    }

    /** The protocol's answer, or "code reason" of a refusal. */
    private static Object dispatch(String url) {
        // A one-element array lets the anonymous callback hand its result back out.
        final Object[] answer = new Object[1];
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ActionHelper.doAction(activity, url, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                answer[0] = data;
            }

            @Override
            public void onFail(String code, String reason) {
                answer[0] = code + " " + reason;
            }
        }));
        // Polls up to 100 times, idling the main looper and sleeping 50 ms each time, about 5
        // seconds in all; null comes back if no callback fired.
        for (int i = 0; i < 100 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return answer[0];
    }

    @After
    public void tearDown() throws IOException {
        // The SDK is disconnected before the listening socket is closed.
        MQTTSdk.getInstance().disconnect();
        broker.close();
    }

    /** Starts the broker and the app's MQTT client, and waits until it is connected and subscribed. */
    private IMqttClient connectToBroker() throws InterruptedException {
        // serve blocks in accept, so it runs on its own thread.
        new Thread(this::serve).start();
        MQTTSdk.getInstance().setTlsEnable(false);
        MQTTSdk.getInstance().setMqttConfigLoader(loader);
        MQTTSdk.getInstance().doInit();
        IMqttClient client = MqttManager.getMqttClient(null);
        // Waits up to about 10 seconds and returns the client even if the condition was never met,
        // so the caller's assertions report the failure.
        for (int i = 0; i < 100 && !(client.isConnect() && client.getSubTopics().contains("iot_response")); i++) {
            Thread.sleep(100);
        }
        return client;
    }

    @Test
    public void protocolRequestGoesOverMqttAndTheDeviceAnswerComesBack() throws Exception {
        connectToBroker();

        // The uri and operation are URL-encoded so the slash, braces and quotes survive as single
        // parameter values.
        String url = "lcd://iot/mqttRequest?uri=" + URLEncoder.encode("/device/online", "UTF-8")
                + "&operation=" + URLEncoder.encode("{\"deviceId\":\"dev-1\"}", "UTF-8") + "&timeout=5";
        Map<?, ?> reply = (Map<?, ?>) dispatch(url);
        // 10000 and the api come from the broker's answer; deviceId "dev-1" arrives because the
        // operation JSON was sent as the request's params.
        assertEquals(10000, reply.get("code"));
        assertEquals("/device/online", reply.get("api"));
        assertEquals("dev-1", ((Map<?, ?>) reply.get("data")).get("deviceId"));
    }

    @Test
    public void aListenerAddedAfterConnectingGetsItsTopicSubscribed() throws Exception {
        IMqttClient client = connectToBroker();

        // The topic is added after the client is already connected, so it depends on a subscribe
        // being sent at this point rather than at connect.
        client.addListener("device_event", (topic, content) -> { });
        assertTrue(client.getSubTopics(), client.getSubTopics().contains("device_event"));
        assertTrue(client.isConnect());
    }

    @Test
    public void requestWithoutAnApiIsRefusedAsAnArgumentError() {
        // No uri is given and nothing connects to the broker here, yet the refusal still comes
        // back with a code starting with "-997".
        assertTrue(String.valueOf(dispatch("lcd://iot/mqttRequest?timeout=5")).startsWith("-997"));
    }
}

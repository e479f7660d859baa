/*
 * Per-connection server thread that reads newline-delimited JSON, dispatches on its type field,
 * and updates the routing state in SocketServer. BIND registers a route for this connection and
 * flushes the messages queued for it. MSG forwards the raw line to the target route's socket, or
 * queues it when that fails. QUIT unregisters the connection and closes it. After each handled
 * message the app's OnServerRecvHandler gets the parsed model, and the thread ends with the socket
 * closed at end of stream or on any error.
 */
package com.zenlenix.ipc.core.handler;

import android.util.Log;

import com.zenlenix.ipc.core.SocketServer;
import com.zenlenix.ipc.listener.OnServerRecvHandler;
import com.zenlenix.ipc.model.BaseModel;
import com.zenlenix.ipc.model.BindModel;
import com.zenlenix.ipc.model.ContentDataModel;
import com.zenlenix.ipc.model.QuitModel;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.zenlenix.ipc.uitls.NoBeanUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述: 负责处理收到的各类事件
 */
public class ServerEventHandler extends Thread {
    public final Socket socket;
    public final SocketServer server;
    public OnServerRecvHandler recvHandler;


    public ServerEventHandler(Socket socket, SocketServer server, OnServerRecvHandler recvHandler) {
        this.socket = socket;
        this.server = server;
        this.recvHandler = recvHandler;
    }

    @Override
    public void run() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            while (true) {
                BaseModel model = null;
                // readLine returns null at end of stream, which ends the loop normally.
                String msg = reader.readLine();
                if (msg == null) {
                    break;
                }
                Log.i("ServerEventHandler", "recv:" + msg);
                JSONObject object = new JSONObject(msg);
                String type = object.getString("type");
                // valueOf throws for an unknown type, and getString throws when type is missing;
                // either way the outer catch ends this connection.
                NoBeanUtil.EventType eventType = NoBeanUtil.EventType.valueOf(type);
                switch (eventType) {
                    case BIND:
                        BindModel bindModel = GsonUtils.fromJson(msg, BindModel.class);
                        model = bindModel;
                        String route = bindModel.data.bindRoute;
                        int port = bindModel.data.port;
                        // Later MSG lookups resolve the route to this port, and through the
                        // sockets map to this connection.
                        server.setRoutePort(route, port);
                        List<ContentDataModel> list = server.outQueue(route);
                        if (list != null && list.size() > 0) {
                            // Messages queued for the route are written to this newly bound
                            // connection in list order.
                            PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                            for (ContentDataModel event : list) {
                                synchronized (socket) {
                                    writer.println(GsonUtils.toJson(event));
                                }
                            }
                        }
                        break;
                    case MSG:
                        ContentDataModel dataModel = GsonUtils.fromJson(msg, ContentDataModel.class);
                        model = dataModel;
                        String targetRoute = dataModel.route.targetRoute;
                        Integer targetPort = server.getRoutePort(targetRoute);
                        if (targetPort == null) {
                            server.inQueue(targetRoute, dataModel);
                        } else {
                            // This local socket shadows the field: it is the target's connection,
                            // not the sender's.
                            Socket socket = server.getSocket(targetPort);
                            if (socket == null || socket.isClosed()) {
                                server.inQueue(targetRoute, dataModel);
                            } else {
                                try {
                                    PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                                    synchronized (socket) {
                                        // The original line is forwarded unchanged rather than
                                        // serialised again.
                                        writer.println(msg);
                                    }
                                    // PrintWriter hides IOExceptions, so checkError is the only
                                    // sign that the write failed; the message is then queued for
                                    // the route's next BIND.
                                    if (writer.checkError()) {
                                        server.inQueue(targetRoute, dataModel);
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    server.inQueue(targetRoute, dataModel);
                                }
                            }
                        }
                        break;
                    case QUIT:
                        Log.i("ServerEventHandler", "recv:用户主动关闭连接，连接关闭");
                        try {
                            QuitModel quitModel = GsonUtils.fromJson(msg, QuitModel.class);
                            model = quitModel;
                            // sockets are registered under the client's (remote) port
                            server.removeSocket(socket.getPort());
                            server.removeRoutePort(quitModel.data.route);
                            // After close, the next readLine throws, so the loop ends through the
                            // catch and finally blocks.
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }

                // Types with no case leave model null and are not passed on.
                if (recvHandler != null && model != null) {
                    recvHandler.onRecvMessage(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("ServerEventHandler", "recv:连接异常断开");
        } finally {
            Log.i("ServerEventHandler", "recv:连接关闭");
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}

/*
 * Sends server-originated messages to a client route, one new thread per message, and reports the
 * result through an optional callback. The target is resolved route to port to socket through
 * SocketServer's maps. Unlike forwarding in ServerEventHandler, an unreachable route is not queued
 * but reported as TARGET_ISNULL. The callback runs on the sender thread, not the caller's.
 */
package com.zenlenix.ipc.core.handler;

import android.util.Log;

import com.zenlenix.ipc.core.SocketServer;
import com.zenlenix.ipc.listener.OnServerCallback;
import com.zenlenix.ipc.model.CommandModel;
import com.zenlenix.ipc.model.ContentDataModel;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.zenlenix.ipc.uitls.NoBeanUtil;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

public class ServerSendHandler {

    public final SocketServer server;
    public OnServerCallback callback;

    public ServerSendHandler(SocketServer server) {
        this.server = server;
    }

    public ServerSendHandler(SocketServer server, OnServerCallback callback) {
        this.server = server;
        this.callback = callback;
    }

    /**
     * 发送消息
     */
    public void sendMsg(ContentDataModel.RouteDTO route, CommandModel data) {
        ContentDataModel baseEvent = NoBeanUtil.getBaseEvent(route, NoBeanUtil.EventType.MSG);
        baseEvent.route = route;
        baseEvent.data = data;
        new ServerMessageSender(baseEvent).start();
    }


    /**
     * 功能描述: 发送消息线程
     */
    public class ServerMessageSender extends Thread {
        public ContentDataModel mEvent;

        public ServerMessageSender(ContentDataModel event) {
            mEvent = event;
        }

        @Override
        public void run() {

            int code = 0;
            try {
                String route = mEvent.route.targetRoute;
                Integer port = server.getRoutePort(route);
                // No BIND has been seen for this route, or it has quit.
                if (port == null) {
                    code = OnServerCallback.TARGET_ISNULL;
                    if (callback != null) {
                        callback.onCallback(code);
                    }
                    return;
                }
                // The route is known, but its connection entry has been removed.
                Socket socket = server.getSocket(port);
                if (socket == null) {
                    code = OnServerCallback.TARGET_ISNULL;
                    if (callback != null) {
                        callback.onCallback(code);
                    }
                    return;
                }
                //默认打印字符串时String为NULL此时写出会在双方造成“NULL”的字符串
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                Log.i("ServerSendHandler", "mEvent : " + mEvent);
                if (mEvent != null) {
                    String message = GsonUtils.toJson(mEvent);
                    Log.i("ServerSendHandler", "sendMsg : " + message);
                    synchronized (socket) {
                        writer.println(message);
                    }
                    // checkError turns PrintWriter's swallowed write failure into an exception, so
                    // the callback gets SEND_EXCEPTION instead of SEND_SUCCESS.
                    if (writer.checkError()) {
                        throw new IOException("write failed");
                    }
                    mEvent = null;
                }

                if (callback != null) {
                    code = OnServerCallback.SEND_SUCCESS;
                    callback.onCallback(code);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("连接异常断开");
                code = OnServerCallback.SEND_EXCEPTION;
                if (callback != null) {
                    callback.onCallback(code);
                }
            }
        }
    }
}

/*
 * Runs either the server side or a client side of a local socket link for the app, and routes
 * sends through the shared server or client. initSocketServer tries a stored or default port, and
 * the server listener steps to the next port on each bind failure, then stores and broadcasts the
 * port that bound. initClientSocket connects to a given server port and keeps its settings in the
 * fields so clientReconnect can rebuild an equivalent client. initSdk must run first, or the
 * broadcast is skipped.
 */
package com.zenlenix.ipc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zenlenix.ipc.core.SocketClient;
import com.zenlenix.ipc.core.SocketServer;
import com.zenlenix.ipc.core.handler.ServerSendHandler;
import com.zenlenix.ipc.data.AppVersion;
import com.zenlenix.ipc.data.CommonData;
import com.zenlenix.ipc.listener.OnClientRecvHandler;
import com.zenlenix.ipc.listener.OnServerCallback;
import com.zenlenix.ipc.listener.OnServerRecvHandler;
import com.zenlenix.ipc.listener.OnSocketServerClientListener;
import com.zenlenix.ipc.model.CommandModel;
import com.zenlenix.ipc.model.ContentDataModel;
import com.zenlenix.ipc.uitls.PortUtil;

public class SocketBus {

    /**
     * On the server side this keeps the first port tried, since a retry on port+1 passes the new
     * port only as a parameter. On the client side it is the port connected to. It is -1 before
     * either init runs.
     */
    public int port = -1;//当前应用的port 客户端获取
    public String routeName;
    public OnServerRecvHandler serverRecvHandler;
    public OnClientRecvHandler clientRecvHandler;
    public SocketServer server;//服务端当前socket
    public SocketClient client;//客户端当前socket
    public AppVersion appVersion;
    public Context mContext;

    /**
     * The JVM initialises INSTANCE on first use of this holder, so getInstance builds the shared
     * bus lazily.
     */
    public static class InstanceHolder {
        public static final SocketBus INSTANCE = new SocketBus();

        public static SocketBus get() {
            return INSTANCE;
        }
    }

    public static SocketBus getInstance() {
        return InstanceHolder.get();
    }

    public SocketBus() {
    }

    public void initSdk(Context context) {
        mContext = context;
    }

    /**
     * The intent carries the bound port under EXTRA_KEY_PORT, so receivers of this action learn
     * where to connect.
     */
    public final void sendServerInitBroadcast(int port) {
        if (mContext == null || mContext.getApplicationInfo() == null) return;
        Log.i("SocketBus", "sendBroadCastServerInit :" + port + ",name:" + mContext.getApplicationInfo().packageName);
        Intent intent = new Intent(CommonData.BROCAST_ACTION_NOTIFY_SERVER_INITED);
        intent.putExtra(CommonData.EXTRA_KEY_PORT, port);
        intent.putExtra(CommonData.IPCONFIG_APPLICATION_ID, CommonData.IPCONFIG_APPLICATION_ID);
        mContext.sendBroadcast(intent);
    }

    public boolean clientIsOpen() {
        if (client != null) {
            return client.isOpen();
        }
        return false;
    }

    /**
     * A client built in the first branch was never started, so it is not alive; it fails the check
     * below and is replaced by a started one. The same happens to a client whose thread has ended
     * or that was closed.
     */
    public void clientReconnect() {
        if (client == null) {
            client = new SocketClient(port, routeName, appVersion, clientRecvHandler);
        }
        Log.i("SocketBus", "clientReconnect isAlive:" + client.isAlive() + " ,isOpen:" + client.isOpen());
        if (!client.isAlive() || !client.isOpen()) {
            client = new SocketClient(port, routeName, appVersion, clientRecvHandler);
            client.start();
        }
    }

    //服务端初始化
    public void initSocketServer(OnServerRecvHandler serverRecvHandler) {
        this.serverRecvHandler = serverRecvHandler;
        // PortUtil.getPort yields -1 when nothing is stored; otherwise the port that onSuccess
        // last stored is tried first.
        int savedPort = PortUtil.getPort();
        if (savedPort != -1) {
            port = savedPort;
        } else {
            port = PortUtil.DEFAULT_PORT;
        }
        Log.i("SocketBus", "realInitSocketServer serverPort:" + port);
        startServer(port);
    }

    public final void startServer(final int port) {
        Log.i("SocketBus", "startServer port:" + port);
        //端口异常，自增后再重新初始化
        server = new SocketServer(port, serverRecvHandler, new OnSocketServerClientListener() {
            @Override
            public void onError() {
                int newPort = port + 1;
                startServer(newPort);
                Log.i("SocketBus", "realInitSocketServer onError:" + newPort);
            }

            @Override
            public void onSuccess() {
                Log.i("SocketBus", "realInitSocketServer onSuccess:" + port);
                PortUtil.setPort(port);
                sendServerInitBroadcast(port);
            }
        });
        server.start();
    }

    //客户端初始化
    public void initClientSocket(String routeName, AppVersion appVersion, int serverPort, OnClientRecvHandler clientRecvHandler) {
        this.clientRecvHandler = clientRecvHandler;
        this.routeName = routeName;
        this.appVersion = appVersion;
        Log.i("SocketBus", "initClientSocket getPort:" + serverPort);
        // Zero or negative ports fall back to PortUtil.DEFAULT_PORT.
        if (serverPort > 0) {
            port = serverPort;
        } else {
            port = PortUtil.DEFAULT_PORT;
        }
        Log.i("SocketBus", "initClientSocket serverPort:" + port);
        if (client != null) {
            client.close();
            client.interrupt();
            client = null;
        }
        client = new SocketClient(port, routeName, appVersion, clientRecvHandler);
        client.start();
    }

    //发送消息
    public void sendCommand(ContentDataModel.RouteDTO route, CommandModel data) {
        // The connection is made on the client thread, so right after a reconnect the send handler
        // is still null and this call sends nothing.
        if (client == null) {
            clientReconnect();
        }
        if (client != null && client.getClientSendHandler() != null) {
            client.getClientSendHandler().sendCommand(route, data);
        }
    }
    //发送持久数据
    public void sendPersistentData(ContentDataModel.RouteDTO route, CommandModel data) {
        if (client == null) {
            clientReconnect();
        }
        if (client != null && client.getClientSendHandler() != null) {
            client.getClientSendHandler().sendPersistentData(route, data);
        }
    }
    //发送消息
    public void serverSendMsg(ContentDataModel.RouteDTO route, CommandModel data) {
        // Each call wraps the current server in a new handler that writes on its own thread; with
        // no callback, the outcome is only logged.
        new ServerSendHandler(server).sendMsg(route, data);
    }
    //发送消息
    public void serverSendMsg(ContentDataModel.RouteDTO route, CommandModel data, OnServerCallback callback) {
        new ServerSendHandler(server, callback).sendMsg(route, data);
    }

    //客户端断开连接
    public void finish(SocketClient client, Activity activity) {
        finish(client, (Object) activity);
    }

    public void finish(SocketClient client, Fragment fragment) {
        finish(client, (Object) fragment);
    }

    public void finish(SocketClient client, Object object) {
        // The canonical class name is sent as the route being quit, which the server then
        // unregisters.
        finish(client, object.getClass().getCanonicalName());
    }

    public void finish(SocketClient client, String name) {
        // The quit line is written on a separate thread that holds the socket. The client thread
        // closes the socket once its wait loop sees that open is false.
        client.getClientSendHandler().sendQuit(name);
        client.close();
    }

}

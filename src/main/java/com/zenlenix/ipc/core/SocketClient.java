/*
 * Client thread that connects to the server port on the local host, starts a receive thread,
 * announces itself with a bind message, and then holds the socket until closed. The open flag is
 * shared with callers. close clears it and the handlers, and the run loop notices within ten
 * seconds and closes the socket. Any connection error also clears it.
 */
package com.zenlenix.ipc.core;

import android.util.Log;

import com.zenlenix.ipc.core.handler.ClientReceiveHandler;
import com.zenlenix.ipc.core.handler.ClientSendHandler;
import com.zenlenix.ipc.data.AppVersion;
import com.zenlenix.ipc.listener.OnClientRecvHandler;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Socket client
 */
public class SocketClient extends Thread {

    public ClientReceiveHandler receiveHandler; //接收事件线程
    public ClientSendHandler sendHandler; //发送事件线程
    public final int serverPort;
    public final String routeName;
    public AppVersion appVersion;
    public int localPort;
    /**
     * Starts true, so a client that is still connecting already reports open.
     */
    public volatile boolean open = true;
    public final OnClientRecvHandler clientRecvHandler;

    public SocketClient(int serverPort, String routeName, AppVersion appVersion, OnClientRecvHandler clientRecvHandler) {
        this.serverPort = serverPort;
        this.routeName = routeName;
        this.appVersion = appVersion;
        this.clientRecvHandler = clientRecvHandler;
    }

    public final void connectAndListen() {
        try {
            Socket socket = new Socket();
            socket.setKeepAlive(true);
            // 8192 * 8192 asks for 67,108,864 bytes; the OS may apply a smaller size.
            socket.setReceiveBufferSize(8192 * 8192);
            socket.setSendBufferSize(8192 * 8192);
            Log.i("SocketClient", "client connecting... " + serverPort);
            // A timeout of 0 waits without limit for the connection.
            socket.connect(new InetSocketAddress(InetAddress.getLocalHost(), serverPort), 0);
            Log.i("SocketClient", "client connected");
            Log.i("SocketClient", "clent：" + socket.getLocalAddress() + " P:" + socket.getLocalPort());
            Log.i("SocketClient", "server：" + socket.getInetAddress() + " P:" + socket.getPort());
            localPort = socket.getLocalPort();
            try {
                receiveHandler = new ClientReceiveHandler(socket, clientRecvHandler);
                receiveHandler.start();
                sendHandler = new ClientSendHandler(routeName, socket);
                // The bind carries this socket's local port, which is the remote port the server
                // sees, so the server can map routeName to this connection's entry.
                sendHandler.sendBind(socket.getLocalPort(), routeName, appVersion);
                // Because the loop sleeps, close() takes effect up to 10 seconds later; meanwhile
                // the receive and send threads keep using the socket.
                while (open) {
                    Thread.sleep(10000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("SocketClient", "异常关闭");
                open = false;
            } finally {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            open = false;
        }
    }


    public void close() {
        open = false;
        receiveHandler = null;
        sendHandler = null;
    }

    public int getLocalPort() {
        return this.localPort;
    }

    public boolean isOpen() {
        return open;
    }

    public ClientSendHandler getClientSendHandler() {
        return sendHandler;
    }

    public ClientReceiveHandler getClientReceiveHandler() {
        return this.receiveHandler;
    }

    @Override
    public void run() {
        connectAndListen();
    }

}

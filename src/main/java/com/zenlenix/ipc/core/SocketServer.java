/*
 * Server thread that binds a local port, reports the result to its listener, and hands each
 * accepted connection to its own ServerEventHandler thread. It holds the routing state those
 * handlers share: connections keyed by the client's remote port, route names mapped to those
 * ports, and a queue of messages for routes that cannot be reached yet. Delivery resolves route to
 * port to socket.
 */
package com.zenlenix.ipc.core;

import android.util.Log;

import com.zenlenix.ipc.core.handler.ServerEventHandler;
import com.zenlenix.ipc.core.queue.EventQueue;
import com.zenlenix.ipc.listener.OnServerRecvHandler;
import com.zenlenix.ipc.listener.OnSocketServerClientListener;
import com.zenlenix.ipc.model.ContentDataModel;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Socket server
 */
public class SocketServer extends Thread {
    public int port;
    public ServerSocket serverSocket;
    public volatile boolean running = true;
    public final EventQueue eventQueue = new EventQueue();
    /**
     * Keyed by Socket.getPort() of the accepted socket, which is the number the client sends as
     * its local port in BIND.
     */
    public final Map<Integer, Socket> sockets = new HashMap<>();
    public final Map<String, Integer> routePorts = new HashMap<>();
    public OnServerRecvHandler recvHandler;
    public final OnSocketServerClientListener clientListener;

    public SocketServer(int port, OnServerRecvHandler recvHandler, OnSocketServerClientListener listener) {
        this.port = port;
        this.recvHandler = recvHandler;
        clientListener = listener;
    }

    public final void bindAndAccept() {

        try {
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.setReceiveBufferSize(8192 * 8192);
            serverSocket.setPerformancePreferences(1, 1, 1);
            // A backlog of 50 bounds the connections waiting for accept.
            serverSocket.bind(new InetSocketAddress(InetAddress.getLocalHost(), port), 50);
            Log.i("SocketServer", "server start ：" + serverSocket.getInetAddress() + " P:" + serverSocket.getLocalPort());
            if (clientListener != null) {
                // Called before the first accept, only after the bind has succeeded.
                clientListener.onSuccess();
            }
            while (running) {
                final Socket socket = serverSocket.accept();
                Log.i("SocketServer", "client connect：" + serverSocket.getInetAddress() + " P:" + socket.getPort());
                setSocket(socket.getPort(), socket);
                new ServerEventHandler(socket, this, recvHandler).start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                serverSocket.close();
            } catch (IOException e1) {
                e1.printStackTrace();
                serverSocket = null;
            }
            if (running && clientListener != null) {
                clientListener.onError();
            }
        }
    }

    public void setSocket(int localPort, Socket socket) {
        sockets.put(localPort, socket);
    }

    public Socket getSocket(int localPort) {
        return sockets.get(localPort);
    }

    public void removeSocket(int localPort) {
        sockets.remove(localPort);
    }

    public void setRoutePort(String route, int port) {
        routePorts.put(route, port);
    }

    public Integer getRoutePort(String route) {
        return routePorts.get(route);
    }

    public void removeRoutePort(String route) {
        routePorts.remove(route);
    }

    public void inQueue(String route, ContentDataModel msg) {
        eventQueue.inQueue(route, msg);
    }

    public List<ContentDataModel> outQueue(String route) {
        return eventQueue.outQueue(route);
    }

    public void close() {
        try {
            running = false;
            serverSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getServerPort() {
        return port;
    }

    public void setServerPort(int port) {
        this.port = port;
    }

    @Override
    public void run() {
        bindAndAccept();
    }
}

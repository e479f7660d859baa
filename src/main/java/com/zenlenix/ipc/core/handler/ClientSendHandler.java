/*
 * Turns client requests into JSON lines written to the shared socket. Bind, command and quit
 * messages each get a new MessageSender thread that writes one line, so their order on the wire
 * depends on thread scheduling. Persistent data goes to one long-lived PersistentSender that
 * writes only the latest pending model. Each write is a println under a lock on the socket, which
 * keeps lines whole when several threads write at once.
 */
package com.zenlenix.ipc.core.handler;

import android.util.Log;

import com.zenlenix.ipc.data.AppVersion;
import com.zenlenix.ipc.model.BaseModel;
import com.zenlenix.ipc.model.BindModel;
import com.zenlenix.ipc.model.CommandModel;
import com.zenlenix.ipc.model.ContentDataModel;
import com.zenlenix.ipc.model.QuitModel;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.zenlenix.ipc.uitls.NoBeanUtil;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * 功能描述: 发送数据通用类，实现绑定、退出和发送消息三个功能
 */
public class ClientSendHandler {

    public final Socket socket;
    public String route;
    public PersistentSender persistentSender = new PersistentSender();

    public ClientSendHandler(String route, Socket socket) {
        this.route = route;
        this.socket = socket;
    }


    public void sendBind(int port, String route, AppVersion appVersion) {
        BindModel bindEvent = NoBeanUtil.getBindEvent(port, route, appVersion);
        new MessageSender(bindEvent).start();
    }


    /**
     * Wraps the command in a MSG event addressed by route; the server forwards it to the target
     * route or queues it.
     */
    public void sendCommand(ContentDataModel.RouteDTO route, CommandModel data) {
        ContentDataModel baseEvent = NoBeanUtil.getBaseEvent(route, NoBeanUtil.EventType.MSG);
        baseEvent.route = route;
        baseEvent.data = data;
        new MessageSender(baseEvent).start();
    }

    public void sendPersistentData(ContentDataModel.RouteDTO route, CommandModel data) {
        ContentDataModel baseEvent = NoBeanUtil.getBaseEvent(route, NoBeanUtil.EventType.MSG);
        baseEvent.route = route;
        baseEvent.data = data;
        // A Thread cannot be started twice, so a finished sender is replaced before new data is
        // handed to it.
        if (persistentSender.getState() == Thread.State.TERMINATED) {
            persistentSender = new PersistentSender();
        }
        // The model is set before start, so the first pass of a new thread finds it.
        persistentSender.setPendingModel(baseEvent);
        if (!persistentSender.isAlive()) {
            persistentSender.running = true;
            persistentSender.start();
        }
    }

    public void sendQuit(String route) {
        QuitModel quitEvent = NoBeanUtil.getQuitEvent(route);
        new MessageSender(quitEvent).start();
    }

    /**
     * 发送数据线程，负责将单条消息写入 socket
     */
    public class MessageSender extends Thread {

        public BaseModel model;

        public MessageSender(BaseModel model) {
            this.model = model;
        }

        @Override
        public void run() {
            try {
                //默认打印字符串时String为NULL此时写出会在双方造成“NULL”的字符串
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                if (model != null) {
                    String message = GsonUtils.toJson(model);
                    Log.i("ClientSendHandler", "send msg:" + message);
                    synchronized (socket) {
                        // Auto-flush sends the line out on println. The server splits messages
                        // with readLine, so each model must fit on one line.
                        writer.println(message);
                    }
                    model = null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.i("ClientSendHandler", "连接异常断开");
            }
        }
    }

    /**
     * 功能描述: 持续发送数据线程，循环写出最新的待发送数据
     */
    public class PersistentSender extends Thread {

        /**
         * Holds only the newest unsent model: a second setPendingModel before the loop reads the
         * first replaces it, and the earlier value is never written.
         */
        public volatile BaseModel pendingModel; // 存储待发送数据
        public boolean running; // 发送数据线程运行中

        /**
         * 设置待发送数据
         */
        public synchronized void setPendingModel(BaseModel model) {
            this.pendingModel = model;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    BaseModel model;
                    // Taking and clearing under the same lock as setPendingModel writes each model
                    // at most once and keeps one set meanwhile for the next pass.
                    synchronized (this) {
                        model = pendingModel;
                        pendingModel = null;
                    }
                    if (model != null) {
                        //默认打印字符串时String为NULL此时写出会在双方造成“NULL”的字符串
                        PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream()), true);
                        String message = GsonUtils.toJson(model);
                        Log.i("ClientSendHandler", "send msg:" + message);
                        synchronized (socket) {
                            writer.println(message);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i("ClientSendHandler", "连接异常断开");
            }
        }
    }

}

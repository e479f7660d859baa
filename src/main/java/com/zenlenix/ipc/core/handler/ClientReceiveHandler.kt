/*
 * Reads newline-delimited JSON messages from a connected socket on its own thread. Each line is
 * parsed into a ContentDataModel and handed to the optional listener on this same thread. It runs
 * until the peer closes the stream or an error occurs.
 */
package com.zenlenix.ipc.core.handler

import android.util.Log
import com.zenlenix.ipc.listener.OnClientRecvHandler
import com.zenlenix.ipc.model.ContentDataModel
import com.zenlenix.ipc.uitls.GsonUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Socket

class ClientReceiveHandler(val socket: Socket, val recvListener: OnClientRecvHandler?) : Thread() {
    override fun run() {

        try {
            var reader = BufferedReader(
                InputStreamReader(socket.getInputStream())
            )
            while (true) {
                var line = reader.readLine()
                // readLine returns null once the peer closes its output, ending the thread
                // normally.
                if (line == null){
                    break
                }

                Log.i(TAG, "recv msg:$line")

                // Without a listener, lines are still read and logged but never parsed.
                if (recvListener != null){
                    var data = GsonUtils.fromJson<ContentDataModel>(
                        line,
                        ContentDataModel::class.java
                    )
                    recvListener.onRecvMessage(data)
                }
            }
        } catch (e: Exception) {
            // Parse or listener errors also land here and stop all reading; the socket stays open.
            e.printStackTrace()
            Log.i(TAG, "连接异常断开")
        }
    }

    companion object{
        const val TAG = "ClientReceiveHandler"
    }
}

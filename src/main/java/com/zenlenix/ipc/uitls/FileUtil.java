/*
 * Stores one integer as text in a file. writeFile creates the directory and the file if needed and
 * overwrites the content, and readFile parses it back with Integer.parseInt. Both join path and
 * name with no separator, so path must end with one.
 */
package com.zenlenix.ipc.uitls;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    public int readFile(String path, String name, String defaultStr) {
        try {
            String filePath = path + name;
            File file = new File(filePath);
            // 判断文件是否存在
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                StringBuilder sb = new StringBuilder();
                int nextByte=0;
                // Each byte is cast to a char on its own, which round-trips only single-byte
                // characters such as digits.
                while ((nextByte = inputStream.read())!=-1){
                    sb.append((char) nextByte);
                }
                inputStream.close();
                // Content that is not an integer throws NumberFormatException, which the
                // IOException catch does not handle.
                return Integer.parseInt(sb.toString());
            } else {
                return -1;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 写入文件
     */
    public void writeFile(String path, String name, String string) {
        try {
            String filePath;
            File file = new File(path);
            if (!file.exists()) file.mkdirs();
            filePath = path + name;
            Log.i("setPort", "filepath:" + filePath);
            file = new File(filePath);
            if (!file.exists()) file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            // FileOutputStream truncates the file first, so the old value is replaced; a null
            // string is written as the text "null".
            outputStream.write(String.valueOf(string).getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}

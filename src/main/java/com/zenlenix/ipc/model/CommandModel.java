/*
 * Command payload: operate carries the code, data, sequence number and creation time, while
 * sginature is not set by either constructor.
 */
package com.zenlenix.ipc.model;

public class CommandModel {

    public String sginature;
    public OperateDTO operate;

    public CommandModel(int cmd) {
        operate = new OperateDTO();
        operate.cmd = cmd;
        operate.timestamp = System.currentTimeMillis();
    }

    /**
     * Decimal cmd followed by decimal timestamp: cmd 4098 with timestamp 123 gives "4098123".
     */
    public String getNativeSginature(){
        return String.valueOf(operate.cmd) + String.valueOf(operate.timestamp);
    }

    /**
     * Wraps a plain string as data; cmd stays 0.
     */
    public CommandModel(String value) {
        operate = new OperateDTO();
        operate.data = value;
        operate.timestamp = System.currentTimeMillis();
    }


    public static class OperateDTO {
        public Object data;
        public int seq = 1;
        public long timestamp;
        public int cmd;
    }
}

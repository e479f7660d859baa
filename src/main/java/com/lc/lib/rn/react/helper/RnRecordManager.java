/*
 * Tracks one load record per RN app, keyed by the decimal string of the app's hashCode. add
 * creates a record on first use and returns the stored one afterwards, endRecord ends the stored
 * record, and remove drops it. A null app returns null or does nothing.
 */
package com.lc.lib.rn.react.helper;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.bean.RnLoadRecord;

import java.util.HashMap;
import java.util.Map;

public class RnRecordManager {

    public static volatile Map<String, RnLoadRecord> records = new HashMap<>();

    public static RnLoadRecord add(IRnApp rnApp) {
        if (rnApp == null) {
            return null;
        }
        // Apps with equal hashCode share one record; for example, hashCode 42 maps to the key
        // "42".
        RnLoadRecord record = records.get(Integer.toString(rnApp.hashCode()));
        if (record == null) {
            record = RnLoadRecord.instance(rnApp);
            records.put(Integer.toString(rnApp.hashCode()), record);
        }
        return record;
    }

    public static RnLoadRecord endRecord(IRnApp rnApp) {
        if (rnApp == null) {
            return null;
        }
        // Returns null when add was never called for this app or the record was removed.
        RnLoadRecord record = records.get(Integer.toString(rnApp.hashCode()));
        if (record != null) {
            record.endRecord();
        }
        return record;
    }

    public static void remove(IRnApp rnApp) {
        if (rnApp == null) {
            return;
        }
        records.remove(Integer.toString(rnApp.hashCode()));
    }

}

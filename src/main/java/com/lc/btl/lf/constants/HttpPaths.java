/*
 * String constants holding provider paths for a database helper and an HTTP scheduler.
 */
package com.lc.btl.lf.constants;

public interface HttpPaths {
     String DB_HELPER = "/Btl/provider/IDBHelperProvider";
     String HTTP_SCHEDULER = "/Btl/provider/IHttpSchedulerProvider";
}

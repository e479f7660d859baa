/*
 * Server path constant for the dispatch protocol endpoint.
 */
package com.lc.lib.dispatch.constants;

public interface ServerPaths {

    String protocol = "/dispatch/protocol";
}

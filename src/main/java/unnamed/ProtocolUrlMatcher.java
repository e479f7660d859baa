/*
 * Strips the scheme and the query from a URL, splits what is left at its first slash, and compares
 * the module and the method with those of an IProtocolUrl.
 */
package unnamed;

import android.text.TextUtils;

import com.lc.lib.dispatch.protocol.IProtocolUrl;

/**
 * Tells whether a protocol URL ("scheme://module/method?query", "module/method" or "method")
 * names a given module and method.
 */
public final class ProtocolUrlMatcher {

    private ProtocolUrlMatcher() {
    }

    public static boolean matches(IProtocolUrl protocolUrl, String url) {
        if (url == null) {
            return false;
        }
        String path = url;
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            path = path.substring(scheme + 3);
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String[] parts = path.split("/", 2);
        String module = parts.length >= 2 ? parts[0] : null;
        String method = parts.length >= 2 ? parts[1] : parts[0];
        // An empty module counts as none on both sides, so "/play" matches a protocol URL whose
        // module is empty or null.
        return TextUtils.equals(emptyToNull(protocolUrl.module()), emptyToNull(module))
                && TextUtils.equals(protocolUrl.method(), method);
    }

    private static String emptyToNull(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }
}

package unnamed;

import com.lc.lib.dispatch.bean.UriBean;

/**
 * UriBean's equal(): the same module and method as the URL, by ProtocolUrlMatcher's rule.
 */
public final class UriEqualHelper {

    private UriEqualHelper() {
    }

    public static boolean isEqual(UriBean uriBean, String protocolUrl) {
        return ProtocolUrlMatcher.matches(uriBean, protocolUrl);
    }
}

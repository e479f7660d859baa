package unnamed;

import com.lc.lib.dispatch.ProtocolConfigManager;

/**
 * The extension schemes a protocol scheme takes by default: the app's other protocol schemes
 * ("lc://", "brandapp://", "lchg://", "lcd://" less the scheme itself), joined by "|"; URLs in
 * them are dispatched as if written in the scheme.
 */
public final class ProtocolSchemeDefaults {
    private static final String[] SCHEMES = {"lc://", "brandapp://", "lchg://", "lcd://"};

    private ProtocolSchemeDefaults() {
    }

    public static String defaultExtScheme(ProtocolConfigManager.IProtocolScheme scheme) {
        StringBuilder sb = new StringBuilder();
        for (String s : SCHEMES) {
            if (!s.equals(scheme.getScheme())) {
                sb.append(sb.length() > 0 ? "|" : "").append(s);
            }
        }
        return sb.toString();
    }

    public static String getExtScheme(ProtocolConfigManager.IProtocolScheme scheme) {
        return defaultExtScheme(scheme);
    }
}

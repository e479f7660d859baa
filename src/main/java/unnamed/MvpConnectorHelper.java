package unnamed;

import com.lc.stl.mvp.MvpConnector;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one MvpConnector for each view owner that has no field of its own for it (dialogs), made on
 * first use and dropped with its owner.
 */
public final class MvpConnectorHelper {

    private static final Map<Object, MvpConnector> CONNECTORS = new WeakHashMap<>();

    private MvpConnectorHelper() {
    }

    public static synchronized MvpConnector getMvpConnector(Object owner) {
        MvpConnector connector = CONNECTORS.get(owner);
        if (connector == null) {
            connector = MvpConnector.newInstance();
            CONNECTORS.put(owner, connector);
        }
        return connector;
    }
}

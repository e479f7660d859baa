package unnamed;

import com.lc.stl.http.IRequest;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Request types of requests that keep no field for it (BaseRequest), held weakly by request.
 */
public final class RequestTypeHelper {
    private static final Map<IRequest, Integer> TYPES = Collections.synchronizedMap(new WeakHashMap<>());

    public static void applyRequestType(IRequest request, int requestType) {
        TYPES.put(request, requestType);
    }

    /**
     * The type last applied to the request, or defaultType when none was.
     */
    public static int getRequestType(IRequest request, int defaultType) {
        Integer type = TYPES.get(request);
        return type != null ? type : defaultType;
    }
}

package unnamed;

import com.lc.stl.http.BaseRequest;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IRequestWatcher;
import com.lc.stl.http.impl.SimpleApiCost;

/**
 * Costs and request types of requests and responses that measure none themselves.
 */
public final class ApiCostHelper {

    /**
     * A request or response that keeps no timing reports the default cost.
     */
    public static IApiCost apiCost(IRequestWatcher watcher) {
        return IApiCost.DEFAULT;
    }

    public static IApiCost getApiCost(IRequestWatcher watcher) {
        return IApiCost.DEFAULT;
    }

    public static IApiCost createApiCost(BaseRequest request) {
        return new SimpleApiCost();
    }

    /**
     * BaseRequest keeps its type in RequestTypeHelper; short HTTP until one is applied.
     */
    public static int resolveRequestType(BaseRequest request) {
        return RequestTypeHelper.getRequestType(request, IRequestWatcher.TYPE_SHORT_HTTP);
    }

    /**
     * A response that comes straight from an HTTP client answers a short HTTP call.
     */
    public static int requestType(IRequestWatcher response) {
        return IRequestWatcher.TYPE_SHORT_HTTP;
    }
}

package unnamed;

import com.lc.stl.http.IApiResponse;
import com.telberen.client.TelberenResponse;

/**
 * A response's code as IResponse.code() gives it: the HTTP (or transport) status.
 */
public final class ResponseCodeHelper {

    private ResponseCodeHelper() {
    }

    public static int getCode(IApiResponse response) {
        return response.statusCode();
    }

    public static int code(IApiResponse response) {
        return response.statusCode();
    }

    public static int code(TelberenResponse response) {
        return response.getCode();
    }
}

package co.ixrinex.android.libraries.network.api.request;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A request to the app's servers, carrying the tag its calls are logged and cancelled by.
 */
public abstract class ApiRequest<T> extends Request<T> {

    private final String logTag;

    public ApiRequest(int method, String url, Response.ErrorListener errorListener, String logTag) {
        super(method, url, errorListener);
        this.logTag = logTag;
    }

    public String getLogTag() {
        return logTag;
    }
}

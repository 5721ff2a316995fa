/*
 * Volley request that sends an optional JSON body as UTF-8 and parses the reply into an instance
 * of the given class with the application's Gson. Volley runs parseNetworkResponse off the main
 * thread, then passes the parsed object to deliverResponse on the main thread. A parse failure
 * goes to the error listener given to ApiRequest.
 */
package co.ixrinex.android.libraries.network.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import co.ixrinex.android.libraries.BaseApplication;

/**
 * Sends an optional JSON body and reads the answer into the given class with the application's
 * Gson.
 */
public class GsonRequest<T> extends ApiRequest<T> {

    private final JSONObject body;
    private final Class<T> responseClass;
    private final Response.Listener<T> listener;

    public GsonRequest(int method, String url, JSONObject body, Class<T> responseClass,
                       Response.Listener<T> listener, Response.ErrorListener errorListener, String logTag) {
        super(method, url, errorListener, logTag);
        this.body = body;
        this.responseClass = responseClass;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body means no request body is written, as with the GET that AppsListActivity
            // sends.
            return body == null ? null : body.toString().getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // named. The parsed cache headers let Volley cache the reply.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(BaseApplication.getInstance().getGson().fromJson(json, responseClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JsonSyntaxException e) {
            // Malformed JSON or an unknown charset becomes a ParseError for the error listener.
            // Other runtime exceptions are not caught here.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

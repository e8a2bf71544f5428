/*
 * Volley request that posts the given params as a form with the given headers and turns the reply
 * body into an instance of clazz with fastjson. Volley calls parseNetworkResponse on its network
 * thread and then deliverResponse with the parsed object. Any decoding or parsing failure becomes
 * a ParseError for the error listener.
 */
package com.xf.login.utlis;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley 表单 POST，应答的 JSON 由 fastjson 解析为 T
 */
public class FastJsonVolleyPost<T> extends Request<T> {
    private final Class<T> clazz;
    private final Response.Listener<T> listener;
    private final Map<String, String> params, headers;

    public FastJsonVolleyPost(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener,
                              Map<String, String> params, Map<String, String> headers) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
        this.params = params;
        this.headers = headers;
        // POST 的应答不缓存
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header and defaults to UTF-8 when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(JSON.parseObject(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | RuntimeException e) {
            // fastjson reports bad JSON with runtime exceptions, so these are caught along with
            // the encoding error.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}

/*
 * Holds one Volley queue and two POST request types that send a pre-encoded form body and parse
 * the UTF-8 reply as a JSONObject or a JSONArray. A caller builds the body with appendParameter,
 * then creates MyNetWork or MyNetWorks through a NetWork instance, since they are inner classes,
 * and adds the request to re. Volley parses on its worker threads and calls the listener on the
 * main thread.
 */
package com.example.daji.myapplication.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//备注：网络交互的基类，参数以UTF-8表单形式POST，返回UTF-8的JSON

public class NetWork {

    public Map<String, String> mMap;
    /**
     * Public so callers can add and cancel requests; the test helper cancels all of them between
     * tests.
     */
    public RequestQueue re;
    public MyNetWork myNetWork;
    public MyNetWorks myNetWorks;

    /**
     * newRequestQueue also starts the queue's worker threads, so each NetWork instance runs its
     * own set.
     */
    public NetWork(Context context) {
        //MyDataConfig以静态字段保存网络对象，故只持有Application的Context
        re = Volley.newRequestQueue(context.getApplicationContext());
    }

    //拼接表单参数，值为null时发送空串
    public String appendParameter(String url, Map<String, String> map) {
        // Joins URL-encoded key=value pairs with '&' in the map's iteration order, e.g. {a=1, b="x
        // y"} gives a=1&b=x+y. An empty map gives an empty body, and url only goes to the log.
        StringBuilder per = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (per.length() > 0) {
                    per.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                per.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i("info", "请求:" + url);
        return per.toString();
    }

    //返回JSONObject的请求
    public class MyNetWork extends FormRequest<JSONObject> {
        public MyNetWork(String url, String per, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(url, per, listener, errorListener);
        }

        @Override
        protected JSONObject parse(String text) throws JSONException {
            return new JSONObject(text);
        }
    }

    //返回JSONArray的请求
    public class MyNetWorks extends FormRequest<JSONArray> {
        public MyNetWorks(String url, String per, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
            super(url, per, listener, errorListener);
        }

        @Override
        protected JSONArray parse(String text) throws JSONException {
            return new JSONArray(text);
        }
    }

    abstract static class FormRequest<T> extends Request<T> {
        private final String per;
        private final Response.Listener<T> listener;

        FormRequest(String url, String per, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.per = per;
            this.listener = listener;
        }

        protected abstract T parse(String text) throws JSONException;

        @Override
        public String getBodyContentType() {
            return "application/x-www-form-urlencoded; charset=UTF-8";
        }

        @Override
        public byte[] getBody() {
            // The text from appendParameter is already percent-encoded ASCII, so UTF-8 here
            // matches the declared charset and changes no bytes.
            return per.getBytes(Charset.forName("UTF-8"));
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset the server sends in its headers is ignored; the body is always
                // decoded as UTF-8.
                String text = new String(response.data, Charset.forName("UTF-8"));
                return Response.success(parse(text), HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException e) {
                // A body that is not valid JSON of the expected kind, such as an object where
                // MyNetWorks wants an array, becomes a ParseError for the error listener.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }

    public interface OnJude {
        void onJude(boolean jude);
    }

    public interface OnCode {
        void onCode(String code);
    }
}

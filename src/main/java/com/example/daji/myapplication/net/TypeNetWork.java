/*
 * Fetches lookup lists from the server (car, goods, transport, transport-good, user-type and
 * enterprise lists, user entries for a start/end range, and the latest app-version record) and
 * hands each result to a listener interface declared at the bottom. Every getter follows the same
 * sequence: rebuild the inherited mMap, pass it with the endpoint URL to appendParameter, wrap
 * both in a MyNetWorks (JSON array) or MyNetWork (JSON object) request whose success listener
 * parses with Gson, then add that request to re. Results arrive later through the listener, and a
 * Volley error delivers null, so callers must check for null before using the data.
 */
package com.example.daji.myapplication.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.UpdateInfo;
import com.example.daji.myapplication.entity.gr.CarType;
import com.example.daji.myapplication.entity.gr.Enterprise;
import com.example.daji.myapplication.entity.gr.TransportGood;
import com.example.daji.myapplication.entity.gr.TransportType;
import com.example.daji.myapplication.entity.gr.TruckType;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.gr.UserType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类型网络请求类
 */

public class TypeNetWork extends NetWork {

    /**
     * Holds the Context given to the constructor, which is also forwarded to NetWork.
     */
    private Context context;


    public TypeNetWork(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 获取车俩类型
     *
     * @param onCarType
     */
    public void getCarType(final OnCarType onCarType) {
        // A fresh map on every call keeps parameters put by an earlier call on this object out of
        // this request; this endpoint sends none.
        mMap = new HashMap<>();
        // per is the parameter string built from the URL and the empty map; the request gets it as
        // its second argument next to the bare URL.
        String per = super.appendParameter(MyDataConfig.url + "car", mMap);
        // MyNetWorks takes a JSONArray listener, so the server must answer with a top-level JSON
        // array for the success path to run.
        myNetWorks = new MyNetWorks(MyDataConfig.url + "car", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("info", "返回的数据:" + response.toString());
                // The anonymous TypeToken subclass keeps the generic List<CarType> type, which a
                // class literal cannot express because of erasure; without it Gson would not know
                // to build CarType elements.
                Type type = new TypeToken<List<CarType>>() {
                }.getType();
                Gson gson = new Gson();

                // The array is turned back into text and reparsed by Gson; a reply of two objects
                // in brackets yields a two-element list, and an empty array yields an empty list.
                List<CarType> list = gson.fromJson(response.toString().trim(), type);
                onCarType.onCarType(list);

                Log.i("info", "返回的数据:" + list.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                // null is the failure signal, distinct from an empty list, which only a successful
                // empty reply produces.
                onCarType.onCarType(null);
            }
        });
        // The request is fully built before it is handed to re; the listeners above run only when
        // a response or error comes back.
        re.add(myNetWorks);
    }

    /**
     * 获取货物类型
     *
     * @param onTruckType
     */
    public void getTruckType(final OnTruckType onTruckType) {
        mMap = new HashMap<>();
        // Same sequence as getCarType against the goods endpoint, with elements parsed as
        // TruckType.
        String per = super.appendParameter(MyDataConfig.url + "goods", mMap);
        myNetWorks = new MyNetWorks(MyDataConfig.url + "goods", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("info", "返回的数据:" + response.toString().trim());
                Type type = new TypeToken<List<TruckType>>() {
                }.getType();
                Gson gson = new Gson();

                List<TruckType> list = gson.fromJson(response.toString().trim(), type);
                onTruckType.onTruckType(list);

                Log.i("info", "返回的数据:" + list.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onTruckType.onTruckType(null);
            }
        });
        re.add(myNetWorks);
    }

    /**
     * Requests the transport list; same flow as getCarType with TransportType elements and a null
     * list on error.
     */
    public void getTranType(final OnTransportType onTransportType) {
        mMap = new HashMap<>();
        String per = super.appendParameter(MyDataConfig.url + "transport", mMap);
        myNetWorks = new MyNetWorks(MyDataConfig.url + "transport", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("info", "返回的数据:" + response.toString());
                Type type = new TypeToken<List<TransportType>>() {
                }.getType();
                Gson gson = new Gson();

                List<TransportType> list = gson.fromJson(response.toString().trim(), type);
                onTransportType.onTransportType(list);

                Log.i("info", "返回的数据:" + list.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onTransportType.onTransportType(null);
            }
        });
        re.add(myNetWorks);
    }

    /**
     * Requests the transportgood list and parses it into TransportGood objects, null on error.
     */
    public void getTransportGood(final OnTransportGood onTransportGood) {
        mMap = new HashMap<>();
        String per = super.appendParameter(MyDataConfig.url + "transportgood", mMap);
        myNetWorks = new MyNetWorks(MyDataConfig.url + "transportgood", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("info", "返回的数据:" + response.toString());
                Type type = new TypeToken<List<TransportGood>>() {
                }.getType();
                Gson gson = new Gson();

                List<TransportGood> list = gson.fromJson(response.toString().trim(), type);
                onTransportGood.onTransportGood(list);

                Log.i("info", "返回的数据:" + list.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onTransportGood.onTransportGood(null);
            }
        });
        re.add(myNetWorks);
    }

    /**
     * Requests the usertype list and parses it into UserType objects, null on error.
     */
    public void getUType(final OnUserType onUserType) {
        mMap = new HashMap<>();
        String per = super.appendParameter(MyDataConfig.url + "usertype", mMap);
        myNetWorks = new MyNetWorks(MyDataConfig.url + "usertype", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("info", "返回的数据:" + response.toString());
                Type type = new TypeToken<List<UserType>>() {
                }.getType();
                Gson gson = new Gson();

                List<UserType> list = gson.fromJson(response.toString().trim(), type);
                onUserType.onUserType(list);

                Log.i("info", "返回的数据:" + list.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onUserType.onUserType(null);
            }
        });
        re.add(myNetWorks);
    }

    /**
     * Requests the country endpoint and parses its array into Enterprise objects; the path and the
     * element type differ in name, so both must change together.
     */
    public void getEnterprise(final OnEnterprise onEnterprise) {
        mMap = new HashMap<>();
        String per = super.appendParameter(MyDataConfig.url + "country", mMap);
        myNetWorks = new MyNetWorks(MyDataConfig.url + "country", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("info", "返回的数据:" + response.toString());
                Type type = new TypeToken<List<Enterprise>>() {
                }.getType();
                Gson gson = new Gson();

                List<Enterprise> list = gson.fromJson(response.toString().trim(), type);
                onEnterprise.onEnterprise(list);

                Log.i("info", "返回的数据:" + list.size());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onEnterprise.onEnterprise(null);
            }
        });
        re.add(myNetWorks);
    }

    /**
     * 我的页面获取等级
     *
     * @param onUserLever
     */
    public void getUserLever(final OnUserLever onUserLever, final int start, int end) {
        mMap = new HashMap<>();
        // start and end go out as decimal strings under keys k and i; start 0 and end 10 become
        // k="0" and i="10".
        mMap.put("k", "" + start);
        mMap.put("i", "" + end);
        // The trailing slash in info/ is part of both the parameter string and the request URL.
        String per = super.appendParameter(MyDataConfig.url + "info/", mMap);
        myNetWorks = new MyNetWorks(MyDataConfig.url + "info/", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("info", "返回的数据:" + response.toString());
                Type type = new TypeToken<List<User>>() {
                }.getType();
                Gson gson = new Gson();
                // Elements are parsed as User; unlike the other list getters, no size is logged
                // after the callback.
                List<User> list = gson.fromJson(response.toString().trim(), type);

                onUserLever.onUserLever(list);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onUserLever.onUserLever(null);
            }
        });
        re.add(myNetWorks);
    }


    /**
     * 获取最新得APP版本
     *
     * @param onVersion
     */
    public void getVersion(final OnVersion onVersion) {
        mMap = new HashMap<>();
        String per = super.appendParameter(MyDataConfig.url + "appversion", mMap);
        // Uses MyNetWork with a JSONObject listener because the version record is one object, not
        // an array.
        myNetWork = new MyNetWork(MyDataConfig.url + "appversion", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("info", "APP更新的数据:" + response.toString());

                Gson gson = new Gson();
                // Gson fills UpdateInfo from the object's fields by matching names.
                UpdateInfo updateInfo = gson.fromJson(response.toString().trim(), UpdateInfo.class);
                onVersion.onVersion(updateInfo);

                // Logged only after the listener has run.
                Log.i("info", "APP更新的数据:" + updateInfo.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("info", "异常:" + error.toString());
                onVersion.onVersion(null);
            }
        });
        re.add(myNetWork);
    }

    /**
     * Each listener interface below has one method that receives the parsed result, or null when
     * the request failed.
     */
    public interface OnCarType {
        void onCarType(List<CarType> list);
    }


    public interface OnTruckType {
        void onTruckType(List<TruckType> list);
    }

    /**
     * Receives the users returned for the k/i range requested by getUserLever.
     */
    public interface OnUserLever {
        void onUserLever(List<User> mUserList);
    }

    /**
     * Receives a single UpdateInfo rather than a list.
     */
    public interface OnVersion {
        void onVersion(UpdateInfo updateInfo);
    }


    public interface OnTransportType {
        void onTransportType(List<TransportType> list);
    }

    public interface OnTransportGood {
        void onTransportGood(List<TransportGood> list);
    }

    public interface OnUserType {
        void onUserType(List<UserType> list);
    }

    public interface OnEnterprise {
        void onEnterprise(List<Enterprise> list);
    }
}

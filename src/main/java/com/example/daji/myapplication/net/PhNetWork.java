/*
 * Wraps each server endpoint used to publish, fetch and delete entities (TruckSource, CarSource,
 * ExpertLine, MyCar, RailwayGoods, Tender, Order, IndexPrice, PhSource) in one method with the
 * same pattern. Each method fills a fresh string map, using Gson to turn any entity argument into
 * JSON text. It passes that map and MyDataConfig.url plus an endpoint name to the inherited
 * appendParameter, then builds a MyNetWork (its listener gets a JSONObject) or a MyNetWorks (its
 * listener gets a JSONArray) and hands it to re.add. Replies to object requests are reduced to a
 * boolean by MyDataConfig.judeCode, or to a code string by ErrorInfoConfig.GetCode. Array replies
 * are parsed into typed lists. The inherited mMap, myNetWork and myNetWorks fields, and jude and
 * code here, are overwritten by every call, so they only reflect the latest request or reply.
 */
package com.example.daji.myapplication.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.daji.myapplication.config.ErrorInfoConfig;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.IndexPrice;
import com.example.daji.myapplication.entity.Order;
import com.example.daji.myapplication.entity.Station;
import com.example.daji.myapplication.entity.Tender;
import com.example.daji.myapplication.entity.gr.MyCar;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.PhSource;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//备注：此类主要实现与网站数据的交互问题

public class PhNetWork extends NetWork {


    /**
     * Last verdict from MyDataConfig.judeCode, written only by the success listeners of sendTruck,
     * sendCar, sendExpert and getSendRailGoods before they call onJude. The delete, order and
     * tender methods pass judeCode's result straight to the callback and leave this field
     * untouched. With overlapping requests on one instance it holds whichever of those replies
     * arrived last.
     */
    private boolean jude = false;
    /**
     * Written only by sendMyCar's success listener. That method names its parameter k, so the bare
     * name code inside its listener resolves to this field. In methods whose parameter is called
     * code, that parameter shadows this field for the whole method body.
     */
    private String code = "";


    /**
     * Hands the Context to NetWork, whose members mMap, myNetWork, myNetWorks, re and
     * appendParameter every method below depends on.
     */
    public PhNetWork(Context con) {
        super(con);
    }


    //发布货源
    public void sendTruck(TruckSource truckSource, final OnJude onJude, String code) {

        // A new Gson per call is used only to serialise the TruckSource argument into the
        // sendTruck parameter.
        Gson gson = new Gson();
        // Replacing mMap with a new map keeps keys from an earlier call, such as i, k or the route
        // filters, from leaking into this request. The map is fully consumed by appendParameter
        // before the method returns.
        mMap = new HashMap<String, String>();

        mMap.put("code", code);
        mMap.put("sendTruck", gson.toJson(truckSource).trim());

        // The same URL is passed to both appendParameter and the request constructor, so an
        // endpoint rename must change both string literals.
        String per = super.appendParameter(MyDataConfig.url + "sendtruck", mMap);

        // MyNetWork is the variant whose success listener receives a JSONObject. The list methods
        // below use MyNetWorks for JSONArray replies.
        myNetWork = new MyNetWork(MyDataConfig.url + "sendtruck", per, new Response.Listener<JSONObject>() {
            // onJude is declared final because the anonymous listeners capture it, and Java
            // requires captured locals to be final or effectively final.
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.i("info", "返回的数据:" + jsonObject.toString());
                // The boolean is kept in the jude field and then passed on, so onJude and any
                // later read of jude see the same value.
                jude = MyDataConfig.judeCode(jsonObject);
                onJude.onJude(jude);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport failure reports false, the same value a rejecting reply gives, so
                // callers cannot tell the two apart from the callback alone.
                onJude.onJude(false);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });


        // Every method ends with this add, after both listeners are attached to the request
        // object.
        re.add(myNetWork);
    }


    //发布车源
    public void sendCar(CarSource carSource, final OnJude onJude, String code) {

        Gson gson = new Gson();
        mMap = new HashMap<String, String>();

        // The entity goes under carsource here, not under a name like sendTruck's. Each endpoint
        // reads its own key, and the order of the puts does not matter in a HashMap.
        mMap.put("carsource", gson.toJson(carSource).trim());
        mMap.put("code", code);


        String per = super.appendParameter(MyDataConfig.url + "sendcar", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "sendcar", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.i("info", "返回的数据:" + jsonObject.toString());
                // Same flow as sendTruck: the verdict is stored in jude before onJude sees it.
                jude = MyDataConfig.judeCode(jsonObject);
                onJude.onJude(jude);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });


        re.add(myNetWork);
    }


    //发送我的车辆
    public void sendMyCar(MyCar myCar, final OnCode onCode, String k) {

        Gson gson = new Gson();
        mMap = new HashMap<String, String>();

        // The MyCar JSON goes under mycar, and the caller's k goes under the code key.
        mMap.put("mycar", gson.toJson(myCar).trim());
        mMap.put("code", k);


        String per = super.appendParameter(MyDataConfig.url + "sendmycar", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "sendmycar", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.i("info", "返回的数据:" + jsonObject.toString());
                // Unlike the boolean senders, this one forwards the raw code string from
                // ErrorInfoConfig.GetCode, so OnCode callers decide for themselves which codes
                // mean success.
                code = ErrorInfoConfig.GetCode(jsonObject);
                onCode.onCode(code);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a transport error the callback receives the literal string 1604 instead of a
                // code read from a reply, so OnCode handlers must accept it alongside server
                // codes.
                onCode.onCode("1604");
                Log.i("info", "异常:" + volleyError.toString());
            }
        });


        re.add(myNetWork);
    }


    //获取我的车辆
    public void getMyCar(String id, final OnGetMyCar onGetMyCar) {

        mMap = new HashMap<String, String>();

        // Prefixing with an empty string turns a null id into the text null rather than storing a
        // null value in the map.
        mMap.put("id", "" + id);


        String per = super.appendParameter(MyDataConfig.url + "getmycars", mMap);


        // MyNetWorks expects a top-level JSON array, and the reply is parsed as a list of MyCar.
        myNetWorks = new MyNetWorks(MyDataConfig.url + "getmycars", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "车辆的数据:" + jsonArray.toString());

                // The anonymous TypeToken subclass keeps the generic type List<MyCar> at runtime.
                // Gson needs it to build MyCar elements; with plain List.class it would produce
                // untyped maps instead.
                Type listType = new TypeToken<List<MyCar>>() {
                }.getType();

                Gson gson = new Gson();
                // The array is printed back to text and reparsed by Gson. An empty reply array []
                // gives an empty list, not null, and elements whose fields do not match MyCar make
                // Gson throw inside this listener.
                List<MyCar> mylist = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetMyCar.onGetMyCar(mylist);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // null signals failure, while an empty list means the request succeeded with no
                // cars. Callers must check for null before iterating.
                onGetMyCar.onGetMyCar(null);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });

        re.add(myNetWorks);
    }

    /**
     * Receives a possibly empty list on success and null when the request fails.
     */
    public interface OnGetMyCar {
        void onGetMyCar(List<MyCar> myCars);
    }


    //发送专线信息
    public void sendExpert(ExpertLine expertLine, final OnJude onJude, String code) {

        Gson gson = new Gson();
        mMap = new HashMap<String, String>();

        // The ExpertLine JSON goes under expertline, and the caller's code is sent with it.
        mMap.put("code", code);
        mMap.put("expertline", gson.toJson(expertLine).trim());

        String per = super.appendParameter(MyDataConfig.url + "sendexpert", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "sendexpert", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.i("info", "返回的数据:" + jsonObject.toString());
                jude = MyDataConfig.judeCode(jsonObject);
                onJude.onJude(jude);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });


        re.add(myNetWork);
    }


    //获取专线信息
    public void getExpert(String id, String code, final OnGetExpert onGetExpert, int start, int end, String out_province, String out_city, String out_country
            , String des_province, String des_city, String des_country) {


        // This log prints the MyDataConfig.count_expert counters, not the start and end arguments,
        // so it shows the paging values sent only when the caller passed those same counters.
        Log.i("info", "专线游标:" + MyDataConfig.count_expert_start + ":" + MyDataConfig.count_expert_end);

        mMap = new HashMap<String, String>();

        // Paging bounds travel as decimal strings under i and k. For example, start 0 and end 10
        // become i=0 and k=10.
        mMap.put("i", "" + start);
        mMap.put("k", "" + end);

        mMap.put("id", "" + id);
        mMap.put("code", "" + code);

        // Route filters are stored as given. A null argument stays a null value in the map, since
        // HashMap accepts null values; the ""+ prefix is used only on id and code.
        mMap.put("out_province", out_province);
        mMap.put("out_city", out_city);
        mMap.put("out_country", out_country);

        mMap.put("des_province", des_province);
        mMap.put("des_city", des_city);
        mMap.put("des_country", des_country);


        String per = super.appendParameter(MyDataConfig.url + "getexpert", mMap);


        // The listener expects a JSON array of ExpertLine objects, parsed the same way as
        // getMyCar.
        myNetWorks = new MyNetWorks(MyDataConfig.url + "getexpert", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "专线的数据:" + jsonArray.toString());

                Type listType = new TypeToken<List<ExpertLine>>() {
                }.getType();

                Gson gson = new Gson();
                List<ExpertLine> expertLines = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetExpert.onGetExpert(expertLines);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the callback gets null, which is distinct from an empty page.
                onGetExpert.onGetExpert(null);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });

        re.add(myNetWorks);
    }


    /**
     * A null list signals a failed request. An empty list means no expert lines matched the
     * filters or page.
     */
    public interface OnGetExpert {
        void onGetExpert(List<ExpertLine> expertLines);
    }


    //获取车源信息
    public void getCar(String id, String code, final OnGetCar onGetCar, int start, int end,
                       String out_province, String out_city, String out_country
            , String des_province, String des_city, String des_country, String listCarType, String listLengthType, String listDateType) {


        // As in getExpert, the log prints the MyDataConfig.count_car counters rather than the
        // start and end parameters actually sent.
        Log.i("info", "车源游标:" + MyDataConfig.count_car_start + ":" + MyDataConfig.count_car_end);

        mMap = new HashMap<String, String>();

        mMap.put("i", "" + start);
        mMap.put("k", "" + end);

        mMap.put("id", "" + id);
        mMap.put("code", "" + code);


        mMap.put("out_province", out_province);
        mMap.put("out_city", out_city);
        mMap.put("out_country", out_country);

        mMap.put("des_province", des_province);
        mMap.put("des_city", des_city);
        mMap.put("des_country", des_country);

        // Besides the route, car listings take three extra filters under carType, lengthType and
        // dateType, each forwarded unchanged from the list* arguments.
        mMap.put("carType", listCarType);
        mMap.put("lengthType", listLengthType);
        mMap.put("dateType", listDateType);


        String per = super.appendParameter(MyDataConfig.url + "getcar", mMap);

        // A JSON array reply is parsed into CarSource elements. A null list reaches onGetCar only
        // from the error listener.
        myNetWorks = new MyNetWorks(MyDataConfig.url + "getcar", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "车源的数据:" + jsonArray.toString());

                Type listType = new TypeToken<List<CarSource>>() {
                }.getType();

                Gson gson = new Gson();
                List<CarSource> carlist = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetCar.onGetCar(carlist);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetCar.onGetCar(null);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });


        re.add(myNetWorks);
    }


    /**
     * Receives null when the request fails, or a possibly empty list of CarSource.
     */
    public interface OnGetCar {
        void onGetCar(List<CarSource> carList);
    }


    //获取货源信息
    public void getTruck(String id, String code, final OnGetTruck onGetTruck, int start, int end,
                         String out_province, String out_city, String out_country
            , String des_province, String des_city, String des_country, String listCarType, String listLengthType, String listDateType) {


        // This log prints the start and end actually placed into i and k, unlike getExpert and
        // getCar.
        Log.i("info", "货源游标:" + start + ":" + end);

        mMap = new HashMap<String, String>();

        // Same paging, id, code and filter keys as getCar, so both endpoints accept one set of
        // filter values.
        mMap.put("i", "" + start);
        mMap.put("k", "" + end);

        mMap.put("id", "" + id);
        mMap.put("code", "" + code);


        mMap.put("out_province", out_province);
        mMap.put("out_city", out_city);
        mMap.put("out_country", out_country);

        mMap.put("des_province", des_province);
        mMap.put("des_city", des_city);
        mMap.put("des_country", des_country);

        mMap.put("carType", listCarType);
        mMap.put("lengthType", listLengthType);
        mMap.put("dateType", listDateType);


        String per = super.appendParameter(MyDataConfig.url + "gettruck", mMap);

        // The reply array is parsed into TruckSource elements. The list holds one page as bounded
        // by i and k.
        myNetWorks = new MyNetWorks(MyDataConfig.url + "gettruck", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {

                Log.i("info", "貨源的数据:" + jsonArray.toString());
                Type listType = new TypeToken<List<TruckSource>>() {
                }.getType();

                Gson gson = new Gson();
                List<TruckSource> pagerList = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetTruck.onGetTruck(pagerList);


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetTruck.onGetTruck(null);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });


        re.add(myNetWorks);
    }


    public interface OnGetTruck {
        void onGetTruck(List<TruckSource> truck);
    }


    //获取所有的公铁联运信息
    public void getTrain(final OnGetTrain onGetTrain) {

        // No parameters are added, but appendParameter still runs on the empty map so the request
        // is built the same way as the filtered ones.
        mMap = new HashMap<String, String>();


        String per = super.appendParameter(MyDataConfig.url + "getRailGoods", mMap);

        // The reply is parsed into RailwayGoods elements and delivered through OnGetTrain, which
        // getMyTrain also uses.
        myNetWorks = new MyNetWorks(MyDataConfig.url + "getRailGoods", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "公铁联运" + jsonArray.toString());

                Type listType = new TypeToken<List<RailwayGoods>>() {
                }.getType();

                Gson gson = new Gson();
                List<RailwayGoods> railwayGoodsList = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetTrain.onGetTrain(railwayGoodsList);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetTrain.onGetTrain(null);
                Log.i("info", "公铁联运 异常:" + volleyError.toString());
            }
        });

        re.add(myNetWorks);
    }

    /**
     * Shared by getTrain and getMyTrain. null signals a failed request.
     */
    public interface OnGetTrain {
        void onGetTrain(List<RailwayGoods> railwayGoodsList);
    }


    //获取车站类型
    public void getStation(final OnGetStation onGetStation) {
        // Takes no parameters. The reply array is mapped to Station objects.
        mMap = new HashMap<String, String>();


        String per = super.appendParameter(MyDataConfig.url + "getStation", mMap);

        myNetWorks = new MyNetWorks(MyDataConfig.url + "getStation", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "车站类型数据" + jsonArray.toString());

                Type listType = new TypeToken<List<Station>>() {
                }.getType();

                Gson gson = new Gson();
                List<Station> stations = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetStation.onGetStation(stations);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetStation.onGetStation(null);
                // The log text is shared with the rail-goods methods, so station errors appear
                // under the same message.
                Log.i("info", "公铁联运 异常:" + volleyError.toString());
            }
        });

        re.add(myNetWorks);


    }

    public interface OnGetStation {
        void onGetStation(List<Station> stations);
    }


    //发布公铁联运信息
    public void getSendRailGoods(RailwayGoods railwayGoods, final OnJude onJude, String code) {
        // Publishes rather than fetches, despite the get prefix: the RailwayGoods JSON goes under
        // railgoods with the caller's code.
        mMap = new HashMap<String, String>();
        Gson gson = new Gson();

        mMap.put("railgoods", gson.toJson(railwayGoods).trim());
        mMap.put("code", code);


        // The endpoint string is getSendRailGoods, matching the method name rather than a
        // send-style name like sendtruck.
        String per = super.appendParameter(MyDataConfig.url + "getSendRailGoods", mMap);


        myNetWork = new MyNetWork(MyDataConfig.url + "getSendRailGoods", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "返回的数据:" + jsonObject.toString());
                jude = MyDataConfig.judeCode(jsonObject);
                onJude.onJude(jude);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This error is logged under tag Info, not info, so a log filter on info will not
                // show it.
                Log.i("Info", volleyError.toString());
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }



    //获取我的公铁联运
    public void getMyTrain(final OnGetTrain onGetTrain) {

        mMap = new HashMap<String, String>();

        // Reads the id from MyDataConfig.user, so a user must be set before this call; a null user
        // throws a NullPointerException before any request is built.
        mMap.put("id", MyDataConfig.user.getId());


        String per = super.appendParameter(MyDataConfig.url + "getMyRailGoods", mMap);

        myNetWorks = new MyNetWorks(MyDataConfig.url + "getMyRailGoods", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "公铁联运" + jsonArray.toString());

                Type listType = new TypeToken<List<RailwayGoods>>() {
                }.getType();

                Gson gson = new Gson();
                List<RailwayGoods> railwayGoodsList = gson.fromJson(jsonArray.toString().trim(), listType);
                // Delivers through the same OnGetTrain as getTrain, so one handler can serve both
                // the full and the personal list.
                onGetTrain.onGetTrain(railwayGoodsList);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetTrain.onGetTrain(null);
                Log.i("info", "公铁联运 异常:" + volleyError.toString());
            }
        });

        re.add(myNetWorks);
    }


    //删除我的车辆
    public void delMyCar(String id,final OnJude onJude){
        mMap = new HashMap<String, String>();

        // The key is upper-case ID here, as in delCar, delTruck and delExpert, while delMyTrain,
        // delTender and delOrder send lower-case id. Keep the exact case per endpoint.
        mMap.put("ID", id);


        String per = super.appendParameter(MyDataConfig.url + "deletemycars", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "deletemycars", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                // The verdict goes straight to onJude without touching the jude field.
                onJude.onJude(MyDataConfig.judeCode(jsonObject));




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are reported as false without being logged, unlike the send methods.
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }



    //删除我的公铁联运
    public void delMyTrain(String id,final OnJude onJude){
        mMap = new HashMap<String, String>();

        // The key is lower-case id for this endpoint.
        mMap.put("id", id);


        String per = super.appendParameter(MyDataConfig.url + "delRailGoods", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "delRailGoods", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }


    //删除车源
    public void delCar(String id,final OnJude onJude){
        mMap = new HashMap<String, String>();

        // Car listings are removed by ID, in upper case.
        mMap.put("ID", id);


        String per = super.appendParameter(MyDataConfig.url + "deletecar", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "deletecar", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }


    //删除货源
    public void delTruck(String id,final OnJude onJude){
        mMap = new HashMap<String, String>();

        // Truck sources are deleted through the deletegoods endpoint with an upper-case ID key.
        mMap.put("ID", id);


        String per = super.appendParameter(MyDataConfig.url + "deletegoods", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "deletegoods", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }


    //删除专线
    public void delExpert(String id,final OnJude onJude){
        mMap = new HashMap<String, String>();

        // Expert lines are deleted through deleteexpert, also with an upper-case ID key.
        mMap.put("ID", id);


        String per = super.appendParameter(MyDataConfig.url + "deleteexpert", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "deleteexpert", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }


    //提交订单
    public void sendOrder(Order order,final OnJude onJude){

        // The order is serialised whole under the order key. Unlike the other senders, no code
        // parameter is sent.
        Gson gson=new Gson();
        mMap = new HashMap<String, String>();
        mMap.put("order",gson.toJson(order).trim());


        // The endpoint string is orde, used as it stands for both the parameter string and the
        // request URL.
        String per = super.appendParameter(MyDataConfig.url + "orde", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "orde", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }


    //获取我的订单
    public void getOrder(String id,final OnGetOrder onGetOrder,int start,int end){


        mMap = new HashMap<String, String>();
        // Unlike getMyCar, the id is put without the ""+ prefix, so a null id stays a null value
        // in the map.
        mMap.put("id", id);
        // Paging works as in the listing methods: start and end become the strings under i and k.
        mMap.put("i",""+start);
        mMap.put("k",""+end);


        String per = super.appendParameter(MyDataConfig.url + "getorder", mMap);

        myNetWorks = new MyNetWorks(MyDataConfig.url + "getorder", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "数据" + jsonArray.toString());


                // The reply array maps to Order elements. An empty array gives an empty list, and
                // a failure gives null.
                Type listType = new TypeToken<List<Order>>() {
                }.getType();


                Gson gson = new Gson();
                List<Order> orders = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetOrder.onGetOrder(orders);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("info", "异常:" + volleyError.toString());

                onGetOrder.onGetOrder(null);
            }
        });
        re.add(myNetWorks);
    }

    /**
     * null means the request failed. An empty list is a successful page with no orders.
     */
    public interface OnGetOrder {
        void onGetOrder(List<Order> orderList);
    }




    //更新订单状态
    public void updateOrder(String id,String state,final OnJude onJude){
        mMap = new HashMap<String, String>();
        mMap.put("id",id);
        // The state string is forwarded unchanged, so the caller must pass a value the updateorder
        // endpoint accepts.
        mMap.put("state",state);


        String per = super.appendParameter(MyDataConfig.url + "updateorder", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "updateorder", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);

    }



    //查询是否有新订单
    public void getNewOrder(String id,final OnJude onJude){
        mMap = new HashMap<String, String>();
        mMap.put("id", id);


        String per = super.appendParameter(MyDataConfig.url + "getneworder", mMap);


        myNetWork = new MyNetWork(MyDataConfig.url + "getneworder", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                // Only judeCode's boolean is reported. The reply's other content, including any
                // order data, is logged but not passed to the caller.
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }



    //删除订单
    public void delOrder(String id,String code,final OnJude onJude){
        mMap = new HashMap<String, String>();
        mMap.put("id", id);
        // Both id and code are sent, and the outcome is reduced to a boolean.
        mMap.put("code", code);


        String per = super.appendParameter(MyDataConfig.url + "delorder", mMap);


        myNetWork = new MyNetWork(MyDataConfig.url + "delorder", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }



    //评价订单
    public void commentOrder(String id,String code,String content, final OnJude onJude){
        mMap = new HashMap<String, String>();
        mMap.put("id", id);
        mMap.put("code", code);
        // The comment text goes under content alongside id and code, to the updatecomment
        // endpoint.
        mMap.put("content",content);

        String per = super.appendParameter(MyDataConfig.url + "updatecomment", mMap);


        myNetWork = new MyNetWork(MyDataConfig.url + "updatecomment", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }


    //获取招投标信息
    public void getTender(final OnGetTender onGetTender){

        // Fetches every tender with no parameters. The reply array maps to Tender elements.
        mMap = new HashMap<String, String>();


        String per = super.appendParameter(MyDataConfig.url + "getTender", mMap);


        myNetWorks = new MyNetWorks(MyDataConfig.url + "getTender", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "招投标数据" + jsonArray.toString());


                Type listType = new TypeToken<List<Tender>>() {
                }.getType();


                Gson gson = new Gson();
                List<Tender> tenders = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetTender.onGetTender(tenders);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetTender.onGetTender(null);
                Log.i("info", "招投标数据异常:" + volleyError.toString());
            }
        });
        re.add(myNetWorks);

    }

    /**
     * Shared by getTender and getMyTender. null signals a failed request.
     */
    public interface OnGetTender {
        void onGetTender(List<Tender> tenders);
    }


    //获取我的招投标信息
    public void getMyTender(final OnGetTender onGetTender,String id){

        mMap = new HashMap<String, String>();
        // Here the callback comes first and the id second, the reverse of most methods in this
        // class. The id is put unprefixed, so a null id stays a null value in the map.
        mMap.put("id",id);


        String per = super.appendParameter(MyDataConfig.url + "getMyTender", mMap);


        myNetWorks = new MyNetWorks(MyDataConfig.url + "getMyTender", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "招投标数据" + jsonArray.toString());


                Type listType = new TypeToken<List<Tender>>() {
                }.getType();


                Gson gson = new Gson();
                List<Tender> tenders = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetTender.onGetTender(tenders);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetTender.onGetTender(null);
                Log.i("info", "招投标数据异常:" + volleyError.toString());
            }
        });
        re.add(myNetWorks);

    }


    //发布招投标信息
    public void sendTender(Tender tender,final OnJude onJude,String code){

        Gson gson=new Gson();
        mMap = new HashMap<String, String>();

        // The Tender JSON goes under tender with the caller's code, and the request is sent to the
        // getSendTender endpoint.
        mMap.put("tender",gson.toJson(tender).trim());
        mMap.put("code",code);


        String per = super.appendParameter(MyDataConfig.url + "getSendTender", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "getSendTender", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);
    }

    //删除招投标信息
    public void delTender(String id,final OnJude onJude){

        mMap = new HashMap<String, String>();

        // Tenders are deleted by a lower-case id key.
        mMap.put("id",id);


        String per = super.appendParameter(MyDataConfig.url + "delTender", mMap);

        myNetWork = new MyNetWork(MyDataConfig.url + "delTender", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "数据" + jsonObject.toString());
                onJude.onJude(MyDataConfig.judeCode(jsonObject));



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onJude.onJude(false);
            }
        });


        re.add(myNetWork);

    }



    //获取价格指数信息
    public void getPrice(final OnGetPrice onGetPrice){

        // Takes no parameters. The reply array maps to IndexPrice elements.
        mMap = new HashMap<String, String>();


        String per = super.appendParameter(MyDataConfig.url + "getIndexPrice", mMap);


        myNetWorks = new MyNetWorks(MyDataConfig.url + "getIndexPrice", per, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray jsonArray) {


                Log.i("info", "价格指数数据" + jsonArray.toString());


                Type listType = new TypeToken<List<IndexPrice>>() {
                }.getType();


                Gson gson = new Gson();
                List<IndexPrice> prices = gson.fromJson(jsonArray.toString().trim(), listType);
                onGetPrice.onGetPrice(prices);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetPrice.onGetPrice(null);
                // The log text names tender data although the request is for price indexes, so
                // price failures appear under that message.
                Log.i("info", "招投标数据异常:" + volleyError.toString());
            }
        });
        re.add(myNetWorks);

    }

    /**
     * Receives null when the request fails, or a possibly empty list of IndexPrice.
     */
    public interface OnGetPrice {
        void onGetPrice(List<IndexPrice> indexPrices);
    }

    //按路线搜索车源、专线、货源
    public void getPh(final OnGetPh onGetPh, String out_province, String out_city, String out_country
            , String des_province, String des_city, String des_country) {

        mMap = new HashMap<String, String>();

        // code is always the fixed string 0 here. Only the six route fields vary between calls.
        mMap.put("code", "0");

        mMap.put("out_province", out_province);
        mMap.put("out_city", out_city);
        mMap.put("out_country", out_country);

        mMap.put("des_province", des_province);
        mMap.put("des_city", des_city);
        mMap.put("des_country", des_country);


        String per = super.appendParameter(MyDataConfig.url + "getph", mMap);

        // Unlike the other fetchers, this one expects a single JSON object, so it uses MyNetWork
        // rather than MyNetWorks.
        myNetWork = new MyNetWork(MyDataConfig.url + "getph", per, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {


                Log.i("info", "搜索的数据:" + jsonObject.toString());

                Gson gson = new Gson();
                // PhSource is not generic, so its class literal is enough for Gson and no
                // TypeToken is needed.
                PhSource ph = gson.fromJson(jsonObject.toString().trim(), PhSource.class);
                onGetPh.onGetPh(ph);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onGetPh.onGetPh(null);
                Log.i("info", "异常:" + volleyError.toString());
            }
        });


        re.add(myNetWork);
    }

    /**
     * Receives the parsed PhSource on success, or null when the request fails.
     */
    public interface OnGetPh {
        void onGetPh(PhSource ph);
    }


}

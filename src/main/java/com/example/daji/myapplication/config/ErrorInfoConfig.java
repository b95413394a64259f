/*
 * Maps server error codes to user messages read from the errorinfo.properties asset, loading the
 * file once into a static Properties table on first use.
 */
package com.example.daji.myapplication.config;

import android.content.Context;

import java.io.InputStreamReader;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfoConfig {

    private static Properties Props;

    public static void getProperties(Context context){

            // Once Props is non-null it is never loaded again, even if the load below failed and
            // left it empty.
            if (Props != null) return;

            Props = new Properties();

            try (InputStreamReader in = new InputStreamReader(context.getAssets().open("errorinfo.properties"),"gb2312")) {

                Props.load(in);

            } catch (Exception e) {

                e.printStackTrace();

            }

    }
    public static String GetErrorInfo(Context context,String key){

        if(Props==null){

            getProperties(context);

        }

        // Fallback text used when the key is missing or maps to an empty string.
        String errorinfo = "服务异常，请联系客服";

        if (Props.getProperty(key) != null&& !(Props.getProperty(key)).equals("")) {

          errorinfo=  Props.getProperty(key);

        }

        return errorinfo;

    }

    public static String GetCode(JSONObject jsonObject){
        try {
            return jsonObject.getString("code");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returned when the object has no "code" string; callers then pass it to GetErrorInfo like
        // any other key.
        return "1603";
    }
}

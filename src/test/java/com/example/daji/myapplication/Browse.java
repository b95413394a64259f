package com.example.daji.myapplication;

import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Test helper for the 配货 page: the statics its screens share, reset, and a seeded user logged in. */
final class Browse {

    private Browse() {
    }

    /** Clears the place filters, labels, page number and rail list the 配货 screens keep in MyDataConfig. */
    static void reset() {
        MyDataConfig.carOutProvince = MyDataConfig.carOutCity = MyDataConfig.carOutCountry = "";
        MyDataConfig.carDesProvince = MyDataConfig.carDesCity = MyDataConfig.carDesCountry = "";
        MyDataConfig.truckOutProvince = MyDataConfig.truckOutCity = MyDataConfig.truckOutCountry = "";
        MyDataConfig.truckDesProvince = MyDataConfig.truckDesCity = MyDataConfig.truckDesCountry = "";
        MyDataConfig.expertOutProvince = MyDataConfig.expertOutCity = MyDataConfig.expertOutCountry = "";
        MyDataConfig.expertDesProvince = MyDataConfig.expertDesCity = MyDataConfig.expertDesCountry = "";
        MyDataConfig.list1.clear();
        MyDataConfig.list2.clear();
        MyDataConfig.list3.clear();
        MyDataConfig.pageNum = 0;
        MyDataConfig.num1 = MyDataConfig.num2 = MyDataConfig.num3 = 0;
        MyDataConfig.railwayGoods = new ArrayList<>();
        MyDataConfig.pr_out = MyDataConfig.ci_out = MyDataConfig.count_out = "全国";
        MyDataConfig.pr_des = MyDataConfig.ci_des = MyDataConfig.count_des = "全国";
        MyDataConfig.phNetWork = new PhNetWork(RuntimeEnvironment.getApplication());
    }

    /** Drops the replies still on their way, so that none reaches the screens of the next test. */
    static void quiet() {
        for (NetWork net : new NetWork[]{MyDataConfig.phNetWork, MyDataConfig.mUserNetWork, MyDataConfig.typeNetWork}) {
            if (net != null) {
                net.re.cancelAll(request -> true);
            }
        }
    }

    /** Logs in the seeded user with this id (1 车主, 2 货主, 3 物流企业, 4 信息中介). */
    static User login(StubServer server, int id) {
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(id - 1), User.class);
        return MyDataConfig.user;
    }

    /** A row of the table, dated today so that it can still be booked. */
    static JsonObject today(StubServer server, String table, int index) {
        JsonObject row = server.table(table).get(index).getAsJsonObject();
        row.addProperty("time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        return row;
    }
}

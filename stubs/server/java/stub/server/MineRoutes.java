// Part of the stand-in for the app's server (stubs/server, see StubServer.java): the paths of the personal page.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's paths for the personal page: deleting the user's own listings and tenders
 * (the lists themselves are getcar/gettruck/getexpert with code 1, in CoreRoutes), adding and
 * deleting the user's vehicles (table myCars, listed by PublishRoutes' getmycars) and the orders
 * (table orders, whose rows carry submit_user_id and the receiver's check_user_id; ids of orders
 * already announced by getneworder go in noticedOrders).
 */
class MineRoutes {

    static void register(final StubServer s) {
        s.on("deletecar", p -> StubServer.ok(s.remove("cars", "id", p.get("ID"))));
        s.on("deletegoods", p -> StubServer.ok(s.remove("trucks", "id", p.get("ID"))));
        s.on("deleteexpert", p -> StubServer.ok(s.remove("experts", "id", p.get("ID"))));
        s.on("getMyTender", p -> rows(s, "tenders", "data_user_id", p.get("id")));
        s.on("delTender", p -> StubServer.ok(s.remove("tenders", "id", p.get("id"))));

        s.on("sendmycar", p -> s.save("myCars", p.get("mycar"), p.get("code")));
        s.on("deletemycars", p -> StubServer.ok(s.remove("myCars", "id", p.get("ID"))));

        // The orders sent or received by user id, newest first, each with its car and goods source.
        s.on("getorder", p -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (p.get("id") != null && (p.get("id").equals(StubServer.str(o, "submit_user_id"))
                        || p.get("id").equals(StubServer.str(o, "check_user_id")))) {
                    JsonObject out = o.deepCopy();
                    JsonObject car = s.find("cars", "id", StubServer.str(o, "car_source_id"));
                    JsonObject truck = s.find("trucks", "id", StubServer.str(o, "goods_source_id"));
                    if (car != null) {
                        out.add("carSource", car);
                    }
                    if (truck != null) {
                        out.add("truckSource", truck);
                    }
                    mine.add(out);
                }
            }
            return StubServer.page(mine, p.get("i"), p.get("k"));
        });
        // state "1" accept, "2" refuse, "3" complete; the time of the answer goes in check_time.
        s.on("updateorder", p -> {
            JsonObject o = s.find("orders", "id", p.get("id"));
            if (o == null || p.get("state") == null) {
                return StubServer.ok(false);
            }
            o.addProperty("status", p.get("state"));
            o.addProperty("check_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return StubServer.ok(true);
        });
        // "1" for one waiting order addressed to the user that has not been announced yet.
        s.on("getneworder", p -> {
            JsonArray noticed = s.table("noticedOrders");
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                JsonPrimitive id = new JsonPrimitive(String.valueOf(StubServer.str(o, "id")));
                if (p.get("id") != null && p.get("id").equals(StubServer.str(o, "check_user_id"))
                        && "0".equals(StubServer.str(o, "status")) && !noticed.contains(id)) {
                    noticed.add(id);
                    return StubServer.ok(true);
                }
            }
            return StubServer.ok(false);
        });
        s.on("delorder", p -> StubServer.ok(s.remove("orders", "id", p.get("id"))));
        s.on("updatecomment", p -> {
            JsonObject o = s.find("orders", "id", p.get("id"));
            if (o == null) {
                return StubServer.ok(false);
            }
            o.addProperty("remark", p.get("content"));
            return StubServer.ok(true);
        });
    }

    /** The rows of a table whose field holds the value. */
    private static JsonArray rows(StubServer s, String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (value != null && value.equals(StubServer.str(e.getAsJsonObject(), field))) {
                out.add(e);
            }
        }
        return out;
    }
}

// Part of the stand-in for the app's server (stubs/server, see StubServer.java): the paths of the 配货 page.
package stub.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The stand-in server's paths for the 配货 page (see StubServer): orders booked from the car and
 * goods source details, and the route search. The public lists (getcar, gettruck, getexpert) are
 * CoreRoutes'.
 */
class BrowseRoutes {

    static void register(final StubServer s) {
        // A new order between a car source and a goods source that both exist; it waits ("0") for
        // the check user.
        s.on("orde", p -> {
            JsonObject order = StubServer.parse(p.get("order"));
            if (order == null) {
                return StubServer.codeReply("1603");
            }
            if (s.find("cars", "id", StubServer.str(order, "car_source_id")) == null
                    || s.find("trucks", "id", StubServer.str(order, "goods_source_id")) == null) {
                return StubServer.ok(false);
            }
            order.addProperty("id", s.nextId("orders"));
            order.addProperty("status", "0");
            order.addProperty("submit_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("orders").add(order);
            return StubServer.ok(true);
        });
        // Route search (PhNetWork.getPh): the car sources, lines and goods sources of the route, as
        // one object mapped onto PhSource.
        s.on("getph", p -> {
            JsonObject ph = new JsonObject();
            ph.add("mCarSources", s.listing("cars", "data_user_id", "type_car", p));
            ph.add("mExpertLine", s.listing("experts", "user_id", null, p));
            ph.add("mTruckSource", s.listing("trucks", "data_user_id", "car_type", p));
            return ph;
        });
    }
}

// Part of the stand-in for the app's server (stubs/server, see StubServer.java): the paths of the account screens.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/** The stand-in server's paths for the account screens (log in is in CoreRoutes). */
class AccountRoutes {

    /** upImage's picture types and the user field that keeps each picture's name. */
    private static final Map<String, String> PHOTO_FIELDS = new HashMap<>();

    static {
        PHOTO_FIELDS.put("IDCARD_PHOTO1", "idcard_img1");
        PHOTO_FIELDS.put("IDCARD_PHOTO2", "idcard_img2");
        PHOTO_FIELDS.put("MY_HEADPHOTO", "head");
        PHOTO_FIELDS.put("LICENSENUMBER_PHOTO", "licensenumber_photo");
        PHOTO_FIELDS.put("DRIVERLICENSE_PHOTO", "driverlicense_photo");
        PHOTO_FIELDS.put("BUSINESSLICENSE_PHOTO", "businesslicense_photo");
        PHOTO_FIELDS.put("TRANSPORTPERMIT_PHOTO", "transoprtpermit_photo");
        PHOTO_FIELDS.put("TAXREGISTRATION_PHOTO", "taxregistration_photo");
        PHOTO_FIELDS.put("QUALIFICATION_PHOTO", "qualification_photo");
        PHOTO_FIELDS.put("CAR_PHOTO1", "car_photo1");
        PHOTO_FIELDS.put("CAR_PHOTO2", "car_photo2");
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final StubServer s) {
        // A phone registers once: 1621 registered (RegisterActivity's success), 1622 taken already.
        s.on("register", p -> {
            JsonObject user = StubServer.parse(p.get("register"));
            String phone = user == null ? null : StubServer.str(user, "phonenumber");
            if (phone == null || StubServer.str(user, "password") == null) {
                return StubServer.codeReply("1603");
            }
            if (s.find("users", "phonenumber", phone) != null) {
                return StubServer.codeReply("1622");
            }
            user.addProperty("id", s.nextId("users"));
            user.addProperty("authentication_goods", "0");
            user.addProperty("authentication_driver", "0");
            user.addProperty("authentication_company", "0");
            user.addProperty("gender", "0"); // the credit score a new account starts with
            s.table("users").add(user);
            return StubServer.codeReply("1621");
        });
        // Stands in for the SMS gateway: the code goes to stdout and to the sms table (the phone's inbox).
        s.on("getCode", p -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject sms = new JsonObject();
            sms.addProperty("phone", p.get("phoneNum"));
            sms.addProperty("type", p.get("type"));
            sms.addProperty("code", code);
            s.table("sms").add(sms);
            System.out.println("SMS to " + p.get("phoneNum") + " (" + p.get("type") + "): " + code);
            JsonObject reply = new JsonObject();
            reply.addProperty("respCode", code);
            return reply;
        });
        s.on("forgetps", p -> {
            JsonObject user = s.find("users", "phonenumber", p.get("phone"));
            if (user == null || p.get("PASSWORD") == null || p.get("PASSWORD").isEmpty()) {
                return StubServer.ok(false);
            }
            user.addProperty("password", p.get("PASSWORD"));
            return StubServer.ok(true);
        });
        // Profile update: the fields sent replace the user's; a phone number taken by another user is refused.
        s.on("city", p -> {
            JsonObject info = StubServer.parse(p.get("userinfo"));
            JsonObject user = info == null ? null : s.find("users", "id", StubServer.str(info, "id"));
            if (user == null) {
                return StubServer.ok(false);
            }
            JsonObject owner = s.find("users", "phonenumber", StubServer.str(info, "phonenumber"));
            if (owner != null && owner != user) {
                return StubServer.ok(false);
            }
            for (Entry<String, JsonElement> e : info.entrySet()) {
                user.add(e.getKey(), e.getValue());
            }
            return StubServer.ok(true);
        });
        s.on("upImage", p -> {
            String field = PHOTO_FIELDS.get(p.get("type"));
            JsonObject user = s.find("users", "id", p.get("id"));
            if (field == null || user == null || p.get("img") == null || p.get("img").isEmpty()) {
                return StubServer.ok(false);
            }
            String name = "user" + p.get("id") + "_" + field + ".png";
            s.remove("images", "name", name);
            JsonObject image = new JsonObject();
            image.addProperty("name", name);
            image.addProperty("data", p.get("img"));
            s.table("images").add(image);
            user.addProperty(field, name);
            return StubServer.ok(true);
        });
        s.on("loadImage", p -> {
            JsonObject image = s.find("images", "name", p.get("name"));
            JsonObject reply = new JsonObject();
            if (image != null) {
                reply.add("data", image.get("data"));
            }
            return reply;
        });
        s.on("judephone", p -> StubServer.ok(s.find("users", "phonenumber", p.get("phone")) == null));
    }
}

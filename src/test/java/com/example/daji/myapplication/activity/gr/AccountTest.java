package com.example.daji.myapplication.activity.gr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.StandIn;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.UserNetWork;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Log in, register, forgotten and changed password, profile and photos, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A phone not among the seeded users; judePhoneSaysWhetherANumberIsFree checks that the server
     * reports it as free.
     */
    private static final String NEW_PHONE = "13900000009";

    private StubServer server;
    /**
     * Every controller opened by open, so tearDown can take each one down in pause, stop, destroy
     * order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        // StandIn.start does not clear these two fields, and several tests wait for verifyCode to
        // become non-null, so a value left over from an earlier test would end those waits early.
        MyDataConfig.verifyCode = null;
        MyDataConfig.verifyPhone = null;
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void registerWithTheSmsCodeThenLogInWithThatAccount() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class, null);
        Spinner type = reg.findViewById(R.id.sp_ac_register_type);
        // The member types come from the server asynchronously, so the spinner has no adapter
        // until that reply is handled; row 1 is the type then saved as 货主.
        StandIn.await(() -> type.getAdapter() != null);
        type.setSelection(1);
        fillRegister(reg);
        click(reg, R.id.bt_ac_register);
        StandIn.await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        JsonObject user = user(NEW_PHONE);
        assertEquals("货主", user.get("type_member_id").getAsString());
        assertEquals("pass123", user.get("password").getAsString());
        assertEquals("0", user.get("gender").getAsString());

        // The same phone a second time is refused, and the screen stays.
        RegisterActivity again = open(RegisterActivity.class, null);
        type(again, R.id.et_ac_register_phone, NEW_PHONE);
        type(again, R.id.et_ac_register_code, sms(NEW_PHONE, "reg"));
        type(again, R.id.et_ac_register_password, "other99");
        type(again, R.id.et_ac_register_password_r, "other99");
        click(again, R.id.bt_ac_register);
        // The duplicate-phone check is a server reply, so the test waits on its toast instead of
        // asserting straight away.
        StandIn.await(() -> "该手机号已被注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        // The stored password is still the first one, so the refused second attempt overwrote
        // nothing.
        assertEquals("pass123", user(NEW_PHONE).get("password").getAsString());

        LoginActivity login = logIn(NEW_PHONE, "pass123");
        StandIn.await(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW_PHONE, MyDataConfig.user.getPhonenumber());
        assertEquals("货主", MyDataConfig.user.getType_member_id());
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals(NEW_PHONE, prefs.getString("phone", null));
        assertEquals("pass123", prefs.getString("password", null));
        // A successful login returns result code 1 with the logged-in User as the "user" extra.
        assertEquals(1, shadowOf(login).getResultCode());
        assertEquals(NEW_PHONE, ((User) shadowOf(login).getResultIntent()
                .getSerializableExtra("user")).getPhonenumber());
    }

    @Test
    public void registerRefusesAMalformedPhoneAWrongSmsCodeAndPasswordsThatDiffer() throws Exception {
        RegisterActivity reg = open(RegisterActivity.class, null);
        StandIn.await(() -> ((Spinner) reg.findViewById(R.id.sp_ac_register_type)).getAdapter() != null);
        // Ten digits are refused locally: the toast appears at once and no SMS row reaches the
        // server.
        type(reg, R.id.et_ac_register_phone, "1390000000");
        click(reg, R.id.bt_ac_register_send_sms);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("sms").size());
        // The sleep and idle let any delayed work on the button run; it must still be enabled
        // after a refused number.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(reg.findViewById(R.id.bt_ac_register_send_sms).isEnabled());

        type(reg, R.id.et_ac_register_phone, NEW_PHONE);
        type(reg, R.id.et_ac_register_password, "pass123");
        type(reg, R.id.et_ac_register_password_r, "pass123");
        // No code has been sent yet, so any code is refused.
        type(reg, R.id.et_ac_register_code, "000000");
        click(reg, R.id.bt_ac_register);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());

        click(reg, R.id.bt_ac_register_send_sms);
        // verifyCode becoming non-null marks the send reply arriving; sms then reads the code the
        // server recorded.
        StandIn.await(() -> MyDataConfig.verifyCode != null);
        type(reg, R.id.et_ac_register_code, sms(NEW_PHONE, "reg"));
        type(reg, R.id.et_ac_register_password_r, "pass124");
        click(reg, R.id.bt_ac_register);
        assertEquals("两次密码输入不相同", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_ac_register_password, "pass1");
        type(reg, R.id.et_ac_register_password_r, "pass1");
        click(reg, R.id.bt_ac_register);
        // "pass1" has 5 characters, outside the allowed 6 to 10, even though both fields match.
        assertEquals("密码长度为6-10位", ShadowToast.getTextOfLatestToast());
        // the code sent to NEW_PHONE does not register another number
        type(reg, R.id.et_ac_register_phone, "13900000007");
        type(reg, R.id.et_ac_register_password, "pass123");
        type(reg, R.id.et_ac_register_password_r, "pass123");
        click(reg, R.id.bt_ac_register);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // With an always-true condition, await skips its loop and idles the main looper once,
        // draining pending replies before the final checks that nobody was registered.
        StandIn.await(() -> true);
        assertNull(user(NEW_PHONE));
        assertNull(user("13900000007"));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void registerWithNoMemberTypesLoadedSaysSo() throws Exception {
        // Overrides the "usertype" reply with an empty array, so the spinner gets an adapter but
        // no member types to pick from.
        server.on("usertype", p -> new JsonArray());
        RegisterActivity reg = open(RegisterActivity.class, null);
        StandIn.await(() -> ((Spinner) reg.findViewById(R.id.sp_ac_register_type)).getAdapter() != null);
        fillRegister(reg);
        click(reg, R.id.bt_ac_register);
        assertEquals("会员类型数据获取失败,请检查网络", ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> true);
        assertNull(user(NEW_PHONE));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void loginRefusesAWrongCaptchaAWrongPasswordAndAnUnknownPhone() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_ac_login_user, "13800000001");
        type(login, R.id.et_ac_login_password, "123456");
        // Tapping the captcha image draws a new code, so the old one entered next must fail.
        String shown = captcha(login);
        click(login, R.id.imageViewCode);
        assertNotEquals(shown, captcha(login));
        type(login, R.id.et_ac_login_code, shown);
        click(login, R.id.bt_ac_login);
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());

        // The lowercased captcha is accepted, so the comparison ignores case; only the password is
        // wrong here.
        type(login, R.id.et_ac_login_code, captcha(login).toLowerCase());
        type(login, R.id.et_ac_login_password, "654321");
        click(login, R.id.bt_ac_login);
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_ac_login_user, "13900000008");
        click(login, R.id.bt_ac_login);
        StandIn.await(() -> "该手机号尚未注册".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed login may leave a user in MyDataConfig.
        assertNull(MyDataConfig.user);
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        ForgetPwActivity forget = open(ForgetPwActivity.class, null);
        type(forget, R.id.et_ac_forget_phone, "13800000002");
        click(forget, R.id.bt_ac_forget_send_sms);
        StandIn.await(() -> MyDataConfig.verifyCode != null);
        type(forget, R.id.et_ac_forget_ps, "newpw88");
        // Appending "0" gives 7 digits, which cannot match the 6-digit code that was sent.
        type(forget, R.id.et_ac_forget_code, sms("13800000002", "pwd") + "0");
        click(forget, R.id.bt_ac_forget_send_ps);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_ac_forget_code, sms("13800000002", "pwd"));
        click(forget, R.id.bt_ac_forget_send_ps);
        StandIn.await(forget::isFinishing);
        assertEquals("修改密码成功请返回登陆界面", ShadowToast.getTextOfLatestToast());
        // The server row holds the new password, which the login below then uses.
        assertEquals("newpw88", user("13800000002").get("password").getAsString());

        LoginActivity login = logIn("13800000002", "newpw88");
        StandIn.await(login::isFinishing);
        assertEquals("13800000002", MyDataConfig.user.getPhonenumber());
    }

    @Test
    public void aForgottenPasswordCodeResetsOnlyThePhoneItWasSentTo() throws Exception {
        ForgetPwActivity forget = open(ForgetPwActivity.class, null);
        type(forget, R.id.et_ac_forget_phone, "1380000000");
        click(forget, R.id.bt_ac_forget_send_sms);
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertTrue(forget.findViewById(R.id.bt_ac_forget_send_sms).isEnabled());

        type(forget, R.id.et_ac_forget_phone, "13800000002");
        click(forget, R.id.bt_ac_forget_send_sms);
        StandIn.await(() -> MyDataConfig.verifyCode != null);
        // The code was sent for 13800000002; entering it under 13800000003 must be refused and
        // leave that user's seeded password as it was.
        type(forget, R.id.et_ac_forget_phone, "13800000003");
        type(forget, R.id.et_ac_forget_code, sms("13800000002", "pwd"));
        type(forget, R.id.et_ac_forget_ps, "newpw88");
        click(forget, R.id.bt_ac_forget_send_ps);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        StandIn.await(() -> true);
        assertEquals("123456", user("13800000003").get("password").getAsString());
        assertFalse(forget.isFinishing());
    }

    @Test
    public void changeThePasswordWhenLoggedIn() throws Exception {
        StandIn.storeLogin("13800000001", "123456");
        // Row 0 of the seeded users is 13800000001, the same phone stored as the login above.
        MyDataConfig.user = seededUser(0);
        ResetPwActivity reset = open(ResetPwActivity.class, null);
        // On this screen the two fields with the forget ids take the new password and its repeat.
        type(reset, R.id.et_ac_forget_phone, "abc123");
        type(reset, R.id.et_ac_forget_ps, "abc124");
        click(reset, R.id.bt_ac_forget_send_ps);
        assertEquals("两次密码输入不相同", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_ac_forget_ps, "abc123");
        click(reset, R.id.bt_ac_forget_send_ps);
        StandIn.await(reset::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", user("13800000001").get("password").getAsString());
        // Only the logged-in user's row changes; the other seeded user keeps 123456.
        assertEquals("123456", user("13800000002").get("password").getAsString());
        // The stored login is updated too, so later local logins use the new password.
        assertEquals("abc123", RuntimeEnvironment.getApplication()
                .getSharedPreferences("user", Context.MODE_PRIVATE).getString("password", null));
    }

    @Test
    public void saveTheProfile() throws Exception {
        StandIn.storeLogin("13800000001", "123456");
        // For the seeded 车主 user the business licence view is hidden and the car photo view is
        // shown.
        LookInfoActivity info = open(LookInfoActivity.class, seededUser(0));
        assertEquals("13800000001", text(info, R.id.tv_ac_look_info_show_phone));
        assertEquals("车主", text(info, R.id.tv_ac_look_info_type));
        assertEquals(View.GONE, info.findViewById(R.id.ly_info_businesslicense_img).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.ly_info_car_photo1).getVisibility());

        type(info, R.id.et_ac_look_info_name, "李师傅");
        // 17 characters are refused; the 18-character form ending in X is accepted below.
        type(info, R.id.et_ac_look_info_id_card, "44010619900101123");
        click(info, R.id.bt_ac_look_info_save);
        assertEquals("身份证格式不对", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_ac_look_info_id_card, "44010619900101123X");
        type(info, R.id.et_ac_look_info_realname, "李四");
        // Tapping the phone row opens the change-phone dialog; its negative button confirms the
        // new number, which the screen shows once the reply arrives.
        click(info, R.id.ll_ac_look_info_phone);
        android.app.AlertDialog change = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) change.findViewById(R.id.et_item_phone_number)).setText(NEW_PHONE);
        ((TextView) change.findViewById(R.id.et_item_phone_code)).setText("1234");
        change.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        StandIn.await(() -> NEW_PHONE.equals(text(info, R.id.tv_ac_look_info_show_phone)));
        click(info, R.id.bt_ac_look_info_save);
        StandIn.await(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = user(NEW_PHONE);
        assertEquals("李师傅", saved.get("username").getAsString());
        assertEquals("李四", saved.get("realname").getAsString());
        assertEquals("44010619900101123X", saved.get("id_card").getAsString());
        // Saving the profile keeps the password from the seed while storing the new name, real
        // name, ID card and phone.
        assertEquals("123456", saved.get("password").getAsString());
        assertEquals("李师傅", ((User) shadowOf(info).getResultIntent()
                .getSerializableExtra("user")).getUsername());
    }

    @Test
    public void aProfileSaveThatCannotReachTheServerSaysSo() throws Exception {
        LookInfoActivity info = open(LookInfoActivity.class, seededUser(0));
        type(info, R.id.et_ac_look_info_name, "李师傅");
        type(info, R.id.et_ac_look_info_id_card, "44010619900101123X");
        // With the server stopped before the click, the save request fails and the screen reports
        // it.
        server.stop();
        click(info, R.id.bt_ac_look_info_save);
        StandIn.await(() -> "更新失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void uploadAPhotoThroughTheGalleryAndTheCropThenLoadItBack() throws Exception {
        // Granted up front so choosing a gallery photo is not stopped by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LookInfoActivity info = open(LookInfoActivity.class, seededUser(1));
        info.findViewById(R.id.ll_ac_look_info_head).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, 0, 0);

        ShadowActivity host = shadowOf(info);
        ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning the picked URI makes the screen start a crop request with code 2 on that same
        // URI.
        host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(2, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 70 by 90 red PNG is registered at the crop's output URI, so when the crop result
        // arrives the screen reads these bytes as the cropped photo.
        Bitmap photo = Bitmap.createBitmap(70, 90, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(info.getContentResolver()).registerInputStream(out, new ByteArrayInputStream(png.toByteArray()));
        host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        StandIn.await(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's head field names the one image the server stored.
        String name = user("13800000002").get("head").getAsString();
        assertEquals(1, server.table("images").size());
        assertEquals(name, server.table("images").get(0).getAsJsonObject().get("name").getAsString());

        // A fresh screen loads the head photo back from the server; a width of 70 shows it is the
        // uploaded image, while image slot 1 stays empty.
        LookInfoActivity again = open(LookInfoActivity.class, seededUser(1));
        ImageView head = again.findViewById(R.id.iv_ac_look_info_head);
        StandIn.await(() -> head.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
        assertNotNull(shown);
        assertEquals(70, shown.getWidth());
        assertNull(((ImageView) again.findViewById(R.id.iv_ac_look_info_img1)).getDrawable());
    }

    @Test
    public void judePhoneSaysWhetherANumberIsFree() {
        MyDataConfig.mUserNetWork = new UserNetWork(RuntimeEnvironment.getApplication());
        Boolean[] free = new Boolean[2];
        // Each callback gets true when the server reports the phone unregistered: NEW_PHONE is
        // free, 13800000003 is taken.
        MyDataConfig.mUserNetWork.judePhone(NEW_PHONE, jude -> free[0] = jude);
        MyDataConfig.mUserNetWork.judePhone("13800000003", jude -> free[1] = jude);
        StandIn.await(() -> free[0] != null && free[1] != null);
        assertTrue(free[0]);
        assertFalse(free[1]);
    }

    @Test
    public void viewCountsReachTheServerAndComeBack() {
        MyDataConfig.mUserNetWork = new UserNetWork(RuntimeEnvironment.getApplication());
        // UpCarCount and UpBingCount report for MyDataConfig.user, so it is set to the first
        // seeded user.
        MyDataConfig.user = new Gson().fromJson(server.table("users").get(0), User.class);
        Boolean[] counted = new Boolean[2];
        MyDataConfig.mUserNetWork.UpCarCount("3", jude -> counted[0] = jude);
        MyDataConfig.mUserNetWork.UpBingCount("2", jude -> counted[1] = jude);
        // Waits for both callbacks and for the single lookNumbers row to carry car number 3 and
        // licence number 2.
        StandIn.await(() -> Boolean.TRUE.equals(counted[0]) && Boolean.TRUE.equals(counted[1])
                && server.table("lookNumbers").size() == 1
                && "3".equals(server.table("lookNumbers").get(0).getAsJsonObject().get("carnumber").getAsString())
                && "2".equals(server.table("lookNumbers").get(0).getAsJsonObject().get("licensenumber").getAsString()));

        // Reading the counts back fills MyDataConfig.carnumber and tendernumber from that row.
        MyDataConfig.mUserNetWork.getLookNumber();
        StandIn.await(() -> MyDataConfig.carnumber == 3 && MyDataConfig.tendernumber == 2);
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, User user) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (user != null) {
            intent.putExtra("user", user);
        }
        // setup takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Fills in the captcha the screen drew, so only the phone and password decide whether the
     * login succeeds.
     */
    private LoginActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_ac_login_user, phone);
        type(login, R.id.et_ac_login_password, password);
        type(login, R.id.et_ac_login_code, captcha(login));
        click(login, R.id.bt_ac_login);
        return login;
    }

    /** The captcha the screen drew (its private field: the image is all a user gets). */
    private static String captcha(LoginActivity login) throws Exception {
        // Reflection is needed because the captcha text is only drawn on an image.
        Field code = LoginActivity.class.getDeclaredField("code");
        code.setAccessible(true);
        return (String) code.get(login);
    }

    /** The last code the SMS stand-in sent to the phone. */
    private String sms(String phone, String type) {
        // The loop keeps overwriting code on every match, so the last SMS of that type to that
        // phone wins.
        String code = null;
        for (JsonElement e : server.table("sms")) {
            JsonObject m = e.getAsJsonObject();
            if (phone.equals(m.get("phone").getAsString()) && type.equals(m.get("type").getAsString())) {
                code = m.get("code").getAsString();
            }
        }
        assertNotNull("no SMS to " + phone, code);
        // Sent codes are exactly six digits; tests that append a digit rely on this to make a
        // wrong code.
        assertTrue(code.matches("\\d{6}"));
        return code;
    }

    /** Asks for a code for NEW_PHONE and fills the form with it and the password pass123. */
    private void fillRegister(RegisterActivity reg) {
        type(reg, R.id.et_ac_register_phone, NEW_PHONE);
        click(reg, R.id.bt_ac_register_send_sms);
        StandIn.await(() -> MyDataConfig.verifyCode != null);
        type(reg, R.id.et_ac_register_code, sms(NEW_PHONE, "reg"));
        type(reg, R.id.et_ac_register_password, "pass123");
        type(reg, R.id.et_ac_register_password_r, "pass123");
    }

    /**
     * Returns null when no row has that phone, which the tests use to check that nobody was
     * registered.
     */
    private JsonObject user(String phone) {
        for (JsonElement e : server.table("users")) {
            if (phone.equals(e.getAsJsonObject().get("phonenumber").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Index i is the row's position in the seeded users table: 0 is 13800000001 and 1 is
     * 13800000002.
     */
    private User seededUser(int i) {
        return new Gson().fromJson(server.table("users").get(i), User.class);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}

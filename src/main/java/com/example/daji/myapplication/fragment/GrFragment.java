/*
 * Shows the personal-center tab: a header with the user's name, member type, phone and avatar, and
 * below it a menu whose rows come from one of three parallel label and icon array pairs, chosen by
 * member type. init fills the header from the shared MyDataConfig.user and calls addCarItem.
 * addCarItem inflates one row per label and hands each to settingCar, settingTruck or
 * settingTrain, which fill the row and attach a click handler that opens a screen or sends the
 * user to login. Login and info screens start with request code 0; a result code 1 stores the
 * returned user and rebuilds the header and menu.
 */
package com.example.daji.myapplication.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.IndexActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.gr.LookInfoActivity;
import com.example.daji.myapplication.activity.gr.LookMapActivity;
import com.example.daji.myapplication.activity.gr.OrderInfo;
import com.example.daji.myapplication.activity.gr.ResetPwActivity;
import com.example.daji.myapplication.activity.gr.carmanag.MyCarActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.MyExpertActivity;
import com.example.daji.myapplication.activity.gr.mycarmanage.ManagementCarActivity;
import com.example.daji.myapplication.activity.gr.tendermanage.MyTender;
import com.example.daji.myapplication.activity.gr.trainmanage.MyTrainActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.MyTruckActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.Timer;
import java.util.TimerTask;

public class GrFragment extends PublicFragment {

    View view;
    private TextView tv_item_gr;
    private LayoutInflater mLayout;
    private LinearLayout ll_item_gr;
    /**
     * Countdown state for startTime: count holds the seconds left and goes back to 60 when it
     * reaches zero, and timer and timerTask are set back to null when that countdown ends.
     */
    private TimerTask timerTask = null;
    private Timer timer = null;
    private int count = 60;
    /**
     * Menu labels per member type; a label's index is the position passed to the matching setting
     * method and must line up with its icon array and switch cases. items1 (9 rows) serves vehicle
     * owners and logged-out users, items2 (8) shippers, items3 (12) logistics companies and
     * information intermediaries.
     */
    private String[] items2 = {"个人信息", "我的货源", "我的订单", "我的招标", "查看地图", "增值服务", "修改登陆密码", "注销退出",};
    private String[] items1 = {"个人信息", "我的车源", "我的车辆", "我的订单", "我的招标", "查看地图", "修改密码", "增值服务", "注销退出",};
    private String[] items3 = {"个人信息", "我的车源", "我的货源", "我的专线", "我的铁运", "我的车辆", "我的订单", "我的招投标", "查看地图", "增值服务", "修改密码", "注销退出",};

    /**
     * Icons parallel by index to items3, items2 and items1; any change to a label array must be
     * mirrored here, or the setting methods show the wrong icon or throw
     * ArrayIndexOutOfBoundsException.
     */
    private int[] id3 = {R.mipmap.user_info, R.mipmap.my_car_source, R.mipmap.my_truck_source, R.mipmap.my_expert, R.mipmap.train,
            R.mipmap.my_car, R.mipmap.my_order, R.mipmap.my_tender, R.mipmap.look_map, R.mipmap.business, R.mipmap.edit_ps, R.mipmap.close,};
    private int[] id2 = {R.mipmap.user_info, R.mipmap.my_truck_source, R.mipmap.my_order, R.mipmap.my_tender
            , R.mipmap.look_map, R.mipmap.business, R.mipmap.edit_ps, R.mipmap.close,};
    private int[] id1 = {R.mipmap.user_info, R.mipmap.my_car_source, R.mipmap.my_car, R.mipmap.my_order, R.mipmap.my_tender,
            R.mipmap.look_map, R.mipmap.edit_ps, R.mipmap.business, R.mipmap.close,};


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        view = inflater.inflate(R.layout.fragment_gr, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        ll_fm_gr_layout = (LinearLayout) view.findViewById(R.id.ll_fm_gr_layout);
        tv_fm_gr_name = (TextView) view.findViewById(R.id.tv_fm_gr_name);
        tv_fm_gr_type = (TextView) view.findViewById(R.id.tv_fm_gr_type);
        tv_fm_gr_status = (TextView) view.findViewById(R.id.tv_fm_gr_status);
        tv_fm_gr_user_phone = (TextView) view.findViewById(R.id.tv_fm_gr_user_phone);
        iv_fm_gr_head = (ImageView) view.findViewById(R.id.iv_fm_gr_head);

        // The shared UserNetWork is created once and kept in MyDataConfig; loadImage calls it, so
        // it must exist before the header image is requested below.
        mLayout = LayoutInflater.from(getActivity());
        if (MyDataConfig.mUserNetWork == null) {
            MyDataConfig.mUserNetWork = new UserNetWork(getContext());
        }
        // With a cached user the header is filled; without one the owner menu is shown anyway, and
        // settingCar sends every row but logout to LoginActivity.
        if (MyDataConfig.user != null) {
            tv_fm_gr_name.setText(MyDataConfig.user.getUsername());
            tv_fm_gr_type.setText(MyDataConfig.user.getType_member_id());
            tv_fm_gr_user_phone.setText(MyDataConfig.user.getPhonenumber());
            // The status text is only written when authentication is not confirmed; otherwise the
            // layout's own text stays.
            if (!MyDataConfig.AuthenticationStatus(getActivity())) {
                tv_fm_gr_status.setText("待审核认证");
            }
            loadImage(iv_fm_gr_head, MyDataConfig.user.getHead());
        } else {
            addCarItem(0, items1);
        }
        tv_fm_gr_user_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone field doubles as a login link: logout writes "未登录" into it, and
                // tapping it while that text shows opens login with request code 0 so
                // onActivityResult receives the result.
                if (tv_fm_gr_user_phone.getText().toString().equals("未登录")) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                }
            }
        });
        iv_fm_gr_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar opens login when nobody is logged in, otherwise the info screen with
                // the current user attached.
                if (MyDataConfig.user == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else {
                    Intent intent = new Intent(new Intent(getActivity(), LookInfoActivity.class));
                    intent.putExtra("user", MyDataConfig.user);
                    startActivityForResult(intent, 0);
                }
            }
        });
        // 只有登陆以后用户类型确定才显示
        if (MyDataConfig.user != null) {
            // The menu is chosen by exact match on the member-type string; a type matching none of
            // the four values adds no rows.
            if (MyDataConfig.user.getType_member_id().equals("车主")) {
                addCarItem(0, items1);
            }
            if (MyDataConfig.user.getType_member_id().equals("货主")) {
                addCarItem(1, items2);
            }
            if (MyDataConfig.user.getType_member_id().equals("物流企业") || MyDataConfig.user.getType_member_id().equals("信息中介")) {
                addCarItem(2, items3);
            }
        }
    }

    /**
     * Fills the row that addCarItem inflated just before this call, through the row fields, so it
     * must run right after those fields are assigned. For example, position 6 shows "修改密码" with
     * the edit_ps icon and opens ResetPwActivity through settingPs.
     */
    public void settingCar(final int position) {
        tv_item_gr.setText(items1[position]);
        iv_item_gr.setImageResource(id1[position]);
        // Only the first row, personal info, gets the prompt to complete information, and only for
        // a logged-in user whose authentication is not confirmed.
        if (position == 0) {
            if (MyDataConfig.user != null && !MyDataConfig.AuthenticationStatus(getActivity())) {
                tv_item_truck_count.setText("请完善相关信息");
            }
        }
        ll_item_gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, every row except logout (position 8) leads to login; this menu
                // checks only for a null user, not for a null id.
                if (MyDataConfig.user == null && position != 8) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(new Intent(getActivity(), LookInfoActivity.class));
                            intent.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent, 0);
                            break;
                        case 1:
                            startActivity(new Intent(getActivity(), MyCarActivity.class));
                            break;
                        case 2:
                            Intent intent1 = new Intent(new Intent(getActivity(), ManagementCarActivity.class));
                            intent1.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent1, 0);
                            break;
                        case 3:
                            Intent intent2 = new Intent(new Intent(getActivity(), OrderInfo.class));
                            intent2.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent2, 0);
                            break;
                        case 4:
                            startActivity(new Intent(getContext(), MyTender.class));
                            break;
                        case 5:
                            startActivity(new Intent(getActivity(), LookMapActivity.class));
                            break;
                        case 6:
                            settingPs();
                            break;
                        case 7:
                            // The value-added services row opens IndexActivity.
                            startActivity(new Intent(getActivity(), IndexActivity.class));
                            break;
                        case 8:

                            // Confirmation sits on the negative button and cancel on the neutral
                            // one; setCancelable(false) stops back presses or outside taps from
                            // dismissing the dialog, so the user must pick one.
                            AlertDialog.Builder mAlert = new AlertDialog.Builder(getActivity());
                            mAlert.setTitle("注销退出");
                            mAlert.setMessage("您确定注销帐号并退出吗");
                            mAlert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // commit writes synchronously, so the cleared preferences
                                    // reach storage before System.exit below ends the process.
                                    getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
                                    tv_fm_gr_user_phone.setText("未登录");
                                    tv_fm_gr_name.setVisibility(View.GONE);
                                    tv_fm_gr_type.setVisibility(View.GONE);
                                    tv_fm_gr_status.setVisibility(View.GONE);
                                    tv_item_truck_count.setText("");
                                    MyDataConfig.user = null;
                                    iv_fm_gr_head.setImageResource(R.mipmap.ic_launcher_round);
                                    iv_fm_gr_head.refreshDrawableState();
                                    // Ends the whole process, so the header and image resets above
                                    // are shown at most briefly.
                                    System.exit(0);
                                }
                            });
                            mAlert.setNeutralButton("取消", null);
                            mAlert.setCancelable(false);
                            mAlert.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Same pattern as settingCar for the shipper menu (items2 and id2), where value-added services
     * is position 5, password 6 and logout 7.
     */
    public void settingTruck(final int position) {
        tv_item_gr.setText(items2[position]);
        iv_item_gr.setImageResource(id2[position]);
        if (position == 0) {
            if (MyDataConfig.user != null && !MyDataConfig.AuthenticationStatus(getActivity())) {
                tv_item_truck_count.setText("请完善相关信息");
            }
        }
        ll_item_gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stricter login gate than settingCar: the user must also have a non-null id;
                // logout (position 7) is exempt.
                if (position != 7 && (MyDataConfig.user == null || MyDataConfig.user.getId() == null)) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(new Intent(getActivity(), LookInfoActivity.class));
                            intent.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent, 0);
                            break;
                        case 1:
                            startActivity(new Intent(getActivity(), MyTruckActivity.class));
                            break;
                        case 2:
                            Intent intent2 = new Intent(new Intent(getActivity(), OrderInfo.class));
                            intent2.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent2, 0);
                            break;
                        case 3:
                            startActivity(new Intent(getContext(), MyTender.class));
                            break;
                        case 4:
                            startActivity(new Intent(getActivity(), LookMapActivity.class));
                            break;
                        case 5:
                            startActivity(new Intent(getActivity(), IndexActivity.class));
                            break;
                        case 6:
                            settingPs();
                            break;
                        case 7:

                            AlertDialog.Builder mAlert = new AlertDialog.Builder(getActivity());
                            mAlert.setTitle("注销退出");
                            mAlert.setMessage("您确定注销帐号并退出吗");
                            mAlert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
                                    tv_fm_gr_user_phone.setText("未登录");
                                    tv_fm_gr_name.setVisibility(View.GONE);
                                    tv_fm_gr_type.setVisibility(View.GONE);
                                    tv_fm_gr_status.setVisibility(View.GONE);
                                    tv_item_truck_count.setText("");
                                    MyDataConfig.user = null;
                                    iv_fm_gr_head.setImageResource(R.mipmap.ic_launcher_round);
                                    iv_fm_gr_head.refreshDrawableState();
                                    System.exit(0);
                                }
                            });
                            mAlert.setNeutralButton("取消", null);
                            mAlert.setCancelable(false);
                            mAlert.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Same pattern for the twelve-row menu (items3 and id3); this menu also opens the expert and
     * train screens, and logout is position 11.
     */
    public void settingTrain(final int position) {
        tv_item_gr.setText(items3[position]);
        iv_item_gr.setImageResource(id3[position]);
        if (position == 0) {
            if (MyDataConfig.user != null && !MyDataConfig.AuthenticationStatus(getActivity())) {
                tv_item_truck_count.setText("请完善相关信息");
            }
        }
        ll_item_gr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate as in settingTruck; only logout (position 11) is exempt.
                if (position != 11 && (MyDataConfig.user == null || MyDataConfig.user.getId() == null)) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(new Intent(getActivity(), LookInfoActivity.class));
                            intent.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent, 0);
                            break;
                        case 1:
                            startActivity(new Intent(getActivity(), MyCarActivity.class));
                            break;
                        case 2:
                            startActivity(new Intent(getActivity(), MyTruckActivity.class));
                            break;
                        case 3:
                            startActivity(new Intent(getActivity(), MyExpertActivity.class));
                            break;
                        case 4:
                            Intent intent1 = new Intent(new Intent(getActivity(), MyTrainActivity.class));
                            intent1.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent1, 0);
                            break;
                        case 5:
                            Intent intent2 = new Intent(new Intent(getActivity(), ManagementCarActivity.class));
                            intent2.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent2, 0);
                            break;
                        case 6:
                            Intent intent3 = new Intent(new Intent(getActivity(), OrderInfo.class));
                            intent3.putExtra("user", MyDataConfig.user);
                            startActivityForResult(intent3, 0);
                            break;
                        case 7:
                            startActivity(new Intent(getContext(), MyTender.class));
                            break;
                        case 8:
                            startActivity(new Intent(getActivity(), LookMapActivity.class));
                            break;
                        case 9:
                            startActivity(new Intent(getActivity(), IndexActivity.class));
                            break;
                        case 10:
                            settingPs();
                            break;
                        case 11:
                            AlertDialog.Builder mAlert = new AlertDialog.Builder(getActivity());
                            mAlert.setTitle("注销退出");
                            mAlert.setMessage("您确定注销帐号并退出吗");
                            mAlert.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getContext().getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
                                    tv_fm_gr_user_phone.setText("未登录");
                                    tv_fm_gr_name.setVisibility(View.GONE);
                                    tv_fm_gr_type.setVisibility(View.GONE);
                                    tv_fm_gr_status.setVisibility(View.GONE);
                                    tv_item_truck_count.setText("");
                                    MyDataConfig.user = null;
                                    iv_fm_gr_head.setImageResource(R.mipmap.ic_launcher_round);
                                    iv_fm_gr_head.refreshDrawableState();
                                    System.exit(0);
                                }
                            });
                            mAlert.setNeutralButton("取消", null);
                            mAlert.setCancelable(false);
                            mAlert.show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the menu: removing existing rows first keeps a rebuild after login from duplicating
     * rows. Each row is inflated, its views are stored in the row fields, and then the setting
     * method for the type runs with the row's index; for example, type 1 with items2 gives 8 rows
     * with positions 0 to 7.
     */
    public void addCarItem(int type, String[] items) {
        ll_fm_gr_layout.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            // With a null parent the layout parameters of the item's root element are not applied;
            // addView then gives the row default parameters.
            View mView = mLayout.inflate(R.layout.item_gr, null);
            tv_item_gr = (TextView) mView.findViewById(R.id.tv_item_gr);
            tv_item_truck_count = (TextView) mView.findViewById(R.id.tv_item_truck_count);
            ll_item_gr = (LinearLayout) mView.findViewById(R.id.ll_item_gr);
            iv_item_gr = (ImageView) mView.findViewById(R.id.iv_item_gr);
            // A type outside 0 to 2 adds rows with layout default text and no click handler.
            if (type == 0) {
                settingCar(i);
            }
            if (type == 1) {
                settingTruck(i);
            }
            if (type == 2) {
                settingTrain(i);
            }
            ll_fm_gr_layout.addView(mView);
        }
        // 底部留白
        for (int i = 0; i < 4; i++) {
            TextView mText = new TextView(getActivity());
            ll_fm_gr_layout.addView(mText);
        }
    }

    /**
     * Runs a one-second countdown on the send button: a TimerTask on the Timer's background thread
     * decrements count and posts a message, and the handler updates the button on the thread that
     * created it.
     */
    private void startTime(final int what) {
        // The no-argument Handler binds to the calling thread's Looper, so startTime must run on a
        // thread with one, such as the main thread, for the button updates to happen there.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With delay 0 the first tick is immediate: count goes 60 to 59 and the disabled
                // button reads "重新发送59s". Fifty-nine ticks later count is 0, and the button is
                // re-enabled, count is reset and the timer stops.
                if (count != 0) {
                    bt_item_ps_send.setEnabled(false);
                    bt_item_ps_send.setText("重新发送" + count + "s");
                } else {
                    count = 60;
                    bt_item_ps_send.setEnabled(true);
                    bt_item_ps_send.setText("重新发送");
                    timer.cancel();
                    timer = null;
                    timerTask = null;
                }
            }
        };
        timerTask = new TimerTask() {
            @Override
            public void run() {
                count--;
                // what only serves as the message code; handleMessage does not branch on it.
                handler.sendEmptyMessage(what);
            }
        };
        timer = new Timer();
        // Fixed-delay scheduling: first run at once, then about every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Opens the password-reset screen without waiting for a result.
     */
    public void settingPs() {
        Intent intent = new Intent(getActivity(), ResetPwActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on request 0 counts as a completed login; any other return leaves the
        // state unchanged. data is then read without a null check, so it must carry a "user"
        // extra.
        if (requestCode == 0 && resultCode == 1) {
            MyDataConfig.user = (User) data.getSerializableExtra("user");
            // Logout set these views to GONE, so they are shown again; the status is cleared
            // before it is set again below.
            tv_fm_gr_user_phone.setVisibility(View.VISIBLE);
            tv_fm_gr_name.setVisibility(View.VISIBLE);
            tv_fm_gr_type.setVisibility(View.VISIBLE);
            tv_fm_gr_status.setVisibility(View.VISIBLE);
            tv_fm_gr_status.setText("");
            tv_fm_gr_name.setText(MyDataConfig.user.getUsername());
            tv_fm_gr_type.setText(MyDataConfig.user.getType_member_id());
            tv_fm_gr_user_phone.setText(MyDataConfig.user.getPhonenumber());
            if (!MyDataConfig.AuthenticationStatus(getActivity())) {
                tv_fm_gr_status.setText("待审核认证");
            }
            loadImage(iv_fm_gr_head, MyDataConfig.user.getHead());
            Log.i("info", MyDataConfig.user.toString());
            if (MyDataConfig.user != null) {
                // Rebuilds the menu for the new user's type; addCarItem clears the previous rows
                // first.
                if (MyDataConfig.user.getType_member_id().equals("车主")) {
                    addCarItem(0, items1);
                }
                if (MyDataConfig.user.getType_member_id().equals("货主")) {
                    addCarItem(1, items2);
                }
                if (MyDataConfig.user.getType_member_id().equals("物流企业") || MyDataConfig.user.getType_member_id().equals("信息中介")) {
                    addCarItem(2, items3);
                }
            }
        }
    }

    /**
     * Hands the load to the shared UserNetWork and applies the bitmap only when one arrives, so a
     * failed load leaves the current image in place.
     */
    public void loadImage(final ImageView imageView, String name) {
        MyDataConfig.mUserNetWork.loadImage(name, new UserNetWork.OnLoadImage() {
            @Override
            public void onLoadImage(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }


}

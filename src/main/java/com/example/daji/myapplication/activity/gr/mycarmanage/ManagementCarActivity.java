/*
 * 我的车辆: lists the vehicles of the user handed in as the "user" extra (PhNetWork.getMyCar), adds
 * one from the form in the drawer dl_mg_car (sendMyCar; its car type chosen from
 * MyDataConfig.mCarTypes) and deletes one on a long press (delMyCar). Each list also refills
 * MyDataConfig.myCarList and myCarCodes ("未选择" first, then the car numbers), the vehicles
 * PublishCarActivity's car spinner offers.
 */
package com.example.daji.myapplication.activity.gr.mycarmanage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.adapter.ViewHold;
import com.example.daji.myapplication.config.ErrorInfoConfig;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.MyCar;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.ArrayList;
import java.util.List;

public class ManagementCarActivity extends PublicActivity {

    /**
     * Owner of the vehicles shown, read from the "user" extra. It must be present, since init
     * reads its name and phone and every request uses its id.
     */
    private User user;
    /**
     * The vehicles on screen. getData replaces this reference with each received list, and
     * MyCarAdapter and the long-press handler read it directly, so reassigning it and calling
     * notifyDataSetChanged is enough to redraw.
     */
    private List<MyCar> mList = new ArrayList<>();
    private MyCarAdapter mAdapter;
    private Spinner sp_ac_add_car_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management_car);
        init();
    }

    private void init() {
        super.settingActionBar("我的车辆");
        // Creates the shared PhNetWork only if no screen has done so; all requests here go through
        // MyDataConfig.phNetWork.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(ManagementCarActivity.this);
        }
        user = (User) getIntent().getSerializableExtra("user");

        dl_mg_car = (DrawerLayout) findViewById(R.id.dl_mg_car);
        rl_mg_car = (RelativeLayout) findViewById(R.id.rl_mg_car);
        srl_ac_mg_car_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_ac_mg_car_refresh);
        lv_ac_mg_car_item = (ListView) findViewById(R.id.lv_ac_mg_car_item);
        bt_ac_mg_car_add = (Button) findViewById(R.id.bt_ac_mg_car_add);
        iv_mg_car_close = (ImageView) findViewById(R.id.iv_mg_car_close);
        et_ac_add_car_people = (EditText) findViewById(R.id.et_ac_add_car_people);
        et_ac_add_car_tel = (EditText) findViewById(R.id.et_ac_add_car_tel);
        et_ac_add_car_num = (EditText) findViewById(R.id.et_ac_add_car_num);
        et_ac_add_car_hang_num = (EditText) findViewById(R.id.et_ac_add_car_hang_num);
        // A Spinner whose entries come from MyDataConfig.carlengthtype; addCar sends the selected
        // entry's text as the length.
        et_ac_add_car_length = (Spinner) findViewById(R.id.et_ac_add_car_length);
        sp_ac_add_car_type = (Spinner) findViewById(R.id.sp_ac_add_car_type);
        et_ac_add_car_weight = (EditText) findViewById(R.id.et_ac_add_car_weight);
        et_ac_add_car_line = (EditText) findViewById(R.id.et_ac_add_car_line);
        bt_ac_add_car = (Button) findViewById(R.id.bt_ac_add_car);

        et_ac_add_car_length.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MyDataConfig.carlengthtype));
        // addCar stores the selected entry's text, not its position, in type_car_id.
        sp_ac_add_car_type.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, MyDataConfig.mCarTypes));
        // Owner and phone start as the user's own, and a successful add leaves these two fields
        // filled for the next vehicle.
        et_ac_add_car_people.setText(user.getUsername());
        et_ac_add_car_tel.setText(user.getPhonenumber());

        mAdapter = new MyCarAdapter(this);
        lv_ac_mg_car_item.setAdapter(mAdapter);

        bt_ac_mg_car_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rl_mg_car is the drawer panel holding the add form; the close icon and a
                // successful add both close it.
                dl_mg_car.openDrawer(rl_mg_car);
            }
        });
        iv_mg_car_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dl_mg_car.closeDrawer(rl_mg_car);
            }
        });
        bt_ac_add_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCar();
            }
        });
        srl_ac_mg_car_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        //长按删除车辆
        lv_ac_mg_car_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // position indexes mList both when the message is built and again when the
                // dialog's delete button is tapped, since mList.get(position) is read inside that
                // handler too.
                AlertDialog.Builder builder = new AlertDialog.Builder(ManagementCarActivity.this);
                builder.setTitle("删除车辆");
                builder.setMessage("确定删除车辆" + mList.get(position).getCar_number() + "吗");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On success the list is reloaded, which also refreshes the shared car
                        // lists; on failure nothing on screen changes.
                        MyDataConfig.phNetWork.delMyCar(mList.get(position).getId(), new NetWork.OnJude() {
                            @Override
                            public void onJude(boolean jude) {
                                if (jude) {
                                    Toast.makeText(ManagementCarActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    getData();
                                } else {
                                    Toast.makeText(ManagementCarActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                // A null listener makes Cancel just dismiss the dialog.
                builder.setNegativeButton("取消", null);
                builder.show();
                // Returning true consumes the long press, so no ordinary item click is delivered
                // for it.
                return true;
            }
        });

        getData();
    }

    //获取我的车辆，并填好发布车源时可选的车辆
    public void getData() {
        // A null list is treated as a network failure, and the old list on screen and in
        // MyDataConfig stays as it was.
        MyDataConfig.phNetWork.getMyCar(user.getId(), new PhNetWork.OnGetMyCar() {
            @Override
            public void onGetMyCar(List<MyCar> list) {
                // Stops the pull-to-refresh spinner on every outcome, also when getData was called
                // without a pull.
                srl_ac_mg_car_refresh.setRefreshing(false);
                if (list == null) {
                    Toast.makeText(ManagementCarActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                MyDataConfig.myCarList = list;
                // Cleared first so that repeated loads do not pile up entries. The placeholder
                // shifts every car one place: with cars X and Y, myCarCodes is 未选择, X, Y, so entry
                // i of myCarCodes is car i - 1 of myCarList.
                MyDataConfig.myCarCodes.clear();
                MyDataConfig.myCarCodes.add("未选择");
                for (int i = 0; i < list.size(); i++) {
                    MyDataConfig.myCarCodes.add(list.get(i).getCar_number());
                }
                // An empty list still replaces everything, clearing the screen and leaving only
                // the placeholder in myCarCodes.
                if (list.size() <= 0) {
                    Toast.makeText(ManagementCarActivity.this, "暂无车辆，请添加", Toast.LENGTH_SHORT).show();
                }
                mList = list;
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    //添加车辆
    private void addCar() {
        // Checks run in order and stop at the first failure, each with its own message. Owner and
        // phone must be non-empty, the plate must match MyDataConfig.carnumRegex, and the weight
        // must be non-empty. The trailer number, length and main line are sent unchecked.
        String people = et_ac_add_car_people.getText().toString().trim();
        String tel = et_ac_add_car_tel.getText().toString().trim();
        String number = et_ac_add_car_num.getText().toString().trim();
        String weight = et_ac_add_car_weight.getText().toString().trim();
        if (people.equals("") || tel.equals("")) {
            Toast.makeText(this, "车主和电话不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!number.matches(MyDataConfig.carnumRegex)) {
            Toast.makeText(this, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (weight.equals("")) {
            Toast.makeText(this, "请输入载重", Toast.LENGTH_SHORT).show();
            return;
        }
        MyCar car = new MyCar();
        car.setData_user_id(user.getId());
        car.setOwner_name(people);
        car.setTel(tel);
        car.setCar_number(number);
        car.setLicense_car_number(et_ac_add_car_hang_num.getText().toString().trim());
        car.setLength(et_ac_add_car_length.getSelectedItem().toString().trim());
        car.setType_car_id(sp_ac_add_car_type.getSelectedItem().toString());
        car.setWeight(weight);
        car.setMain_line(et_ac_add_car_line.getText().toString().trim());
        // A reply code of "1" means the car was added. ErrorInfoConfig.GetErrorInfo turns any
        // other code into a message, and the form stays open with its input.
        MyDataConfig.phNetWork.sendMyCar(car, new NetWork.OnCode() {
            @Override
            public void onCode(String code) {
                if (code.equals("1")) {
                    Toast.makeText(ManagementCarActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // Only plate, trailer number, weight and line are cleared; owner, phone and
                    // both spinners keep their values.
                    et_ac_add_car_num.setText("");
                    et_ac_add_car_hang_num.setText("");
                    et_ac_add_car_weight.setText("");
                    et_ac_add_car_line.setText("");
                    dl_mg_car.closeDrawer(rl_mg_car);
                    // Reloading after the add refreshes both this list and MyDataConfig's car
                    // lists.
                    getData();
                } else {
                    Toast.makeText(ManagementCarActivity.this, ErrorInfoConfig.GetErrorInfo(ManagementCarActivity.this, code), Toast.LENGTH_SHORT).show();
                }
            }
        }, "-1");
    }

    /**
     * Draws rows with the item_my_car layout; it keeps no list of its own and always reads the
     * activity's current mList.
     */
    private class MyCarAdapter extends BaseAdapter {

        private LayoutInflater mLayoutInflater;

        MyCarAdapter(Context context) {
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not identify a car across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold hold;
            // A new row looks up its six text views once and keeps them in a ViewHold tag. A
            // recycled row reuses that holder, so every text is set again below for the new car.
            if (convertView == null) {
                hold = new ViewHold();
                convertView = mLayoutInflater.inflate(R.layout.item_my_car, null);
                hold.tv_item_my_car_number = (TextView) convertView.findViewById(R.id.tv_item_my_car_number);
                hold.tv_item_my_car_name = (TextView) convertView.findViewById(R.id.tv_item_my_car_name);
                hold.tv_item_my_car_tel = (TextView) convertView.findViewById(R.id.tv_item_my_car_tel);
                hold.tv_item_my_car_length = (TextView) convertView.findViewById(R.id.tv_item_my_car_length);
                hold.tv_item_my_car_weight = (TextView) convertView.findViewById(R.id.tv_item_my_car_weight);
                hold.tv_item_my_car_line = (TextView) convertView.findViewById(R.id.tv_item_my_car_line);
                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            MyCar car = mList.get(position);
            hold.tv_item_my_car_number.setText(car.getCar_number());
            hold.tv_item_my_car_name.setText(car.getOwner_name());
            hold.tv_item_my_car_tel.setText(car.getTel());
            // Units are appended to the raw values: a length of 9.6 shows 车长:9.6米 and a weight of
            // 30 shows 载重:30吨.
            hold.tv_item_my_car_length.setText("车长:" + car.getLength() + "米");
            hold.tv_item_my_car_weight.setText("载重:" + car.getWeight() + "吨");
            hold.tv_item_my_car_line.setText("主营线路:" + car.getMain_line());
            return convertView;
        }
    }
}

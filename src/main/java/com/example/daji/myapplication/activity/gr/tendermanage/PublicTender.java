/*
 * Form for creating a new tender or updating an existing one, then sending it to the server. init
 * fills the spinners from MyDataConfig lists and province names, wires two date pickers, and reads
 * the "code" extra. With code 1 the form is pre-filled from the passed tender; otherwise the
 * contact fields come from the logged-in user. sendTender reads every field, validates in a fixed
 * order using isPhone and timeCompare, builds a new Tender and passes it to phNetWork.sendTender
 * together with mCode as a string.
 */
package com.example.daji.myapplication.activity.gr.tendermanage;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.Province;
import com.example.daji.myapplication.entity.Tender;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicTender extends PublicActivity {

    /**
     * Trimmed province names from MyDataConfig.MyReadJson, in file order, shown in the area
     * spinner.
     */
    private List<String> areaNames;//地区
    private Calendar calendar;
    /**
     * Starting date for the next picker dialog, shared by both pickers. Whichever picker was set
     * last overwrites it, so the other dialog opens on that date. month is zero-based, as in
     * Calendar and DatePicker.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The tender received in update mode; only its id is carried over into the tender that is
     * sent.
     */
    private Tender mytender;
    /**
     * -1 means create and 1, read from the intent, means update; it is sent as text, so the server
     * receives "1" or "-1".
     */
    private int mCode = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tender);
        init();
    }

    private void init() {
        super.settingActionBar("发布招标");

        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }

        et_ac_publish_tender_people = (EditText) findViewById(R.id.et_ac_publish_tender_people);
        et_ac_publish_tender_tel = (EditText) findViewById(R.id.et_ac_publish_tender_tel);
        et_ac_publish_tender_qq = (EditText) findViewById(R.id.et_ac_publish_tender_qq);
        et_ac_publish_tender_email = (EditText) findViewById(R.id.et_ac_publish_tender_email);
        et_ac_publish_tender_address = (EditText) findViewById(R.id.et_ac_publish_tender_address);
        et_ac_publish_tender_content = (EditText) findViewById(R.id.et_ac_publish_tender_content);
        et_ac_publish_tender_name = (EditText) findViewById(R.id.et_ac_publish_tender_name);
        bt_ac_publish_tender = (Button) findViewById(R.id.bt_ac_publish_tender);


        //下拉框初始化
        sp_ac_publish_tender_line = (Spinner) findViewById(R.id.sp_ac_publish_tender_line);
        sp_ac_publish_tender_type = (Spinner) findViewById(R.id.sp_ac_publish_tender_type);
        sp_ac_publish_tender_area = (Spinner) findViewById(R.id.sp_ac_publish_tender_area);
        tv_ac_publish_tender_start_time = (TextView) findViewById(R.id.tv_ac_publish_tender_start_time);
        tv_ac_publish_tender_invalid_time = (TextView) findViewById(R.id.tv_ac_publish_tender_invalid_time);

        //获取当前日期
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);


        //地址名初始化
        List<Province> provinces = MyDataConfig.MyReadJson(this);
        areaNames = new ArrayList<>();

        for (int i = 0; i < provinces.size(); i++) {
            // These trimmed names are what getPosition later compares with a tender's data3 in
            // update mode.
            areaNames.add(provinces.get(i).getP().trim());
        }

        tv_ac_publish_tender_start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间监听器
                new DatePickerDialog(PublicTender.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        System.out.println(String.format("%d-%d-%d", year, month + 1, dayOfMonth));
                        // DatePicker months start at 0, hence month + 1. The output is not
                        // zero-padded, so month 3 prints as 3, not 03.
                        tv_ac_publish_tender_start_time.setText(String.format("%d-%d-%d", year, month + 1, dayOfMonth));
                        //强后把当前时间设置成选择后的时间
                        PublicTender.this.year = year;
                        PublicTender.this.month = month;
                        PublicTender.this.day = dayOfMonth;
                    }
                }, year, month, day).show();
            }
        });
        tv_ac_publish_tender_invalid_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间监听器
                new DatePickerDialog(PublicTender.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        System.out.println(String.format("%d-%d-%d", year, month + 1, dayOfMonth));
                        tv_ac_publish_tender_invalid_time.setText(String.format("%d-%d-%d", year, month + 1, dayOfMonth));
                        //强后把当前时间设置成选择后的时间
                        PublicTender.this.year = year;
                        PublicTender.this.month = month;
                        PublicTender.this.day = dayOfMonth;
                    }
                }, year, month, day).show();
            }
        });

        // All three spinners hold plain strings, and sendTender stores the selected string itself,
        // not its index.
        ArrayAdapter type = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MyDataConfig.tendertype);
        sp_ac_publish_tender_type.setAdapter(type);

        ArrayAdapter line = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, MyDataConfig.tenderis);
        sp_ac_publish_tender_line.setAdapter(line);

        ArrayAdapter area = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, areaNames);
        sp_ac_publish_tender_area.setAdapter(area);

        //取得intent的数据
        Intent intent = getIntent();
        mCode = intent.getIntExtra("code", -1);
        // Update mode: the form is filled from the passed tender, which must then be present in
        // the intent.
        if (mCode == 1) {
            //更新，修改内容
            mytender = (Tender) intent.getSerializableExtra("tender");
            //显示，把当前这条的数据添加到界面的控件
            et_ac_publish_tender_people.setText(mytender.getContact());
            et_ac_publish_tender_tel.setText(mytender.getTel());
            et_ac_publish_tender_qq.setText(mytender.getQq());
            et_ac_publish_tender_email.setText(mytender.getEmail());
            et_ac_publish_tender_address.setText(mytender.getContact_address());
            tv_ac_publish_tender_start_time.setText(mytender.getStart_time());
            tv_ac_publish_tender_invalid_time.setText(mytender.getInvalid_time());
            et_ac_publish_tender_content.setText(mytender.getData7());
            if (mytender.getName() != null) {
                et_ac_publish_tender_name.setText(mytender.getName());
            }

            //传回来的数据，一般都是String类型，所以，需要根据String，到适配器的数据中找到，在第几行。然后在把行数设置给控件
            String string = mytender.getData1();
            int position = type.getPosition(string);
            sp_ac_publish_tender_type.setSelection(position);

            string = mytender.getData2();
            int position2 = line.getPosition(string);
            sp_ac_publish_tender_line.setSelection(position2);

            string = mytender.getData3();
            int position3 = area.getPosition(string);
            sp_ac_publish_tender_area.setSelection(position3);

        } else {
            // Create mode needs a logged-in user and pre-fills the contact fields from that user's
            // profile; the title and content start empty.
            et_ac_publish_tender_people.setText(MyDataConfig.user.getUsername());
            et_ac_publish_tender_tel.setText(MyDataConfig.user.getPhonenumber());
            et_ac_publish_tender_qq.setText(MyDataConfig.user.getQq());
            et_ac_publish_tender_email.setText(MyDataConfig.user.getE_mail());
            et_ac_publish_tender_address.setText(MyDataConfig.user.getId_address());
        }

        bt_ac_publish_tender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTender();
            }
        });
    }

    //发布
    private void sendTender() {
        // Text inputs are trimmed, and spinner values are taken as shown. Checks run in this
        // order: title and content, contact, phone pattern, start not before now, end not before
        // now, end not before start. The first failure shows a toast and returns before any
        // request is made.
        String people = et_ac_publish_tender_people.getText().toString().trim();
        String tel = et_ac_publish_tender_tel.getText().toString().trim();
        String qq = et_ac_publish_tender_qq.getText().toString().trim();
        String email = et_ac_publish_tender_email.getText().toString().trim();
        String address = et_ac_publish_tender_address.getText().toString().trim();
        String type = sp_ac_publish_tender_type.getSelectedItem().toString();
        String line = sp_ac_publish_tender_line.getSelectedItem().toString();
        String area = sp_ac_publish_tender_area.getSelectedItem().toString();
        String start_time = tv_ac_publish_tender_start_time.getText().toString().trim();
        String end_time = tv_ac_publish_tender_invalid_time.getText().toString().trim();
        String content = et_ac_publish_tender_content.getText().toString().trim();
        String name = et_ac_publish_tender_name.getText().toString().trim();

        if (content.equals("") || name.equals("")) {
            Toast.makeText(this, "内容和标题不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        //检查联系人
        if (people.trim().equals("")) {
            Toast.makeText(this, "联系人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //检查电话
        if (!isPhone(tel)) {
            Toast.makeText(this, "联系电话格式不对", Toast.LENGTH_SHORT).show();
            return;
        }
        //检查时间
        if (!timeCompare(tv_ac_publish_tender_start_time.getText().toString(), null)) {
            Toast.makeText(this, "时间格式错误或开始时间必须大于当前时间", Toast.LENGTH_LONG).show();
            return;
        }
        // The date checks receive the raw TextView text, not the trimmed copies above. Each date
        // is first checked against the current moment, then against the other date below.
        if (!timeCompare(tv_ac_publish_tender_invalid_time.getText().toString(), null)) {
            Toast.makeText(this, "时间格式错误或截止时间必须大于当前时间", Toast.LENGTH_LONG).show();
            return;
        }
        // Here the end date is the first argument and the start date the second, so the check
        // passes only when the end is on or after the start.
        if (!timeCompare(tv_ac_publish_tender_invalid_time.getText().toString(), tv_ac_publish_tender_start_time.getText().toString())) {
            Toast.makeText(this, "时间格式错误或开始时间必须大于截止时间", Toast.LENGTH_LONG).show();
            return;
        }

        // A fresh Tender is built in both modes; in update mode only the id comes from the
        // original, and every other value comes from the form.
        Tender myTender = new Tender();
        if (mCode == 1) {
            myTender.setId(mytender.getId());
        }
        myTender.setName(name);
        myTender.setData_user_id(MyDataConfig.user.getId());
        myTender.setContact(people);
        myTender.setTel(tel);
        myTender.setQq(qq);
        myTender.setEmail(email);
        myTender.setContact_address(address);
        // time is used only for its length of 10 characters. A date text longer than that is
        // assumed to hold a time already and is kept as it is. Anything of 10 characters or fewer
        // gets " 00:00:00" appended, and unpadded picker output is shorter still.
        String time = "2017-12-17";
        if (end_time.length() > time.length()) {
            myTender.setInvalid_time(end_time);
        } else {
            myTender.setInvalid_time(end_time + " 00:00:00");
        }

        if (start_time.length() > time.length()) {
            myTender.setStart_time(start_time);
        } else {
            myTender.setStart_time(start_time + " 00:00:00");
        }

        myTender.setData7(content);
        myTender.setData1(type);
        myTender.setData2(line);
        myTender.setData3(area);
        myTender.setType_member_id(MyDataConfig.user.getType_member_id());

        //传递数据
        MyDataConfig.phNetWork.sendTender(myTender, new NetWork.OnJude() {
            @Override
            public void onJude(boolean jude) {
                if (jude) {
                    Toast.makeText(PublicTender.this, "发布成功", Toast.LENGTH_LONG).show();
                    PublicTender.this.finish();
                } else {
                    Toast.makeText(PublicTender.this, "发布失败", Toast.LENGTH_LONG).show();
                }
            }
        }, mCode + "");
    }


    //时间核对
    public boolean timeCompare(String startTime, String endTime) {
        // Returns true when startTime is not earlier than endTime, and false when it is earlier or
        // a string fails to parse. A null argument stands for the current moment.
        try {
            Date dateTimeStart = new Date();
            Date dateTimeEnd = new Date();
            if (startTime != null) {
                dateTimeStart = MyDataConfig.CurrentTime.parse(startTime);
            }
            if (endTime != null) {
                dateTimeEnd = MyDataConfig.CurrentTime.parse(endTime);
            }

            //当前时间和结束时间
            String end = MyDataConfig.CurrentTime.format(dateTimeEnd);
            long dateTimeStartStamp = dateTimeStart.getTime();
            // The second date is formatted and parsed again with CurrentTime, dropping any
            // precision that format lacks; the first date keeps its parsed value. Example: if
            // CurrentTime holds only the date, now becomes midnight today, so a start of today
            // gives a difference of 0 and passes, while yesterday gives a negative difference and
            // fails.
            long dateTimeEndStamp = MyDataConfig.CurrentTime.parse(end).getTime();

            //比较二者之间时间差值
            if (dateTimeStartStamp - dateTimeEndStamp < 0) {
                //差值为负数
                return false;
            }
        } catch (ParseException e) {
            // A string that fails to parse shows this toast, then the caller shows its own toast,
            // and the check counts as failed.
            Toast.makeText(this, "时间格式有误", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //校验电话格式
    public static boolean isPhone(String rawPhone) {
        //返回一个模式对象
        Pattern pattern = Pattern.compile(MyDataConfig.num);
        //创建一个匹配
        Matcher matcher = pattern.matcher(rawPhone);
        //匹配返回Boolean
        return matcher.matches();
    }


}

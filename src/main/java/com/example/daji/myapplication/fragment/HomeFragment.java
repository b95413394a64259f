/*
 * Builds the home screen: two carousels of three images each, a grid of tiles, and two rows of
 * page-indicator dots. A Timer thread posts a message every 5 seconds, and a main-thread Handler
 * advances both carousels, wrapping from page 2 back to 0. Each page change redraws that
 * carousel's dots. Publish tiles open a publishing screen only after checking, in order, that a
 * user is logged in, is authenticated and has an allowed member type; otherwise they open login
 * for a result or show a Toast. Query tiles restart HomeActivity with a "code" extra and finish
 * the current activity, and the login result is stored in MyDataConfig.user.
 */
package com.example.daji.myapplication.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.gr.carmanag.PublishCarActivity;
import com.example.daji.myapplication.activity.gr.expertmanage.PublishExpertActivity;
import com.example.daji.myapplication.activity.gr.trainmanage.PublishTrainActivity;
import com.example.daji.myapplication.activity.gr.truckmanag.PublishTrucksActivity;
import com.example.daji.myapplication.adapter.Home1PagerAdapter;
import com.example.daji.myapplication.adapter.HomePagerAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends PublicFragment implements View.OnClickListener {
    /**
     * Images for the second carousel; init assumes exactly three entries, as do the wrap at page 2
     * in startScroll and the three cases in settingPoint1.
     */
    int[] imgs1 = {R.mipmap.d, R.mipmap.e, R.mipmap.f};
    /**
     * Images for the first carousel, with the same three-entry assumption as imgs1.
     */
    int[] imgs = {R.mipmap.a,R.mipmap.b,R.mipmap.c};
    int i = 0;
    //turns the carousels; started with the view, cancelled with it
    private Timer timer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view =inflater.inflate(R.layout.fragment_home,container,false);
        init(view);
        return view;
    }

    private void init(View view) {
        vp_fm_home_one = (ViewPager) view.findViewById(R.id.vp_fm_home_one);
        vp_fm_home_two= (ViewPager) view.findViewById(R.id.vp_fm_home_two);

        ll_fm_home_out_car= (LinearLayout) view.findViewById(R.id.ll_fm_home_out_car);
        ll_fm_home_out_truck= (LinearLayout) view.findViewById(R.id.ll_fm_home_out_truck);
        ll_fm_home_out_expert= (LinearLayout) view.findViewById(R.id.ll_fm_home_out_expert);
        ll_fm_home_out_train= (LinearLayout) view.findViewById(R.id.ll_fm_home_out_train);
        ll_fm_home_query_car= (LinearLayout) view.findViewById(R.id.ll_fm_home_query_car);
        ll_fm_home_query_truck= (LinearLayout) view.findViewById(R.id.ll_fm_home_query_truck);
        ll_fm_home_query_expert= (LinearLayout) view.findViewById(R.id.ll_fm_home_query_expert);
        ll_fm_home_query_train= (LinearLayout) view.findViewById(R.id.ll_fm_home_query_train);
        ll_fm_home_restaurant= (LinearLayout) view.findViewById(R.id.ll_fm_home_restaurant);
        ll_fm_home_help= (LinearLayout) view.findViewById(R.id.ll_fm_home_help);
        ll_fm_home_indexprice= (LinearLayout) view.findViewById(R.id.ll_fm_home_indexprice);
        ll_fm_home_ig= (LinearLayout) view.findViewById(R.id.ll_fm_home_ig);

        ll_fm_home_out_car.setOnClickListener(this);
        ll_fm_home_out_truck.setOnClickListener(this);
        ll_fm_home_out_expert.setOnClickListener(this);
        ll_fm_home_out_train.setOnClickListener(this);
        ll_fm_home_query_car.setOnClickListener(this);
        ll_fm_home_query_truck.setOnClickListener(this);
        ll_fm_home_query_expert.setOnClickListener(this);
        ll_fm_home_query_train.setOnClickListener(this);
        ll_fm_home_restaurant.setOnClickListener(this);
        ll_fm_home_help.setOnClickListener(this);
        ll_fm_home_indexprice.setOnClickListener(this);
        ll_fm_home_ig.setOnClickListener(this);

        List<View> list = new ArrayList<>();
        List<View> list1 = new ArrayList<>();

            // The bound 3 must match imgs.length; adding an image also means changing the wrap
            // test in startScroll and the cases in settingPoint.
            for (int i=0;i<3;i++){
                ImageView imageView = new ImageView(getContext());

                // A background resource is stretched to fill the ImageView rather than scaled with
                // its aspect ratio.
                imageView.setBackgroundResource(imgs[i]);

                list.add(imageView);
            }

        for (int i=0;i<3;i++){
            ImageView imageView = new ImageView(getContext());

            imageView.setBackgroundResource(imgs1[i]);

            list1.add(imageView);
        }
        // Each pager gets its own list of new ImageViews, since one View cannot have two parents.
        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(list);
        Home1PagerAdapter home1PagerAdapter = new Home1PagerAdapter(list1);
        vp_fm_home_one.setAdapter(homePagerAdapter);
        vp_fm_home_two.setAdapter(home1PagerAdapter);
        // The timer starts before the indicator dots are looked up. This works because the first
        // tick, which triggers settingPoint through onPageSelected, comes 5000 ms later, after the
        // lookups below have run.
        startScroll();




        iv_fm_home_point_one = (ImageView) view.findViewById(R.id.iv_fm_home_point_one);
        iv_fm_home_point1_one = (ImageView) view.findViewById(R.id.iv_fm_home_point1_one);
        iv_fm_home_point2_one = (ImageView) view.findViewById(R.id.iv_fm_home_point2_one);

        iv_fm_home_point_two = (ImageView) view.findViewById(R.id.iv_fm_home_point_two);
        iv_fm_home_point1_two = (ImageView) view.findViewById(R.id.iv_fm_home_point1_two);
        iv_fm_home_point2_two = (ImageView) view.findViewById(R.id.iv_fm_home_point2_two);

        // Only onPageSelected is used, and it fires both for user swipes and for the timer's
        // setCurrentItem calls, so the dots follow either kind of change.
        vp_fm_home_one.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                settingPoint(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp_fm_home_two.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                settingPoint1(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    /**
     * The Handler is created on the calling (main) thread, so handleMessage may touch the
     * ViewPagers; the TimerTask runs on the Timer's background thread and only sends an empty
     * message. Each call makes a new Timer and stores it in timer, which is the one onDestroyView
     * cancels.
     */
    public void startScroll() {
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both pagers advance one step per tick, each from its own current page, so a
                // manual swipe on one does not shift the other.
                int count1 = vp_fm_home_one.getCurrentItem();
                int count2 = vp_fm_home_two.getCurrentItem();
                // Wrap-around: page 2 goes to 0, and any other page p goes to p+1 (for example 0
                // to 1, then 1 to 2).
                if (count1==2){
                    vp_fm_home_one.setCurrentItem(0);
                }else {
                    vp_fm_home_one.setCurrentItem(count1+1);
                }
                if (count2==2){
                    vp_fm_home_two.setCurrentItem(0);
                }else {
                    vp_fm_home_two.setCurrentItem(count2+1);
                }
            }
        };
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // First tick after 5000 ms, then every 5000 ms with fixed delay between runs.
        timer.schedule(timerTask,5000,5000);
    }

    /**
     * Marks the selected dot of the first carousel with point2 and the other two with point1; a
     * position outside 0 to 2 leaves the dots as they were.
     */
    public void settingPoint(int position) {
        switch (position) {
            case 0:
                iv_fm_home_point_one.setImageResource(R.drawable.point2);
                iv_fm_home_point1_one.setImageResource(R.drawable.point1);
                iv_fm_home_point2_one.setImageResource(R.drawable.point1);
                break;
            case 1:
                iv_fm_home_point_one.setImageResource(R.drawable.point1);
                iv_fm_home_point1_one.setImageResource(R.drawable.point2);
                iv_fm_home_point2_one.setImageResource(R.drawable.point1);
                break;
            case 2:
                iv_fm_home_point_one.setImageResource(R.drawable.point1);
                iv_fm_home_point1_one.setImageResource(R.drawable.point1);
                iv_fm_home_point2_one.setImageResource(R.drawable.point2);
                break;
        }
    }
    /**
     * Same dot logic as settingPoint, applied to the second carousel's three indicators.
     */
    public void settingPoint1(int position) {
        switch (position) {
            case 0:
                iv_fm_home_point_two.setImageResource(R.drawable.point2);
                iv_fm_home_point1_two.setImageResource(R.drawable.point1);
                iv_fm_home_point2_two.setImageResource(R.drawable.point1);
                break;
            case 1:
                iv_fm_home_point_two.setImageResource(R.drawable.point1);
                iv_fm_home_point1_two.setImageResource(R.drawable.point2);
                iv_fm_home_point2_two.setImageResource(R.drawable.point1);
                break;
            case 2:
                iv_fm_home_point_two.setImageResource(R.drawable.point1);
                iv_fm_home_point1_two.setImageResource(R.drawable.point1);
                iv_fm_home_point2_two.setImageResource(R.drawable.point2);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every publish case checks for a null user first, because the later checks call
        // getType_member_id on MyDataConfig.user.
        switch (v.getId()){
            case R.id.ll_fm_home_out_car:  //外发车源
                //判断用户是否登陆
                if (MyDataConfig.user == null) {

                    // Request code 0 is the one onActivityResult checks to store the logged-in
                    // user.
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else if (!MyDataConfig.AuthenticationStatus(getActivity())) {
                    Toast.makeText(getActivity(), "未认证，请认证后再发布信息", Toast.LENGTH_SHORT).show();
                } else if (MyDataConfig.user.getType_member_id().equals("货主")) {
                    Toast.makeText(getActivity(), "货主不能发布车源", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(getActivity(), PublishCarActivity.class));
                }
                break;
            case R.id.ll_fm_home_out_truck://外发货源
                if (MyDataConfig.user == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else if (!MyDataConfig.AuthenticationStatus(getActivity())) {
                    Toast.makeText(getActivity(), "未认证，请认证后再发布信息", Toast.LENGTH_SHORT).show();
                } else if (MyDataConfig.user.getType_member_id().equals("车主")) {
                    Toast.makeText(getActivity(), "车主不能发布货源", Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(getActivity(), PublishTrucksActivity.class));
                }
                break;
            case R.id.ll_fm_home_out_expert://外发专线
                if (MyDataConfig.user == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else if (!MyDataConfig.AuthenticationStatus(getActivity())) {
                    Toast.makeText(getActivity(), "未认证，请认证后再发布信息", Toast.LENGTH_SHORT).show();
                } else if (MyDataConfig.user.getType_member_id().equals("物流企业") || MyDataConfig.user.getType_member_id().equals("信息中介")) {
                    startActivity(new Intent(getActivity(), PublishExpertActivity.class));
                } else {
                    Toast.makeText(getActivity(), "只有物流企业和信息中介才可以发布专线", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_fm_home_out_train://外发铁运
                if (MyDataConfig.user == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                } else if (!MyDataConfig.AuthenticationStatus(getActivity())) {
                    Toast.makeText(getActivity(), "未认证，请认证后再发布信息", Toast.LENGTH_SHORT).show();
                } else if (MyDataConfig.user.getType_member_id().equals("物流企业") || MyDataConfig.user.getType_member_id().equals("信息中介")) {
                    startActivity(new Intent(getActivity(), PublishTrainActivity.class));
                } else {
                    Toast.makeText(getActivity(), "只有物流企业和信息中介才可以发布铁运", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ll_fm_home_query_car://查询车源
                // Each query tile starts a new HomeActivity with a distinct "code" (0, 1, 2, 3, 5,
                // 6 or 7) and finishes the hosting activity, so the old instance is not left on
                // the back stack.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("code",0);
                startActivity(intent);
                getActivity().finish();
                break;
            case R.id.ll_fm_home_query_truck://查询货源
                Intent intent1 = new Intent(getActivity(), HomeActivity.class);
                intent1.putExtra("code",1);
                startActivity(intent1);
                getActivity().finish();
                break;
            case R.id.ll_fm_home_query_expert://查询专线
                Intent intent2 = new Intent(getActivity(), HomeActivity.class);
                intent2.putExtra("code",2);
                startActivity(intent2);
                getActivity().finish();
                break;
            case R.id.ll_fm_home_query_train://查询铁运
                Intent intent3 = new Intent(getActivity(), HomeActivity.class);
                intent3.putExtra("code",3);
                startActivity(intent3);
                getActivity().finish();
                break;
            case R.id.ll_fm_home_restaurant://快餐
                Intent intent4 = new Intent(getActivity(), HomeActivity.class);
                intent4.putExtra("code",5);
                startActivity(intent4);
                getActivity().finish();
                break;
            case R.id.ll_fm_home_help://在线帮助
                // The client check runs first, because startActivity with an ACTION_VIEW intent
                // that no installed app handles throws ActivityNotFoundException.
                if (MyDataConfig.isQQClientAvailable(getContext())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));

                } else {
                    Toast.makeText(getContext(), "请安装qq后再联系客服", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_fm_home_indexprice://指数报价
                Intent intent5 = new Intent(getActivity(), HomeActivity.class);
                intent5.putExtra("code",6);
                startActivity(intent5);
                getActivity().finish();
                break;
            case R.id.ll_fm_home_ig:
                Intent intent6 = new Intent(getActivity(), HomeActivity.class);
                intent6.putExtra("code",7);
                startActivity(intent6);
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further carousel ticks once the pagers' views are gone; a new view gets a new
        // timer through init.
        timer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only login launches use request code 0, and the login screen signals success with result
        // code 1, not RESULT_OK. The user comes back in the "user" extra and is stored globally,
        // so the next tap passes the null-user check.
        if (requestCode == 0){
            if(resultCode==1){
                MyDataConfig.user = (User) data.getSerializableExtra("user");
                Log.i("info",MyDataConfig.user.toString());
            }
        }
    }
}

/*
 * Wires the five bottom-bar tabs and the publish button of the main screen to onClick, which sends
 * each tab to select and the publish button to another activity. The PH, WL, ig and GR fragments
 * are built once in onCreate and reused, while the home tab gets a new HomeFragment on every
 * click. onCreate then picks the first page itself by calling onClick with a bar view. onStart
 * rebuilds the personal page when it is attached.
 */
package com.example.daji.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.ph.SearchActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.fragment.FindFragment;
import com.example.daji.myapplication.fragment.GrFragment;
import com.example.daji.myapplication.fragment.HomeFragment;
import com.example.daji.myapplication.fragment.WlFragment;
import com.example.daji.myapplication.service.MyService;

//主页：底部栏切换首页、配货、物流、发现、个人各页，"code"指定打开的页与其中的标签

public class HomeActivity extends PublicActivity implements View.OnClickListener {

    private TextView tv_ac_home_index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ll_ac_index = (LinearLayout) findViewById(R.id.ll_ac_index);
        ll_ac_home_PH = (LinearLayout) findViewById(R.id.ll_ac_home_PH);
        ll_ac_home_add = (LinearLayout) findViewById(R.id.ll_ac_home_add);
        ll_ac_home_WL = (LinearLayout) findViewById(R.id.ll_ac_home_WL);
        ll_ac_home_ig = (LinearLayout) findViewById(R.id.ll_ac_home_ig);
        ll_ac_home_GR = (LinearLayout) findViewById(R.id.ll_ac_home_GR);
        tv_ac_home_index = (TextView) findViewById(R.id.tv_ac_home_index);
        tv_ac_home_PH = (TextView) findViewById(R.id.tv_ac_home_PH);
        tv_ac_home_WL = (TextView) findViewById(R.id.tv_ac_home_WL);
        tv_ac_home_ig = (TextView) findViewById(R.id.tv_ac_home_ig);
        tv_ac_home_GR = (TextView) findViewById(R.id.tv_ac_home_GR);
        ll_ac_index.setOnClickListener(this);
        ll_ac_home_PH.setOnClickListener(this);
        ll_ac_home_add.setOnClickListener(this);
        ll_ac_home_WL.setOnClickListener(this);
        ll_ac_home_ig.setOnClickListener(this);
        ll_ac_home_GR.setOnClickListener(this);
        mWlFragment = new WlFragment();
        mIgFragment = new FindFragment();
        mPhFragment = new TestActivity();
        mGrFragment = new GrFragment();
        // Runs on each creation of this activity, including recreation after a configuration
        // change.
        startService(new Intent(this, MyService.class));

        //0-3打开配货页的各标签，5-7打开发现页的各标签，其余打开首页
        int code = getIntent().getIntExtra("code", -1);
        // Example: code 2 opens the PH tab and code 6 the ig tab; code 4, anything above 7 and the
        // -1 default for a missing extra all open the home tab.
        if (code >= 0 && code <= 3) {
            onClick(ll_ac_home_PH);
        } else if (code >= 5 && code <= 7) {
            onClick(ll_ac_home_ig);
        } else {
            onClick(ll_ac_index);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ac_index:
                select(tv_ac_home_index, new HomeFragment());
                break;
            // The publish button starts another activity and leaves the tab marks and the content
            // unchanged.
            case R.id.ll_ac_home_add:
                //发布选择页要用登录的用户
                startActivity(new Intent(this, MyDataConfig.user == null ? LoginActivity.class : SendData.class));
                break;
            case R.id.ll_ac_home_PH:
                select(tv_ac_home_PH, mPhFragment);
                break;
            case R.id.ll_ac_home_WL:
                select(tv_ac_home_WL, mWlFragment);
                break;
            case R.id.ll_ac_home_ig:
                select(tv_ac_home_ig, mIgFragment);
                break;
            case R.id.ll_ac_home_GR:
                select(tv_ac_home_GR, mGrFragment);
                break;
        }
    }

    //标题栏的搜索打开路线搜索页
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.head, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass result is returned even when search was handled, so this method does not
        // itself report the click as consumed.
        if (item.getItemId() == R.id.search) {
            startActivity(new Intent(this, SearchActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    //从登录等页返回时重建个人页，使其显示登录的用户
    @Override
    protected void onStart() {
        super.onStart();
        // In the code here mGrFragment is added only through select. Detaching and attaching it
        // destroys and recreates its view, so it redraws with the current user.
        if (mGrFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().detach(mGrFragment).attach(mGrFragment).commit();
        }
    }

    //显示该页，并标出所选的底部标签
    private void select(TextView tab, Fragment page) {
        TextView[] tabs = {tv_ac_home_index, tv_ac_home_PH, tv_ac_home_WL, tv_ac_home_ig, tv_ac_home_GR};
        for (TextView t : tabs) {
            // Every label is unselected except the one passed in, so one tab shows as chosen.
            t.setSelected(t == tab);
        }
        // A null page only updates the marks. replace removes the fragment now in the container
        // before adding this one, and commit runs the swap later, not inside this call.
        if (page != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_ac_home_content, page).commit();
        }
    }
}

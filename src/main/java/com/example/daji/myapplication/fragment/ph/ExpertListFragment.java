/*
 * Shows a pull-to-refresh list of expert entries held in the shared MyDataConfig.expertLines,
 * reusing that list when the view is created and fetching only when the user asks. getData
 * replaces the list with the first page of 15 and advances the shared paging window. The scroll
 * listener appends later pages using the same window and filters, with the loading flag keeping it
 * to one request at a time. Both fetches need a logged-in MyDataConfig.user, and startTime clears
 * the refresh spinner about a second later. Tapping a row opens the detail screen, or the login
 * screen, whose result onActivityResult stores in MyDataConfig.user.
 */
package com.example.daji.myapplication.fragment.ph;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.ph.ExpertInfoActivity;
import com.example.daji.myapplication.adapter.ph.ExpertReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.fragment.PublicFragment;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//专家列表页面
public class ExpertListFragment extends PublicFragment {
    /**
     * Built over MyDataConfig.expertLines, either in init when cached rows exist or by the first
     * successful getData; it stays null until then, and getOnClink and the scroll path dereference
     * it.
     */
    private ExpertReAdapter expertReAdapter;
    //a page request is on its way
    private boolean loading = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_expert,container,false);
        // All views and listeners are wired before the view is returned, so the view fields used
        // by later callbacks are already set.
        init(view);
        return view;
    }
    //一秒后取消下拉刷新状态
    public void startTime(){
        // The timer thread must not touch views, so each tick only posts a message; the Handler
        // below is bound to the Looper of the thread calling startTime and does the UI work there.
        final Timer timer=new Timer();
        //handler接收计时器发出的消息
        final Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                //取消刷新状态
                srl_fm_expert_refresh.setRefreshing(false);
                // Cancelling on the first message stops further ticks, so the spinner is cleared
                // once, roughly one second after startTime.
                timer.cancel();//停止计时器
            }
        };
        final TimerTask timerTask=new TimerTask() {
            @Override
            public void run() {
                //通知主线程取消刷新状态
                handler.sendEmptyMessage(1);
            }
        };
        // First run after 1000 ms, then every 1000 ms until the handler cancels the timer.
        timer.schedule(timerTask,1000,1000);
    }
    private void init(View view) {
        lv_fm_expert_item= (RecyclerView) view.findViewById(R.id.lv_fm_expert_item);
        //初始化控件
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_fm_expert_item.setLayoutManager(linearLayoutManager);
        srl_fm_expert_refresh=(SwipeRefreshLayout) view.findViewById(R.id.srl_fm_expert_refresh);
        bt_fm_expert_state=(Button)view.findViewById(R.id.bt_fm_expert_state);
        ll_fm_expert_state=(LinearLayout)view.findViewById(R.id.ll_fm_expert_state);
        // The network client lives in MyDataConfig and is created only once; any later fragment
        // reuses the existing instance.
        if (MyDataConfig.phNetWork==null){
            MyDataConfig.phNetWork=new PhNetWork(getActivity());
        }
        // Cached experts are shown without a request; a null or empty list shows the state panel
        // instead, whose button calls getData.
        if (MyDataConfig.expertLines!=null){
            if (MyDataConfig.expertLines.size()>0){
                expertReAdapter=new ExpertReAdapter(MyDataConfig.expertLines,getActivity());
                lv_fm_expert_item.setAdapter(expertReAdapter);
                // The click handler is attached to this new adapter; getData attaches it again
                // each time it refreshes or builds one.
                getOnClink();
                ll_fm_expert_state.setVisibility(View.GONE);
            }else {
                ll_fm_expert_state.setVisibility(View.VISIBLE);
            }
        }else {
            ll_fm_expert_state.setVisibility(View.VISIBLE);
        }
        bt_fm_expert_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        //监听上拉下滑
        lv_fm_expert_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // onScrolled fires repeatedly while the list sits at the bottom, so the login
                // check and the loading flag below stop duplicate page requests.
                if (MyDataConfig.isSlideToBottom(lv_fm_expert_item)){
                    if (MyDataConfig.user==null){
                        Toast.makeText(getActivity(), "未登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (loading){
                        return;
                    }
                    // Set before the request and cleared first thing in the callback, before the
                    // attachment check, so paging resumes after any reply, including a null one.
                    loading = true;
                    // Arguments are read now, so this asks for the current window, for example 15
                    // and 30 right after a refresh, with the same origin and destination filters
                    // getData uses.
                    MyDataConfig.phNetWork.getExpert(null, "2", new PhNetWork.OnGetExpert() {
                        @Override
                        public void onGetExpert(List<ExpertLine> lines) {
                            loading = false;
                            // Skips all UI work once the fragment is no longer attached to an
                            // activity.
                            if (getActivity() == null) return;
                            if (lines==null){
                                Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
                            }else{
                                // An empty page means nothing more to load; the window is not
                                // advanced, so the next scroll to the bottom asks for the same
                                // range again.
                                if (lines.size()<=0){
                                    Toast.makeText(getActivity(), "已显示全部数据", Toast.LENGTH_SHORT).show();
                                }else {
                                    Toast.makeText(getActivity(), "正在加载", Toast.LENGTH_SHORT).show();
                                    for (int i=0;i<lines.size();i++){
                                        // Rows are appended to the shared list the adapter was
                                        // built over, then refresh redraws it; click positions
                                        // keep indexing that same list.
                                        MyDataConfig.expertLines.add(lines.get(i));
                                    }
                                    expertReAdapter.refresh(MyDataConfig.expertLines);
                                    // Moves the window by one page, for example from 15–30 to
                                    // 30–45.
                                    MyDataConfig.count_expert_start=MyDataConfig.count_expert_start+15;
                                    MyDataConfig.count_expert_end=MyDataConfig.count_expert_end+15;
                                }
                            }
                        }
                    },MyDataConfig.count_expert_start,MyDataConfig.count_expert_end,MyDataConfig.expertOutProvince,MyDataConfig.expertOutCity,
                            MyDataConfig.expertOutCountry,MyDataConfig.expertDesProvince,MyDataConfig.expertDesCity,MyDataConfig.expertDesCountry);
                }
            }
        });
        //设置刷新监听
        srl_fm_expert_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (MyDataConfig.user==null){
                    Toast.makeText(getActivity(), "未登录", Toast.LENGTH_LONG).show();
                    // No request is made when logged out, so startTime is what ends the spinner
                    // this pull started.
                    startTime();
                    return;
                }
                getData();
            }
        });
    }
    //获取专家委托数据
    public void getData(){
        // The reset must come before the call below, whose arguments read these fields, so a
        // refresh always asks for 0 to 15.
        MyDataConfig.count_expert_start=0;
        MyDataConfig.count_expert_end=15;
        MyDataConfig.phNetWork.getExpert(null, "2", new PhNetWork.OnGetExpert() {
            @Override
            public void onGetExpert(List<ExpertLine> lines) {
                if (getActivity() == null) return;
                if (lines==null){
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_LONG).show();
                    // On failure the old list and paging window stay as they were; only the
                    // spinner is ended.
                    startTime();
                    return;
                }
                // The shared list is replaced, not appended to, which drops any pages loaded by
                // scrolling.
                MyDataConfig.expertLines=lines;
                if (expertReAdapter !=null){
                    expertReAdapter.refresh(MyDataConfig.expertLines);
                }else {
                    expertReAdapter=new ExpertReAdapter(MyDataConfig.expertLines,getActivity());
                    lv_fm_expert_item.setAdapter(expertReAdapter);
                }
                Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_LONG).show();
                startTime();
                // Attached again because the adapter may have been created just above.
                getOnClink();
                ll_fm_expert_state.setVisibility(View.GONE);
                // After the first page the window becomes 15 to 30, ready for the scroll listener.
                MyDataConfig.count_expert_start=MyDataConfig.count_expert_start+15;
                MyDataConfig.count_expert_end=MyDataConfig.count_expert_end+15;
            }
        },MyDataConfig.count_expert_start,MyDataConfig.count_expert_end,MyDataConfig.expertOutProvince,MyDataConfig.expertOutCity,
                MyDataConfig.expertOutCountry,MyDataConfig.expertDesProvince,MyDataConfig.expertDesCity,MyDataConfig.expertDesCountry);
    }
    /**
     * Needs an adapter already built; only the adapter is given newLines, while
     * MyDataConfig.expertLines, which item clicks index, is not updated here.
     */
    public void showNewData(List<ExpertLine> newLines){
        expertReAdapter.refresh(newLines);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the login launch in getOnClink; on result code 1 the returned
        // User becomes the shared login, so later refreshes and taps pass the user check.
        if (requestCode==0&&resultCode==1){
            MyDataConfig.user=(User)data.getSerializableExtra("user");
            Log.i("info",MyDataConfig.user.toString());
        }
    }
    public void getOnClink(){
        expertReAdapter.setOnItemOnClink(new ExpertReAdapter.OnItemOnClink() {
            @Override
            public void onItemOnClink(int position) {
                if (MyDataConfig.user==null){
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),0);
                }else{
                    Intent intent=new Intent(getActivity(),ExpertInfoActivity.class);
                    // The position indexes MyDataConfig.expertLines, so that list must be the same
                    // one the adapter shows.
                    intent.putExtra("expert",MyDataConfig.expertLines.get(position));
                    startActivity(intent);
                }
            }
        });
    }
}

/*
 * Shows a pull-to-refresh, scroll-to-load list of expert lines held in MyDataConfig.expertLines,
 * under two header labels that show the current origin and destination filters. init fills the
 * labels from the filter fields, reuses any cached list, and installs the reload button, scroll,
 * swipe and header-row listeners. getData reloads from the first page, while the scroll listener
 * appends later pages; both call MyDataConfig.phNetWork.getExpert with the shared
 * count_expert_start/count_expert_end window. startTime stops the spinner about one second later,
 * getOnClink routes item taps to login or the detail screen, and the loading flag allows only one
 * paging request at a time.
 */
package com.example.daji.myapplication.fragment.ph;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.LabelLinkFlowLayoutActivity;
import com.example.daji.myapplication.activity.gr.LoginActivity;
import com.example.daji.myapplication.activity.ph.ExpertInfoActivity;
import com.example.daji.myapplication.adapter.ph.ExpertReAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.fragment.PublicFragment;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ExpertFragment extends PublicFragment {
    private ExpertReAdapter expertReAdapter;
    //a page request is on its way
    private boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expert_fragment, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        TextView tv_outcity_search = (TextView) view.findViewById(R.id.tv_expert_outcity);
        TextView tv_descity_search = (TextView) view.findViewById(R.id.tv_expert_descity);
        // The origin label shows the most specific filter that is set. It uses expertOutCountry
        // unless that is empty or "全市", then expertOutCity unless that is empty or "全省", then
        // expertOutProvince if it is non-empty. For example, with country "" and city "全省", the
        // province is shown; if all three are empty, the label keeps its layout text. All three
        // fields must be non-null, since equals is called on them.
        if (MyDataConfig.expertOutCountry.equals("") || MyDataConfig.expertOutCountry.equals("全市")) {
            if (MyDataConfig.expertOutCity.equals("") || MyDataConfig.expertOutCity.equals("全省")) {
                if (!MyDataConfig.expertOutProvince.equals("")) {
                    tv_outcity_search.setText(MyDataConfig.expertOutProvince);
                }
            } else {
                tv_outcity_search.setText(MyDataConfig.expertOutCity);
            }
        } else {
            tv_outcity_search.setText(MyDataConfig.expertOutCountry);
        }
        // Applies the same country, city, province fallback to the destination label, using the
        // expertDes fields.
        if (MyDataConfig.expertDesCountry.equals("") || MyDataConfig.expertDesCountry.equals("全市")) {
            if (MyDataConfig.expertDesCity.equals("") || MyDataConfig.expertDesCity.equals("全省")) {
                if (!MyDataConfig.expertDesProvince.equals("")) {
                    tv_descity_search.setText(MyDataConfig.expertDesProvince);
                }
            } else {
                tv_descity_search.setText(MyDataConfig.expertDesCity);
            }
        } else {
            tv_descity_search.setText(MyDataConfig.expertDesCountry);
        }
        // The list, spinner and empty-state views sit inside the included layout, so they are
        // looked up through include_view rather than the fragment root.
        View include_view = view.findViewById(R.id.include_fragment_expert);
        lv_fm_expert_item = (RecyclerView) include_view.findViewById(R.id.lv_fm_expert_item);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_fm_expert_item.setLayoutManager(layoutManager);
        srl_fm_expert_refresh = (SwipeRefreshLayout) include_view.findViewById(R.id.srl_fm_expert_refresh);
        bt_fm_expert_state = (Button) include_view.findViewById(R.id.bt_fm_expert_state);
        ll_fm_expert_state = (LinearLayout) include_view.findViewById(R.id.ll_fm_expert_state);

        // The network helper is shared through MyDataConfig, so whichever fragment initializes
        // first creates it and the others reuse it.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(getActivity());
        }
        // A cached non-empty list is shown at once with the empty-state panel hidden; a null or
        // empty list leaves the panel and its reload button visible.
        if (MyDataConfig.expertLines != null) {
            if (MyDataConfig.expertLines.size() > 0) {
                expertReAdapter = new ExpertReAdapter(MyDataConfig.expertLines, getActivity());
                lv_fm_expert_item.setAdapter(expertReAdapter);
                // getOnClink calls into expertReAdapter, so it runs only after the adapter has
                // been created.
                getOnClink();
                ll_fm_expert_state.setVisibility(View.GONE);
            } else {
                ll_fm_expert_state.setVisibility(View.VISIBLE);
            }
        } else {
            ll_fm_expert_state.setVisibility(View.VISIBLE);
        }
        bt_fm_expert_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        //上拉加载更多
        lv_fm_expert_item.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom check is true on every scroll event at the end of the list, so the
                // loading flag keeps repeated events from sending overlapping page requests.
                if (MyDataConfig.isSlideToBottom(lv_fm_expert_item)) {
                    if (MyDataConfig.user == null) {
                        Toast.makeText(getActivity(), "未登录", Toast.LENGTH_SHORT).show();
                    } else if (!loading) {
                        loading = true;
                        MyDataConfig.phNetWork.getExpert(null, "2", new PhNetWork.OnGetExpert() {
                            @Override
                            public void onGetExpert(List<ExpertLine> expertLines) {
                                // Cleared before the activity check so a late result after
                                // detaching does not block later loads.
                                loading = false;
                                if (getActivity() == null) return;
                                // A null list means the request failed and an empty list means
                                // nothing is left to load; in both cases the window stays where it
                                // is.
                                if (expertLines==null){
                                    Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_LONG).show();
                                }else {
                                    if (expertLines.size() <= 0) {
                                        Toast.makeText(getActivity(), "已显示全部数据", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "正在加载", Toast.LENGTH_SHORT).show();
                                        for (int i = 0; i < expertLines.size(); i++) {
                                            MyDataConfig.expertLines.add(expertLines.get(i));
                                        }
                                        // Appends the page to the shared list and advances the
                                        // window by 15, so 15..30 becomes 30..45 for the next
                                        // request.
                                        expertReAdapter.refresh(MyDataConfig.expertLines);
                                        MyDataConfig.count_expert_start += 15;
                                        MyDataConfig.count_expert_end += 15;
                                    }
                                }
                            }
                        }, MyDataConfig.count_expert_start, MyDataConfig.count_expert_end, MyDataConfig.expertOutProvince, MyDataConfig.expertOutCity, MyDataConfig.expertOutCountry, MyDataConfig.expertDesProvince,
                                MyDataConfig.expertDesCity,
                                MyDataConfig.expertDesCountry);
                    }
                }
            }
        });

        srl_fm_expert_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no logged-in user, nothing is fetched and startTime only stops the spinner
                // the swipe started.
                if (MyDataConfig.user == null) {
                    Toast.makeText(getActivity(), "未登录", Toast.LENGTH_LONG).show();
                    startTime();
                } else {
                    getData();
                }
            }
        });
        // The header rows open LabelLinkFlowLayoutActivity with "type" set to "out" or "des",
        // without waiting for a result. The labels are set only in init, while getData reads the
        // filter fields at call time, so changed filters appear in the labels only when the view
        // is recreated.
        ll_expert_outcity = (LinearLayout) view.findViewById(R.id.ll_expert_outcity);
        ll_expert_outcity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LabelLinkFlowLayoutActivity.class);
                intent.putExtra("type", "out");
                startActivity(intent);
            }
        });
        ll_expert_descity = (LinearLayout) view.findViewById(R.id.ll_expert_descity);
        ll_expert_descity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LabelLinkFlowLayoutActivity.class);
                intent.putExtra("type", "des");
                startActivity(intent);
            }
        });
    }

    /**
     * Starting from window 0..15 makes each refresh reload from the first page, whatever paging
     * had reached.
     */
    public void getData() {
        MyDataConfig.count_expert_start = 0;
        MyDataConfig.count_expert_end = 15;
        MyDataConfig.phNetWork.getExpert(null, "2", new PhNetWork.OnGetExpert() {
            @Override
            public void onGetExpert(List<ExpertLine> expertLines) {
                if (getActivity() == null) return;
                if (expertLines==null){
                    Toast.makeText(getActivity(),"请检查网络",Toast.LENGTH_LONG).show();
                    startTime();
                }else {
                    // Any non-null result, even an empty one, replaces the shared list, hides the
                    // empty-state panel and moves the window to 15..30.
                    MyDataConfig.expertLines = expertLines;
                    // The adapter already exists only if init found a cached list or an earlier
                    // getData succeeded; otherwise it is created and attached here.
                    if (expertReAdapter!=null){
                        expertReAdapter.refresh(MyDataConfig.expertLines);
                    }else {
                        expertReAdapter=new ExpertReAdapter(MyDataConfig.expertLines,getActivity());
                        lv_fm_expert_item.setAdapter(expertReAdapter);
                    }


                    Toast.makeText(getActivity(), "刷新成功", Toast.LENGTH_LONG).show();
                    startTime();
                    // Re-registers the tap listener after each successful reload, which also
                    // covers an adapter created just above.
                    getOnClink();
                    ll_fm_expert_state.setVisibility(View.GONE);
                    MyDataConfig.count_expert_start += 15;
                    MyDataConfig.count_expert_end += 15;
                }
            }
        }, MyDataConfig.count_expert_start, MyDataConfig.count_expert_end, MyDataConfig.expertOutProvince, MyDataConfig.expertOutCity, MyDataConfig.expertOutCountry, MyDataConfig.expertDesProvince,
                MyDataConfig.expertDesCity,
                MyDataConfig.expertDesCountry);
    }

    /**
     * A tap with no logged-in user opens login for result with request code 0. Otherwise the
     * ExpertLine at that adapter position in the shared list is passed as the "expert" extra to
     * ExpertInfoActivity.
     */
    public void getOnClink() {
        expertReAdapter.setOnItemOnClink(new ExpertReAdapter.OnItemOnClink() {
            @Override
            public void onItemOnClink(int position) {
                if (MyDataConfig.user==null){
                    startActivityForResult(new Intent(getActivity(),LoginActivity.class),0);
                }else {
                    Intent intent=new Intent(getActivity(), ExpertInfoActivity.class);
                    intent.putExtra("expert",MyDataConfig.expertLines.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Stops the swipe spinner about one second after the call. The Handler binds to the calling
     * thread's looper and the timer only posts an empty message to it, so setRefreshing runs on
     * that thread. The first message cancels the timer, so the periodic schedule fires effectively
     * once.
     */
    public void startTime() {
        final Timer timer = new Timer();
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_fm_expert_refresh.setRefreshing(false);
                timer.cancel();
            }
        };
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 1000, 1000);
    }
}

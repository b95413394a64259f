/*
 * Shows the user's own line listings in a paged list with pull-to-refresh, load-more, edit and
 * delete. init binds the views and wires the listeners. getData resets
 * paging and reloads from the top; it runs on every resume, after pull-to-refresh, after a
 * successful delete and on any activity result. Each request goes through the shared
 * MyDataConfig.phNetWork with the offsets in my_expert_start and my_expert_end, and every
 * successful load moves both forward by 15. mList is what the click handlers index into, so it
 * must match what the adapter shows.
 */
package com.example.daji.myapplication.activity.gr.expertmanage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.adapter.ph.ExpertBaseAdapter;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.view.LoadMoreListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyExpertActivity extends PublicActivity{
    private LoadMoreListView lv_ac_my_expert_item;
    private SwipeRefreshLayout srl_ac_my_expert_refresh;
    private ExpertBaseAdapter mBaseAdapter;
    /**
     * Backing data for the adapter and the source the click handlers read by position; it stays
     * null until a load returns at least one row.
     */
    private List<ExpertLine> mList;
    /**
     * Paging window sent with each request: start is the offset of the next page and end is start
     * plus 15. It begins at 0 and 15, becomes 15 and 30 after the first page, and 30 and 45 after
     * the second.
     */
    private int my_expert_start = 0;
    private int my_expert_end = 15;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_expert);
        init();
    }
    @Override
    protected void onResume() {
        // On first display this runs right after onCreate and sends the first page; later resumes,
        // such as returning from the edit or detail screen, reload the same way.
        super.onResume();
        getData();
    }

    /**
     * Hides the refresh spinner about one second after a load finishes. The task first fires after
     * 1000 ms and posts to a Handler bound to the calling thread's looper. The handler stops the
     * refresh and cancels the timer, so the timer stops once that first message is handled.
     */
    public void startTime() {
        final Timer timer = new Timer();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                srl_ac_my_expert_refresh.setRefreshing(false);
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


    private void init() {
        super.settingActionBar("我的专线");
        // Creates the shared network helper on first use; the detail screen makes the same check,
        // so whichever screen opens first creates it.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        lv_ac_my_expert_item = (LoadMoreListView) findViewById(R.id.lv_ac_my_expert_item);
        srl_ac_my_expert_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_ac_my_expert_refresh);

        // Load-more requests the window after the rows already shown, appends any returned rows to
        // mList and refreshes the adapter. An empty reply means everything is shown and leaves the
        // window unchanged, so the next load-more asks for the same range again.
        lv_ac_my_expert_item.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onloadMore() {
                MyDataConfig.phNetWork.getExpert(MyDataConfig.user.getId(), "1", new PhNetWork.OnGetExpert() {
                    @Override
                    public void onGetExpert(List<ExpertLine> list) {
                        // The list stays in its loading state until this reply, so reaching the
                        // bottom again meanwhile sends no second request for the same window.
                        lv_ac_my_expert_item.setLoadCompleted();
                        if (list != null) {
                            if (list.size() > 0) {
                                Toast.makeText(MyExpertActivity.this, "正在加载", Toast.LENGTH_SHORT).show();
                                for (int i = 0; i < list.size(); i++) {
                                    mList.add(list.get(i));
                                }
                                Log.i("info", "返回专线数据数量:" + list.size());
                                mBaseAdapter.refresh(mList);
                                my_expert_start += 15;
                                my_expert_end += 15;
                            } else {
                                Toast.makeText(MyExpertActivity.this, "已显示全部数据", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(MyExpertActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
                        }
                    }
                }, my_expert_start, my_expert_end, null, null, null, null, null, null);
            }
        });
        srl_ac_my_expert_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // A long press offers the MyDataConfig.str actions. Index 0 opens the edit screen with
        // this row. Index 1 deletes the row on the server and, on success, reloads from the first
        // page. Any other index does nothing.
        lv_ac_my_expert_item.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyExpertActivity.this);
                builder.setItems(MyDataConfig.str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        switch (which) {

                            case 0:
                                Toast.makeText(MyExpertActivity.this, "更新", Toast.LENGTH_SHORT).show();
                                intent = new Intent(MyExpertActivity.this, PublishExpertActivity.class);
                                intent.putExtra("code", 1);
                                // Uses the same "code" and "car" extras as the detail screen's
                                // update button, so the edit screen receives a row the same way
                                // from both places.
                                intent.putExtra("car", mList.get(position));
                                startActivity(intent);
                                break;
                            case 1:

                                MyDataConfig.phNetWork.delExpert(mList.get(position).getId(), new NetWork.OnJude() {
                                    @Override
                                    public void onJude(boolean isSuccess) {
                                        if (isSuccess) {
                                            getData();
                                            Toast.makeText(MyExpertActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(MyExpertActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                break;
                        }

                    }
                });
                builder.show();
                // Returning true consumes the long press, so the item click handler below does not
                // also open the detail screen.
                return true;

            }
        });
        lv_ac_my_expert_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyExpertActivity.this, MyExpertInfoActivity.class);
                intent.putExtra("code", 1);
                // The detail screen reads the row back from the "expert" extra, so the two keys
                // must match.
                intent.putExtra("expert", mList.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads from the first page. The window is reset to 0 and 15 before the request, so the
     * reload always starts at the top. A non-empty reply replaces mList and moves the window to 15
     * and 30 for the next load-more. Every outcome calls startTime so the pull-to-refresh spinner
     * is cleared.
     */
    public void getData() {
        // With nobody logged in there is nothing to load; startTime still stops a pull-to-refresh.
        if (MyDataConfig.user == null) {
            Toast.makeText(MyExpertActivity.this, "未登录", Toast.LENGTH_LONG).show();
            startTime();
            return;
        }
        my_expert_start = 0;
        my_expert_end = 15;
        MyDataConfig.phNetWork.getExpert(MyDataConfig.user.getId(), "1", new PhNetWork.OnGetExpert() {
            @Override
            public void onGetExpert(List<ExpertLine> list) {
                if (list != null) {
                    if (list.size() > 0) {
                        mList = list;
                        // the first load may have returned nothing, so the adapter may not exist yet
                        if (mBaseAdapter == null) {
                            mBaseAdapter = new ExpertBaseAdapter(mList, MyExpertActivity.this);
                            lv_ac_my_expert_item.setAdapter(mBaseAdapter);
                        }
                        mBaseAdapter.refresh(mList);
                        lv_ac_my_expert_item.setVisibility(View.VISIBLE);
                        Toast.makeText(MyExpertActivity.this, "刷新成功", Toast.LENGTH_LONG).show();
                        startTime();
                        my_expert_start += 15;
                        my_expert_end += 15;
                    } else {
                        Toast.makeText(MyExpertActivity.this, "暂无相关数据", Toast.LENGTH_LONG).show();
                        startTime();
                        // An empty reply hides the list and leaves the previous mList and adapter
                        // contents in place; a later non-empty reply shows it again.
                        lv_ac_my_expert_item.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(MyExpertActivity.this, "请检查网络", Toast.LENGTH_LONG).show();
                    startTime();
                }
            }
        }, my_expert_start, my_expert_end, null, null, null, null, null, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity triggers a reload, whatever its request or result code.
        getData();
    }
}

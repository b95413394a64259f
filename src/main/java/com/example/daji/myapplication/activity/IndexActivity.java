/*
 * Builds the value-added service screen: one item_gr row per entry of the parallel name and img
 * arrays, placed in ll_ac_index, with each row's tap sent to an outside destination. onCreate sets
 * the layout, then init titles the action bar, finds the container and inflater, and calls
 * addCarItem. addCarItem inflates each row, stores its views in the shared tv_/iv_/ll_ fields and
 * at once hands the row to settingLayout. A tap opens a web page through an ACTION_VIEW intent,
 * except index 1, which opens a chat link only when the client is installed and otherwise shows a
 * toast.
 */
package com.example.daji.myapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.config.MyDataConfig;

public class IndexActivity extends PublicActivity {
    /**
     * Created once in init; addCarItem depends on it, so init must run before any call to
     * addCarItem.
     */
    private LayoutInflater mLayout;
    /**
     * These three fields hold the views of the row inflated last; settingLayout reads them, so
     * they are valid only between a row's lookups and its settingLayout call.
     */
    private TextView tv_item_gr;
    private ImageView iv_item_gr;
    private LinearLayout ll_item_gr;
    /**
     * Row labels: index i pairs with img[i] and with case i of the click switch, so adding,
     * removing or reordering an entry means changing all three together.
     */
    private String name[] = {"购买保险", "在线客服", "车辆违章","天气预报", "附件加油站", "附件住宿", "附件停车",};
    private int img[] = {R.mipmap.insurance, R.mipmap.help, R.mipmap.illegal, R.mipmap.weather1,
            R.mipmap.come, R.mipmap.live, R.mipmap.parking};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        init();
    }

    /**
     * Order matters: the container and the inflater must be assigned before addCarItem uses them.
     */
    private void init() {
        super.settingActionBar("增值服务");
        ll_ac_index = (LinearLayout) findViewById(R.id.ll_ac_index);
        mLayout = LayoutInflater.from(this);
        addCarItem(name);
    }

    /**
     * Clears the container first, so a second call rebuilds the rows rather than duplicating them.
     * strings only decides how many rows are made; text and icon are read from name and img by
     * index, so strings must not be longer than those arrays or settingLayout throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addCarItem(String[] strings) {
        ll_ac_index.removeAllViews();
        for (int i = 0; i < strings.length; i++) {
            View mView = mLayout.inflate(R.layout.item_gr, null);
            tv_item_gr = (TextView) mView.findViewById(R.id.tv_item_gr);
            ll_item_gr = (LinearLayout) mView.findViewById(R.id.ll_item_gr);
            iv_item_gr = (ImageView) mView.findViewById(R.id.iv_item_gr);
            ll_ac_index.addView(mView);
            // Must follow the three lookups above, because settingLayout fills the row through the
            // fields just assigned, not through view.
            settingLayout(mView, i);
        }
        //末尾补充4个空白TextView
        for (int i = 0; i < 4; i++) {
            TextView mText = new TextView(this);
            ll_ac_index.addView(mText);
        }
    }

    /**
     * The listener captures position, so each row keeps its own index; for example the fourth row
     * (position 3) always runs case 3, and a rebuild gives every new row a fresh listener.
     */
    private void settingLayout(View view, int position) {
        iv_item_gr.setImageResource(img[position]);
        tv_item_gr.setText(name[position]);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (position) {
                    case 0:
                        Intent intentw = new Intent();
                        intentw.setAction(Intent.ACTION_VIEW);
                        intentw.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uriw = Uri.parse("http://www.95590.cn/cpsg/gcbj/ksbjno4/?utm_source=baidu-pz&ag_kwid=19303-15-c361609821766768.7b5efca869cdf0ac ");
                        intentw.setData(uriw);
                        // NEW_TASK starts the viewer in its own task; startActivity throws
                        // ActivityNotFoundException if no installed app can handle the link.
                        intentw.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentw);
                        break;
                    case 1:
                        // The chat link is sent only when the helper reports its client present;
                        // otherwise a toast is shown and no intent goes out.
                        if (MyDataConfig.isQQClientAvailable(IndexActivity.this)) {
                            final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1";
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                        } else {
                            Toast.makeText(IndexActivity.this, "请安装qq后再联系客服", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uri = Uri.parse("http://hunan.weizhangwang.com/");
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intentwea = new Intent();
                        intentwea.setAction(Intent.ACTION_VIEW);
                        intentwea.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uriwea = Uri.parse("http://www.weather.com.cn/weather/101250801.shtml");
                        intentwea.setData(uriwea);
                        intentwea.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentwea);
                        break;
                    case 4:
                        Intent intenta = new Intent();
                        intenta.setAction(Intent.ACTION_VIEW);
                        intenta.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uria = Uri.parse("https://energy.cngold.org/jyzwd_19_320.htm");
                        intenta.setData(uria);
                        intenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                        break;
                    case 5:
                        Intent intentb = new Intent();
                        intentb.setAction(Intent.ACTION_VIEW);
                        intentb.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri urib = Uri.parse("http://ld.meituan.com/?utm_campaign=baidu&utm_medium=organic&utm_source=baidu&utm_content=homepage&utm_term= ");
                        intentb.setData(urib);
                        intentb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentb);
                        break;
                    case 6:
                        Intent intentc = new Intent();
                        intentc.setAction(Intent.ACTION_VIEW);
                        intentc.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri uric = Uri.parse("http://map.baidu.com/");
                        intentc.setData(uric);
                        intentc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentc);
                        break;
                }
            }
        });

    }
}

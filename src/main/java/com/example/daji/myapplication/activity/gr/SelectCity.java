/*
 * City search screen backed by AMap input tips: each edit of the search box sends an asynchronous
 * Inputtips query, and onGetInputtips fills the list with the returned tips. Tapping a row returns
 * the chosen Tip to the caller under the key "city" with result code 1 and closes the screen. The
 * displayed names and mList are rebuilt together on every reply, so a row position indexes the
 * matching Tip.
 */
package com.example.daji.myapplication.activity.gr;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCity extends PublicActivity implements Inputtips.InputtipsListener {
    private EditText et_select_city = null;
    private ListView lv_select_city = null;
    private List<Tip> mList = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        super.settingActionBar("搜索城市");
        et_select_city = (EditText)findViewById(R.id.et_select_city);
        lv_select_city = (ListView)findViewById(R.id.lv_select_city);
        lv_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid for mList because the adapter was built from the same filtered
                // reply that filled mList.
                Tip tip = mList.get(position);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("city",tip);
                intent.putExtras(bundle);
                setResult(1,intent);
                finish();
            }
        });
        et_select_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the list without a query. Any other text, even one
                // character, starts a new request, so replies for earlier inputs can still arrive,
                // and whichever arrives last is shown.
                if(s.toString().equals("")){
                    lv_select_city.setVisibility(View.GONE);
                }else {
                    lv_select_city.setVisibility(View.VISIBLE);
                    Log.i("info","被调用了");
                    InputtipsQuery inputtipsQuery = new InputtipsQuery(s.toString(), null);
                    Inputtips inputTips = new Inputtips(SelectCity.this, inputtipsQuery);
                    // This activity is the listener, so every reply arrives through
                    // onGetInputtips.
                    inputTips.setInputtipsListener(SelectCity.this);
                    inputTips.requestInputtipsAsyn();
                }
            }
        });
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        List<String> name = new ArrayList<>();
        mList = new ArrayList<>();
        Log.i("info","被调用了。返回的数据是:" + list.size());
        for(int k = 0; k <list.size(); k++){
            Tip tips = list.get(k);
            String address = tips.getName();
            if(tips.getPoint() != null){
                name.add(address);
                mList.add(list.get(k));
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, name);
        lv_select_city.setAdapter(adapter);
    }


}

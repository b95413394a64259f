/*
 * A fragment (it extends PublicFragment) whose four buttons swap a CarFragment, TruckFragment,
 * ExpertFragment or TrainFragment into R.id.id_content. onCreateView reads the host activity's
 * "code" extra, init picks the starting tab from it, and onClick handles every later switch. The
 * disabled button marks the current tab while the other three stay enabled. Each switch also
 * writes the static MyDataConfig.pageNum: car 0, truck 1, expert 2, train 3. Child fragments are
 * created lazily and then reused.
 */
package com.example.daji.myapplication.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.fragment.PublicFragment;
import com.example.daji.myapplication.fragment.ph.CarFragment;
import com.example.daji.myapplication.fragment.ph.ExpertFragment;
import com.example.daji.myapplication.fragment.ph.TrainFragment;
import com.example.daji.myapplication.fragment.ph.TruckFragment;

public class TestActivity extends PublicFragment implements View.OnClickListener{
    private CarFragment carFragment;
    private ExpertFragment expertFragment;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    private TrainFragment trainFragment;
    private TruckFragment truckFragment;
    /**
     * Starting tab from the host intent: 1 is truck, 2 expert, 3 train. -1 (extra absent) and any
     * other value fall through to car.
     */
    private int code = 0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_main,container,false);
        code = getActivity().getIntent().getIntExtra("code",-1);
        init(view);
        return view;
    }
    //初始化
    private void init(View view) {
        // The button fields are not declared in this class, so they come from PublicFragment.
        ph_btn_car_source = (Button) view.findViewById(R.id.ph_btn_car_source);
        ph_btn_truck_source = (Button)view.findViewById(R.id.ph_btn_truck_source);
        ph_btn_expert_source = (Button) view.findViewById(R.id.ph_btn_expert_source);
        ph_btn_train_source = (Button) view.findViewById(R.id.ph_btn_train_source);
        ph_btn_car_source.setOnClickListener(this);
        ph_btn_truck_source.setOnClickListener(this);
        ph_btn_expert_source.setOnClickListener(this);
        ph_btn_train_source.setOnClickListener(this);

        // performClick runs onClick synchronously, which sets pageNum, disables the chosen button
        // and commits a replace. The branch then commits a second replace with a new fragment
        // object and reassigns the field, so the instance kept for reuse is the later one.
        if(code == 1){
            ph_btn_truck_source.performClick();
            mFragmentManager = getFragmentManager();
            mTransaction = mFragmentManager.beginTransaction();
            truckFragment = new TruckFragment();
            mTransaction.replace(R.id.id_content, truckFragment);
            mTransaction.commit();
            // Re-applies the enabled state that onClick already set, leaving only the chosen tab's
            // button disabled.
            ph_btn_car_source.setEnabled(true);
            ph_btn_truck_source.setEnabled(false);
            ph_btn_expert_source.setEnabled(true);
            ph_btn_train_source.setEnabled(true);
        }else if(code == 2){
            ph_btn_expert_source.performClick();
            mFragmentManager = getFragmentManager();
            mTransaction = mFragmentManager.beginTransaction();
            expertFragment = new ExpertFragment();
            mTransaction.replace(R.id.id_content, expertFragment);
            mTransaction.commit();
            ph_btn_car_source.setEnabled(true);
            ph_btn_truck_source.setEnabled(true);
            ph_btn_expert_source.setEnabled(false);
            ph_btn_train_source.setEnabled(true);
        }else if(code == 3){
            ph_btn_train_source.performClick();
            mFragmentManager = getFragmentManager();
            mTransaction = mFragmentManager.beginTransaction();
            trainFragment = new TrainFragment();
            mTransaction.replace(R.id.id_content, trainFragment);
            mTransaction.commit();
            ph_btn_car_source.setEnabled(true);
            ph_btn_truck_source.setEnabled(true);
            ph_btn_expert_source.setEnabled(true);
            ph_btn_train_source.setEnabled(false);
        }else{
            ph_btn_car_source.performClick();
            mFragmentManager = getFragmentManager();
            mTransaction = mFragmentManager.beginTransaction();
            carFragment = new CarFragment();
            mTransaction.replace(R.id.id_content, carFragment);
            mTransaction.commit();
            ph_btn_car_source.setEnabled(false);
            ph_btn_truck_source.setEnabled(true);
            ph_btn_expert_source.setEnabled(true);
            ph_btn_train_source.setEnabled(true);
        }
    }
    @Override
    public void onClick(View v) {
        // Each case runs in the same order: update the button states, write pageNum, then replace
        // the content with the cached fragment, creating it only on first use.
        switch (v.getId()){
            case R.id.ph_btn_car_source:
                // If the button is already disabled, the states are left as they are; either way,
                // pageNum and the fragment replace still run.
                if (ph_btn_car_source.isEnabled()) {
                    ph_btn_car_source.setEnabled(false);
                    ph_btn_truck_source.setEnabled(true);
                    ph_btn_expert_source.setEnabled(true);
                    ph_btn_train_source.setEnabled(true);
                }
                // Written on every tap, even when this tab is already showing, and before the
                // transaction is committed.
                MyDataConfig.pageNum = 0;
                mFragmentManager = getFragmentManager();
                mTransaction = mFragmentManager.beginTransaction();
                // Created once and then reused, so a later tap on this tab reattaches the same
                // CarFragment object instead of a fresh one.
                if(carFragment == null){
                    carFragment = new CarFragment();
                }
                // replace removes whatever fragment sits in id_content and adds this one; commit
                // schedules the change rather than running it at once.
                mTransaction.replace(R.id.id_content, carFragment);
                mTransaction.commit();
                break;
            case R.id.ph_btn_expert_source:
                if (ph_btn_expert_source.isEnabled()) {
                    ph_btn_car_source.setEnabled(true);
                    ph_btn_truck_source.setEnabled(true);
                    ph_btn_expert_source.setEnabled(false);
                    ph_btn_train_source.setEnabled(true);
                }
                MyDataConfig.pageNum = 2;
                mFragmentManager = getFragmentManager();
                mTransaction = mFragmentManager.beginTransaction();
                if(expertFragment == null){
                    expertFragment = new ExpertFragment();
                }
                mTransaction.replace(R.id.id_content, expertFragment);
                mTransaction.commit();
                break;
            case R.id.ph_btn_train_source:
                if (ph_btn_train_source.isEnabled()) {
                    ph_btn_car_source.setEnabled(true);
                    ph_btn_truck_source.setEnabled(true);
                    ph_btn_expert_source.setEnabled(true);
                    ph_btn_train_source.setEnabled(false);
                }
                MyDataConfig.pageNum = 3;
                mFragmentManager = getFragmentManager();
                mTransaction = mFragmentManager.beginTransaction();
                if(trainFragment == null){
                    trainFragment = new TrainFragment();
                }
                mTransaction.replace(R.id.id_content, trainFragment);
                mTransaction.commit();
                break;
            case R.id.ph_btn_truck_source:
                if (ph_btn_truck_source.isEnabled()) {
                    ph_btn_car_source.setEnabled(true);
                    ph_btn_truck_source.setEnabled(false);
                    ph_btn_expert_source.setEnabled(true);
                    ph_btn_train_source.setEnabled(true);
                }
                MyDataConfig.pageNum = 1;
                mFragmentManager = getFragmentManager();
                mTransaction = mFragmentManager.beginTransaction();
                if(truckFragment == null){
                    truckFragment = new TruckFragment();
                }
                mTransaction.replace(R.id.id_content, truckFragment);
                mTransaction.commit();
                break;
            // Clicks from any view other than the four buttons do nothing.
            default:
                break;
        }
    }
}

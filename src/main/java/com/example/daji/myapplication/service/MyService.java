/*
 * A started service that polls for new orders. onCreate makes sure MyDataConfig holds a PhNetWork,
 * then a Timer ticks every 5 seconds and posts a message to a Handler. When a user is set, the
 * Handler passes that user's id to getNewOrder and, if the callback reports true, shows a
 * notification that opens OrderInfo. onDestroy cancels the Timer.
 */
package com.example.daji.myapplication.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.gr.OrderInfo;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.net.NetWork;
import com.example.daji.myapplication.net.PhNetWork;

import java.util.Timer;
import java.util.TimerTask;

public class MyService extends Service {
    private TimerTask timerTask;
    private Timer timer;
    public MyService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks; timer is set because onCreate always runs before onDestroy.
        timer.cancel();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created only when absent, so an instance already stored in the shared config is reused.
        if(MyDataConfig.phNetWork==null){
            MyDataConfig.phNetWork = new PhNetWork(MyService.this);
        }
        // A no-argument Handler attaches to the Looper of the thread running onCreate, so the
        // network call and notification run there rather than on the Timer thread.
        final MyHandle handle = new MyHandle();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handle.sendEmptyMessage(1);
            }
        };
        timer = new Timer();
        // With a delay of 0 and a period of 5000 ms, the first check runs at once, then at 5 s, 10
        // s and so on.
        timer.schedule(timerTask,0,5000);
    }

    class MyHandle extends Handler{

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // No request is made while MyDataConfig.user is null, though the ticks keep firing.
            if(MyDataConfig.user!=null){

                MyDataConfig.phNetWork.getNewOrder(MyDataConfig.user.getId(), new NetWork.OnJude() {
                    @Override
                    public void onJude(boolean jude) {
                        if(jude){
                            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            Notification notification=new Notification.Builder(getApplicationContext())
                                    .setTicker("您有新的订单")
                                    .setContentTitle("新订单")
                                    .setContentText("您的物流有人接单了")
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentIntent(PendingIntent.getActivity(getApplicationContext(),0,new Intent(getApplicationContext(), OrderInfo.class),0))
                                    .setAutoCancel(true)
                                    .setDefaults(Notification.DEFAULT_ALL)
                                    .build();
                            // The fixed id 1 makes each new alert replace the previous one instead
                            // of stacking.
                            nm.notify(1,notification);
                        }
                    }
                });
            }
        }
    }
}

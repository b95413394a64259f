/*
 * Splash screen that preloads shared lookup and listing data into the static fields of
 * MyDataConfig and then opens HomeActivity. The network helpers are created once and kept in
 * MyDataConfig. Without a network it only waits and moves on. With a network it runs a chain of
 * callbacks: local login, user credit list, car types, transported goods, truck types, transport
 * types, then user types. The user-type callback fires the train, station, tender, enterprise and
 * price requests and starts the timer that opens the home screen. The price callback resolves the device
 * location and fills blank origin fields before the three paged listing requests read them.
 */
package com.example.daji.myapplication;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.daji.myapplication.activity.HomeActivity;
import com.example.daji.myapplication.activity.PublicActivity;
import com.example.daji.myapplication.config.MyDataConfig;
import com.example.daji.myapplication.entity.IndexPrice;
import com.example.daji.myapplication.entity.Station;
import com.example.daji.myapplication.entity.Tender;
import com.example.daji.myapplication.entity.gr.CarType;
import com.example.daji.myapplication.entity.gr.Enterprise;
import com.example.daji.myapplication.entity.gr.TransportGood;
import com.example.daji.myapplication.entity.gr.TransportType;
import com.example.daji.myapplication.entity.gr.TruckType;
import com.example.daji.myapplication.entity.gr.User;
import com.example.daji.myapplication.entity.gr.UserType;
import com.example.daji.myapplication.entity.ph.CarSource;
import com.example.daji.myapplication.entity.ph.ExpertLine;
import com.example.daji.myapplication.entity.ph.RailwayGoods;
import com.example.daji.myapplication.entity.ph.TruckSource;
import com.example.daji.myapplication.net.GpsNetWork;
import com.example.daji.myapplication.net.PhNetWork;
import com.example.daji.myapplication.net.TypeNetWork;
import com.example.daji.myapplication.net.UserNetWork;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends PublicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android refuses
        // window features once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Each list gets the placeholder entry before the type callbacks append names, so the
        // placeholder sits ahead of them. The lists are static and outlive this activity, so they
        // are emptied first: a later creation refills them instead of doubling them.
        MyDataConfig.mCarTypes.clear();
        MyDataConfig.mTruckType.clear();
        MyDataConfig.mCarTruckTypes.clear();
        MyDataConfig.mTransportType.clear();
        MyDataConfig.mUserType.clear();
        MyDataConfig.mCarTypes.add("未选择");
        MyDataConfig.mTruckType.add("未选择");
        MyDataConfig.mCarTruckTypes.add("未选择");
        MyDataConfig.mTransportType.add("未选择");
        // Helpers are built only when absent, so instances created earlier are reused. Each one
        // receives this activity as its constructor context.
        if (MyDataConfig.phNetWork == null) {
            MyDataConfig.phNetWork = new PhNetWork(this);
        }
        if (MyDataConfig.typeNetWork == null) {
            MyDataConfig.typeNetWork = new TypeNetWork(this);
        }
        if (MyDataConfig.mUserNetWork == null) {
            MyDataConfig.mUserNetWork = new UserNetWork(this);
        }
        MyDataConfig.checkPlace(this);
        // Only -1 and 1 are handled. -1 skips all loading and opens the home screen through the
        // timer, and 1 starts the load chain. Any other value leaves the splash screen open with
        // nothing scheduled.
        int flag = MyDataConfig.isNetworkAvailable(MainActivity.this);
        if (flag == -1) {
            Toast.makeText(this, "请打开手机网络", Toast.LENGTH_SHORT).show();
            Log.i("info", "-----网络连接失败----");
            timeIntent(1);
        } else if (flag == 1) {
            Log.i("info", "-----网络连接成功----");
            // A null User and a User without an id both count as not logged in, and
            // MyDataConfig.user is cleared in either case. Only a stored user with an id triggers
            // getLookNumber. getUserLever runs in every branch, so the chain continues whether or
            // not login worked.
            MyDataConfig.localLogin(this, new MyDataConfig.OnUser() {
                @Override
                public void onUser(User mUser) {
                    if (mUser == null) {
                        Log.i("info", "-----本地登录失败,您还没有登录过----");
                        MyDataConfig.user = null;
                    } else if (mUser != null && mUser.getId() == null) {
                        MyDataConfig.user = null;
                        Log.i("info", "-----本地登录失败,您还没有登录过----");
                    } else {
                        Log.i("info", "-----本地登录成功----");
                        MyDataConfig.user = mUser;
                        MyDataConfig.mUserNetWork.getLookNumber();
                    }
                    getUserLever();
                }
            });
        }
    }

    /**
     * Fetches price index data. A null or empty reply keeps the previous MyDataConfig.prices.
     * localGps is called from the callback in every case, so the listing requests always start
     * after the price reply.
     */
    public void getPrice() {
        MyDataConfig.phNetWork.getPrice(new PhNetWork.OnGetPrice() {
            @Override
            public void onGetPrice(List<IndexPrice> indexPrices) {
                if (indexPrices == null) {
                    Log.i("info", "-----价格指数数据获取失败----");
                } else if (indexPrices.size() <= 0) {
                    Log.i("info", "-----价格指数数据获取失败----");
                } else {
                    Log.i("info", "-----价格指数数据获取成功----");
                    MyDataConfig.prices = indexPrices;
                }
                localGps();
            }
        });
    }

    /**
     * Reverse-geocodes the current location and uses the first address for the origin province and
     * city of expert lines, car sources and truck sources. It fills only fields that are null or
     * empty, so values already set are kept. The three listing requests run whether or not
     * geocoding succeeded.
     */
    public void localGps() {
        if (MyDataConfig.gpsNetWork == null) {
            MyDataConfig.gpsNetWork = new GpsNetWork();
        }
        Location location = MyDataConfig.gpsNetWork.getLocation(MainActivity.this);
        List<Address> address = getAddress(location);
        if (address != null && address.size() > 0 && address.get(0) != null) {
            Address gpsAddress = address.get(0);
            String city = gpsAddress.getLocality();
            String province = gpsAddress.getAdminArea();
            if (MyDataConfig.expertOutProvince == null || MyDataConfig.expertOutProvince.equals("")) {
                MyDataConfig.expertOutProvince = province;
            }
            if (MyDataConfig.expertOutCity == null || MyDataConfig.expertOutCity.equals("")) {
                MyDataConfig.expertOutCity = city;
            }
            if (MyDataConfig.carOutProvince == null || MyDataConfig.carOutProvince.equals("")) {
                MyDataConfig.carOutProvince = province;
            }
            if (MyDataConfig.carOutCity == null || MyDataConfig.carOutCity.equals("")) {
                MyDataConfig.carOutCity = city;
            }
            if (MyDataConfig.truckOutProvince == null || MyDataConfig.truckOutProvince.equals("")) {
                MyDataConfig.truckOutProvince = province;
            }
            if (MyDataConfig.truckOutCity == null || MyDataConfig.truckOutCity.equals("")) {
                MyDataConfig.truckOutCity = city;
            }
        }
        // These requests read the origin fields when they are called, which is why they come after
        // the defaults above.
        getExpertLine();
        getTruckSource();
        getCarSource();
    }

    /**
     * Appends each member type name to MyDataConfig.mUserType and leaves the list as is on
     * failure. The callback then fires five requests without waiting for them and schedules
     * navigation. HomeActivity can therefore open before the train, station, tender, enterprise,
     * price and listing data arrive, and those callbacks still store into MyDataConfig afterwards.
     */
    public void getUserType() {
        MyDataConfig.typeNetWork.getUType(new TypeNetWork.OnUserType() {
            @Override
            public void onUserType(List<UserType> userTypes) {
                if (userTypes == null) {
                    Log.i("info", "-----会员类型数据获取失败----");
                } else if (userTypes.size() <= 0) {
                    Log.i("info", "-----会员类型数据获取失败----");
                } else {
                    Log.i("info", "-----会员类型数据获取成功----");
                    for (int i = 0; i < userTypes.size(); i++) {
                        MyDataConfig.mUserType.add(userTypes.get(i).getName());
                    }
                }
                getTrain();
                getStation();
                getTender();
                getEnterprise();
                getPrice();
                timeIntent(1);
            }
        });
    }

    /**
     * Replaces MyDataConfig.tenders only on a non-empty reply, and this callback starts no further
     * request.
     */
    public void getTender() {
        MyDataConfig.phNetWork.getTender(new PhNetWork.OnGetTender() {
            @Override
            public void onGetTender(List<Tender> tenderList) {
                if (tenderList == null) {
                    Log.i("info", "-----招投标数据获取失败----");
                } else if (tenderList.size() <= 0) {
                    Log.i("info", "-----招投标数据获取失败----");
                } else {
                    Log.i("info", "-----招投标数据获取成功----");
                    MyDataConfig.tenders = tenderList;
                }
            }
        });
    }

    /**
     * Replaces MyDataConfig.stations only when the reply is non-empty, so a failure keeps any
     * earlier list.
     */
    public void getStation() {
        MyDataConfig.phNetWork.getStation(new PhNetWork.OnGetStation() {
            @Override
            public void onGetStation(List<Station> result) {
                if (result == null) {
                    Log.i("info", "-----车站类型数据获取失败----");
                } else if (result.size() <= 0) {
                    Log.i("info", "-----车站类型数据获取失败----");
                } else {
                    Log.i("info", "-----车站类型数据获取成功----");
                    MyDataConfig.stations = result;
                }
            }
        });
    }

    /**
     * Replaces MyDataConfig.railwayGoods only when the reply is non-empty.
     */
    public void getTrain() {
        MyDataConfig.phNetWork.getTrain(new PhNetWork.OnGetTrain() {
            @Override
            public void onGetTrain(List<RailwayGoods> railwayGoods) {
                if (railwayGoods == null) {
                    Log.i("info", "-----车站类型数据获取失败----");
                } else if (railwayGoods.size() <= 0) {
                    Log.i("info", "-----车站类型数据获取失败----");
                } else {

                    Log.i("info", "-----车站类型数据获取成功----");
                    MyDataConfig.railwayGoods = railwayGoods;
                }
            }
        });
    }

    /**
     * Appends car type names after the placeholder added in onCreate, then continues the chain
     * with getTransportGood even when the fetch failed.
     */
    public void getCarType() {
        MyDataConfig.typeNetWork.getCarType(new TypeNetWork.OnCarType() {
            @Override
            public void onCarType(List<CarType> carTypes) {
                if (carTypes == null) {
                    Log.i("info", "-----车辆类型数据----");
                } else if (carTypes.size() <= 0) {
                    Log.i("info", "-----车辆类型数据----");
                } else {
                    Log.i("info", "-----车辆类型数据----");
                    for (int i = 0; i < carTypes.size(); i++) {
                        MyDataConfig.mCarTypes.add(carTypes.get(i).getCarType());
                    }
                }
                getTransportGood();
            }
        });
    }

    /**
     * Appends each goods name to MyDataConfig.mCarTruckTypes, then continues with getTruckType
     * whatever the outcome.
     */
    public void getTransportGood() {
        MyDataConfig.typeNetWork.getTransportGood(new TypeNetWork.OnTransportGood() {
            @Override
            public void onTransportGood(List<TransportGood> transportGoods) {
                if (transportGoods == null) {
                    Log.i("info", "-----车辆运货类型数据----");
                } else if (transportGoods.size() <= 0) {
                    Log.i("info", "-----车辆运货类型数据----");
                } else {
                    Log.i("info", "-----车辆运货类型数据----");
                    for (int i = 0; i < transportGoods.size(); i++) {
                        MyDataConfig.mCarTruckTypes.add(transportGoods.get(i).getName());
                    }
                }
                getTruckType();
            }
        });
    }

    /**
     * Appends truck type names to mTruckType, then requests transport types in every case.
     */
    public void getTruckType() {
        MyDataConfig.typeNetWork.getTruckType(new TypeNetWork.OnTruckType() {
            @Override
            public void onTruckType(List<TruckType> truckTypes) {
                if (truckTypes == null) {
                    Log.i("info", "-----货物类型数据获取失败----");
                } else if (truckTypes.size() <= 0) {
                    Log.i("info", "-----货物类型数据获取失败----");
                } else {
                    Log.i("info", "-----货物类型数据获取成功----");
                    for (int i = 0; i < truckTypes.size(); i++) {
                        MyDataConfig.mTruckType.add(truckTypes.get(i).getTruckType());
                    }
                }
                getTransportType();
            }
        });
    }

    /**
     * Here getUserType is called right after the request is issued, not from its callback as in
     * the earlier links. The user-type request therefore runs alongside this one, and transport
     * type names may be appended after later steps have started.
     */
    public void getTransportType() {
        MyDataConfig.typeNetWork.getTranType(new TypeNetWork.OnTransportType() {
            @Override
            public void onTransportType(List<TransportType> transportTypes) {
                if (transportTypes == null) {
                    Log.i("info", "-----运输方式数据获取失败----");
                } else if (transportTypes.size() <= 0) {
                    Log.i("info", "-----运输方式数据获取失败----");
                } else {
                    Log.i("info", "-----运输方式数据获取成功----");
                    for (int i = 0; i < transportTypes.size(); i++) {
                        MyDataConfig.mTransportType.add(transportTypes.get(i).getTraType());
                    }
                }
            }
        });
        getUserType();
    }

    public void getEnterprise() {
        MyDataConfig.typeNetWork.getEnterprise(new TypeNetWork.OnEnterprise() {
            @Override
            public void onEnterprise(List<Enterprise> enterprises) {
                // The reply is stored before the checks, so a null reply clears
                // MyDataConfig.mEnterprises.
                MyDataConfig.mEnterprises = enterprises;
                if (enterprises == null) {
                    Log.i("info", "-----物流企业数据获取失败----");
                } else if (enterprises.size() <= 0) {
                    Log.i("info", "-----物流企业数据获取失败----");
                } else {
                    Log.i("info", "-----物流企业数据获取成功----");
                }
            }
        });
    }

    /**
     * 车源
     */
    public void getCarSource() {
        // Requests one page of car sources filtered by the car origin and destination fields. The
        // window comes from count_car_start and count_car_end at call time, and each successful
        // page moves both by 10: for example, 0..10 becomes 10..20 for the next call. An empty or
        // failed reply leaves the counters unchanged, so the same window is requested again.
        MyDataConfig.phNetWork.getCar(null, "2", new PhNetWork.OnGetCar() {
            @Override
            public void onGetCar(List<CarSource> carSources) {
                if (carSources == null) {
                    Log.i("info", "-----车源数据获取失败----");
                } else if (carSources.size() <= 0) {
                    Log.i("info", "-----车源数据获取失败----");
                } else {
                    Log.i("info", "-----车源数据获取成功----");
                    MyDataConfig.carSources = carSources;
                    MyDataConfig.count_car_start += 10;
                    MyDataConfig.count_car_end += 10;
                }
            }
        }, MyDataConfig.count_car_start, MyDataConfig.count_car_end,
                MyDataConfig.carOutProvince, MyDataConfig.carOutCity, MyDataConfig.carOutCountry,
                MyDataConfig.carDesProvince, MyDataConfig.carDesCity, MyDataConfig.carDesCountry,
                null, null, null);
    }

    /**
     * 获取用户诚信
     */
    public void getUserLever() {
        // Fetches a window of users for the credit list. On success it stores them in
        // MyDataConfig.mUser and advances the window by 15, for example from 0..15 to 15..30.
        // getCarType follows in every case and carries on the chain started by login.
        MyDataConfig.typeNetWork.getUserLever(new TypeNetWork.OnUserLever() {
            @Override
            public void onUserLever(List<User> users) {
                if (users == null) {
                    Log.i("info", "-----用户诚信数据获取失败----");
                } else if (users.size() <= 0) {
                    Log.i("info", "-----用户诚信数据获取失败----");
                } else {
                    Log.i("info", "-----用户诚信数据获取成功----");
                    MyDataConfig.mUser = users;
                    MyDataConfig.count_lever_start += 15;
                    MyDataConfig.count_lever_end += 15;
                }
                getCarType();
            }
        }, MyDataConfig.count_lever_start, MyDataConfig.count_lever_end);
    }

    /**
     * 货源
     */
    public void getTruckSource() {
        // Truck sources filter on the truck origin and destination fields. On success their
        // window advances by 15, not 10.
        MyDataConfig.phNetWork.getTruck(null, "2", new PhNetWork.OnGetTruck() {
            @Override
            public void onGetTruck(List<TruckSource> truckSources) {
                if (truckSources == null) {
                    Log.i("info", "-----货源数据获取失败----");
                } else if (truckSources.size() <= 0) {
                    Log.i("info", "-----货源数据获取失败----");
                } else {
                    Log.i("info", "-----货源数据获取成功----");
                    MyDataConfig.truckSources = truckSources;
                    MyDataConfig.count_truck_start += 15;
                    MyDataConfig.count_truck_end += 15;
                }
            }
        }, MyDataConfig.count_truck_start, MyDataConfig.count_truck_end,
                MyDataConfig.truckOutProvince, MyDataConfig.truckOutCity, MyDataConfig.truckOutCountry,
                MyDataConfig.truckDesProvince, MyDataConfig.truckDesCity, MyDataConfig.truckDesCountry,
                null, null, null);
    }


    /**
     * 专线
     */
    public void getExpertLine() {
        // Expert lines also page by 15 and filter on the expert origin and destination fields.
        // This request passes no trailing null arguments.
        MyDataConfig.phNetWork.getExpert(null, "2", new PhNetWork.OnGetExpert() {
            @Override
            public void onGetExpert(List<ExpertLine> expertLines) {
                if (expertLines == null) {
                    Log.i("info", "-----专线数据获取失败----");
                } else if (expertLines.size() <= 0) {
                    Log.i("info", "-----专线数据获取失败----");
                } else {
                    Log.i("info", "-----专线数据获取成功----");
                    MyDataConfig.expertLines = expertLines;
                    MyDataConfig.count_expert_start += 15;
                    MyDataConfig.count_expert_end += 15;
                }
            }
        }, MyDataConfig.count_expert_start, MyDataConfig.count_expert_end,
                MyDataConfig.expertOutProvince, MyDataConfig.expertOutCity, MyDataConfig.expertOutCountry,
                MyDataConfig.expertDesProvince, MyDataConfig.expertDesCity, MyDataConfig.expertDesCountry);
    }

    /**
     * Schedules a repeating task that first runs after 2000 ms and then every 4000 ms, each time
     * posting messageCode to a Handler. The no-argument Handler binds to the Looper of the
     * thread that calls timeIntent, so handleMessage runs on that thread.
     */
    public void timeIntent(final int messageCode) {
        final Timer timer = new Timer();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Code 1 opens HomeActivity, stops the timer so no more messages are posted, and
                // finishes the splash screen. Every call in this class passes 1.
                if (msg.what == 1) {
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    timer.cancel();
                    finish();
                }
                if (msg.what == 0) {
                    finish();
                }
            }
        };
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(messageCode);
            }
        };
        timer.schedule(timerTask, 2000, 4000);
    }

    /**
     * Returns at most one address for the location. It returns null when the location is null or
     * the Geocoder throws, for example when no geocoding service or network is available. Callers
     * must handle null as well as an empty list, as localGps does.
     */
    private List<Address> getAddress(Location location) {
        List<Address> addList = null;
        if (location != null) {
            try {
                Geocoder gc = new Geocoder(this, Locale.getDefault());
                addList = gc.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return addList;
    }
}

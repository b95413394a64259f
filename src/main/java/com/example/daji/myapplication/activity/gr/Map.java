/*
 * Shows a map with the device's location layer and draws a driving route to the destination from
 * LookMapActivity. Enabling the location layer makes AMap call activate, which starts an
 * AMapLocationClient. Each fix from that client reaches onLocationChanged, which forwards it to
 * the map's dot. It then calls the getPath overload that matches whether a start tip was given.
 * getPath adds markers and starts an asynchronous drive query, whose result comes back to
 * onDriveRouteSearched and is drawn by drawPath. The MapView's lifecycle methods are driven from
 * the activity's own callbacks.
 */
package com.example.daji.myapplication.activity.gr;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.daji.myapplication.R;
import com.example.daji.myapplication.activity.PublicActivity;

import java.util.ArrayList;
import java.util.List;

public class Map extends PublicActivity implements LocationSource, AMapLocationListener,
        RouteSearch.OnRouteSearchListener{

    MapView mMapView=null;
    private AMap aMap;
    LocationSource.OnLocationChangedListener mListener;

    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    PolylineOptions polylineOptions=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_map);

        mMapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate, with the saved state, before getMap is used.
        mMapView.onCreate(savedInstanceState);



        aMap=null;
        if(aMap==null){
            aMap=mMapView.getMap();
        }
        // Registering this activity as the location source and then enabling the layer leads AMap
        // to call activate with its listener.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位

    }
    /**
     * Routes from outTip to desTip and puts a marker at each end; both tips must carry non-null
     * points.
     */
    public void getPath(Tip desTip, Tip outTip){
        LatLng pos = new LatLng(desTip.getPoint().getLatitude(),desTip.getPoint().getLongitude());
        LatLng pos1 = new LatLng(outTip.getPoint().getLatitude(),outTip.getPoint().getLongitude());
        aMap.addMarker(new MarkerOptions().position(pos).title(desTip.getName()).snippet("DefaultMarker"));
        aMap.addMarker(new MarkerOptions().position(pos1).title(outTip.getName()).snippet("DefaultMarker"));

        // The route search reports back asynchronously to this activity's onDriveRouteSearched.
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        LatLonPoint out_address = new LatLonPoint(outTip.getPoint().getLatitude(),outTip.getPoint().getLongitude());
        LatLonPoint des_address  =new LatLonPoint(desTip.getPoint().getLatitude(),desTip.getPoint().getLongitude());

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(out_address, des_address);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null,
                null, "");//第一个参数表示路径规划的起点和终点
        // Only the query starts here; drawing happens when the result arrives.
        routeSearch.calculateDriveRouteAsyn(query);
    }

    /**
     * Routes from the current fix to desTip. Only the destination gets a marker, because the
     * location layer already shows the start.
     */
    public void getPath(Tip desTip, AMapLocation aMapLocation){
        LatLng pos = new LatLng(desTip.getPoint().getLatitude(),desTip.getPoint().getLongitude());
        aMap.addMarker(new MarkerOptions().position(pos).title(desTip.getName()).snippet("DefaultMarker"));
        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        LatLonPoint out_address = new LatLonPoint(aMapLocation.getLatitude(),aMapLocation.getLongitude());
        LatLonPoint des_address  =new LatLonPoint(desTip.getPoint().getLatitude(),desTip.getPoint().getLongitude());

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(out_address, des_address);
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 1, null,
                null, "");//第一个参数表示路径规划的起点和终点
        routeSearch.calculateDriveRouteAsyn(query);
    }
    /**
     * Draws every returned path, with each step's point list turned into its own dotted polyline.
     * Three paths of ten steps each add thirty polylines.
     */
    public void drawPath(DriveRouteResult driveRouteResult){
        List<DrivePath>mList=driveRouteResult.getPaths();
        for(int k=0;k<mList.size();k++){
            DrivePath drivePath=mList.get(k);
            List<DriveStep> mDriveStep =drivePath.getSteps();
            for(int f=0;f<mDriveStep.size();f++){
                DriveStep driveStep=mDriveStep.get(f);
                List<LatLonPoint>mLatLonPoints=driveStep.getPolyline();
                List<LatLng>latLngs=new ArrayList<LatLng>();
                for(int o=0;o<mLatLonPoints.size();o++){
                    LatLonPoint latLonPoint=mLatLonPoints.get(o);
                    LatLng latLng=new LatLng(latLonPoint.getLatitude(),latLonPoint.getLongitude());
                    latLngs.add(latLng);
                }
                // The field is replaced for each step, and every copy has already been added to
                // the map before the next replaces it.
                polylineOptions =new PolylineOptions();
                polylineOptions.addAll(latLngs);
                polylineOptions.geodesic(true);// 绘制一条大地曲线
                polylineOptions.color(getResources().getColor(R.color.colorPrimaryDark));
                polylineOptions.setDottedLine(true);
                aMap.addPolyline(polylineOptions);
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client is stopped and destroyed after the map, so no further fixes reach
        // this activity.
        mMapView.onDestroy();
        if(null != mlocationClient){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Every successful fix the client delivers runs a new route search and adds markers again.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点

               Intent intent= getIntent();
                Bundle bundle=intent.getExtras();
              // desTip is expected to be non-null, because LookMapActivity opens this screen only
              // after a destination is chosen.
              Tip desTip= bundle.getParcelable("des_tip");
                Tip outTip= bundle.getParcelable("out_tip");
                // With no start tip, the route begins at the fix just received.
                if(outTip==null){
                    getPath(desTip,aMapLocation);
                }else{
                    getPath(desTip, outTip);
                }

            } else {
                // The client's error code and message are both logged and shown to the user.
                String errText = "定位失败," + aMapLocation.getErrorCode()+ ": " + aMapLocation.getErrorInfo();
                Log.i("info", errText);
                Toast.makeText(this, "获取定位信息失败。请检查手机权限错误原因:"+errText, Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is created only once, so a repeated activate keeps the existing client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * The location client is stopped in onDestroy rather than here.
     */
    @Override
    public void deactivate() {

    }

    /**
     * Only drive queries are issued, so the bus, walk and ride callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // A null result is ignored, and rCode is not checked before drawing.
        if(driveRouteResult==null){
            return;
        }
        drawPath(driveRouteResult);
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }
}

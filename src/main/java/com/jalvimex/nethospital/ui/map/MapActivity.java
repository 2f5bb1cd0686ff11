/*
 * Shows a Baidu map for the address passed in the launching intent under "address". onCreate
 * inflates the layout and wires the return button. It then geocodes the address on a pooled worker
 * thread and posts the result back to the UI thread. There, mark pins the first match, or
 * defaultMap centres on a fixed point when nothing is found. The MapView's lifecycle calls are
 * forwarded from the activity's onPause, onResume and onDestroy.
 */
package com.jalvimex.nethospital.ui.map;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.common.util.ThreadPoolUtil;
import com.jalvimex.nethospital.ui.base.BaseActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 地图详情页
 */
public class MapActivity extends BaseActivity{


    private Geocoder geocoder;

    /**
     * Marker icon, loaded again from the resource on each call to mark.
     */
    BitmapDescriptor mCurrentMarker = null;
    public MapView mapView = null;
    public BaiduMap baiduMap= null;

    /**
     * Latitude and Longitude are written by the geocoding worker and read only in the runnable it
     * posts to the UI thread afterwards. They stay 0 when there is no match, but in that case
     * defaultMap is used instead of mark.
     */
    private double Latitude ;
    private double Longitude;
    private String address;

    private Button btnReturn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.mapView);
        // Removes the child view at index 1 of the map view before the map object is fetched.
        mapView.removeViewAt(1);
        baiduMap = mapView.getMap();

        initView();

        address = getIntent().getStringExtra("address");
        geocoder =new Geocoder(this ,Locale.CHINA); //编码
        // The lookup may go to the network, so it runs off the main thread, and the map is set on
        // the main thread once it answers. If geocoding finds no match or throws IOException,
        // defaultMap shows the fallback centre.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                List<Address> addList = null;
                try {
                    // Asks for at most one result, so only the first match is ever used.
                    addList = geocoder.getFromLocationName(address,1);
                    if (addList != null && !addList.isEmpty()) {
                        Address addres = addList.get(0);
                         Latitude = addres.getLatitude();
                         Longitude = addres.getLongitude();

                        Log.e("addr",Latitude+"------------"+Longitude);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Computed after the try block, so an IOException, a null list and an empty list
                // all lead to the fallback map.
                final boolean found = addList != null && !addList.isEmpty();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A screen closed before the answer has no map to set.
                        if (isFinishing()) {
                            return;
                        }
                        if(!found){
                            defaultMap();
                        }else{
                            mark(Latitude,Longitude);
                        }
                    }
                });
            }
        });
    }

    /**
     * 设置标注
     */
    private void mark(double latitude ,double longitude){
        //清除之前标注信息
        baiduMap.clear();
        //定义Maker坐标点
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.pointe_map);
        // baiduMap.clear runs first, so repeated calls leave a single marker on the map.
        LatLng point = new LatLng(latitude, longitude);
        OverlayOptions option = new MarkerOptions() .position(point).icon(mCurrentMarker).zIndex(5);
        Marker marker =(Marker) baiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        bundle.putSerializable("recore","ddd");
        marker.setExtraInfo(bundle);

        // Zoom 15 centres closely on the pin, compared with zoom 10 for the fallback view in
        // defaultMap.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(point,15);
        baiduMap.setMapStatus(u);
    }

    /**
     * Used when the address cannot be resolved: it moves the camera to a fixed centre at zoom 10
     * and adds no marker.
     */
    private void defaultMap(){
        LatLng cenpt = new LatLng(30.283774,120.149287);

        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(10)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        baiduMap.setMapStatus(mMapStatusUpdate);
    }

    private void initView() {
        btnReturn = (Button) findViewById(R.id.map_btn_return);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen through the app's activity manager rather than by calling
                // finish directly.
                AppManager.getAppManager().finishActivity(MapActivity.class);
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Baidu MapView depends on its host's lifecycle calls; here and in onResume and
        // onDestroy, each one is passed on after the superclass call.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}

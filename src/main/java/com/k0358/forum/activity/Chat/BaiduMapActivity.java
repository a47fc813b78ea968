/*
 * Lets the user pick a place on a map and returns its latitude, longitude and address to the
 * caller. When opened from chat history, it instead shows a place passed in through the intent. A
 * single location fix, or the passed-in place, goes through the drift check in Algorithm and then
 * to locHander. locHander marks and centres the map, then asks the web geocoder for the address
 * and nearby points of interest, and mHandler puts that reply into the list. Dragging the map or
 * tapping a list entry changes the shared latitude, longitude and address fields, and sendLocation
 * returns whatever they hold as the result.
 */
package com.k0358.forum.activity.Chat;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.k0358.forum.R;
import com.k0358.forum.activity.Chat.adapter.BaiduMapAdapter;
import com.k0358.forum.base.BaseActivity;
import com.k0358.forum.base.OkHttpClientManager;
import com.k0358.forum.entity.pai.PaiLocationPoiEntity;
import com.k0358.forum.util.BaiduMapUtils;
import com.k0358.forum.util.LogUtils;
import com.k0358.forum.util.StaticUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BaiduMapActivity extends BaseActivity {

    /**
     * The views below are filled by the generated binder when init calls ButterKnife.bind, so they
     * are null before that call.
     */
    @Bind(R.id.btn_location_send)
    Button sendButton;
    @Bind(R.id.imb_back)
    RelativeLayout imb_back;
    @Bind(R.id.tool_bar)
    Toolbar tool_bar;
    @Bind(R.id.baidu_mapView)
    MapView mBaiduMapView;
    @Bind(R.id.btn_zoom_in)
    ImageButton btn_zoom_in;
    @Bind(R.id.btn_zoom_out)
    ImageButton btn_zoom_out;
    @Bind(R.id.btn_reset_location)
    ImageButton btn_reset_location;
    @Bind(R.id.recyclerView)
    RecyclerView locationRecyclerView;
    @Bind(R.id.rl_mylocation)
    RelativeLayout rl_mylocation;
    @Bind(R.id.tv_mylocation_name)
    TextView tv_mylocation_name;
    @Bind(R.id.image_selected)
    ImageView image_selected;
    @Bind(R.id.ll_location_detail)
    LinearLayout ll_location_detail;

    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Recent accepted fixes with the time each was stored, oldest first. Algorithm appends to it
     * and trims the head, so it never holds more than six entries.
     */
    private LinkedList<LocationEntity> locationList;
    private LocationClientOption mOption;
    /**
     * Points of interest from the latest geocode reply that had any. List clicks index into it by
     * adapter position.
     */
    private List<PaiLocationPoiEntity.ResultEntity.PoisEntity> requestLocationList;

    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * The last fix that locateMyPosition accepted; the reset button re-centres on it. onPause sets
     * it back to null.
     */
    private BDLocation myLocation = null;
    /**
     * True when the caller sets open_from_chat_histore. In that mode the screen only shows the
     * given place and no location client is created.
     */
    private boolean openFromChatHistore = false;
    /**
     * When false, the next finished map move skips the geocode request and sets this back to true.
     * The zoom buttons clear it, so zooming alone does not reload the list.
     */
    private boolean requestLocationInfo = true;

    private LayoutTransition mTransition;

    /**
     * The current choice that sendLocation returns. A fix, a finished map move, a geocode reply
     * and a list click each overwrite these values, so the last of them wins.
     */
    private double longitude;
    private double latitude;
    private String address;
    private BDLocation selectedLocation;

    private BaiduMapAdapter baiduMapAdapter;
    private ProgressDialog loadingBaiduMapDialog;
    private LinearLayoutManager linearlayoutManager;

    private BaiduSDKReceiver mBaiduReceiver;

    /**
     * The lists are created here, before init runs, so Algorithm and the list-click handler never
     * see them as null.
     */
    public BaiduMapActivity() {
        locationList = new LinkedList<>();
        requestLocationList = new ArrayList<>();
    }

    /**
     * The order of steps matters. The layout must be set before binding, and the views must be
     * bound before initView and initMapView use them. initMapView must also create mBaiduMap and
     * baiduMapAdapter before initListener attaches listeners to them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_baidumap);
        ButterKnife.bind(this);

        // A missing extra means normal picking mode.
        openFromChatHistore = getIntent().getBooleanExtra("open_from_chat_histore", false);
        initView();
        initMapView();
        initListener();
    }

    @Override
    protected void setAppTheme() {
    }

    /**
     * In history mode the send and reset buttons are hidden, and the place comes from the intent
     * extras, with 0 for a missing coordinate. Otherwise a one-shot location client is started and
     * its result arrives in myListener.
     */
    private void initMapView() {
        if (openFromChatHistore) {
            sendButton.setVisibility(View.GONE);
            btn_reset_location.setVisibility(View.GONE);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            latitude = getIntent().getDoubleExtra("latitude", 0);
            address = getIntent().getStringExtra("address");
        }

        baiduMapAdapter = new BaiduMapAdapter(mContext);
        linearlayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        locationRecyclerView.setAdapter(baiduMapAdapter);
        locationRecyclerView.setLayoutManager(linearlayoutManager);
        locationRecyclerView.setItemAnimator(new DefaultItemAnimator());

        loadingBaiduMapDialog = new ProgressDialog(this);
        loadingBaiduMapDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingBaiduMapDialog.setMessage(getString(R.string.loading_baidu_map));

        mBaiduMap = mBaiduMapView.getMap();
        // The map starts at zoom 15. Later fixes only move the centre with newLatLng, which keeps
        // the zoom.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15f));

        //设置为普通地图类型
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(false);

        BaiduMapUtils.goneMapViewChild(mBaiduMapView, true, true);

        // 显示加载对话框
        loadingBaiduMapDialog.show();

        // The loading dialog stays up until locHander finishes a fix, or until locateMyPosition
        // receives an error type.
        if (!openFromChatHistore) {
            mLocClient = new LocationClient(this);

            mOption = new LocationClientOption();

            mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //设置定位模式为高精度
            mOption.setOpenGps(true);//使用gps
            mOption.setCoorType("bd09ll"); //设置返回的定位结果坐标系
            mOption.setScanSpan(0); //仅定位一次
            mOption.setIsNeedAddress(true);//需要地址信息
            mOption.setIsNeedLocationDescribe(true);//需要地址描述

            mOption.setNeedDeviceDirect(false);//不需要设备方向结果
            mOption.setLocationNotify(false);//gps有效时不按1S1次频率输出GPS结果
            mOption.setIgnoreKillProcess(true);  //stop的时候不杀死定位进程

            mOption.setIsNeedLocationDescribe(true);//需要位置语义化结果
            mOption.setIsNeedLocationPoiList(true);//需要POI结果
            mOption.SetIgnoreCacheException(false);//收集Crash信息
            mLocClient.setLocOption(mOption);

            mLocClient.registerLocationListener(myListener);

            mLocClient.start();
        } else {
            // The passed-in place is wrapped as a network-type fix, so locateMyPosition accepts it
            // like a real one. If the address extra is missing, the address is null.
            if (myLocation == null) {
                myLocation = new BDLocation();
                myLocation.setLocType(BDLocation.TypeNetWorkLocation);
                myLocation.setLongitude(longitude);
                myLocation.setLatitude(latitude);
                myLocation.setAddrStr(address);
            }
            locateMyPosition(myLocation);
        }
    }

    /**
     * Sets up the animation for the detail panel and registers the SDK broadcast receiver, which
     * onDestroy unregisters.
     */
    private void initView() {
        tool_bar.setContentInsetsAbsolute(0, 0);

        mTransition = new LayoutTransition();
        // The three change animators keep the transition's own defaults; only appearing and
        // disappearing get scale animators.
        mTransition.setAnimator(LayoutTransition.CHANGING, mTransition.getAnimator(LayoutTransition.CHANGING));
        mTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, mTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        mTransition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, mTransition.getAnimator(LayoutTransition.CHANGE_DISAPPEARING));
        mTransition.setAnimator(LayoutTransition.DISAPPEARING,
                ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f));
        mTransition.setAnimator(LayoutTransition.APPEARING,
                ObjectAnimator.ofFloat(this, "scaleY", 0f, 1f));

        ll_location_detail.setLayoutTransition(mTransition);

        //注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // BaiduSDKReceiver matches both actions by their exact strings, so the strings here and
        // there must stay equal.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        registerReceiver(mBaiduReceiver, iFilter);
    }

    private void initListener() {
        imb_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendLocation();
            }
        });

        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zoom also ends in onMapStatusChangeFinish. Clearing the flag here makes that
                // one call skip the geocode request.
                requestLocationInfo = false;
                BaiduMapUtils.zoomInMapView(mBaiduMapView);
            }
        });

        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationInfo = false;
                BaiduMapUtils.zoomOutMapView(mBaiduMapView);
            }
        });

        btn_reset_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the last fix through the drift check and marker code again. When
                // myLocation is null, as after onPause, neither this call nor the request does
                // anything.
                locateMyPosition(myLocation);
                if (myLocation != null) {
                    requestLocationData(myLocation.getLatitude(), myLocation.getLongitude());
                }
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLng latInfo = mapStatus.target;
                LogUtils.e("onMapStatusChangeFinish", "latitude===>" + latInfo.latitude
                        + "\nlongitude==>" + latInfo.longitude);
                // A move made by the user, such as a drag, stores the new map centre and fetches
                // its address. A move after a zoom only resets the flag. For example, a centre of
                // 39.9, 116.4 is requested as location=39.9,116.4.
                if (requestLocationInfo && latInfo != null) {
                    latitude = latInfo.latitude;
                    longitude = latInfo.longitude;
                    requestLocationData(latInfo.latitude, latInfo.longitude);
                } else {
                    requestLocationInfo = true;
                }
            }
        });


        baiduMapAdapter.addOnLocationClick(new BaiduMapAdapter.OnLocationClick() {
            @Override
            public void OnClick(int position) {
                LogUtils.e("onLocationClick", "position===>" + position);
                // Positions outside requestLocationList are ignored. In each point, Y holds the
                // latitude and X the longitude.
                if (requestLocationList.size() != 0 && position < requestLocationList.size()) {
                    latitude = requestLocationList.get(position).getPoint().getY();
                    longitude = requestLocationList.get(position).getPoint().getX();
                    address = requestLocationList.get(position).getAddr();
                    // Picking an entry hides the row for the geocoded address and its selected
                    // image.
                    if (rl_mylocation.getVisibility() == View.VISIBLE) {
                        rl_mylocation.setVisibility(View.GONE);
                        image_selected.setVisibility(View.INVISIBLE);
                    }
                    locateByLatLng();
                }
            }
        });

    }

    /**
     * Copies the current latitude, longitude and address into selectedLocation, marked as a
     * network fix. The object is created on first use and reused after that.
     */
    private void locateByLatLng() {
        if (selectedLocation == null) {
            selectedLocation = new BDLocation();
        }
        selectedLocation.setLocType(BDLocation.TypeNetWorkLocation);
        selectedLocation.setLatitude(latitude);
        selectedLocation.setLongitude(longitude);
        selectedLocation.setAddrStr(address);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        /**
         * Null results are ignored. Any other result goes to locateMyPosition, which sorts out
         * error types itself.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                LogUtils.e("MyLocationListenner", "onReceiveLocation");
                locateMyPosition(location);
            }
        }

    }

    /**
     * Draws a fix handed over by locateMyPosition. The bundle's loc is the fix, and iscalculate is
     * the flag from Algorithm: 0 for a raw fix and 1 for an averaged one, which picks the guess
     * icon. Earlier overlays are cleared so only one marker shows, and the map centres on it. The
     * shared fields then take the fix's values and the geocode request starts. The dialog is
     * dismissed in finally, so it closes even when drawing throws.
     */
    private Handler locHander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                BDLocation location = msg.getData().getParcelable("loc");
                int iscal = msg.getData().getInt("iscalculate");
                if (location != null) {
                    LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                    // 构建Marker图标
                    BitmapDescriptor bitmap = null;
                    if (iscal == 0) {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_mylocation);
                    } else {
                        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_mylocation_guess);
                    }
                    // 构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(20);
                    // 清除上一次定位的Marker
                    mBaiduMap.clear();
                    // 在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    address = location.getAddrStr();
                    requestLocationData(location.getLatitude(), location.getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (loadingBaiduMapDialog != null && loadingBaiduMapDialog.isShowing()) {
                    loadingBaiduMapDialog.dismiss();
                }
            }
            return false;
        }
    });

    /**
     * 定位我的位置
     *
     * @param location 定位信息
     */
    private void locateMyPosition(BDLocation location) {
        // Null input does nothing, and the dialog stays open.
        if (location != null) {
            // GPS, network and offline fix types go on to the map. Any other type, an error, just
            // closes the loading dialog.
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == BDLocation.TypeOffLineLocation) {
                Message locMsg = locHander.obtainMessage();
                Log.e("locateMyPosition", "longitude===>" + location.getLongitude() + "\nlatitude===>" + location.getLatitude()
                        + "\naddrStr===>" + location.getAddrStr());
                // Algorithm may shift the fix's coordinates in place before the fix is attached to
                // the message.
                Bundle locData = Algorithm(location);
                if (locData != null) {
                    locData.putParcelable("loc", location);
                    locMsg.setData(locData);
                    locHander.sendMessage(locMsg);

                    // The first accepted fix stops the client, so only one fix is used per start;
                    // onResume starts the client again.
                    if (mLocClient != null && mLocClient.isStarted()) {
                        mLocClient.stop();
                    }
                    myLocation = location;
                }
            } else {
                if (loadingBaiduMapDialog != null && loadingBaiduMapDialog.isShowing()) {
                    loadingBaiduMapDialog.dismiss();
                }
            }
        }
    }

    /**
     * Handles geocode replies that requestLocationData posts under code 3010; other codes fall
     * through. It empties and shows the list. Then, if the reply has a result, it shows the
     * formatted address, overwrites the shared coordinates and address with the result's values,
     * and fills the list with the result's points of interest.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 3010: // 位置数据请求成功
                    baiduMapAdapter.clearLocationData();
                    locationRecyclerView.setVisibility(View.VISIBLE);
                    PaiLocationPoiEntity location = (PaiLocationPoiEntity) msg.obj;
                    if (location != null && location.getResult() != null) {
                        tv_mylocation_name.setText(location.getResult().getFormatted_address());
                        image_selected.setVisibility(View.VISIBLE);
                        latitude = location.getResult().getLocation().getLat();
                        longitude = location.getResult().getLocation().getLng();
                        address = location.getResult().getFormatted_address();
                        // The adapter and requestLocationList are filled only when the reply has
                        // points of interest. requestLocationList is cleared just before the copy
                        // so its indices match the adapter's positions.
                        if (location.getResult().getPois() != null && location.getResult().getPois().size() != 0) {
                            baiduMapAdapter.addAllList(location.getResult().getPois());
                            if (baiduMapAdapter.getItemCount() != 0) {
                                locationRecyclerView.smoothScrollToPosition(0);
                            }
                            requestLocationList.clear();
                            requestLocationList.addAll(location.getResult().getPois());
                        }
                    } else {
                        LogUtils.e("handler", "PaiLocationPoiEntity is null");
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * 根据经纬度请求网络接口
     * @param requestLatitude
     * @param requestLongtitude
     */
    private void requestLocationData(double requestLatitude, double requestLongtitude) {
        // Shows a placeholder label and hides the list until the reply arrives. On error only the
        // toast appears, and the list stays hidden.
        tv_mylocation_name.setText("[位置]");
        image_selected.setVisibility(View.VISIBLE);
        locationRecyclerView.setVisibility(View.GONE);
        if (rl_mylocation.getVisibility() != View.VISIBLE) {
            rl_mylocation.setVisibility(View.VISIBLE);
        }
        // Latitude comes first in the pair. The reply's point of interest list is what mHandler
        // later reads into the list.
        String location = requestLatitude + "," + requestLongtitude;
        String url = "http://api.map.baidu.com/geocoder/v2/?ak=" + getResources().getString(R.string.location_baidu_appkey)
                + "&output=json&pois=1&location=" + location;
        LogUtils.e("requestLocationData", "latitude===>" + requestLatitude + "\nlongitude===>"
                + requestLongtitude + "\nurl===>" + url);
        OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<PaiLocationPoiEntity>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(mContext, "获取定位信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(PaiLocationPoiEntity response) {
                // The reply is handed to mHandler instead of being used here, so all view updates
                // happen in that handler's callback.
                Message msg = mHandler.obtainMessage(3010, response);
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 判断定位漂移算法的实现。保存最近几次的定位信息和定位时间，
     * 按与各次定位之间的移动速度加权计算得分。
     *
     * @param location
     * @return
     */
    private Bundle Algorithm(BDLocation location) {
        Bundle locData = new Bundle();
        // The isEmpty check is already covered by size below 2. Both branches append the fix with
        // the current time.
        if (locationList.isEmpty() || locationList.size() < 2) {
            LocationEntity temp = new LocationEntity();
            temp.location = location;
            temp.time = System.currentTimeMillis();
            locData.putInt("iscalculate", 0);
            locationList.add(temp);
        } else {
            // Trimming before scoring means at most five stored fixes are scored, indices 0 to 4,
            // and at most six remain after the add. For example, a list of six drops one, scores
            // five, and grows back to six.
            if (locationList.size() > 5) {
                locationList.removeFirst();
            }
            double score = 0;
            for (int i = 0; i < locationList.size(); ++i) {
                LatLng lastPoint = new LatLng(locationList.get(i).location.getLatitude(),
                        locationList.get(i).location.getLongitude());
                LatLng curPoint = new LatLng(location.getLatitude(), location.getLongitude());
                double distance = DistanceUtil.getDistance(lastPoint, curPoint);
                double curSpeed = distance / (System.currentTimeMillis() - locationList.get(i).time) / 1000;
                score += curSpeed * StaticUtil.BaiduMap.EARTH_WEIGHT[i];
            }
            // For example, a latest stored longitude of 116.0 and a new one of 116.2 give 116.1,
            // and latitude is averaged the same way. The averaged fix is the one stored next.
            if (score > 0.00000999 && score < 0.00005) { // 经验值
                location.setLongitude((locationList.get(locationList.size() - 1).location.getLongitude() + location.getLongitude()) / 2);
                location.setLatitude((locationList.get(locationList.size() - 1).location.getLatitude() + location.getLatitude()) / 2);
                locData.putInt("iscalculate", 1);
            } else {
                locData.putInt("iscalculate", 0);
            }
            LocationEntity newLocation = new LocationEntity();
            newLocation.location = location;
            newLocation.time = System.currentTimeMillis();
            locationList.add(newLocation);
        }
        return locData;
    }

    /**
     * 发送位置
     */
    public void sendLocation() {
        // Puts the current choice into the intent that started this screen and returns it with
        // RESULT_OK. The values are whatever the last fix, map move, geocode reply or list click
        // stored.
        Intent intent = getIntent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        LogUtils.e("sendLocation", "latitude===>" + latitude + "\nlongtitude===>" + longitude
                + "\naddress===>" + address);
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish, so this closing animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without setting a result, unlike the send button.
        finish();
    }

    /**
     * Pauses the map view, stops the client and forgets myLocation. Reset then does nothing until
     * a new fix arrives after onResume restarts the client.
     */
    @Override
    protected void onPause() {
        mBaiduMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
        myLocation = null;
    }

    @Override
    protected void onResume() {
        mBaiduMapView.onResume();
        if (mLocClient != null) {
            mLocClient.start();
        }
        super.onResume();
    }

    /**
     * Stops the client before the map view is destroyed, and unregisters the receiver that
     * initView registered; the register and unregister calls must stay paired.
     */
    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mBaiduMapView.onDestroy();
        unregisterReceiver(mBaiduReceiver);
        super.onDestroy();
    }

    /**
     * A fix paired with the System.currentTimeMillis time at which Algorithm stored it; the time
     * is used to work out speeds.
     */
    class LocationEntity {

        BDLocation location;

        long time;

    }

    /**
     * Shows a toast for the two SDK error actions registered in initView. Any other action
     * produces nothing.
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            String st1 = getResources().getString(R.string.Network_error);
            if (s.equals("permission check error")) {
                String st2 = getResources().getString(R.string.please_check);
                Toast.makeText(mContext, st2, Toast.LENGTH_SHORT).show();
            } else if (s.equals("network error")) {
                Toast.makeText(mContext, st1, Toast.LENGTH_SHORT).show();
            }
        }
    }

}

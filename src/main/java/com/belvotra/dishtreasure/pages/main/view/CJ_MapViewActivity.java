/*
 * Lets the user view a spot on a Baidu map or pick one, and hands the chosen coordinates and
 * address back to the caller. onCreate parses the starting longitude and latitude from string
 * extras. _initWithConfigMapView then centres the map there at zoom 18 and branches on the
 * BaiduMapTag extra: tag 1 only shows a fixed marker, and any other value shows a centred pin and
 * tracks map movement. In picking mode, each finished pan records the new centre and starts a
 * reverse geocode, and its callback fills in the address. The save button returns the three
 * strings once that address has arrived, and onDestroy releases the geocoder and the map view.
 */
package com.belvotra.dishtreasure.pages.main.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belvotra.dishtreasure.R;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.utility.ButtonOnMultiClick;

public class CJ_MapViewActivity extends AppCompatActivity {

    private MapView mapView;                // 地图视图
    private BaiduMap baiduMap;             // 百度地图
    /**
     * Parsed once in onCreate from the caller's string extras. They are used only to build the
     * initial map centre and, in view mode, the marker position.
     */
    double longitude_double, latitude_double;   // 经度/纬度
    private ImageView mapLocationImageView; // 地图标记
    private TextView mapSaveButton;         // 保存位置按钮
    /**
     * The three now* fields hold the picking result. Longitude and latitude are set as strings
     * when each pan ends; the address is cleared at that moment and later filled by the geocoder
     * callback. All three start empty, which _saveMapLocationClick treats as nothing picked yet.
     */
    private String nowBaiduMapLongitude;
    private String nowBaiduMapLatitude;
    private String nowBaiduMapAddress;
    /**
     * Read from the BaiduMapTag int extra. Bundle.getInt gives 0 when the key is absent, so a
     * missing tag selects picking mode.
     */
    private int baiduMapTag;                // 1查看/其他点击
    /**
     * Created in onCreate before _initWithConfigMapView so that its result listener can be
     * attached there; released in onDestroy.
     */
    private GeoCoder mMapGeocoder;

    // 初始化默认值
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapview);

        findViewById(R.id.button_mapViewClose).setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                CJ_MapViewActivity.this.finish();
            }
        });

        mapSaveButton = (TextView) findViewById(R.id.button_mapNavSave);
        mapSaveButton.setOnClickListener(new ButtonOnMultiClick() {
            @Override
            public void onMultiClick(View v) {
                _saveMapLocationClick();
            }
        });

        // Double.valueOf throws NullPointerException if an extra is missing and
        // NumberFormatException if it is not numeric. Callers must therefore pass both coordinates
        // as decimal strings, e.g. "121.47".
        longitude_double = Double.valueOf(getIntent().getExtras().getString("Longitude"));
        latitude_double = Double.valueOf(getIntent().getExtras().getString("Latitude"));

        mMapGeocoder = GeoCoder.newInstance();
        // With the address empty, the save button refuses to return a result until a pan has
        // finished and its reverse geocode has succeeded.
        nowBaiduMapLongitude = "";
        nowBaiduMapLatitude = "";
        nowBaiduMapAddress = "";

        _initWithConfigMapView();
    }

    // 保存位置按钮
    private void _saveMapLocationClick() {
        // Only the address is checked because the coordinates are set at once when a pan ends,
        // while the address waits for the asynchronous geocode. An empty address means no pan has
        // happened yet, or the lookup is still pending or has failed.
        if (GeneralUtils.isNullOrZeroLenght(nowBaiduMapAddress)) {
            Toast.makeText(getApplicationContext(), "网络不好，未检索到所选位置", Toast.LENGTH_SHORT).show();
        } else {
            // 返回百度地图的地址详情(经纬度、地址)
            Intent ptlShopTwoNetApplyIntent = new Intent();
            Bundle ptlShopTwoNetApplyBundle = new Bundle();
            ptlShopTwoNetApplyBundle.putString("BaiduMapLongitude", nowBaiduMapLongitude);
            ptlShopTwoNetApplyBundle.putString("BaiduMapLatitude", nowBaiduMapLatitude);
            ptlShopTwoNetApplyBundle.putString("BaiduMapAddress", nowBaiduMapAddress);
            ptlShopTwoNetApplyIntent.putExtras(ptlShopTwoNetApplyBundle);
            // The caller recognises this result by code 1006 and reads the BaiduMap* keys. For
            // example, after panning to 31.23, 121.47 the bundle holds "121.47", "31.23" and the
            // looked-up address.
            setResult(1006, ptlShopTwoNetApplyIntent);
            // 关闭地图
            CJ_MapViewActivity.this.finish();
        }
    }

    // 初始化地图
    private void _initWithConfigMapView() {
        mapLocationImageView = (ImageView) findViewById(R.id.imageView_mapLocation);
        // LatLng takes latitude first, so the two fields appear here in the opposite order from
        // how they were read out of the intent.
        LatLng mapInitLatLng = new LatLng(latitude_double, longitude_double);
        mapView = (MapView) findViewById(R.id.mapView_dishTreasure);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(1);                             // 设置地图类型
        baiduMap.setMyLocationEnabled(true);                // 开启定位图层
        // 设置缩放倍数
        MapStatus.Builder mapStatusBuilder = new MapStatus.Builder().target(mapInitLatLng).zoom(18);
        // Centres the map on the start point at zoom level 18 before any status or geocode
        // listener is attached.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatusBuilder.build());
        baiduMap.setMapStatus(mapStatusUpdate);

        // 地图状态改变相关监听 start(开始/完成/每帧移动开销比较大)
        BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
            // 地图状态改变开始
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // In picking mode the save button starts hidden, and the first map movement
                // reveals it. Saving is therefore possible only after at least one pan.
                mapSaveButton.setVisibility(View.VISIBLE);
            }
            // 地图状态每帧变化
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {}
            // 地图状态改变结束(滑动地图后根据经纬度获取最新地址)
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // 获取经纬度
                LatLng target = mapStatus.target;
                // 记录最新地图停止的点
                nowBaiduMapLongitude = String.valueOf(target.longitude);
                nowBaiduMapLatitude = String.valueOf(target.latitude);
                // Clearing the address here stops the new point from being saved with the previous
                // point's address while the lookup for this point is still in flight.
                nowBaiduMapAddress = "";
                // 反向地址解析，通过经纬度获取地址
                LatLng mylocation = new LatLng(target.latitude, target.longitude);
                // The answer arrives asynchronously in onGetReverseGeoCodeResult below, which is
                // the only place that writes a non-empty nowBaiduMapAddress.
                mMapGeocoder.reverseGeoCode(new ReverseGeoCodeOption().location(mylocation).newVersion(1).radius(500));
            }
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {}
        };

        // 百度地图标识
        baiduMapTag = getIntent().getExtras().getInt("BaiduMapTag");    // 1查看/其他点击
        // View mode shows no save button, no pin and registers no status listener, only a marker
        // at the start point, so the now* fields stay empty.
        if (baiduMapTag == 1){  // 不显示居中的坐标图钉，不监听地图状态改变
            mapSaveButton.setVisibility(View.GONE);
            mapLocationImageView.setVisibility(View.GONE);
            // 设置标记
            BitmapDescriptor mapBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.btn_map_location);
            MarkerOptions mapOptions = new MarkerOptions().position(mapInitLatLng).icon(mapBitmapDescriptor);
            baiduMap.addOverlay(mapOptions);
        } else {                // 显示居中的坐标图钉，监听地图状态改变
            // The pin image sits over the centre of the map, so the centre reported when a pan
            // ends is the point under the pin.
            mapLocationImageView.setVisibility(View.VISIBLE);
            mapSaveButton.setVisibility(View.GONE);
            // 地图状态改变相关监听 start(开始/完成/每帧移动开销比较大)
            baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        }

        // 地图反向地址解析监听
        mMapGeocoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            // 地址位置正编码
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {}
            // 地理位置反编码
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // On failure the address stays empty as cleared when the pan ended. The save
                // button then keeps showing its toast instead of returning an address from an
                // earlier point.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(getApplicationContext(), "没有找到检索结果！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 获取地址并存到nowBaiduMapAddress中
                String address = result.getAddress();
                nowBaiduMapAddress = address;
            }
        });

        // 地图单击事件回调函数
        BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {
            // 地图单击事件-当用户点击地图上地理位置时，触发此事件
            @Override
            public void onMapClick(LatLng latLng) {
                Toast.makeText(getApplicationContext(), "onMapClick", Toast.LENGTH_SHORT).show();

            }

            //地图单击事件-当用户点击地图上地理实体时，触发此事件
            @Override
            public void onMapPoiClick(MapPoi poi) {
                Toast.makeText(getApplicationContext(), "onMapPoiClick", Toast.LENGTH_SHORT).show();

            }
        };
        // 地图加载完成回调函数
        BaiduMap.OnMapLoadedCallback onMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
            // 地图加载完成回调函数
            @Override
            public void onMapLoaded() {
                Toast.makeText(getApplicationContext(), "地图加载完成回调", Toast.LENGTH_SHORT).show();
            }
        };
        // 地图渲染完成回调函数
        BaiduMap.OnMapRenderCallback onMapRenderCallback = new BaiduMap.OnMapRenderCallback() {
            // 地图渲染完成回调函数
            @Override
            public void onMapRenderFinished() {
                Toast.makeText(getApplicationContext(), "地图渲染完成", Toast.LENGTH_SHORT).show();
            }
        };
        // 地图双击回调函数
        BaiduMap.OnMapDoubleClickListener onMapDoubleClickListener = new BaiduMap.OnMapDoubleClickListener() {
            // 地图双击回调函数
            @Override
            public void onMapDoubleClick(LatLng latLng) {
                Toast.makeText(getApplicationContext(), "地图双击", Toast.LENGTH_SHORT).show();
            }
        };
        // 地图长按事件监听回调函数
        BaiduMap.OnMapLongClickListener onMapLongClickListener = new BaiduMap.OnMapLongClickListener() {
            // 地图长按事件监听回调函数
            @Override
            public void onMapLongClick(LatLng latLng) {
                Toast.makeText(getApplicationContext(), "地图长按", Toast.LENGTH_SHORT).show();
            }
        };
        // 地图Marker覆盖物点击事件监听函数
        BaiduMap.OnMarkerClickListener onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            // 地图Marker覆盖物点击事件监听函数
            @Override
            public boolean onMarkerClick(final Marker marker) {
                return false;
            }
        };
        // 地图 SDK 定位点击监听函数
        BaiduMap.OnMyLocationClickListener onMyLocationClickListener = new BaiduMap.OnMyLocationClickListener() {
            // 地图 SDK 定位点击监听函数
            @Override
            public boolean onMyLocationClick() {
                return false;
            }
        };
        // 地图截屏回调函数
        BaiduMap.SnapshotReadyCallback snapshotReadyCallback = new BaiduMap.SnapshotReadyCallback() {
            // 地图截屏回调函数
            @Override
            public void onSnapshotReady(Bitmap bitmap) {
                Toast.makeText(getApplicationContext(), "地图截屏回调", Toast.LENGTH_SHORT).show();

            }
        };
        // 地图触摸事件回调函数
        BaiduMap.OnMapTouchListener onMapTouchListener = new BaiduMap.OnMapTouchListener() {
            // 地图触摸事件回调函数
            @Override
            public void onTouch(MotionEvent motionEvent) {
            }
        };
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        System.out.println("按下了back键  onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键  onKeyDown()");
            // Back finishes without calling setResult, so the caller receives the default
            // cancelled result and no location.
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.out.println("执行 onDestroy()");
        // Both objects are created in onCreate, so they are non-null here when their resources are
        // released.
        mMapGeocoder.destroy();
        mapView.onDestroy();
    }
}

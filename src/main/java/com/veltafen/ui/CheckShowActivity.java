/*
 * Check-in screen that shows the device's position on an AMap map, the current date and time, and
 * a place name the user can replace by picking a place on another screen. onCreate starts the
 * MapView, binds the views and calls setupView, which makes this class the map's LocationSource.
 * The map then calls activate, which starts a location client that reports every 2000 ms to
 * onLocationChanged, and each fix is passed on as a message to locationHandler. onPause stops the
 * client through deactivate. onResume rebuilds the view unless a picked place has set shouldReload
 * to false.
 */
package com.veltafen.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapScreenShotListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 签到页面
 * 
 * @ClassName: CheckShowActivity
 */
public class CheckShowActivity extends BaseFinishActivity implements AMapLocationListener,OnMapScreenShotListener,LocationSource{
	
	private ImageView homeIcon ;
	private TextView rightTabView;		// 右标签（历史）
	private TextView middleTabView;		// 中标签（签到）
	TextView locationView; 				// 定位地点
	private Button checkButton;			// 签到按钮
	private TextView dateView;			// 当前日期
	private ImageView refreshIcon; 		// 刷新图片（当前位置）
	private ImageView backIcon;			// 返回主页面

	MapView mapView;
    AMap aMap;
    double latitude;					// 纬度
    double longitude;					// 经度
    String dateTimeText;				// 签到时间    
    String dateText;					// 当前日期
    String timeText;					// 当前时间
	String locationName;				// 当前地点位置
	String mapLocationText;
	ProgressDialog locatingDialog;
	/**
	 * Created lazily in startLocation and set back to null by deactivate and onDestroy, so a null
	 * value means no location updates are running.
	 */
	AMapLocationClient mapLocationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Callback handed in by the map in activate and cleared again in deactivate.
	 */
	LocationSource.OnLocationChangedListener  locationChangedListener;
	/**
	 * Reset to false in onCreate and in onResume before setupView runs.
	 */
	boolean locating = false;	
	/**
	 * Set to false once a place has been picked in onActivityResult. While it is false, onResume
	 * skips setupView, so the picked marker and name are not replaced. Nothing in this class sets
	 * it back to true.
	 */
	boolean shouldReload = true;
	
	/**
	 * Receives each location fix from onLocationChanged as message what 0, with the AMapLocation
	 * in obj.
	 */
	Handler locationHandler = new CheckShowLocationHandler(this);
	
	/**
	 * 布局初始化
	 */
	private void initViews() {
		
		homeIcon = (ImageView) findViewById(R.id.iv_home);						
		rightTabView = (TextView) findViewById(R.id.tv_tab_right);
		middleTabView = (TextView) findViewById(R.id.tv_tab_middle);
		locationView = (TextView) findViewById(R.id.tv_location);
	    checkButton = (Button) findViewById(R.id.btn_check);
	    dateView = (TextView) findViewById(R.id.tv_date);
	    refreshIcon = (ImageView) findViewById(R.id.iv_refresh);
	    backIcon = (ImageView) findViewById(R.id.iv_back);

		// Taps on the place name go to OpenSearchClickListener. onActivityResult handles a picked
		// place only under request code 10.
		locationView.setOnClickListener(new OpenSearchClickListener(this));
	}
	
	/**
	 * 初始化Amap对象
	 */
	private void initMap() {
		// The map object is fetched only once. mapView.onCreate must already have run, and
		// onCreate makes sure of that before it calls setupView.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
		// Runs on every setupView call, including the ones made from onResume.
		setupMyLocation();
		
	}

	/**
	 * 视图设置
	 */
	final void setupView() {
		// initMap runs before the tab and button setup and before updateDateTime. The listeners
		// are created anew on each call and replace the earlier ones.
		prepareState();
		initMap();
		
		// 显示标签
		homeIcon.setVisibility(View.VISIBLE);
		rightTabView.setVisibility(View.VISIBLE);
		middleTabView.setVisibility(View.VISIBLE);
		middleTabView.setText("签到");
		rightTabView.setText("历史");
		
		// 签到按钮
	    checkButton.setOnClickListener(new JumpClickListener(this));
	    // 刷新（重新定位）
	    refreshIcon.setOnClickListener(new RelocateClickListener(this));
	    // 跳转到历史看板
	    rightTabView.setOnClickListener(new OpenHistoryClickListener(this));
	    // 返回主界面
	    backIcon.setOnClickListener(new CloseClickListener(this));
	    
	    homeIcon.setOnClickListener(new OpenMainClickListener(this));
	    
	    // 设置日期
	    updateDateTime();

	}

	/**
	 * 地图定位
	 */
	private void setupMyLocation() {
		// Registering this class as the LocationSource makes the map call activate once the
		// location layer is enabled below, and deactivate when it is turned off.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15f));
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(2);
		MyLocationStyle myLocationStyle;
		myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.location_blue_sketch));//设置定位蓝点的Style
		myLocationStyle.strokeColor(Color.GRAY);// 设置圆形的边框颜色
		myLocationStyle.strokeWidth(3.0f);// 设置圆形的边框
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0)) ;// 设置圆形的填充颜色
		aMap.setMyLocationStyle(myLocationStyle);
		
        // 隐藏缩放按钮和默认定位按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
	}
	
	/**
	 * 操作状态准备
	 */
	private void prepareState() {
		
	}
	
    /**
     * 设置日期时间
     */
    public void updateDateTime(){

        // Indexed by Calendar.DAY_OF_WEEK minus one. DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday, so a Wednesday gives 4 and picks index 3.
        String weekDayArray[] = {
            "星期日",
            "星期一",
            "星期二",
            "星期三",
            "星期四",
            "星期五",
            "星期六"
        };
        
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat dbDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // 用来获得"星期几"
        Calendar day = Calendar.getInstance();
        // One Date feeds every format, so the displayed text and the stored date and time fields
        // all describe the same instant.
        Date date = new Date();
        day.setTime(date);
        int weekDay = day.get(Calendar.DAY_OF_WEEK);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HH.mm.ss");
        SimpleDateFormat dbTimeFormat = new SimpleDateFormat("HH:mm:ss");
        
       // dateText and timeText keep the hyphen and colon forms. The displayed dateTimeText joins
       // the dotted date, the weekday and the dotted time with two spaces between each, so a time
       // of 14:05:09 shows as 14.05.09.
       dateText = dbDateFormat.format(date);
       timeText = dbTimeFormat.format(date);
       dateTimeText = dateFormat.format(date) + "  " +  weekDayArray[weekDay - 1] + "  " + timeFormat.format(date);
       dateView.setText(dateTimeText);
    }
	
	/**
	 * 激活定位
	 */
    @Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// Keeps the map's listener and then begins the updates through startLocation.
		locationChangedListener = listener;
		startLocation();
	}

    /**
     * 启动地图定位
     */
    public void startLocation() {
		// The null guard makes repeated activate calls reuse the running client. After deactivate
		// or onDestroy nulls the client, the next call builds a fresh one.
		if (mapLocationClient == null) {
			mapLocationClient = new AMapLocationClient(this.getApplicationContext());
			locationOption = new AMapLocationClientOption();
			locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);
			mapLocationClient.setLocationListener(this);
			// Continuous mode: with setOnceLocation false and a 2000 ms interval, the client keeps
			// reporting until it is stopped. It also asks for address data and refuses mock
			// locations.
			locationOption.setOnceLocation(false);
			locationOption.setNeedAddress(true);
			locationOption.setWifiActiveScan(true);
			locationOption.setMockEnable(false);
			locationOption.setInterval(2000);
			mapLocationClient.setLocationOption(locationOption);
			// Started only after the option is applied, so the first fix already uses these
			// settings.
			mapLocationClient.startLocation();		
		}
	}

    /**
     * 定位停止
     */
	@Override
	public void deactivate() {
		locationChangedListener = null;
		// stopLocation followed by onDestroy releases the client. The field is nulled in every
		// case, so the next activate rebuilds the client through startLocation.
		if (mapLocationClient != null) {
			mapLocationClient.stopLocation();
			mapLocationClient.onDestroy();
		}
		mapLocationClient = null;
	}


    /**
     * Takes a View so it matches the click-handler signature. The map delivers the image to
     * onMapScreenShot on this class.
     */
    public void getMapScreenShot(View v){
    	aMap.getMapScreenShot(this); 
    }
    
    /**接收选择地点后的返回数据*/  
    @Override  
    protected void onActivityResult(int requestCode,  
            int resultCode, Intent data) {  
        // Only request code 10 is handled. A cancelled result or a null Intent leaves the screen
        // unchanged.
        switch(requestCode) {  
        case 10:  
            if (resultCode == RESULT_OK && data != null) {
            	// Set before anything else, so the onResume that follows this result does not run
            	// setupView over the picked place.
            	shouldReload = false;
            	String searchPosition = data.getStringExtra("searchPosition");
            	// Missing extras default to 0, which puts the marker at latitude 0, longitude 0.
            	double poiLatitude = data.getDoubleExtra("poiLatitude", 0);
            	double poiLongitude = data.getDoubleExtra("poiLongitude", 0);
            	
            	locationName = searchPosition;
            	locationView.setText(searchPosition);
            	
            	LatLng latLng = new LatLng(poiLatitude, poiLongitude);
        		
        		// clear removes every marker, so only the picked place is left on the map.
        		aMap.clear();  
        		aMap.addMarker(new MarkerOptions().position(latLng).snippet("DefaultMarker"))
        		.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.location_blue_sketch)));  
        		
        	    // Moves the camera without changing the zoom, so the level set in setupMyLocation
        	    // stays.
        	    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(poiLatitude,poiLongitude)));
            }  
            break;
        default:  
        	break;
        }  
    }    
    
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.activity_check_show);
        
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMap is used in setupView. It also
        // needs the matching onResume, onPause, onSaveInstanceState and onDestroy calls below.
        mapView.onCreate(savedInstanceState);
        
        initViews();
        
        // Indeterminate dialog opened before the map starts locating. setCancelable lets the back
        // key close it.
        locatingDialog = ProgressDialog.show(this, null, "正在定位中...", true);
        locatingDialog.setCancelable(true);
        
        locating = false;
        // setupView runs here and again in each onResume while shouldReload stays true, so the
        // first launch builds the view twice.
        setupView();
        mapView.onResume();
    }

    @Override  
    protected void onDestroy() {  
        super.onDestroy();  
        mapView.onDestroy();  
        // Releases a client that is still held, and drops its option with it.
        if(mapLocationClient != null) {
			mapLocationClient.onDestroy();
			mapLocationClient = null;
			locationOption = null;
		}
    }
  
    @Override  
    public void onLocationChanged(AMapLocation aLocation) {
		// Null fixes are dropped. Each other fix is handed to locationHandler, so the handler does
		// the processing rather than the location callback.
		if(aLocation != null) {
			Message locationMsg = locationHandler.obtainMessage();
			locationMsg.obj = aLocation;
			locationMsg.what = 0;
			locationHandler.sendMessage(locationMsg);
		}
	}


    @Override  
    public void onMapScreenShot(Bitmap bitmap) {
    }
  
    
    @Override  
    public void onMapScreenShot(Bitmap bitmap, int status) {
        // A null bitmap means there is no screenshot. Otherwise the save runs on a
        // ScreenshotSaveThread, away from the UI thread, with the status passed along.
        if(bitmap != null) {
        	new ScreenshotSaveThread(this, bitmap, status).start();
        }
    }
  
    @Override  
    protected void onPause() {  
        super.onPause();  
        mapView.onPause();  
        // Stopping location here keeps updates running only while the screen is in front.
        deactivate();
    }  
  
    @Override  
    protected void onResume() {  
        super.onResume();
        if(shouldReload) {
        	locating = false;
            setupView();
        }
        mapView.onResume();
    }  
  
    @Override  
    protected void onSaveInstanceState(Bundle outState) {  
        super.onSaveInstanceState(outState);  
        // Forwards the state so the map can restore itself in the next onCreate.
        mapView.onSaveInstanceState(outState);  
    }
   
}

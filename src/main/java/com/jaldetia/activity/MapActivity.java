/*
 * Shows a map with two markers, one for the user and one for a second point taken from the
 * launching intent's extras, joined by a straight line. It also lets the user share a distance
 * text or open the ranking and nearby-people screens. onCreate calls init to read the intent
 * extras and set up the map view. When the stored user has nonzero coordinates, it then draws the
 * overlay straight away; otherwise it first asks the location manager for a fix and draws from
 * that callback. initOverlay needs pUser and user to be set before it runs, and the map view is
 * forwarded every lifecycle and state-saving event.
 */
package com.jaldetia.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.jaldetia.Gloable;
import com.jaldetia.XingyunApplication;
import com.jaldetia.domain.UserBean;
import com.jaldetia.thread.DoShareAddCount;
import com.jaldetia.utils.BaiduLocationManager;
import com.jaldetia.utils.BitMapUtil;
import com.jaldetia.utils.CommonUtils;
import com.jaldetia.utils.ImageUtil;
import com.jaldetia.xhzyb.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MapActivity extends BaseActivity{
	private MapController mMapController = null;
	private MyOverlay mOverlay = null;
	
	/**分享按钮文字*/
	private String ShareCount;
	
	/**
	 * Both points are in integer microdegrees, as GeoPoint takes them, and both must be set before
	 * initOverlay builds the line and the zoom span.
	 */
	private GeoPoint pStar ;
	private GeoPoint pUser;
	/**
	 * These defaults are replaced in initOverlay by the sLat/sLon extras, which fall back to 0
	 * when absent.
	 */
	private double lonStar = 116.400244;
	private double latStar = 39.963175;
	
	/**
	 * onCreate overwrites these defaults with the stored user's coordinates before they are read.
	 */
	private double lonUser = 116.369199;
	private double latUser = 39.942821;	
	
	/**地图view*/
	private MapView bmapView ;
	/**附近的人*/
	private Button btnNear;
	
	/***是否显示 附近的人*/
	private boolean showNearFlag=false;
	
	/**
	 * duiBiS is both the on-screen distance text and the text of the share payload; date is passed
	 * on to the share counter and to the ranking screen.
	 */
	private String duiBiS;
	private String date;
	private UserBean user;
	/** A custom Overlay which shows the markers of the user and the star */
    public class MyOverlay extends ItemizedOverlay {
      
        /**
         * The drawable given here is only the overlay's default, since every item added in
         * initOverlay sets its own marker.
         */
        public MyOverlay(Drawable marker, MapView mapView) {
            super(marker, mapView);
        }

        /**
         * Returning true marks a tap on either marker as handled, with no further action.
         */
        @Override
        public boolean onTap(int index) {
            return true;
        }

        /**
         * Returning false leaves taps on empty map area unhandled by this overlay.
         */
        @Override
        public boolean onTap(GeoPoint pt, MapView mMapView) {
            return false;
        }
    }
    
    
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);
		init();
		
		// The stored location counts as known only when both longitude and latitude are nonzero;
		// otherwise a progress dialog is shown and the overlay waits for a fresh fix.
		user =Gloable.getUser(this);
		lonUser = user.getLon();
		latUser = user.getLat();
		if(0!=lonUser && 0 != latUser){
			// Degrees are scaled to microdegrees and truncated by the int cast, so 39.942821
			// becomes 39942821.
			int latE6 = (int) (latUser * 1e6);  
	        int lonE6 = (int) (lonUser * 1e6);  
	        pUser = new GeoPoint(latE6, lonE6);
			initOverlay();
		}else{
			showProgress();
			getLonAndLat();
		}
		
		
	}
	
	public void click(View v){
		Map<String, Object> data;
		switch (v.getId()) {
		case R.id.go_back:
			finish();
			break;
		// The share payload carries the app name, the distance text and a link, and the share is
		// also counted under this date with the map share type.
		case R.id.ll_title_fenxiang:
			data = new HashMap<String, Object>();
			data.put("title", getString(R.string.app_name));
			data.put("text", duiBiS);
			data.put("title_url", "http://share.example/mobile/");
			showOnekeyshare(data);
			DoShareAddCount.doShareAdd(this, date, DoShareAddCount.SHARETYPE_MAP);
			break;
		case R.id.btn_julipaihang:
			Intent intent1 = new Intent(MapActivity.this,JuLiPaiHangActivity.class);
			intent1.putExtra("date", date);
			startActivity(intent1);
			break;
		case R.id.btn_fujinderen:
			Intent intent = new Intent(MapActivity.this,NearFansActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	/***
	 * 获取经度和纬度
	 */
	private void getLonAndLat(){
		// The callback is registered after initLocation; on failure it only closes the progress
		// dialog, so no markers or line are drawn.
		BaiduLocationManager.getBaiduLocationManager().initLocation();
		BaiduLocationManager.getBaiduLocationManager().setLocationCallBack(new BaiduLocationManager.LocationCallBack() {
			
			@Override
			public void onCurrentLocationFaild() {
				dissmissProgress();
			}
			
			@Override
			public void onCurrentLocation(BDLocation location) {
				dissmissProgress();
				lonUser = location.getLongitude();   
				latUser = location.getLatitude();
				// The fix, with its address and city, is written into the user bean held by this
				// activity, which initOverlay later reads for the head image.
				user.setLocationAddr(location.getAddrStr());
				user.setLocationCity(location.getCity());
				user.setLat(location.getLatitude());
				user.setLon(location.getLongitude());
				int latE6 = (int) (latUser * 1e6);  
		        int lonE6 = (int) (lonUser * 1e6);  
		        pUser = new GeoPoint(latE6, lonE6);
				initOverlay();
				// Updates stop after the first successful fix, so the overlay is built only once.
				BaiduLocationManager.getBaiduLocationManager().stopLocation();
			}
		});
	
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		btnNear = (Button)findViewById(R.id.btn_fujinderen);
		showNearFlag = getIntent().getBooleanExtra("showNearFlag", false);
		// A missing ShareCount extra becomes an empty string, so the share button text is never
		// null.
		ShareCount = (getIntent().getStringExtra("ShareCount") == null)?"":getIntent().getStringExtra("ShareCount");
		
		String distance = getIntent().getStringExtra("distance");
		// A non-empty distance extra produces generated text, so "12.5" gives 我与星And月相距12.5Km;
		// otherwise the duibi extra is used unchanged and may be null.
		if(distance != null && distance.length() >0){
			 duiBiS ="我与星And月相距"+distance+"Km";
		}else{
			 duiBiS = getIntent().getStringExtra("duibi");
		}
		((TextView)findViewById(R.id.tv_distance)).setText(duiBiS);
		date = getIntent().getStringExtra("date");
		if(showNearFlag){
			btnNear.setVisibility(View.VISIBLE);
		}else{
			btnNear.setVisibility(View.GONE);
		}
		
		((TextView)findViewById(R.id.titleName)).setText("地点定位");
		((TextView)findViewById(R.id.title_fenxiang_button)).setText(ShareCount);
		bmapView = (MapView)findViewById(R.id.bmapView);
		mMapController = bmapView.getController();
		mMapController.enableClick(true);	
		
		
        // The overlay is only created here; it is attached to the map in initOverlay, after the
        // user's position is known.
        mOverlay = new MyOverlay(getResources().getDrawable(R.drawable.temp_starlocation_icon), bmapView);
		
	}
	/**
	 * 显示覆盖层设置
	 */
	private void initOverlay(){
		latStar = getIntent().getDoubleExtra("sLat", 0);
		lonStar = getIntent().getDoubleExtra("sLon", 0);
		String starFace = getIntent().getStringExtra("starFace");
		int latE6 = (int) (latStar * 1e6);  
        int lonE6 = (int) (lonStar * 1e6);  
        pStar= new GeoPoint(latE6, lonE6);
 
        OverlayItem itemStar = new OverlayItem(pStar, "", "");  
        Drawable starD = null;
        Bitmap starBackGround = BitmapFactory.decodeResource(getResources(), R.drawable.temp_starlocation_icon); 
        Bitmap starHead = ImageUtil.getBitMap(starFace);
        // When the head image loads, it is merged with the marker background; otherwise the plain
        // background icon is used.
        if(starHead!=null){
        	Bitmap b= BitMapUtil.toConformStarBitmap(starBackGround, starHead);
        	starD = new BitmapDrawable(b);
        }else{
        	starD = new BitmapDrawable(starBackGround);
        } 
        itemStar.setMarker(starD);
        
        OverlayItem itemUser = new OverlayItem(pUser, "", "");  
        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.temp_my_location); 
        Drawable d = null;
        Bitmap myHead = ImageUtil.getBitMap(user.getHeadUrl());
        if(myHead!=null){
        	Bitmap bmp= BitMapUtil.toConformBitmap(background, myHead);
        	d = new BitmapDrawable(bmp);
        }else{
        	d = new BitmapDrawable(background);
        } 
        itemUser.setMarker(d);   
        // The user item is added before the star item, which fixes the indices that onTap(int)
        // receives.
        mOverlay.addItem(itemUser);
        mOverlay.addItem(itemStar);
		//GraphicsOverlay
        GraphicsOverlay graphicsOverlay = new GraphicsOverlay(bmapView);
        bmapView.getOverlays().add(graphicsOverlay);
        bmapView.getOverlays().add(mOverlay);
        
        /**
         * 生成连线
         */
        Geometry lineGeometry = new Geometry();
        // 设置坐标
        GeoPoint[] linePoints = new GeoPoint[2];
        linePoints[0] = pStar;
        linePoints[1] = pUser;
        // 设定坐标点
        lineGeometry.setPolyLine(linePoints);
        // 设置样式
        Symbol lineSymbol = new Symbol();
        // Color is an inner class of Symbol, so it is created through the instance; the line is
        // drawn opaque black, 10 wide.
        Symbol.Color lineColor = lineSymbol.new Color();
        lineColor.red = 0;
        lineColor.green = 0;
        lineColor.blue = 0;
        lineColor.alpha = 255;
        lineSymbol.setLineSymbol(lineColor, 10);
        // 生成Graphic对象
        Graphic lineGraphic = new Graphic(lineGeometry, lineSymbol);
        graphicsOverlay.setData(lineGraphic);
        
        //刷新地图以生效
        bmapView.refresh();
        //指定位置
        new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// This runs 500 ms later on the Handler's thread. The span is the absolute
				// difference in microdegrees, so latitudes 39963175 and 39942821 give 20354. The
				// center is the integer average, so longitudes 116400244 and 116369199 give
				// 116384721.
				mMapController.zoomToSpan(Math.abs(pStar.getLatitudeE6()-pUser.getLatitudeE6()), Math.abs(pStar.getLongitudeE6()-pUser.getLongitudeE6()));  
				GeoPoint centerPt =new GeoPoint((pStar.getLatitudeE6()+pUser.getLatitudeE6())/2, (pStar.getLongitudeE6()+pUser.getLongitudeE6())/2);
				mMapController.setCenter(centerPt);//设置地图中心点  
			}
		}, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		bmapView.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		bmapView.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy runs.
		bmapView.destroy();
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		bmapView.onSaveInstanceState(outState);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		bmapView.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * 地图截屏
	 * @param bmp
	 * @return 截图文件路径
	 */
	private String screenShoot(Bitmap bmp){
		
		// The file is named from the formatted current date plus .png inside the screenshot
		// directory. Its path is returned even when opening the stream failed, in which case only
		// a stack trace is printed.
		File file = new File(XingyunApplication.screenShootDir, CommonUtils.getStringDate2(new Date())+".png");
		try {
			FileOutputStream outStream = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, outStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		return file.toString();
	}
}

/*
 * Downloads a JSON list of games, parses it into GameInfo records held in a Data snapshot, and
 * serves that snapshot and the image downloads to the UI through one shared instance.
 * updateDataFromServer queues a single feed request. updateListener passes the reply to
 * parseJsonString, which swaps in a new Data only when every entry parses, and then reports the
 * outcome to the single OnEventListener. Each GameInfo builds its image requests once its fields
 * are filled and later sends them through this instance's two queues, the second kept for
 * screenshots. Recently played game links are kept in shared preferences under keys lastPlayed0 to
 * lastPlayed5, newest first.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;
import com.yolanda.nohttp.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * DataCenter是整个SDK的数据核心，所有的数据对象以及请求都是通过DataCenter转接的
 */
public class DataCenter {
	
	/**
	 * Request code used by the one-argument play, so the launching activity can tell this result
	 * apart in onActivityResult.
	 */
	public static final int GAME_PLAY_ACTIVITY_CODE = 5412;
	/**
	 * Number of recent-game slots; addNewLastPlayed works on keys lastPlayed0 through lastPlayed5.
	 */
	public static final int LAST_PLAYED_COUNT = 6;
	
	
	private static DataCenter instance;
	
	/**
	 * Set when a feed request is queued and cleared by the response callbacks, so calls to
	 * updateDataFromServer while one request is in flight are dropped.
	 */
	private boolean isUpdating;
	
	/** 缓存的网络数据对象，这个是已经成功刷新过的网络数据 */
	private Data currentData = new Data();
	/**
	 * Only one listener is kept; setOnEventListener replaces any earlier one, and null turns
	 * notifications off.
	 */
	private OnEventListener listener;
	
	private RequestQueue requestQueue;
	private RequestQueue requestQueueScreenshot;	//截图请求放到单独的请求队列中
	private OnResponseListener<String> updateListener = new OnResponseListener<String>() {
		
		@Override
		public void onSucceed(int what, Response<String> response) {
			isUpdating = false;
			String jsonString = response.get();
			// An empty body takes the same failure path as a parse error. The previous data
			// survives because parseJsonString assigns currentData only after the whole array has
			// parsed.
			if (jsonString==null || jsonString.length()<=0 || !parseJsonString(jsonString)) {
				/*
				 * 如果刷新失败，则保留原有的缓存数据，否则使用新数据
				 */
				if (listener!=null) {
					listener.onDataUpdateFailed("Parse data failed.");
				}				
				return;
			}
			if (listener!=null) {
				listener.onDataUpdateSuccessed();
			}
		}
		
		@Override
		public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
				long networkMillis) {
			isUpdating = false;
			if (listener!=null) {
				listener.onDataUpdateFailed(exception.getMessage());
			}
		}
		
		@Override
		public void onStart(int what) {
			
		}
		
		@Override
		public void onFinish(int what) {
			// Clears the flag after either outcome, so a later updateDataFromServer is accepted
			// again.
			isUpdating = false;
		}
	};
	
	public static DataCenter getInstance()
	{
		// Creates the shared instance lazily on first use; GameInfo always reaches the request
		// queues through this instance.
		if (instance == null)
		{
			instance = new DataCenter();
		}
		return instance;
	}
	
	public DataCenter()
	{
		requestQueue = NoHttp.newRequestQueue(10);
		requestQueueScreenshot = NoHttp.newRequestQueue(5);
	}
	
	public Data getCurrentData()
	{
		return currentData;
	}
	
	public void updateDataFromServer() 
	{
		// While a feed request is pending the call does nothing, so the listener gets one began
		// event per request.
		if (isUpdating) {
			return;
		}
		isUpdating = true;
		if (listener!=null) {
			listener.onDataUpdateBegan();
		}
		// The system property h5games.feed.url, when set, points the feed at another server.
		String requestURL = System.getProperty("h5games.feed.url", "https://publishers.softgames.com/games.json");
		Request<String> request = NoHttp.createStringRequest(requestURL);
		request.setCacheMode(CacheMode.DEFAULT);
		// The what value 0 is not read by updateListener.
		requestQueue.add(0, request, updateListener);
	}
	
	
	/**
	 * GameInfo sends its icon requests here, so they share this queue with the feed request.
	 */
	public <T> void addRequestQueue(int what, Request<T> request, OnResponseListener<T> responseListener)
	{
		requestQueue.add(what, request, responseListener);
	}
	
	/**
	 * Screenshots use their own queue so they do not hold up icons and the feed; the what argument
	 * carries the screenshot index back to the listener.
	 */
	public <T> void addRequestQueueScreenshot(int what, Request<T> request, OnResponseListener<T> responseListener)
	{
		requestQueueScreenshot.add(what, request, responseListener);
	}
	
	/**
	 * Builds a fresh Data from a JSON array of game objects. Any exception aborts the whole parse,
	 * returns false and leaves currentData untouched; this covers a root that is not an array
	 * (ClassCastException) and an entry missing its categories or screenshots array. On success
	 * the categories are scanned, then the new Data replaces the old one in a single assignment.
	 */
	private boolean parseJsonString(String jsonString){
		Data data = new Data();
		JSONTokener jsonTokener = new JSONTokener(jsonString);        			 
		try {				 
			JSONArray rJson = (JSONArray)jsonTokener.nextValue();	//获取json根结点	
			for(int i=0; i<rJson.length(); i++)
			{
				JSONObject jsonObj = rJson.getJSONObject(i); 
				data.getAllGameList().add(parseJsonGameInfo(jsonObj));
			}
				
		} catch (Exception e) { 
			e.printStackTrace();
			Utils.LogError("parse json error:" + e.getMessage());
			return false;
		}
		data.scanAllCategories();
		currentData = data;
		return true;
	}
	
	/**
	 * Optional text fields fall back to the empty string, and a missing rating becomes NaN through
	 * optDouble. Categories and screenshots are required: getJSONArray throws when either is
	 * absent, which fails the whole feed. Empty strings in those arrays are dropped.
	 * initNetworkRequest runs last because it needs the teaser and the filtered screenshot list.
	 */
	private GameInfo parseJsonGameInfo(JSONObject jsonObj) throws JSONException{
		GameInfo gameInfo = new GameInfo();
		gameInfo.setTitle(jsonObj.optString("title"));
		gameInfo.setLink(jsonObj.optString("link"));
		gameInfo.setDescription(jsonObj.optString("description"));
		gameInfo.setThumb(jsonObj.optString("thumb"));
		gameInfo.setThumbBig(jsonObj.optString("thumbBig"));
		gameInfo.setTeaser(jsonObj.optString("teaser"));
		gameInfo.setRating((float)jsonObj.optDouble("rating"));
		gameInfo.setPortrait(jsonObj.optBoolean("portrait"));
		
		JSONArray categoriesJsonArray = jsonObj.getJSONArray("categories");
		for (int i=0; i<categoriesJsonArray.length(); i++) {
			String category = categoriesJsonArray.getString(i);
			if (category!=null && category.length()>0) {
				gameInfo.getCategories().add(category);
			}
		}
		JSONArray screenshotsJsonArray = jsonObj.getJSONArray("screenshots");
		for (int i=0; i<screenshotsJsonArray.length(); i++) {
			String screenshot = screenshotsJsonArray.getString(i);
			if (screenshot!=null && screenshot.length()>0) {
				gameInfo.getScreenshots().add(screenshot);
			}
		}
		gameInfo.initNetworkRequest();
		return gameInfo;
	}
	
	/**
	 * 本类SDK提供的监听回调类型
	 */
	public interface OnEventListener{
		/**数据刷新开始通知*/
		public void onDataUpdateBegan();
		/**数据刷新成功通知*/
		public void onDataUpdateSuccessed();
		/**数据刷新失败通知*/
		public void onDataUpdateFailed(String errorMsg);
		/**自定义通知*/
		public void onCustomizeNotification(String notifiName);
	}
	
	public void setOnEventListener(OnEventListener listener){
		this.listener = listener;
	}
	
	public void postNotification(String notifiName){
		if (listener!=null) {
			listener.onCustomizeNotification(notifiName);
		}
	}
	
	
	//记录最近点击过内容的代码
	public static void addNewLastPlayed(Context context, String key){
		// Defaults to the last slot, so a key not yet in the list pushes the oldest entry out.
		int index = 5;
		// Calls equals and length on each value read, so readSharedPreferences is expected to
		// return a non-null string for unset keys.
		for (int i=0; i<LAST_PLAYED_COUNT; i++) {
			String itemKey = "lastPlayed" + i;
			String itemValue = Utils.readSharedPreferences(context, itemKey);
			if (itemValue.equals(key)) {
				index = i;
				break;
			}
		}
		// Moves each entry above the key's old slot up one slot, overwriting that slot. Example:
		// with slots A,B,C and key B (index 1), A moves to slot 1 and then B is written to slot 0,
		// giving B,A,C. For a new key D the loop starts at slot 4 and moves C,B,A to slots 3,2,1,
		// giving D,A,B,C. Empty slots are not copied.
		for (int i=index-1; i>=0; i--) {
			String itemKey = "lastPlayed" + i;
			String itemValue = Utils.readSharedPreferences(context, itemKey);
			if (itemValue.length()>0) {
				itemKey = "lastPlayed" + (i+1);
				Utils.writeSharedPreferences(context, itemKey, itemValue);
			}
		}
		String itemKey = "lastPlayed" + 0;
		Utils.writeSharedPreferences(context, itemKey, key);
	}
	
	/**
	 * index is expected in 0 to LAST_PLAYED_COUNT-1, with slot 0 the newest.
	 */
	public static String readLastPlayed(Context context, int index){
		return Utils.readSharedPreferences(context, "lastPlayed" + index);
	}
	
	/**
	 * Snapshot of one parsed feed. Its lists are returned directly rather than copied, so a caller
	 * that changes them changes the snapshot.
	 */
	public static class Data{
		private List<GameInfo> gameList = new ArrayList<GameInfo>();
		private List<String> allCategories = new ArrayList<String>();
		
		/**
		 * 获取所有的游戏列表
		 */
		public List<GameInfo> getAllGameList(){
			return gameList;
		}
		
		/**
		 * 搜索指定关键字的列表数据
		 */
		public List<GameInfo> searchGame(String keyword){
			// With no keyword the full list itself comes back, not a copy.
			if (keyword==null || keyword.length()==0) {
				return gameList;
			}
			// Matching is a case-insensitive substring test on the title and then the description,
			// and each game is added at most once. Example: keyword Puz matches a title Puzzle
			// Hero.
			keyword = keyword.toLowerCase();
			List<GameInfo> returnList = new ArrayList<GameInfo>();
			for (GameInfo gameInfo : gameList) {
				if (gameInfo.getTitle().toLowerCase().indexOf(keyword)!=-1) {
					returnList.add(gameInfo);
				} else if (gameInfo.getDescription().toLowerCase().indexOf(keyword)!=-1) {
					returnList.add(gameInfo);
				}
			}
			return returnList;
		}
		
		/**
		 * 搜索指定类别的数据
		 */
		public List<GameInfo> searchGameByCategory(String category){
			// Category matching is exact and case-sensitive. The literal all games returns the
			// whole list, as null and empty do.
			if (category==null || category.length()==0 || category.equals("all games")) {
				return gameList;
			}
			List<GameInfo> returnList = new ArrayList<GameInfo>();
			for (GameInfo gameInfo : gameList) {
				int index = gameInfo.getCategories().indexOf(category);
				if (index!=-1) {
						returnList.add(gameInfo);
				} 
			}
			return returnList;
		}
		
		/**
		 * Returns the first game whose link equals the given one, or null. Links read back with
		 * readLastPlayed fit here, because play stores getLink.
		 */
		public GameInfo searchGameByLink(String link){
			for (GameInfo gameInfo:gameList) {
				if (gameInfo.getLink().equals(link)) {
					return gameInfo;
				}
			}
			return null;
		}
		
		/**
		 * 扫描整个数据，整理出所有的游戏类别
		 */
		public void scanAllCategories() {
			// Rebuilds the distinct category list in first-seen order, skipping the generic game
			// tag. Example: games tagged game,puzzle and puzzle,action give puzzle,action.
			allCategories.clear();
			for (GameInfo gameInfo : gameList) {
				for (String category : gameInfo.getCategories()) {
					if (category.equals("game")) {
						continue;
					}
					if (allCategories.indexOf(category)==-1) {
						allCategories.add(category);
					}
				}
			}
		}
		
		/**
		 * 获取所有的游戏类别
		 */
		public List<String> getAllGameCategories(){
			return allCategories;
		}
	}
	
	/**
	 * One feed entry. Besides the parsed fields it owns the image requests for its icon, built
	 * from the teaser URL, and for its screenshots. Each response is passed on to the callbacks
	 * that views register.
	 */
	public static class GameInfo{
		private String title;
		private String link;
		private String description;
		private String thumb;
		private String thumbBig;
		private String teaser;
		private float rating;
		private boolean portrait;
		private List<String> categories = new ArrayList<String>();
		private List<String> screenshots = new ArrayList<String>();
		
		private Request<Bitmap> iconRequest;
		/**
		 * Cached when the icon arrives, so later getIconBitmap calls answer at once without the
		 * network.
		 */
		Bitmap iconBitmap;
		
		public interface GetBitmapCallback{
			void onCompleted(GameInfo gameInfo, Bitmap bitmap, int index, boolean isFromCache);
			void onFailed(GameInfo gameInfo);
		}
		
		/**如果获取iconBitmap之前调用了多次，那么其实只要有一个请求回复就可以，其余的回复直接忽略即可*/
		List<GetBitmapCallback> iconCallbackList = new ArrayList<GetBitmapCallback>();
		private OnResponseListener<Bitmap> iconResponseListener = new OnResponseListener<Bitmap>() {
			
			@Override
			public void onSucceed(int what, Response<Bitmap> response) {
				iconBitmap = response.get();
				boolean isFromCache = response.isFromCache();
				// Every waiting callback gets the same bitmap with index 0. The list is then
				// emptied, so replies to repeated queuings of the same request reach nobody.
				for (GetBitmapCallback callback: iconCallbackList) {
					callback.onCompleted(GameInfo.this, iconBitmap, 0, isFromCache);
				}
				iconCallbackList.clear();
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				Utils.LogError("get icon error:" + exception.getMessage());
				for (GetBitmapCallback callback: iconCallbackList) {
					callback.onFailed(GameInfo.this);
				}
				iconCallbackList.clear();
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
		};
		
		/**
		 * Parallel to screenshots: entry i fetches screenshots.get(i), and
		 * cancelScreenshotsBitmapRequest relies on that pairing.
		 */
		private List<Request<Bitmap>> screenshotsRequest;
		List<GetBitmapCallback> screenshotsCallbackList = new ArrayList<GetBitmapCallback>();
		private OnResponseListener<Bitmap> screenshotsResponseListener = new OnResponseListener<Bitmap>() {
			
			@Override
			public void onSucceed(int what, Response<Bitmap> response) {
				Bitmap bitmap = response.get();
				boolean isFromCache = response.isFromCache();
				// Screenshot callbacks are not cleared after a reply, because one registration
				// covers every screenshot; callers remove themselves with removeBitmapCallback.
				// The what value is the screenshot index set in getScreenshotsBitmap.
				for (GetBitmapCallback callback: screenshotsCallbackList) {
					callback.onCompleted(GameInfo.this, bitmap, what, isFromCache);
				}
			}
			
			@Override
			public void onFailed(int what, String url, Object tag, Exception exception, int responseCode,
					long networkMillis) {
				Utils.LogError("get screenshot error:" + exception.getMessage());
				for (GetBitmapCallback callback: screenshotsCallbackList) {
					callback.onFailed(GameInfo.this);
				}
			}
			
			@Override
			public void onStart(int what) {
				
			}
			
			@Override
			public void onFinish(int what) {
				
			}
		};
		
		/**
		 * Must run after teaser and screenshots are set and before any bitmap method; screenshots
		 * added later get no request.
		 */
		public void initNetworkRequest(){
			iconRequest = NoHttp.createImageRequest(teaser);
			iconRequest.setCacheMode(CacheMode.DEFAULT);
			
			screenshotsRequest = new ArrayList<Request<Bitmap>>();
			for (String url : screenshots) {
				Request<Bitmap> request = NoHttp.createImageRequest(url);
				request.setCacheMode(CacheMode.DEFAULT);
				screenshotsRequest.add(request);
			}
		}
		
		public void getIconBitmap(GetBitmapCallback getBitmapCallback)
		{
			if (iconBitmap!=null) {
				if (getBitmapCallback!=null) {
					// A cached icon is delivered synchronously, inside this call, and flagged as
					// coming from the cache.
					getBitmapCallback.onCompleted(this, iconBitmap, 0, true);
				}
				return;
			}
				
			// With no cached icon, the callback is registered once, but the same iconRequest is
			// queued again on every call.
			if (getBitmapCallback!=null && iconCallbackList.contains(getBitmapCallback)==false) {
				iconCallbackList.add(getBitmapCallback);
			}
			DataCenter.getInstance().addRequestQueue(0, iconRequest, iconResponseListener);
		}
		
		public void getScreenshotsBitmap(GetBitmapCallback getBitmapCallback){
			if (getBitmapCallback!=null && screenshotsCallbackList.contains(getBitmapCallback)==false) {
				screenshotsCallbackList.add(getBitmapCallback);
			}
			// Every call queues all screenshot requests, passing the index as what.
			for (int i=0; i<screenshotsRequest.size(); i++) {
				DataCenter.getInstance().addRequestQueueScreenshot(i, screenshotsRequest.get(i), screenshotsResponseListener);
			}
		}
		
		/**删除指定的callback回调，这个回调必须是当时传入getIconBitmap函数的对象，否则无效*/
		public void removeBitmapCallback(GetBitmapCallback getBitmapCallback){
			iconCallbackList.remove(getBitmapCallback);
			screenshotsCallbackList.remove(getBitmapCallback);
		}
		
		public void cancelScreenshotsBitmapRequest(){
			for (int i=0; i<screenshotsRequest.size(); i++) {
				// Stops pending screenshot downloads; GameDialog calls this when it closes.
				screenshotsRequest.get(i).cancel(true);
				// A cancelled request stays cancelled, so a new one takes its place for the next
				// getScreenshotsBitmap.
				Request<Bitmap> request = NoHttp.createImageRequest(screenshots.get(i));
				request.setCacheMode(CacheMode.DEFAULT);
				screenshotsRequest.set(i, request);
			}
		}
		
		/**
		 * 开始播放当前的游戏
		 */
		public void play(Activity activity){
			play(activity, GAME_PLAY_ACTIVITY_CODE);
		}
		
		/**
		 * 开始播放当前的游戏
		 */
		public void play(Activity activity, int requestCode){
			// Passes the title, link and orientation flag to GamePlayActivity as extras, then
			// records the link as the newest last-played entry.
			Intent intent = new Intent(activity, GamePlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", getTitle());
			bundle.putString("link", getLink());
			bundle.putBoolean("portrait", isPortrait());
			intent.putExtras(bundle);
			activity.startActivityForResult(intent,requestCode);
			addNewLastPlayed(activity, getLink());
		}
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getLink() {
			return link;
		}
		public void setLink(String link) {
			this.link = link;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getThumb() {
			return thumb;
		}
		public void setThumb(String thumb) {
			this.thumb = thumb;
		}
		public String getThumbBig() {
			return thumbBig;
		}
		public void setThumbBig(String thumbBig) {
			this.thumbBig = thumbBig;
		}
		public String getTeaser() {
			return teaser;
		}
		public void setTeaser(String teaser) {
			this.teaser = teaser;
		}
		public float getRating() {
			return rating;
		}
		public void setRating(float rating) {
			this.rating = rating;
		}
		public boolean isPortrait() {
			return portrait;
		}
		public void setPortrait(boolean portrait) {
			this.portrait = portrait;
		}
		
		public List<String> getCategories()
		{
			return categories;
		}
		
		public List<String> getScreenshots(){
			return screenshots;
		}
		
	}
}

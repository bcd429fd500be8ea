/*
 * Shows a full-width dialog with one game's icon, title, description, rating and a horizontal row
 * of screenshots, plus buttons to close it or start the game. onCreate builds one empty image slot
 * per screenshot URL and then asks the GameInfo for its icon and screenshots. Two callbacks handle
 * the replies: one fills the icon view, the other resizes each slot to its bitmap's aspect ratio.
 * dismiss unregisters both callbacks and cancels the screenshot downloads, so late replies do not
 * reach a closed dialog.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratara.minigamebox.R;
import com.fenvabex.h5gamesapp.DataCenter.GameInfo;
import com.fenvabex.h5gamesapp.DataCenter.GameInfo.GetBitmapCallback;

public class GameDialog extends Dialog {
	
	private static final int SCREEN_SHOT_HEIGHT = 200;	// 当前的默认截图高度为200 dp
	
	/**
	 * Builds and shows a dialog in one call; list rows open the dialog this way.
	 */
	public static void show(Context context, GameInfo gameInfo){
		GameDialog gameDialog = new GameDialog(context, gameInfo);
		gameDialog.show();
	}
	
	private GameInfo gameInfo;
	
	public GameDialog(Context context, GameInfo gameInfo) {
		super(context, R.style.lbmoregame_dialog_style);
		this.gameInfo = gameInfo;
	}

	 @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.game_dialog_layout);
         
         DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
         Window window = getWindow();
         WindowManager.LayoutParams lp = window.getAttributes();
         // Stretches the dialog to the screen width; the height stays as the layout sets it.
         lp.width = dm.widthPixels;
         window.setAttributes(lp);
         
         setCanceledOnTouchOutside(true);
         
         LinearLayout screenshotScrollView = (LinearLayout)findViewById(R.id.game_dialog_screenshot);
         int dip8 = Utils.dip2px(getContext(), 8);
         int dip200 = Utils.dip2px(getContext(), SCREEN_SHOT_HEIGHT);
         // Adds one placeholder per screenshot in list order, zero pixels wide and 200 dp tall.
         // Child i then matches the index the screenshot callback reports, and nothing shows until
         // that bitmap arrives.
         for (int i=0; i<gameInfo.getScreenshots().size(); i++) {
        	 ImageView imageView = new ImageView(getContext());
        	 imageView.setPadding(0, 0, dip8, 0);
        	 ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(0, dip200);
        	 screenshotScrollView.addView(imageView, lParams);
		 }
         
         TextView titleTextView = (TextView)findViewById(R.id.game_dialog_title);
         titleTextView.setText(gameInfo.getTitle());
         TextView descriptionTextView = (TextView)findViewById(R.id.game_dialog_description);
         descriptionTextView.setText(gameInfo.getDescription());

         RatingBar ratingBar = (RatingBar)findViewById(R.id.game_dialog_ratingbar);
         ratingBar.setRating(gameInfo.getRating());
         
         // Must follow setContentView: a cached icon is delivered during this call, and its
         // callback looks up the icon view.
         gameInfo.getIconBitmap(getIconCallback);
         gameInfo.getScreenshotsBitmap(getScreenshotCallback);
         
         ImageButton closeImageButton = (ImageButton)findViewById(R.id.game_dialog_close_button);
         closeImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
         
         ImageButton playImageButton = (ImageButton)findViewById(R.id.game_dialog_play);
         playImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Needs the dialog to be built with an Activity context, because play starts an
				// activity for result. The themed dialog wraps that context.
				gameInfo.play((Activity)((ContextWrapper)getContext()).getBaseContext());
			}
		});
     }
	 
	 @Override
	public void dismiss() {
		//在退出弹窗的时候，删除回调引用并取消截图请求
		gameInfo.removeBitmapCallback(getIconCallback);
		gameInfo.removeBitmapCallback(getScreenshotCallback);
		
		gameInfo.cancelScreenshotsBitmapRequest();
		super.dismiss();
	}
	
	private GetBitmapCallback getIconCallback = new GetBitmapCallback() {
		
		@Override
		public void onFailed(GameInfo gameInfo) {
			
		}
		
		@Override
		public void onCompleted(GameInfo gameInfo, Bitmap bitmap,int index, boolean isFromCache) {
			ImageView iconImageView = (ImageView)findViewById(R.id.game_dialog_icon);
        	iconImageView.setImageBitmap(bitmap);
		}
	};
	
	private GetBitmapCallback getScreenshotCallback = new GetBitmapCallback() {
		
		@Override
		public void onFailed(GameInfo gameInfo) {
			
		}
		
		@Override
		public void onCompleted(GameInfo gameInfo, Bitmap bitmap,int index, boolean isFromCache) {

			LinearLayout screenshotScrollView = (LinearLayout)findViewById(R.id.game_dialog_screenshot);
			// Indexes with no placeholder are skipped.
			if(index<screenshotScrollView.getChildCount())
			{
				int dip200 = Utils.dip2px(getContext(), SCREEN_SHOT_HEIGHT);
				// The width keeps the bitmap's aspect ratio at the fixed height. Example: a
				// 1280x720 bitmap with dip200 at 400 px gives 1280/720*400 = 711 px.
				int addWidth = (int) ((float)bitmap.getWidth() / bitmap.getHeight() * dip200);
				ImageView imageView = (ImageView) screenshotScrollView.getChildAt(index);
	        	// LinearLayout params replace the placeholder's plain ones, because the parent is
	        	// a LinearLayout.
	        	LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(addWidth, dip200);
	        	imageView.setLayoutParams(lParams);
	        	imageView.setImageBitmap(bitmap);
			}
			
		}
	};
}

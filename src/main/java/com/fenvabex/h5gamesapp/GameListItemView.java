/*
 * Binds one list row to a GameInfo, showing its title, rating and icon. Tapping the row opens
 * GameDialog, and the play button starts the game directly. refreshItem can be called again with
 * another game when the row is reused, so it moves the icon callback to the new game and shows a
 * loading image until that icon arrives.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratara.minigamebox.R;
import com.fenvabex.h5gamesapp.DataCenter.GameInfo;
import com.fenvabex.h5gamesapp.DataCenter.GameInfo.GetBitmapCallback;

public class GameListItemView extends RelativeLayout {

	private GameInfo gameInfo;
	
	public GameListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		// Click listeners are wired here because child views exist only after inflation. Both
		// listeners use whatever gameInfo refreshItem last set.
		super.onFinishInflate();
		
		this.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameDialog.show(getContext(), gameInfo);
			}
		});
		
		ImageButton button = (ImageButton) findViewById(R.id.game_list_view_playbutton);
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Requires the view to have been inflated with an Activity context.
				gameInfo.play((Activity)getContext());
			}
		});
	}
	
	public void refreshItem(GameInfo gameInfo)
	{
		// Detaches from the previous game so its pending icon reply stops reaching this row.
		if(this.gameInfo!=null && this.gameInfo != gameInfo)
		{
			this.gameInfo.removeBitmapCallback(iconCallback);
		}
		this.gameInfo = gameInfo;
		TextView textView = (TextView)findViewById(R.id.game_list_view_app_title);
		textView.setText(gameInfo.getTitle());
		RatingBar ratingBar = (RatingBar)findViewById(R.id.game_list_view_ratingbar);
		ratingBar.setRating(gameInfo.getRating());
		
		ImageView iconImageView = (ImageView)findViewById(R.id.game_list_view_app_icon);
		iconImageView.setImageResource(R.drawable.icon_loading);
		
		// A cached icon arrives synchronously and replaces the loading image at once.
		gameInfo.getIconBitmap(iconCallback);
	}
	
	private GetBitmapCallback iconCallback = new GetBitmapCallback() {
		
		@Override
		public void onFailed(GameInfo gameInfo) {
			
		}
		
		@Override
		public void onCompleted(GameInfo gameInfo, Bitmap bitmap,int index, boolean isFromCache) {
			// Ignores a reply for a game this row no longer shows.
			if (gameInfo==GameListItemView.this.gameInfo) {
				ImageView iconImageView = (ImageView)findViewById(R.id.game_list_view_app_icon);		
				iconImageView.setImageBitmap(bitmap);
			}
		}
	};
}

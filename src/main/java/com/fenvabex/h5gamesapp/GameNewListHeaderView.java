/*
 * Builds a header with thumbnails of recently played games and a button that opens the more-games
 * dialog. onFinishInflate sizes the six thumbnail slots and wires their clicks; refreshLastPlayed
 * then reads the stored links, looks each up in DataCenter's current data and stores the found
 * GameInfo as that slot's tag. The tag links the pieces: the click handler plays the tagged game,
 * and the icon callback finds the slot whose tag is the game whose bitmap arrived.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratara.minigamebox.R;
import com.fenvabex.sdk.moregame.LBMoreGame;

public class GameNewListHeaderView extends LinearLayout{
	private ImageView[] lastPlayedImageViews = new ImageView[DataCenter.LAST_PLAYED_COUNT];
	
	public GameNewListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		int margin = Utils.dip2px(getContext(), 20);
		Point ps = Utils.getScreenSize((Activity) getContext());
		// Three thumbnails across the screen. Example: if the 20 dp margin comes to 60 px on a
		// 1080 px wide screen, each is (1080 - 60) / 3 = 340 px wide and 340 * 0.6 = 204 px high.
		int iw = (ps.x - margin) / 3;
		int ih = (int) (iw * 0.6f);
		
		int[] ids = new int[]{R.id.game_list_header_lastplayed_image1,
				R.id.game_list_header_lastplayed_image2,
				R.id.game_list_header_lastplayed_image3,
				R.id.game_list_header_lastplayed_image4,
				R.id.game_list_header_lastplayed_image5,
				R.id.game_list_header_lastplayed_image6,
		};
		for (int i = 0; i < ids.length; ++i) {
			lastPlayedImageViews[i] = (ImageView) findViewById(ids[i]);
			ImageView iv = lastPlayedImageViews[i];
			ViewGroup.LayoutParams lp = iv.getLayoutParams();
			lp.width = iw;
			lp.height = ih;
			
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DataCenter.GameInfo gameInfo = (DataCenter.GameInfo) v.getTag();
					// A slot with no game tagged ignores clicks.
					if(gameInfo != null){
						gameInfo.play((Activity)getContext());
					}
				}
			});
		}
		
		Button moregameButton = (Button) findViewById(R.id.game_list_header_moregames);
		moregameButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LBMoreGame.showMoreGameDialog();
			}
		});
	}

	public void refreshLastPlayed() {
		String[] lastPlayedLink = new String[DataCenter.LAST_PLAYED_COUNT];
		int lastPlayedCount = 0;
		// Scanning stops at the first empty entry, so the count covers only the leading filled
		// slots; entries "a", "b", "" give a count of 2.
		for (int i = 0; i < DataCenter.LAST_PLAYED_COUNT; ++i) {
			lastPlayedLink[i] = DataCenter.readLastPlayed(getContext(), i);
			if (lastPlayedLink[i].length() == 0) {
				break;
			}
			lastPlayedCount++;
		}
		
		View title = findViewById(R.id.game_list_header_lastplayed_title);
		title.setVisibility(lastPlayedCount > 0 ? VISIBLE : GONE);
		
		for (int i = 0; i < lastPlayedCount; ++i) {
			ImageView iv = lastPlayedImageViews[i];
			
			DataCenter.GameInfo gameInfo = DataCenter.getInstance().getCurrentData().searchGameByLink(lastPlayedLink[i]);
			if (gameInfo == null) {
				// INVISIBLE keeps the slot's space, so later thumbnails keep their positions.
				iv.setVisibility(INVISIBLE);
			}
			else {
				iv.setTag(gameInfo);
				iv.setVisibility(VISIBLE);
				// A placeholder shows until the icon callback delivers the bitmap.
				iv.setImageResource(R.drawable.teaser_loading);
				gameInfo.getIconBitmap(getIconBitmapCallback);
			}
		}
		// Slots beyond the count are removed from the layout with GONE.
		for (int i = lastPlayedCount; i < lastPlayedImageViews.length; ++i) {
			lastPlayedImageViews[i].setVisibility(GONE);
		}
	}
	
	private DataCenter.GameInfo.GetBitmapCallback getIconBitmapCallback = new DataCenter.GameInfo.GetBitmapCallback() {
		@Override
		public void onCompleted(DataCenter.GameInfo game, Bitmap bitmap, int iconIndex, boolean fromCache) {
			for (int i = 0; i < lastPlayedImageViews.length; ++i) {
				// Matches by object identity with the tag, and only the first matching slot gets
				// the bitmap.
				if (lastPlayedImageViews[i].getTag() == game) {
					lastPlayedImageViews[i].setImageBitmap(bitmap);
					break;
				}
			}
		}
		@Override
		public void onFailed(DataCenter.GameInfo game) {
		}
	};
	
	
}

/*
 * Fills one list row that shows either a shared header view or three game thumbnails, never both.
 * refreshItem(View) moves the header into this row, while refreshItem(GameInfo[]) fills the three
 * image slots. Each image's tag holds its slot index, so a click plays the game at that index of
 * gameInfos. Icons load asynchronously through iconCallback, which matches the finished game
 * against the current gameInfos, so a bitmap for a game no longer in the row is not drawn.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratara.minigamebox.R;

public class GameNewListItemView extends FrameLayout{
	private LinearLayout itemParent;
	private FrameLayout headerParent;
	private DataCenter.GameInfo[] gameInfos = new DataCenter.GameInfo[3];
	private ImageView[] imageViews = new ImageView[3];
	public GameNewListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		itemParent = (LinearLayout) findViewById(R.id.game_list_parent);
		headerParent = (FrameLayout) findViewById(R.id.game_list_header_parent);
		
		imageViews[0] = (ImageView) findViewById(R.id.game_list_image1);
		imageViews[1] = (ImageView) findViewById(R.id.game_list_image2);
		imageViews[2] = (ImageView) findViewById(R.id.game_list_image3);

		int margin = Utils.dip2px(getContext(), 20);
		Point ps = Utils.getScreenSize((Activity) getContext());
		// Same sizing as the header thumbnails: a third of the screen width less a 20 dp margin,
		// with height 0.6 of the width.
		int iw = (ps.x - margin) / 3;
		int ih = (int) (iw * 0.6f);
		
		for (int i = 0; i < imageViews.length; ++i) {
			ImageView iv = imageViews[i];
			ViewGroup.LayoutParams lp = iv.getLayoutParams();
			lp.width = iw;
			lp.height = ih;
			
			// The slot index is stored as the tag so one listener shape serves all three images.
			iv.setTag(i);
			
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int idx = (Integer)v.getTag();
					gameInfos[idx].play((Activity)getContext());
				}
			});
		}
	}

	public void refreshItem(View header) {
		itemParent.setVisibility(GONE);
		headerParent.setVisibility(VISIBLE);

		// A view can have only one parent, so a header still attached to another row is detached
		// first; that parent is taken to be a FrameLayout.
		if (header.getParent() != null && header.getParent() != headerParent) {
			((FrameLayout)header.getParent()).removeView(header);
		}
		
		// Adding only when parentless avoids adding the header twice when this row already holds
		// it.
		if (header.getParent() == null) {
			headerParent.addView(header);
		}
	}
	
	/**
	 * Expects at least three entries, one per image slot; a null entry leaves its slot INVISIBLE
	 * so the others keep their place.
	 */
	public void refreshItem(DataCenter.GameInfo[] gameInfo) {
		headerParent.setVisibility(GONE);
		itemParent.setVisibility(VISIBLE);
		
		for (int i = 0; i < gameInfos.length; ++i) {
			if (gameInfos[i] != null) {
				// Games leaving this row stop calling back into it, while a game that stays keeps
				// its registration.
				if (gameInfos[i] != gameInfo[i]) {
					gameInfos[i].removeBitmapCallback(iconCallback);
				}
			}
		}
		// Keeps the caller's array itself, not a copy.
		gameInfos = gameInfo;
		for (int i = 0; i < gameInfos.length; ++i) {
			if (gameInfos[i] != null) {
				imageViews[i].setImageResource(R.drawable.teaser_loading);
				imageViews[i].setVisibility(View.VISIBLE);
				gameInfos[i].getIconBitmap(iconCallback);
			}
			else {
				imageViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private DataCenter.GameInfo.GetBitmapCallback iconCallback = new DataCenter.GameInfo.GetBitmapCallback() {
		@Override
		public void onCompleted(DataCenter.GameInfo game, Bitmap bitmap, int iconIndex, boolean fromCache) {
			// There is no break, so a game that appears in several slots gets its icon in each.
			for (int i = 0; i < gameInfos.length; ++i) {
				if (gameInfos[i] == game) {
					imageViews[i].setImageBitmap(bitmap);
				}
			}
		}
		@Override
		public void onFailed(DataCenter.GameInfo game) {
		}
	};
}

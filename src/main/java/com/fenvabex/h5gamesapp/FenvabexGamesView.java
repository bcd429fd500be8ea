/*
 * Hosts a games panel that tracks the load state reported by LBMoreGameDataCenter. init registers
 * this view as the data callback and wires the retry button, and release removes that registration
 * and frees the inner game view, so the two calls should be paired. onStarted shows the spinner,
 * onFailed shows the retry button with a formatted error, and onCompleted hides the overlay and
 * rebuilds the inner LBMoreGameView from the current data. All overlay visibility goes through
 * setLoadingViewVisible, which keeps the error text in step with the retry button.
 */
package com.fenvabex.h5gamesapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratara.minigamebox.R;
import com.fenvabex.sdk.moregame.LBMoreGame;

import lb.moregame.LBMoreGameData;
import lb.moregame.LBMoreGameDataCenter;
import lb.moregame.LBMoreGameView;

public class FenvabexGamesView extends FrameLayout implements LBMoreGameDataCenter.UpdateMoreGameXmlDataCallback{
	private LBMoreGameView lbmoregameView;
	
	public FenvabexGamesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// A click listener makes the overlay clickable, so taps on it are consumed and do not
		// reach the games view beneath while loading or after a failure.
		findViewById(R.id.libiigames_loading_root).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//do nothing
			}
		});
		
		findViewById(R.id.libiigames_touch).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only the first touch of a gesture asks for the keyboard to close; returning
				// false leaves the event to the view's normal handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					DataCenter.getInstance().postNotification("closeKeyboard");
				}
				return false;
			}
		});
	}
	
	public void init() {
		LBMoreGameDataCenter.getInstance().addUpdateMoreGameXmlCallback(this);
		// The retry button is looked up inside the overlay root; its result comes back through
		// onStarted, onCompleted or onFailed.
		Button btnRetry = (Button) findViewById(R.id.libiigames_loading_root).findViewById(R.id.libiigames_loading_retry);
			
		btnRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LBMoreGame.updateData();
			}
		});
	}
	
	public void release() {
		// Unregistering first means no later callback can rebuild the inner view after release.
		LBMoreGameDataCenter.getInstance().removeUpdateMoreGameXmlCallback(this);
		if (lbmoregameView != null) {
			lbmoregameView.release();
		}
	}

	@Override
	public void onStarted() {
		setLoadingViewVisible(true, false);
	}

	@Override
	public void onCompleted(LBMoreGameData data, boolean isDownloadedFromServer) {
		setLoadingViewVisible(false, false);
		refreshFenvabexGamesView();
	}

	@Override
	public void onFailed(String errorString) {
		setLoadingViewVisible(false, true);
		TextView errorTextView = (TextView) findViewById(R.id.libiigames_error_text);
		errorTextView.setText(Utils.formatNoHttpErrorMessage(errorString));
	}
	
	/**
	 * Example: (true, false) shows the spinner and the overlay but hides retry and error text;
	 * (false, true) hides the spinner and shows retry, error text and overlay; (false, false)
	 * hides the whole overlay because neither flag holds.
	 */
	private void setLoadingViewVisible(boolean loadingVisible, boolean retryVisible) {
		View loadingRoot = findViewById(R.id.libiigames_loading_root);
		View loadingView = loadingRoot.findViewById(R.id.libiigames_loading_view);
		View btnRetry = loadingRoot.findViewById(R.id.libiigames_loading_retry);
		View errorTextView = findViewById(R.id.libiigames_error_text);
		loadingView.setVisibility(Utils.boolToVisibility(loadingVisible));
		btnRetry.setVisibility(Utils.boolToVisibility(retryVisible));
		errorTextView.setVisibility(btnRetry.getVisibility());
		loadingRoot.setVisibility(Utils.boolToVisibility(loadingVisible || retryVisible));
	}
	
	private void refreshFenvabexGamesView() {
		LBMoreGameData moreGameData = LBMoreGameDataCenter.getInstance().getCurrentMoreGameData();
		// Without current data, any existing inner view is left as it is.
		if (moreGameData == null) {
			return;
		}
		FrameLayout libiigamesRoot = (FrameLayout) findViewById(R.id.libiigames_root);
		// The previous view is released and detached before a fresh one is inflated, so the root
		// holds at most one.
		if (lbmoregameView != null) {
			lbmoregameView.release();
			libiigamesRoot.removeView(lbmoregameView);
			lbmoregameView = null;
		}
		
		// Inflated with no parent and then added explicitly to the games root.
		lbmoregameView = (LBMoreGameView) LayoutInflater.from(getContext()).inflate(com.fenvabex.sdk.moregame.R.layout.lbmoregame_view_layout, null);
		libiigamesRoot.addView(lbmoregameView);
	}
}

/*
 * Shows a list of GameInfo entries under an overlay for loading and failed loads. refreshListView
 * stores a new list and notifies the inner adapter, which reads the outer dataList field directly,
 * so the rows always reflect the last list passed in. The retry button asks DataCenter to fetch
 * from the server again; the outcome is expected to come back through setLoadingViewVisible and
 * refreshListView. Scrolling the list posts a notification to close the keyboard.
 */
package com.fenvabex.h5gamesapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratara.minigamebox.R;

import java.util.List;

public class GameListView extends FrameLayout{
	private ListView listView;
	private List<DataCenter.GameInfo> dataList;
	
	
	public GameListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.game_list_view);
		listView.setAdapter(new ListViewAdapter(getContext()));
		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only move events, that is scrolling, close the keyboard; returning false lets
				// the list scroll normally.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					DataCenter.getInstance().postNotification("closeKeyboard");
				}
				return false;
			}
		});
		
		View loadingRoot = findViewById(R.id.loading_root);
		// The clickable overlay swallows taps so list items beneath it cannot be chosen while it
		// is shown.
		loadingRoot.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//do nothing
			}
		});
		Button btnRetry = (Button) loadingRoot.findViewById(R.id.loading_retry);
		btnRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				DataCenter.getInstance().updateDataFromServer();
			}
		});
	}
	
	/**
	 * The list must not be null because its size is read; an empty list shows the no-result view,
	 * a list of one or more hides it.
	 */
	public void refreshListView(List<DataCenter.GameInfo> list) {
		dataList = list;
		((ListViewAdapter) listView.getAdapter()).notifyDataSetChanged();
		findViewById(R.id.game_list_view_no_result).setVisibility(Utils.boolToVisibility(list.size() == 0));
	}
	
	public void setLoadingViewVisible(boolean loadingVisible, boolean retryVisible, String errorMessage) {
		View loadingRoot = findViewById(R.id.loading_root);
		View loadingView = loadingRoot.findViewById(R.id.loading_view);
		View btnRetry = loadingRoot.findViewById(R.id.loading_retry);
		TextView errorTextView = (TextView) loadingRoot.findViewById(R.id.loading_error_text);
		// The message is set on every call, even when the error text ends up hidden.
		errorTextView.setText(Utils.formatNoHttpErrorMessage(errorMessage));
		loadingView.setVisibility(Utils.boolToVisibility(loadingVisible));
		btnRetry.setVisibility(Utils.boolToVisibility(retryVisible));
		// The error text is shown exactly when the retry button is.
		errorTextView.setVisibility(btnRetry.getVisibility());
		loadingRoot.setVisibility(Utils.boolToVisibility(loadingVisible || retryVisible));
	}
	
	public class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ListViewAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public boolean isEnabled(int position) {
			return true;
		}
		@Override
		public int getCount() {
			// Before the first refreshListView the list is null and the list shows no rows.
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Recycled rows are reused; only new rows are inflated, and the game_list_item root
			// must be a GameListItemView for the cast below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.game_list_item, null);
			}
			
			GameListItemView itemView = (GameListItemView) convertView;
			itemView.refreshItem(dataList.get(position));
			
			return convertView;
		}

	}
}

/*
 * Shows a list of category strings and hands a tapped row's string to a registered listener. The
 * ListView is looked up in onFinishInflate, so refreshListView and the click handling work only
 * after inflation has finished. Each refreshListView call replaces the adapter with a new
 * ArrayAdapter over the given list. A tap while no listener is set is ignored.
 */
package com.fenvabex.h5gamesapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dratara.minigamebox.R;

import java.util.List;

/**
 * Lists the game categories, one game_categories_list_item row each. A tapped row hands its
 * category to the OnCategoriesClickListener.
 */
public class GameCategoriesView extends FrameLayout{
	private ListView listView;
	private OnCategoriesClickListener listener;
	
	public GameCategoriesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		listView = (ListView) findViewById(R.id.gamecategories_listview);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					// The adapter holds the strings given to refreshListView, so the item at the
					// tapped position is a String and the cast holds.
					listener.onCategoriesClick((String) parent.getItemAtPosition(position));
				}
			}
		});
	}
	
	public void setOnCategoriesClickListener(OnCategoriesClickListener listener) {
		this.listener = listener;
	}
	
	public void refreshListView(List<String> list) {
		listView.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.game_categories_list_item, list));
	}
	
	public interface OnCategoriesClickListener {
		public void onCategoriesClick(String category);
	}
}

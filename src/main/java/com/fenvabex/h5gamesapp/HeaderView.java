/*
 * Draws a top bar with a search field and a row of menu tabs, and reports both to one
 * OnEventListener. onFinishInflate wires the search field and the four tabs, hiding the categories
 * and search-result tabs until they are selected. Selecting a tab, either by click or through
 * selectMenuItem, resets every registered tab to the unselected colours, highlights the chosen one
 * and makes it visible. A search submit and a tab click both clear focus from the search field.
 */
package com.fenvabex.h5gamesapp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.dratara.minigamebox.R;

import java.util.ArrayList;
import java.util.List;

public class HeaderView extends RelativeLayout{
	private List<TextView> allMenuItemList = new ArrayList<TextView>();
	
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		SearchView searchView = (SearchView) findViewById(R.id.search_view);
		// The plate is a framework child of SearchView, so its id is looked up by name at runtime.
		int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        View searchPlateView = searchView.findViewById(searchPlateId);
        searchPlateView.setBackgroundColor(Color.TRANSPARENT);
        
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				Utils.LogDebug("searching:" + query);
				if (eventListener != null) {
					eventListener.onSearch(query);
				}
				closeSearchBarKeyboard();
				return true;
			}
			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning true marks text changes as handled, so typing alone triggers nothing
				// until submit.
				return true;
			}
		});
        
        attachMenuItemEvent(R.id.menu_item_allgames);
        attachMenuItemEvent(R.id.menu_item_categories);
        attachMenuItemEvent(R.id.menu_item_libiigames);
        attachMenuItemEvent(R.id.menu_item_searchresult);
        
        setMenuItemVisible(R.id.menu_item_categories, false);
        setMenuItemVisible(R.id.menu_item_searchresult, false);
	}
	
	private TextView getMenuItemViewById(int id) {
		LinearLayout menuBar = (LinearLayout) findViewById(R.id.menu_bar);
		return (TextView) menuBar.findViewById(id);
	}
	
	private void attachMenuItemEvent(int id) {
		TextView v = getMenuItemViewById(id);
		// Only tabs registered here are reset by selectMenuItem.
		allMenuItemList.add(v);

		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tab is highlighted before the listener hears of the click.
				selectMenuItem(v.getId());
				closeSearchBarKeyboard();
				
				if (eventListener != null) {
					eventListener.onMenuItemClick(v.getId());
				}
			}
		});
	}
	
	/**
	 * Example: selecting menu_item_searchresult while it is hidden greys all tabs, highlights it
	 * and makes it visible.
	 */
	public void selectMenuItem(int id) {
		for (TextView v : allMenuItemList) {
			v.setTextColor(Color.rgb(144, 164, 174));
			v.setBackgroundColor(Color.TRANSPARENT);
		}
		
		TextView v = getMenuItemViewById(id);
		v.setTextColor(Color.WHITE);
		v.setBackgroundColor(Color.rgb(55, 71,79));
		
		v.setVisibility(VISIBLE);
	}
	
	public void closeSearchBarKeyboard() {
		SearchView searchView = (SearchView) findViewById(R.id.search_view);
		//Only called for removing focus, the keyboard will be closed automatically
		searchView.clearFocus();
	}


	public void setMenuItemVisible(int menuItemId, boolean visible) {
		TextView v = getMenuItemViewById(menuItemId);
		v.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Passing false sets the text without submitting, so onSearch does not fire.
	 */
	public void setSearchText(String text){
		SearchView searchView = (SearchView) findViewById(R.id.search_view);
		searchView.setQuery(text, false);
	}
	
	/**
	 * May be null; every use checks it first.
	 */
	private OnEventListener eventListener;
	
	public void setOnEventListener(OnEventListener listener) {
		this.eventListener = listener;
	}
	
	public interface OnEventListener {
		public void onMenuItemClick(int menuItemId);
		public void onSearch(String query);
	}
}

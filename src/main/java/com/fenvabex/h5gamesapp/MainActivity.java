/*
 * Runs the tabbed game browser: a header with menu items and a search bar sits above a frame
 * holding four content views (all-games list, categories, search results and a FenvabexGamesView),
 * and onMenuItemClick shows the one matching the selected item. The activity registers itself as
 * the listener of the DataCenter singleton, so data-update events drive the loading state, the
 * list refreshes and which menu items are visible. Searches and category clicks both filter the
 * current DataCenter data into the search-result list and then switch to that view. Lifecycle
 * callbacks are forwarded to Chartboost, MobclickAgent and LBMoreGame, and onResume asks the
 * server for fresh data once more than an hour has passed since the last pause.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.dratara.minigamebox.R;
import com.fenvabex.sdk.moregame.LBMoreGame;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;

import java.util.List;

public class MainActivity extends Activity
    implements HeaderView.OnEventListener
    , DataCenter.OnEventListener
    , GameCategoriesView.OnCategoriesClickListener
{
    /**
     * Identifier passed to LBMoreGame.init as this app's id.
     */
    private static final String THIS_APP_ID = "minigamebox";
    private HeaderView headerView;
    /**
     * Id of the menu item whose content view is showing; onMenuItemClick compares against it so a
     * repeated click on the same item does nothing.
     */
    private int selectedMenuItemId;
    private FrameLayout containerView;
    /**
     * Wall-clock time in milliseconds of the last onPause. It starts at 0, so the first onResume
     * always sees more than an hour elapsed and triggers a server update.
     */
    private long pausedTime;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout);
        // App id and signature come from manifest meta-data; getMetaData yields "" for a missing
        // key rather than null.
        Chartboost.startWithAppId(this,
                Utils.getMetaData(this, "CHART_BOOST_APPID"),
                Utils.getMetaData(this, "CHART_BOOST_SIGNATURE"));
        Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        Chartboost.onCreate(this);
        // init must run before initFenvabexGames, which looks up its view through containerView set
        // in init.
        init();
        initSplash();
        initFenvabexGames();
    }

    private void init()
    {
        // All further lookups go through rootView and then containerView, so these ids must sit
        // under those layouts.
        LinearLayout rootView = (LinearLayout)findViewById(R.id.rootView);

        headerView = (HeaderView) rootView.findViewById(R.id.header_view);
        headerView.setOnEventListener(this);

        // Matches the all-games item, so clicking it before any other item is ignored by the guard
        // in onMenuItemClick.
        selectedMenuItemId = R.id.menu_item_allgames;

        containerView = (FrameLayout) rootView.findViewById(R.id.container_view);

        GameCategoriesView categoriesView = (GameCategoriesView) containerView.findViewById(R.id.categories_view);
        categoriesView.setOnCategoriesClickListener(this);

        // NoHttp is set up here, before the DataCenter listener is registered and before onResume
        // can call updateDataFromServer.
        NoHttp.init(getApplication());

        // Registered for the activity's lifetime and cleared again in onDestroy.
        DataCenter.getInstance().setOnEventListener(this);
    }

    private void initSplash()
    {
        final ImageView splashImageView = (ImageView) findViewById(R.id.splash_imageview);
        // Setting a listener, even an empty one, makes the splash clickable, so taps on it are
        // consumed instead of reaching the views beneath.
        splashImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // After 3000 ms the splash fades from full to zero opacity over 500 ms, so it is gone
        // about 3.5 s after onCreate.
        splashImageView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                AlphaAnimation ani = new AlphaAnimation(1.0f, 0.0f);
                ani.setDuration(500);
                ani.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        // Without GONE the image would snap back to full opacity when the
                        // animation ends, because the animation does not keep its final state.
                        splashImageView.setVisibility(View.GONE);
                    }
                });
                splashImageView.startAnimation(ani);
            }
        }, 3000);
    }

    private void initFenvabexGames()
    {
        // The second argument is passed as null; the channel is read from the UMENG_CHANNEL
        // manifest meta-data.
        LBMoreGame.init(this,
                null,
                THIS_APP_ID,
                LBMoreGame.Platform.GooglePlay,
                Utils.getMetaData(this, "UMENG_CHANNEL"));

        // Reached through containerView, so init must already have run.
        FenvabexGamesView libiigamesView = (FenvabexGamesView) containerView.findViewById(R.id.libiigames_view);
        libiigamesView.init();
    }

    @Override
    public void onMenuItemClick(int menuItemId)
    {
        if (menuItemId != selectedMenuItemId)
        {
            selectedMenuItemId = menuItemId;

            // Each view is visible only when its own menu id matches; the rest become INVISIBLE,
            // not GONE, and keep their layout space. For example, menu_item_categories shows the
            // categories view and hides the other three.
            containerView.findViewById(R.id.allgames_listview).setVisibility(Utils.boolToVisibility(menuItemId == R.id.menu_item_allgames));
            containerView.findViewById(R.id.categories_view).setVisibility(Utils.boolToVisibility(menuItemId == R.id.menu_item_categories));
            containerView.findViewById(R.id.searchresult_listview).setVisibility(Utils.boolToVisibility(menuItemId == R.id.menu_item_searchresult));
            containerView.findViewById(R.id.libiigames_view).setVisibility(Utils.boolToVisibility(menuItemId == R.id.menu_item_libiigames));
        }
    }

    @Override
    public void onSearch(String searchText)
    {
        // A "c:" prefix routes the search to a category: "c:Puzzle" calls
        // onCategoriesClick("Puzzle"), which writes "c:Puzzle" back into the search bar. A null
        // searchText would throw here.
        if (searchText.startsWith("c:"))
        {
            onCategoriesClick(searchText.substring("c:".length()));
        }
        else
        {
            // Filters the current DataCenter data by the free text, then selects the search-result
            // tab in the header and switches the content to it.
            refreshSearchResultView(DataCenter.getInstance().getCurrentData().searchGame(searchText));

            headerView.selectMenuItem(R.id.menu_item_searchresult);
            onMenuItemClick(R.id.menu_item_searchresult);
        }
    }

    @Override
    public void onCategoriesClick(String category)
    {
        // Writes the category back in the "c:" form, so searching this text again leads to the
        // same category filter.
        headerView.setSearchText("c:" + category);

        refreshSearchResultView(DataCenter.getInstance().getCurrentData().searchGameByCategory(category));

        headerView.selectMenuItem(R.id.menu_item_searchresult);
        onMenuItemClick(R.id.menu_item_searchresult);
    }

    private void refreshSearchResultView(List<DataCenter.GameInfo> gameList)
    {
        GameListView gameListView = (GameListView) containerView.findViewById(R.id.searchresult_listview);
        gameListView.refreshListView(gameList);
    }

    private void refreshAllGamesView()
    {
        GameListView allGameListView = (GameListView) containerView.findViewById(R.id.allgames_listview);
        allGameListView.refreshListView(DataCenter.getInstance().getCurrentData().getAllGameList());
    }

    private void refreshAllGameCategoriesView()
    {
        GameCategoriesView view = (GameCategoriesView) containerView.findViewById(R.id.categories_view);
        view.refreshListView(DataCenter.getInstance().getCurrentData().getAllGameCategories());
    }

    @Override
    public void onDataUpdateBegan()
    {
        // While loading, the all-games list shows its spinner and becomes the active view. The
        // categories and search-result items are hidden until the new data arrives.
        GameListView allGameListView = (GameListView) containerView.findViewById(R.id.allgames_listview);
        allGameListView.setLoadingViewVisible(true, false, "");

        headerView.selectMenuItem(R.id.menu_item_allgames);
        onMenuItemClick(R.id.menu_item_allgames);
        headerView.setMenuItemVisible(R.id.menu_item_categories, false);
        headerView.setMenuItemVisible(R.id.menu_item_searchresult, false);
    }

    @Override
    public void onDataUpdateSuccessed()
    {
        GameListView allGameListView = (GameListView) containerView.findViewById(R.id.allgames_listview);
        // Success hides the spinner, fills the all-games and categories views from the new data
        // and shows the categories item again. The search-result item stays hidden here.
        allGameListView.setLoadingViewVisible(false, false, "");

        refreshAllGamesView();
        refreshAllGameCategoriesView();

        headerView.setMenuItemVisible(R.id.menu_item_categories, true);
    }

    @Override
    public void onDataUpdateFailed(String errorMsg)
    {
        GameListView allGameListView = (GameListView) containerView.findViewById(R.id.allgames_listview);
        // Failure swaps the spinner for the retry state with the error text; the categories and
        // search-result items stay hidden.
        allGameListView.setLoadingViewVisible(false, true, errorMsg);
    }

    @Override
    public void onCustomizeNotification(String notifiName)
    {
        // Only "closeKeyboard" is handled; other names are ignored. A null name would throw.
        if (notifiName.equals("closeKeyboard"))
            headerView.closeSearchBarKeyboard();
    }

    public void onBackPressed()
    {
        // If an interstitial is on screen, close it. Otherwise continue as normal.
        if (Chartboost.onBackPressed())
            return;
        else {

            // Confirmation before leaving: YES finishes the activity, NO closes the dialog without
            // doing anything else.
            new AlertDialog.Builder(this).setTitle("Quit").setMessage("Are you sure you want to quit?")
                    .setPositiveButton("YES", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            finish();
                        }
                    }).setNegativeButton("NO", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                }
            }).create().show();

        }
    }
    @Override
    protected void onResume()
    {
        MobclickAgent.onResume(this);
        super.onResume();
        Chartboost.onResume(this);
        // 60 * 60 * 1000 = 3,600,000 ms, so the refresh runs only if the activity was paused for
        // more than one hour.
        if ((System.currentTimeMillis() - pausedTime) > (60 * 60 * 1000))
        {
            DataCenter.getInstance().updateDataFromServer();
            LBMoreGame.updateData();
        }
        // Called on every resume, whether or not data was refreshed.
        LBMoreGame.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Keyed on the request code that play(Activity) uses. Every other request goes to super.
        if (requestCode == DataCenter.GAME_PLAY_ACTIVITY_CODE)
        {
            // Show an ad
            Chartboost.showInterstitial("Default");
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause()
    {
        LBMoreGame.onPause();
        // Stored here and read in the next onResume to decide whether the data is stale.
        pausedTime = System.currentTimeMillis();
        Chartboost.onPause(this);
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replaces the stored intent so getIntent returns the newest one.
        setIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy()
    {
        // The view is released and the listener cleared before super.onDestroy, so the DataCenter
        // singleton stops calling back into a destroyed activity.
        FenvabexGamesView libiigamesView = (FenvabexGamesView) containerView.findViewById(R.id.libiigames_view);
        libiigamesView.release();
        DataCenter.getInstance().setOnEventListener(null);

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets MobclickAgent's session-continue time to 30 * 1000 = 30,000 ms.
        MobclickAgent.setSessionContinueMillis(30 * 1000);
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop() {
        Chartboost.onStop(this);
        super.onStop();
    }
}

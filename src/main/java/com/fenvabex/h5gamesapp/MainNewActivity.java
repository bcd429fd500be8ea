/*
 * Shows every game from DataCenter in one ListView, three games per row, with a
 * GameNewListHeaderView rendered in row 0. The activity registers as the DataCenter listener:
 * update events toggle a loading/retry overlay, and a successful update swaps in the current data
 * and redraws the adapter. A Chartboost interstitial is cached in onCreate. It is shown when the
 * splash finishes fading and again on the first onResume after a game activity returns. Lifecycle
 * calls go to Chartboost, MobclickAgent and LBMoreGame, and onResume asks the server for fresh
 * data when the last pause was more than an hour ago.
 */
package com.fenvabex.h5gamesapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.dratara.minigamebox.R;
import com.fenvabex.sdk.moregame.LBMoreGame;
import com.umeng.analytics.MobclickAgent;
import com.yolanda.nohttp.NoHttp;

public class MainNewActivity extends Activity
        implements DataCenter.OnEventListener
{
    private static final String THIS_APP_ID = "minigamebox";
    private GameNewListHeaderView gameListHeaderView;
    /**
     * Wall-clock time in ms of the last onPause; starts at 0, so the first onResume always
     * refreshes.
     */
    private long pausedTime;
    private ListView listView;
    /**
     * The adapter reads this field directly. It starts as a new DataCenter.Data and is replaced,
     * not changed in place, by onDataUpdateSuccessed.
     */
    private DataCenter.Data data = new DataCenter.Data();
    /**
     * Set in onActivityResult when a game returns and cleared in onResume, so one game session
     * leads to at most one deferred interstitial.
     */
    private boolean showChartboostOnResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_new_layout);
        Chartboost.startWithAppId(this,
                Utils.getMetaData(this, "CHART_BOOST_APPID"),
                Utils.getMetaData(this, "CHART_BOOST_SIGNATURE"));
        Chartboost.onCreate(this);
        // Caches the "Default" interstitial early so it may be ready when the splash ends about
        // 3.5 s later.
        Chartboost.cacheInterstitial("Default");
        init();
        initSplash();
        initFenvabexGames();
    }

    private void init()
    {
        NoHttp.init(getApplication());
        DataCenter.getInstance().setOnEventListener(this);
        // Inflated without a parent and never added to the list itself; getView passes it to the
        // item view of row 0.
        gameListHeaderView = (GameNewListHeaderView)LayoutInflater.from(this).inflate(R.layout.game_new_list_header_layout, null);
        listView = (ListView)findViewById(R.id.game_new_list_view);
        listView.setSelector(R.drawable.moregame_listitem_blank);
        listView.setAdapter(new ListViewAdapter(this));

        // Retry only starts a new update; the outcome comes back through the onDataUpdate
        // callbacks, which update the overlay.
        Button btnRetry= (Button) findViewById(R.id.loading_retry_new);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCenter.getInstance().updateDataFromServer();
            }
        });
    }

    private void initSplash()
    {
        // The empty click listener makes the splash consume taps until it is set to GONE.
        final ImageView splashImageView = (ImageView) findViewById(R.id.splash_imageview_new);
        splashImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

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
                        splashImageView.setVisibility(View.GONE);
                        // The interstitial is requested only after the splash has fully faded,
                        // about 3.5 s after onCreate.
                        showChartboost();
                    }
                });
                splashImageView.startAnimation(ani);
            }
        }, 3000);
    }

    private void initFenvabexGames()
    {
        LBMoreGame.init(this,
                null,
                THIS_APP_ID,
                LBMoreGame.Platform.GooglePlay,
                Utils.getMetaData(this, "UMENG_CHANNEL"));

    }

    /**
     * The error text is shown exactly when the retry button is, and the root is shown if either
     * the spinner or retry is. For example, (false, true, msg) hides the spinner, shows retry and
     * the trimmed message, while (false, false, "") hides the whole overlay.
     */
    public void setLoadingViewVisible(boolean loadingVisible, boolean retryVisible, String errorMessage)
    {
        View loadingRoot = findViewById(R.id.loading_root_new);
        View loadingView = loadingRoot.findViewById(R.id.loading_view_new);
        View btnRetry = loadingRoot.findViewById(R.id.loading_retry_new);
        TextView errorTextView = (TextView)loadingRoot.findViewById(R.id.loading_error_text_new);
        errorTextView.setText(Utils.formatNoHttpErrorMessage(errorMessage));

        loadingView.setVisibility(Utils.boolToVisibility(loadingVisible));
        btnRetry.setVisibility(Utils.boolToVisibility(retryVisible));
        errorTextView.setVisibility(btnRetry.getVisibility());
        loadingRoot.setVisibility(Utils.boolToVisibility(loadingVisible || retryVisible));
    }

    @Override
    public void onDataUpdateBegan()
    {
        setLoadingViewVisible(true, false, "");
    }

    @Override
    public void onDataUpdateSuccessed()
    {
        setLoadingViewVisible(false, false, "");
        // The reference is swapped before notifyDataSetChanged, so the adapter recomputes its rows
        // from the new list.
        data = DataCenter.getInstance().getCurrentData();
        ((ListViewAdapter)listView.getAdapter()).notifyDataSetChanged();
        gameListHeaderView.refreshLastPlayed();
    }

    @Override
    public void onDataUpdateFailed(String errorMsg)
    {
        setLoadingViewVisible(false, true, errorMsg);

    }
    @Override
    public void onCustomizeNotification(String notifiName)
    {
    }

    public void onBackPressed()
    {
        // If an interstitial is on screen, close it. Otherwise continue as normal.
        if (Chartboost.onBackPressed())
            return;
        else
        {
            // YES finishes the activity; NO closes the dialog with no further action.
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
        // 3,600,000 ms is one hour; a shorter pause skips both data updates.
        if ((System.currentTimeMillis() - pausedTime) > (60 * 60 * 1000))
        {
            DataCenter.getInstance().updateDataFromServer();
            LBMoreGame.updateData();
        }
        LBMoreGame.onResume();

        if (showChartboostOnResume)
        {
            // Cleared before showing, so a later resume without a new game result shows nothing.
            showChartboostOnResume = false;
            showChartboost();
        }
    }

    private void showChartboost()
    {
        // Show an ad
        Utils.LogDebug("show chartboost, cached=" + Chartboost.hasInterstitial("Default"));
        Chartboost.showInterstitial("Default");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // onActivityResult runs before onResume when returning from the game. The ad is therefore
        // deferred through the flag rather than shown here, while the last-played header is
        // refreshed at once.
        if (requestCode == DataCenter.GAME_PLAY_ACTIVITY_CODE)
        {
            gameListHeaderView.refreshLastPlayed();
            showChartboostOnResume = true;
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause()
    {
        LBMoreGame.onPause();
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
        // Cleared so the DataCenter singleton no longer calls back into this activity after it is
        // destroyed.
        DataCenter.getInstance().setOnEventListener(null);
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Sets MobclickAgent's session-continue time to 30,000 ms.
        MobclickAgent.setSessionContinueMillis(30 * 1000);
        Chartboost.onStart(this);
    }

    @Override
    protected void onStop()
    {
        Chartboost.onStop(this);
        super.onStop();
    }

    /**
     * Maps list positions to rows: position 0 is the header and each later position p covers games
     * 3(p-1) to 3(p-1)+2 of data's all-games list.
     */
    public class ListViewAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;

        public ListViewAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public boolean isEnabled(int position)
        {
            // Every row, the header included, counts as enabled.
            return true;
        }

        @Override
        public int getCount()
        {
            // Rows are ceil(n / 3) plus one header. For n = 7 that gives ceil(2.33) = 3, plus 1 =
            // 4. For n = 0 only the header row remains.
            return (int)Math.ceil(data.getAllGameList().size() / 3.0f) + 1;
        }

        @Override
        public Object getItem(int position)
        {
            // Returns null for the header; otherwise returns only the first game of the row's
            // three. Position 2 gives index 3.
            if (position == 0)
                return null;
            return data.getAllGameList().get((position - 1) * 3);
        }

        @Override
        public long getItemId(int position)
        {
            // The id is simply the row position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Header and game rows share one item layout, so any recycled view can serve either
            // kind.
            if (convertView == null)
                convertView = mInflater.inflate(R.layout.game_new_list_item_layout, null);
            GameNewListItemView item = (GameNewListItemView)convertView;
            if (position == 0)
            {
                // The last-played list is refreshed each time row 0 is drawn, not only on data or
                // game events.
                gameListHeaderView.refreshLastPlayed();
                item.refreshItem(gameListHeaderView);
            }
            else
            {
                // Slots past the end of the list stay null. With n = 7, position 3 starts at index
                // 6, so only slot 0 is filled and slots 1 and 2 are null.
                int idx = (position - 1) * 3;
                DataCenter.GameInfo[] gameInfo = new DataCenter.GameInfo[3];
                gameInfo[0] = data.getAllGameList().get(idx);
                ++idx;
                if (idx < data.getAllGameList().size())
                    gameInfo[1] = data.getAllGameList().get(idx);
                ++idx;
                if (idx < data.getAllGameList().size())
                    gameInfo[2] = data.getAllGameList().get(idx);
                item.refreshItem(gameInfo);
            }

            return convertView;
        }
    }
}

/* Part of the more-games SDK stand-in: see com.fenvabex.sdk.moregame.LBMoreGame. */
package lb.moregame;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one lazily made instance and a duplicate-free callback list; update downloads nothing, so
 * onFailed is never called and each completion hands over a new empty LBMoreGameData with
 * isDownloadedFromServer false.
 */
public class LBMoreGameDataCenter {
    public interface UpdateMoreGameXmlDataCallback {
        void onStarted();

        void onCompleted(LBMoreGameData data, boolean isDownloadedFromServer);

        void onFailed(String errorString);
    }

    private static LBMoreGameDataCenter instance;
    private final List<UpdateMoreGameXmlDataCallback> callbacks = new ArrayList<>();
    private LBMoreGameData currentData;

    public static LBMoreGameDataCenter getInstance() {
        if (instance == null) {
            instance = new LBMoreGameDataCenter();
        }
        return instance;
    }

    public void addUpdateMoreGameXmlCallback(UpdateMoreGameXmlDataCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeUpdateMoreGameXmlCallback(UpdateMoreGameXmlDataCallback callback) {
        callbacks.remove(callback);
    }

    /** Null until the first update completes. */
    public LBMoreGameData getCurrentMoreGameData() {
        return currentData;
    }

    /** Tells each callback onStarted now, then onCompleted from the main thread's queue. */
    public void update() {
        for (UpdateMoreGameXmlDataCallback callback : new ArrayList<>(callbacks)) {
            callback.onStarted();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            currentData = new LBMoreGameData();
            for (UpdateMoreGameXmlDataCallback callback : new ArrayList<>(callbacks)) {
                callback.onCompleted(currentData, false);
            }
        });
    }
}

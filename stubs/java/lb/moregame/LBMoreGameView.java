/*
 * Part of the more-games SDK stand-in: the root of layout lbmoregame_view_layout, a plain view
 * with a word on it where the SDK would list the maker's games.
 */
package lb.moregame;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class LBMoreGameView extends TextView {
    public LBMoreGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Holds nothing to release. */
    public void release() {
    }
}

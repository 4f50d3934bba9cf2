// Stand-in for the StoriesProgressView library (jp.shts.android.storiesprogressview.StoriesProgressView), written
// from the app's callers: the app only inflates it from a layout, so it is a plain horizontal container.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class StoriesProgressView extends LinearLayout {

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}

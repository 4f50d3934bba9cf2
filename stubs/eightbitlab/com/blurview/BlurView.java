// Stand-in for the BlurView library (eightbitlab.com.blurview.BlurView), written from the app's callers:
// the app only inflates it from a layout, so it is a plain container that lays out its children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Only the inflation constructor is defined here; the library's BlurView also has one that takes
 * just a Context.
 */
public class BlurView extends FrameLayout {

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the indicatorseekbar library (com.warkiz.widget.SeekParams), written from the app's callers.
package com.warkiz.widget;

public class SeekParams {
    public final IndicatorSeekBar seekBar;
    /** The progress, rounded. */
    public int progress;
    /** How far the thumb is along the track, scaled so that the far end equals the bar's max. */
    public float thumbPosition;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}

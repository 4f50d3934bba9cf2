// Stand-in for the indicatorseekbar library (com.warkiz.widget.OnSeekChangeListener), written from the app's callers.
package com.warkiz.widget;

public interface OnSeekChangeListener {

    /** The progress changed, by a drag (fromUser) or by code. */
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}

/*
 * Fades the leaf views of a container in or out as a list scrolls, based on where each view sits
 * relative to a threshold line on screen. selectDependentViews must run first to collect the
 * views. onScrollChanged then compares each view's top with the line from getThreshold, which lies
 * just under the threshold view, or at the screen top when none is set.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.util.Metrics;

/**
 * Скрывает и показывает вложенные вью в зависимости от состояния прокручиваемого списка.
 */
public class FadeScrollBehavior {
    /**
     * Extra gap added below the threshold view's bottom edge when computing the line.
     */
    private static final int OFFSET = Metrics.dpToPx(4);

    private final ArrayList<View> dependentViews = new ArrayList<>();
    private final int[] viewLocation = new int[2];
    private View thresholdView;

    /**
     * Установить пороговое вью, которое определяет позицию, при прохождении которой зависимые вью скрываются,
     * если <code>null</code> используется позиция от верхней границы экрана
     */
    public void setThresholdView(View view) {
        thresholdView = view;
    }

    /**
     * Replaces the collected set with every non-null, non-ViewGroup descendant of view, found
     * breadth first. A plain view passed in is collected itself.
     */
    public void selectDependentViews(View view) {
        dependentViews.clear();

        ArrayList<View> list = new ArrayList<>();
        list.add(view);

        while (!list.isEmpty()) {
            View v = list.remove(0);
            if (v == null) {
                continue;
            }
            if (!(v instanceof ViewGroup)) {
                dependentViews.add(v);
                continue;
            }
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                list.add(vg.getChildAt(i));
            }
        }
    }

    public void onScrollChanged(boolean isVisible) {
        // Computed once before the loop, because the loop overwrites the shared viewLocation array
        // for each view.
        final int threshold = getThreshold();
        for (View v : dependentViews) {
            v.getLocationOnScreen(viewLocation);
            // True when the view's top is above the line (smaller screen y). For example,
            // threshold 164 and top 120 give true, so that view goes to AnimUtils.fade only when
            // isVisible is true.
            final boolean isBelow = viewLocation[1] < threshold;

            if (isBelow == isVisible && v.getVisibility() != View.GONE) {
                AnimUtils.fade(v, isVisible);
            }
        }
    }

    private int getThreshold() {
        if (thresholdView == null) {
            return 0;
        }
        thresholdView.getLocationOnScreen(viewLocation);
        return viewLocation[1] + thresholdView.getHeight() + OFFSET;
    }
}

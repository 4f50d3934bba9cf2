/*
 * Saves and restores a Parcelable supplied by an adapter implementing SSAdapter, alongside the
 * usual LinearLayoutManager state. onSaveInstanceState wraps both into a Bundle.
 * onRestoreInstanceState unpacks it and hands the adapter value to the adapter if one is set.
 * Otherwise it keeps the value in current until setAdapter is called, so restore and adapter setup
 * may happen in either order.
 */
package ru.taltavia.faktura.multibank.ui.inner;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager, который восстанавливает состояние адаптера при пересоздании.
 */
public class SSLayoutManager extends LinearLayoutManager {
    private static final String EXTRA_SS = "extra_ss";
    private static final String EXTRA_POSITION = "extra_position";

    /**
     * Restored adapter value waiting for setAdapter. It is cleared once delivered, so it is
     * applied only once.
     */
    private Parcelable current;

    private SSAdapter adapter;

    public SSLayoutManager(Context context) {
        super(context);
    }

    public SSLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SSLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The owner must call this; it is not a LayoutManager callback. A non-SSAdapter argument
     * leaves the previously stored adapter unchanged.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof SSAdapter) {
            this.adapter = (SSAdapter) adapter;
            if (current != null) {
                this.adapter.setCurrent(current);
                current = null;
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_SS, super.onSaveInstanceState());
        bundle.putParcelable(EXTRA_POSITION, adapter == null ? null : adapter.getCurrent());
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the Bundle built by onSaveInstanceState. A null saved value leaves the
        // adapter untouched.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(EXTRA_SS));
        Parcelable current = bundle.getParcelable(EXTRA_POSITION);
        if (current != null) {
            if (adapter != null) {
                adapter.setCurrent(current);
            } else {
                this.current = current;
            }
        }
    }

    /**
     * Адаптер, позволяющий сохранить текущее состояние.
     */
    public interface SSAdapter {
        /**
         * Получить текущее состояние.
         */
        Parcelable getCurrent();

        /**
         * Установить текущее состояние.
         */
        void setCurrent(Parcelable parcelable);
    }
}

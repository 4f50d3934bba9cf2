/*
 * Attaches its own vertical LinearLayoutManager in the constructor, so users of this view set only
 * an adapter.
 */
package ru.taltavia.faktura.chat.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat's message list, filled from the bottom so the newest message sits above the input.
 */
public class MessagesListView extends RecyclerView {

    public MessagesListView(Context context) {
        this(context, null);
    }

    public MessagesListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // A short list sits against the bottom edge instead of the top, and a long one opens at
        // its last item.
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }
}

/*
 * Inflates state_view into itself and keeps the child views it needs. setState fills the top block
 * from one State or hides the view when there is none. setStates takes a list: the first entry
 * becomes the current state, is shown and is handed to the document, and each later entry is added
 * as a row in the history container. Rows are built by createHistoryRow from the state_view_detail
 * layout.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.State;

/**
 * Shows the status of a document: its name in the status colour with the status icon, the date
 * and comment, and under it the earlier statuses.
 */
public class StateView extends LinearLayout {

    /** A document whose status the view shows and refreshes. */
    public interface StateChangeable {
        /**
         * Read when no status list is given, so the document's own status is shown.
         */
        State getState();

        /**
         * Called with the first status of a non-empty list.
         */
        void setState(State state);
    }

    private TextView name;
    private TextView comment;
    private TextView date;
    private ImageView image;
    private LinearLayout history;
    private LinearLayout history2;

    public StateView(Context context) {
        super(context);
        init(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The R.id lookups must match ids in state_view; a missing id leaves its field null.
     */
    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.state_view, this);
        name = findViewById(R.id.name);
        comment = findViewById(R.id.comment);
        date = findViewById(R.id.dp_state);
        image = findViewById(R.id.image);
        history = findViewById(R.id.linear_container);
        history2 = findViewById(R.id.linear_container_2);
    }

    public void setState(State state) {
        if (state == null) {
            hide();
            return;
        }
        show();
        name.setText(state.getName());
        // getColor is used directly as a colour value, not as a resource id.
        name.setTextColor(state.getColor());
        comment.setText(state.getComment());
        date.setText(state.getDate());
        // The icon is shown or hidden on every call, because this view is reused for each new
        // state.
        if (state.getCode() != null) {
            image.setImageResource(state.getCode().getIcon());
            image.setVisibility(VISIBLE);
        } else {
            image.setVisibility(GONE);
        }
    }

    /**
     * Shows the newest status (the first of the list) and gives it to the document; the other
     * statuses are listed below as its history.
     */
    public void setStates(StateChangeable document, List<State> states, Activity activity) {
        // Both containers are cleared first, so calling this again does not duplicate the history
        // rows.
        history.removeAllViews();
        history2.removeAllViews();
        if (states == null || states.isEmpty()) {
            setState(document == null ? null : document.getState());
            return;
        }
        // A null first entry hides the view and hands null to the document.
        State current = states.get(0);
        if (document != null) document.setState(current);
        setState(current);
        // Rows are inflated with the activity when one is given, or else with the view's own
        // context.
        Context context = activity != null ? activity : getContext();
        for (int i = 1; i < states.size(); i++) {
            State state = states.get(i);
            // Null entries in the history are skipped.
            if (state == null) continue;
            history.addView(createHistoryRow(context, state));
        }
    }

    /**
     * Right-aligns (end-aligns) the view and both history containers.
     */
    public void setLinearLayoutGravityEnd() {
        setGravity(Gravity.END);
        history.setGravity(Gravity.END);
        history2.setGravity(Gravity.END);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Each row is new, so it only needs its image hidden when there is no code; it uses the code's
     * detail icon rather than the main one.
     */
    private View createHistoryRow(Context context, State state) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        inflate(context, R.layout.state_view_detail, row);
        TextView rowName = row.findViewById(R.id.name);
        rowName.setText(state.getName());
        rowName.setTextColor(state.getColor());
        ((TextView) row.findViewById(R.id.date)).setText(state.getDate());
        ((TextView) row.findViewById(R.id.comment)).setText(state.getComment());
        ImageView rowImage = row.findViewById(R.id.image);
        if (state.getCode() != null) {
            rowImage.setImageResource(state.getCode().getDetailIcon());
        } else {
            rowImage.setVisibility(GONE);
        }
        return row;
    }
}

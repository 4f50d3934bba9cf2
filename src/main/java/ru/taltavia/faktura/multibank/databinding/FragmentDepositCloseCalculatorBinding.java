/*
 * Binds the fragment_deposit_close_calculator layout to typed fields. The RelativeLayout root
 * holds a comment text view, two LinearLayout containers and a DateControl. inflate builds the
 * tree and passes its root to bind, which finds the four views by id in order. bind returns a
 * holder only when all four exist and otherwise throws a NullPointerException naming the first
 * missing resource.
 */
package ru.taltavia.faktura.multibank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.forms.DateControl;
import ru.taltavia.faktura.multibank.ui.view.HideEmptyTextView;

public final class FragmentDepositCloseCalculatorBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HideEmptyTextView comment;

    /**
     * container and content are both LinearLayout views, told apart only by the ids that bind
     * looks up.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final DateControl date;

    /**
     * Private, so instances come only from bind with views found in one tree.
     */
    private FragmentDepositCloseCalculatorBinding(@NonNull RelativeLayout rootView,
            @NonNull HideEmptyTextView comment, @NonNull LinearLayout container,
            @NonNull LinearLayout content, @NonNull DateControl date) {
        this.rootView = rootView;
        this.comment = comment;
        this.container = container;
        this.content = content;
        this.date = date;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDepositCloseCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDepositCloseCalculatorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, and added to parent only when asked. A null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_deposit_close_calculator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout, or the final cast throws ClassCastException.
     */
    @NonNull
    public static FragmentDepositCloseCalculatorBinding bind(@NonNull View rootView) {
        // Any missing view leaves the block and reports its id below.
        int id;
        missingId: {
            id = R.id.comment;
            HideEmptyTextView comment = rootView.findViewById(R.id.comment);
            if (comment == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = rootView.findViewById(R.id.container);
            if (container == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(R.id.content);
            if (content == null) {
                break missingId;
            }

            // The date lookup is the last one, and a break from any earlier check skips it.
            id = R.id.date;
            DateControl date = rootView.findViewById(R.id.date);
            if (date == null) {
                break missingId;
            }

            // Every field is non-null here, because each lookup above was checked.
            return new FragmentDepositCloseCalculatorBinding((RelativeLayout) rootView, comment,
                    container, content, date);
        }
        // getResourceName turns id into its full name, for example one ending in id/date when the
        // DateControl is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

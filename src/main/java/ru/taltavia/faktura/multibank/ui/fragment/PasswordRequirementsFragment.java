/*
 * Shows the fixed text of the password rules in a scrolling TextView built in code, without a
 * layout file.
 */
package ru.taltavia.faktura.multibank.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.taltavia.faktura.multibank.R;

/**
 * What a new password has to be like, opened from the password change.
 */
public class PasswordRequirementsFragment extends BaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Converts 16 dp to pixels; for example, a density of 2.0 gives 32 px, and the cast drops
        // any fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(requireContext());
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.password_requirements);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(text);
        return scroll;
    }

    /**
     * Always true, since the screen holds only fixed text and no data from the session.
     */
    @Override
    public boolean noNeedResetWhenResumeAndSessionExpired() {
        return true;
    }
}

/*
 * Appends views to one LinearLayout in call order, so the order of add calls is the order on
 * screen. Rows are inflated from layout resources with the layout as parent but not attached, then
 * added. The selectable flag from the constructor is the default for addPropsView(int, String) and
 * addStringInline, while the three-argument addPropsView sets it per call.
 */
package ru.taltavia.faktura.multibank.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Currency;
import ru.taltavia.faktura.multibank.ui.view.SumTextView;

/**
 * Fills a vertical layout with name/value rows of a product's or document's properties. Rows
 * whose value is missing are skipped; the add methods tell whether a row was added.
 */
public class PropsHelper {

    protected final LinearLayout layout;
    private final boolean selectable;

    public PropsHelper(LinearLayout layout) {
        this(layout, false);
    }

    /** @param selectable whether values can be selected and copied by default */
    public PropsHelper(LinearLayout layout, boolean selectable) {
        this.layout = layout;
        this.selectable = selectable;
    }

    /** Puts the product name and its hint into the screen header; an empty part is hidden. */
    public static void setHeader(String title, String hint, View root) {
        // Each view is looked up by id; a missing view, or one that is not a TextView, is skipped
        // by setText.
        setText(root.findViewById(R.id.title), title);
        setText(root.findViewById(R.id.hint), hint);
    }

    public LinearLayout getLayout() {
        return layout;
    }

    public void addTitle(String title) {
        // Added even when empty: only the methods taking a value check it.
        addText(R.layout.props_title, title);
    }

    public void addPropsName(int nameRes) {
        addText(R.layout.props_name, getContext().getString(nameRes));
    }

    public void addMediumPropsName(String name) {
        addText(R.layout.props_name_detali, name);
    }

    public boolean addPropsView(int nameRes, String value) {
        return addPropsView(getContext().getString(nameRes), value, selectable);
    }

    public boolean addPropsView(String name, String value, boolean selectable) {
        // A null or empty value adds neither line, so no name is left without its value; false
        // tells the caller.
        if (TextUtils.isEmpty(value)) return false;
        addText(R.layout.props_name, name);
        TextView valueView = addText(R.layout.props_value, value);
        valueView.setTextIsSelectable(selectable);
        return true;
    }

    /** Name and value side by side in one row. */
    public boolean addStringInline(String name, String value) {
        if (TextUtils.isEmpty(value)) return false;
        TextView valueView = (TextView) inflate(R.layout.props_value);
        valueView.setText(value);
        valueView.setTextIsSelectable(selectable);
        addInline(name, valueView);
        return true;
    }

    /** Name and amount with its currency side by side in one row. */
    public boolean addDoubleInline(String name, Double value, Currency currency) {
        // Only null is skipped: 0.0 still gets a row.
        if (value == null) return false;
        // props_sum must inflate to a SumTextView, or the cast throws.
        SumTextView sum = (SumTextView) inflate(R.layout.props_sum);
        sum.setSum(value, currency);
        addInline(name, sum);
        return true;
    }

    public void addView(View view) {
        layout.addView(view);
    }

    public void addSpace() {
        layout.addView(inflate(R.layout.space));
    }

    private void addInline(String name, TextView value) {
        // Built in code and added to the layout with the layout's default params.
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        TextView nameView = (TextView) inflate(R.layout.props_name);
        nameView.setText(name);
        // Width 0 and weight 1 give the name all the room the value leaves: in a 300px row with a
        // 100px value, the name gets 200px.
        row.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(value, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(row);
    }

    private TextView addText(int layoutRes, String text) {
        TextView view = (TextView) inflate(layoutRes);
        view.setText(text);
        layout.addView(view);
        return view;
    }

    private View inflate(int layoutRes) {
        // Passing layout with attachToRoot false gives the view the layout's LayoutParams without
        // adding it, so each caller adds it once.
        return LayoutInflater.from(getContext()).inflate(layoutRes, layout, false);
    }

    private Context getContext() {
        return layout.getContext();
    }

    private static void setText(View view, String text) {
        if (!(view instanceof TextView)) return;
        ((TextView) view).setText(text);
        // Null or empty text hides the view with GONE so it takes no space; other text shows it
        // again.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}

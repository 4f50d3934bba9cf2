/*
 * One adapter serves lists of different types, so getItemId and getName check each item's class.
 * Bank and FreeDocTypeGroupByFilial give their own ids; BankDetails and FreeDocTypeGroupByFilial
 * give their names. The closed spinner and its drop-down share getTextView, and each sets colour
 * and typeface on every call because views are reused. The host supplies the context to inflate
 * with and the selected position that the drop-down makes bold.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Bank;
import ru.taltavia.faktura.multibank.model.BankDetails;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroupByFilial;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Spinner of banks or bank branches, shown by name. In the drop-down the host's selected item is
 * bold; inverse is for a dark background and draws the selected item's text white.
 */
public class BanksSpinnerAdapter extends BaseAdapter {

    public interface SpinnerHost {
        Context getContext();

        int getSelectedItemPosition();
    }

    private final SpinnerHost host;
    /**
     * Elements may be of any type. Unknown ones fall back to their position as id and to
     * String.valueOf as name.
     */
    private final List<?> items;
    private final boolean inverse;

    public BanksSpinnerAdapter(SpinnerHost host, List<?> items, boolean inverse) {
        this.host = host;
        this.items = items;
        this.inverse = inverse;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Object item = items.get(position);
        if (item instanceof Bank) {
            return ((Bank) item).getId();
        }
        // Items of other types use their position as id, so their ids change when the list order
        // changes.
        return item instanceof FreeDocTypeGroupByFilial ? ((FreeDocTypeGroupByFilial) item).getId() : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView, parent);
        view.setText(getName(position));
        // With inverse, the closed spinner's text is white for the dark background.
        view.setTextColor(inverse ? Color.WHITE : UiUtils.PRIMARY_TEXT);
        // The typeface is reset because a reused view may come in bold from the drop-down.
        view.setTypeface(null, Typeface.NORMAL);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = getTextView(convertView, parent);
        view.setText(getName(position));
        view.setTextColor(UiUtils.PRIMARY_TEXT);
        view.setTypeface(null, position == host.getSelectedItemPosition() ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    private TextView getTextView(View convertView, ViewGroup parent) {
        // A reused view is taken as it is. A new one is inflated from the host's context when it
        // has one, otherwise from the parent's.
        return (TextView) (convertView != null ? convertView
                : LayoutInflater.from(host.getContext() != null ? host.getContext() : parent.getContext())
                .inflate(R.layout.item_spinner, parent, false));
    }

    private String getName(int position) {
        Object item = items.get(position);
        if (item instanceof BankDetails) {
            return ((BankDetails) item).getName();
        }
        // Any other item shows its toString, and a null item shows the text null.
        return item instanceof FreeDocTypeGroupByFilial ? ((FreeDocTypeGroupByFilial) item).getName()
                : String.valueOf(item);
    }
}

/*
 * Binds each InputPoint to a map_place row and reuses the binding stored as the row's tag. The
 * point comes through getItem, the text from its name, address and info, and the icon from its
 * type through getIcon. The divider is hidden on the last row.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.MapPlaceBinding;
import ru.taltavia.faktura.multibank.map.InputPoint;

/**
 * The points of the map as a list: an icon for the kind of point, the name and the address.
 */
public class MapListAdapter extends BaseAdapter {

    protected final LayoutInflater inflater;
    protected List<InputPoint> points;

    public MapListAdapter(Context context, List<InputPoint> points) {
        inflater = context == null ? null : LayoutInflater.from(context);
        this.points = points;
    }

    @Override
    public int getCount() {
        return points == null ? 0 : points.size();
    }

    @Override
    public Object getItem(int position) {
        return points.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapPlaceBinding binding = convertView == null ? MapPlaceBinding.inflate(inflater, parent, false)
                : (MapPlaceBinding) convertView.getTag();
        // Set on every call so that freshly inflated rows carry the tag as well; recycled rows
        // already have it.
        binding.getRoot().setTag(binding);
        // Through getItem, so a subclass that puts other rows first still gets its point.
        InputPoint point = (InputPoint) getItem(position);
        binding.name.setText(point.getName());
        // Info goes on a second line only when it is non-empty: address "A" with info "B" gives
        // "A\nB", and with empty info just "A".
        String detail = TextUtils.isEmpty(point.getInfo()) ? point.getAddress()
                : point.getAddress() + "\n" + point.getInfo();
        binding.detail.setText(detail);
        binding.icon.setImageResource(getIcon(point.getType()));
        // getCount is called virtually, so a subclass's own count decides which row is last.
        binding.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return binding.getRoot();
    }

    /**
     * Discount points, and ATMs or terminals, have their own icons. Every other type, null
     * included, gets the bank office icon, because equals on the constant is false for null.
     */
    private static int getIcon(String type) {
        if (InputPoint.TYPE_DISCOUNT.equals(type)) {
            return R.drawable.ic_pfm_discounts_all;
        }
        if (InputPoint.TYPE_ATM.equals(type) || InputPoint.TYPE_TERMINAL.equals(type)) {
            return R.drawable.ic_categories_withdraw_cash;
        }
        return R.drawable.ic_inside_bank;
    }
}

/*
 * Feeds a ListView or similar AdapterView with discount entries, each shown as a name and a
 * colored, white-tinted icon. getView recycles row views through a ViewHolder stored as the view's
 * tag, and icon loading goes through one ImageWorker that is passed in and replaced on each call.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.Discount;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

public class DiscountsAdapter extends BaseAdapter {

    /**
     * Starts null; each getView passes the current worker to ImageWorker.loadPfmIcon and keeps the
     * one it returns for the next row.
     */
    private ImageWorker imageWorker;
    private final LayoutInflater inflater;
    private final List<Discount> discounts;

    /**
     * The list is used as given, so getCount and getItem reflect any later change to it.
     */
    public DiscountsAdapter(Context context, List<Discount> discounts) {
        inflater = LayoutInflater.from(context);
        this.discounts = discounts;
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int position) {
        return discounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the discount's own id as the row id.
        return discounts.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final Discount discount = discounts.get(position);
        // A fresh row is inflated and its views cached in a holder only when the AdapterView has
        // no view to recycle.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discount, parent, false);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.itemDiscountImage);
            holder.name = convertView.findViewById(R.id.itemDiscountText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(discount.getName());
        // Requests the icon for the discount's icon name into the row's image view.
        imageWorker = ImageWorker.loadPfmIcon(imageWorker, discount.getIconName(), holder.icon);
        // An entry named "Все" (compared ignoring case) has its icon replaced by the fixed "all
        // discounts" drawable after the load request.
        if ("Все".equalsIgnoreCase(discount.getName())) {
            holder.icon.setImageResource(R.drawable.ic_pfm_discounts_all);
        }
        // The discount's background color goes to the icon view, and the drawn image itself is
        // tinted solid white on top of it.
        holder.icon.setPrimaryColor(discount.getIconBg());
        holder.icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        return convertView;
    }

    /**
     * Caches the two views of a row so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        PfmImageView icon;
        TextView name;
    }
}

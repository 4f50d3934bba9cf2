/*
 * Backs an expandable list in which the groups are headers and their items are children. getGroup
 * returns null for the extra bank-document row. getGroupType, getGroupView and getChildrenCount
 * all branch on that null, so the extra row gets its own view type, a plain text view and no
 * children. Group headers keep their views in a HeaderItem stored as the view's tag, which is
 * reused when the list recycles the view.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.SimpleListItemBinding;
import ru.taltavia.faktura.multibank.databinding.SubcategoryHeaderOldBinding;
import ru.taltavia.faktura.multibank.model.Item;
import ru.taltavia.faktura.multibank.model.freedoc.FreeDocTypeGroup;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Document types to write to the bank, by group: a group header with an arrow (tagged with its
 * HeaderItem) and the types under it. With bank documents on, one more group row without
 * children and without HeaderItem tag offers to request a document from the bank.
 */
public class FreeDocTypesAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private final List<FreeDocTypeGroup> groups;
    private final boolean hideArrows;
    private final boolean inverse;
    private final boolean withBankDocuments;

    /**
     * @param hideArrows        group headers without the arrow (the express skin)
     * @param inverse           white text, for a dark background
     * @param withBankDocuments adds the row that requests a document from the bank
     */
    public FreeDocTypesAdapter(Context context, List<FreeDocTypeGroup> groups, boolean hideArrows,
                               boolean inverse, boolean withBankDocuments) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.hideArrows = hideArrows;
        this.inverse = inverse;
        this.withBankDocuments = withBankDocuments;
    }

    private int getTypeGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getGroupCount() {
        // The extra row is added only when at least one real group exists, so a null or empty
        // group list shows nothing. For example, three groups with bank documents on give four
        // group rows, with the extra one at position 3.
        return getTypeGroupCount() + (withBankDocuments && getTypeGroupCount() > 0 ? 1 : 0);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        FreeDocTypeGroup group = getGroup(groupPosition);
        // A real group whose type list is null counts as having no children.
        return group == null || group.getTypes() == null ? 0 : group.getTypes().size();
    }

    /**
     * Null for the bank documents row.
     */
    @Override
    public FreeDocTypeGroup getGroup(int groupPosition) {
        return groupPosition < getTypeGroupCount() ? groups.get(groupPosition) : null;
    }

    @Override
    public Item getChild(int groupPosition, int childPosition) {
        // Called only for child positions below getChildrenCount, which is zero for the extra row,
        // so getGroup is non-null here.
        return getGroup(groupPosition).getTypes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions and hasStableIds is false, so ids are not meant to survive
        // changes to the group list.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getGroupTypeCount() {
        // Two group types keep recycling apart: a convertView handed to a real group is always a
        // header, and one handed to the extra row is always a text view. The casts in getGroupView
        // rely on this.
        return 2;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return getGroup(groupPosition) == null ? 1 : 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FreeDocTypeGroup group = getGroup(groupPosition);
        if (group == null) {
            TextView row = convertView != null ? (TextView) convertView
                    : SimpleListItemBinding.inflate(inflater, parent, false).text1;
            row.setText(R.string.free_doc_get_bank_document);
            row.setTextColor(inverse ? Color.WHITE : UiUtils.getColor(R.color.accent_color));
            return row;
        }
        HeaderItem header;
        if (convertView == null) {
            SubcategoryHeaderOldBinding binding = SubcategoryHeaderOldBinding.inflate(inflater, parent, false);
            header = new HeaderItem(binding);
            // The binding's views are kept in a HeaderItem on the root's tag, so a recycled header
            // skips the view lookups.
            binding.getRoot().setTag(header);
            convertView = binding.getRoot();
        } else {
            header = (HeaderItem) convertView.getTag();
        }
        header.name.setText(group.getName());
        header.name.setTextColor(inverse ? Color.WHITE : UiUtils.PRIMARY_TEXT);
        header.arrow.setVisibility(hideArrows ? View.GONE : View.VISIBLE);
        // The arrow points down while the group is open; the screen turns it on clicks.
        header.arrow.setRotation(isExpanded ? -90 : 90);
        // The first group has no divider above it.
        header.divider.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView
                : SimpleListItemBinding.inflate(inflater, parent, false).text1;
        row.setText(getChild(groupPosition, childPosition).getName());
        // Children use the same text colour rule as the headers, white for the inverse style.
        row.setTextColor(inverse ? Color.WHITE : UiUtils.PRIMARY_TEXT);
        return row;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The views of a group header; it is the header view's tag.
     */
    public static class HeaderItem {
        /**
         * Only the arrow is public, for code outside the package that turns it; name and divider
         * stay package-private.
         */
        public final ImageView arrow;
        final TextView name;
        final View divider;

        HeaderItem(SubcategoryHeaderOldBinding binding) {
            arrow = binding.arrow;
            // The image is set once per view; getGroupView only rotates it, by -90 or 90 degrees.
            arrow.setImageResource(R.drawable.ic_arrow_back);
            name = binding.headerName;
            divider = binding.divider;
        }
    }
}

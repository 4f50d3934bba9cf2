/*
 * Builds the whole cell list in the constructor: categories first, then templates, then cuts from
 * the end down to maxCount. getView reuses cells through a binding kept as the root view's tag and
 * fills each cell by the item's type. A CategoryType gets its own icon on the service background
 * and no subtitle. Anything else is treated as a PaymentItem, with the shared template icon and
 * its type name.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.databinding.ItemServiceBinding;
import ru.taltavia.faktura.multibank.model.CategoryType;
import ru.taltavia.faktura.multibank.model.PaymentItem;
import ru.taltavia.faktura.multibank.util.UiUtils;

/**
 * Grid of payment and transfer categories, followed by payment templates: each cell an icon and a
 * name, a template also its kind. The items are the CategoryType or PaymentItem themselves.
 */
public class CategoryAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutRes;
    /**
     * Holds CategoryType and PaymentItem objects side by side; getView tells them apart by type.
     */
    private final List<Object> items = new ArrayList<>();

    /**
     * @param layoutRes the cell layout, or 0 for the default one
     * @param templates templates shown after the categories; may be null
     * @param maxCount  at most this many cells; null for all
     */
    public CategoryAdapter(Context context, int layoutRes, List<CategoryType> categories,
                           List<? extends PaymentItem> templates, Integer maxCount) {
        inflater = LayoutInflater.from(context);
        // A custom layout must hold the same view ids as item_service, since cells are bound with
        // ItemServiceBinding.
        this.layoutRes = layoutRes == 0 ? R.layout.item_service : layoutRes;
        if (categories != null) {
            items.addAll(categories);
        }
        if (templates != null) {
            items.addAll(templates);
        }
        // Trimming from the end cuts templates before categories. Example: 6 categories and 4
        // templates with maxCount 8 drops the last 2 templates. maxCount 3 keeps only the first 3
        // categories, and 0 leaves the grid empty.
        while (maxCount != null && items.size() > maxCount) {
            items.remove(items.size() - 1);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, since the list never changes after construction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemServiceBinding binding = convertView == null
                ? ItemServiceBinding.bind(inflater.inflate(layoutRes, parent, false))
                : (ItemServiceBinding) convertView.getTag();
        // A new cell needs this tag for its next reuse; setting it again on a reused cell changes
        // nothing.
        binding.getRoot().setTag(binding);
        Object item = items.get(position);
        if (item instanceof CategoryType) {
            CategoryType type = (CategoryType) item;
            binding.pfmImage.setImageResource(type.getIcon());
            binding.pfmImage.setPrimaryColor(UiUtils.getColor(R.color.service_icon_background_color));
            binding.title.setText(type.getName());
            // Subtitle visibility is set in both branches, since a reused cell may come from the
            // other kind.
            binding.subtitle.setVisibility(View.GONE);
        } else {
            PaymentItem template = (PaymentItem) item;
            binding.pfmImage.setImageResource(R.drawable.template_others);
            binding.pfmImage.setPrimaryColor(UiUtils.TEMPLATE_OTHERS_COLOR);
            binding.title.setText(template.getName());
            binding.subtitle.setText(template.getTypeName());
            binding.subtitle.setVisibility(View.VISIBLE);
        }
        return binding.getRoot();
    }
}

/*
 * Feeds an expandable list in which each subcategory is a group showing its name and an arrow. Its
 * services are the children, each showing a name, a type name and a PFM icon. Row views are
 * recycled through holders kept in view tags. One ImageWorker is shared by all child rows: it
 * starts null, and each bind passes the current worker to the icon loader and stores the worker it
 * returns, so later rows reuse it.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.PfmIcon;
import ru.taltavia.faktura.multibank.model.Service;
import ru.taltavia.faktura.multibank.model.SubCategory;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;
import ru.taltavia.faktura.multibank.ui.view.PfmImageView;
import ru.taltavia.faktura.multibank.util.image.ImageWorker;

/**
 * Adapter for list of subcategories
 */
public class SubCategoryAdapter extends BaseExpandableListAdapter {
	private List<SubCategory> subCategories;
	private LayoutInflater inflater;
	private ImageWorker pfmImageWorker;

	/**
	 * Create adapter
	 *
	 * @param context Context
	 * @param subCategories List of subcategories
	 */
	public SubCategoryAdapter(Context context, List<SubCategory> subCategories) {
		// A null context leaves the inflater null; getGroupCount then reports no groups, so no row
		// is ever inflated.
		this.inflater = context == null ? null : LayoutInflater.from(context);
		this.subCategories = subCategories;
	}

	/**
	 * Update data for adapter
	 *
	 * @param subCategories List of subcategories
	 */
	public void updateData(List<SubCategory> subCategories) {
		// Replaces the list and refreshes the view in one step; a null list shows no groups.
		this.subCategories = subCategories;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return inflater == null || subCategories == null ? 0 : subCategories.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes the group exists and its service list is non-null; the group count already
		// covers the null-list and no-inflater cases.
		return subCategories.get(groupPosition).getServiceList().size();
	}

	@Override
	public SubCategory getGroup(int groupPosition) {
		return subCategories.get(groupPosition);
	}

	@Override
	public Service getChild(int groupPosition, int childPosition) {
		return subCategories.get(groupPosition).getServiceList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition,
							 boolean isExpanded,
							 View convertView,
							 ViewGroup parent) {
		HeaderItem holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.subcategory_header_old, parent, false);
			holder = new HeaderItem(convertView);
			convertView.setTag(holder);
		} else
			holder = (HeaderItem) convertView.getTag();
		// Rebinds on every call, so a recycled group view shows the current name and arrow state.
		holder.setData(getGroup(groupPosition), isExpanded);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition,
							 int childPosition,
							 boolean isLastChild,
							 View convertView,
							 ViewGroup parent) {
		ServiceItem holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_service, parent, false);
			holder = new ServiceItem(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ServiceItem) convertView.getTag();
		}
		// The loader may create or replace the worker, so the field must be updated with the
		// returned value.
		pfmImageWorker = holder.setData(getChild(groupPosition, childPosition), pfmImageWorker);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Holder for group item
	 */
	public static class HeaderItem {
		public View arrow;
		TextView header;

		public HeaderItem(View view) {
			arrow = view.findViewById(R.id.arrow);
			header = (TextView) view.findViewById(R.id.header_name);
		}

		public void setData(SubCategory item, boolean isExpanded) {
			header.setText(item.getName());
			// Expanded groups show the arrow turned 180 degrees; animateRotation gives the
			// animated version of the same turn for callers that toggle a group.
			arrow.setRotation(isExpanded ? 180 : 0);
		}

		public void animateRotation(boolean up) {
			AnimUtils.rotate(arrow, up, AnimUtils.SHORT_DURATION);
		}
	}

	/**
	 * Holder for service item
	 */
	protected static class ServiceItem {
		PfmImageView image;
		TextView title;
		TextView subtitle;

		public ServiceItem(View v) {
			image = (PfmImageView) v.findViewById(R.id.pfm_image);
			title = (TextView) v.findViewById(R.id.title);
			subtitle = (TextView) v.findViewById(R.id.subtitle);
		}

		public ImageWorker setData(Service item, ImageWorker pfmImageWorker) {
			title.setText(item.getName());
			subtitle.setText(item.getTypeName());
			PfmIcon icon = item.getPfmIcon();
			// The background is set even for a null icon, and a null icon passes a null image to
			// the loader.
			image.updateBg(icon);
			return ImageWorker.loadPfmIcon(pfmImageWorker,
					icon == null ? null : icon.getIcon(),
					image);
		}
	}
}

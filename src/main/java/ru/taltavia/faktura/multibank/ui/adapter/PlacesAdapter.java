/*
 * Extends the map search list so that found places are listed ahead of the input points inherited
 * from MapListAdapter. Places use their own row layout and view type, while the remaining
 * positions are shifted and served by the parent.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.map.InputPoint;
import ru.taltavia.faktura.multibank.map.PlaceObject;

/**
 * Adapter for address search list
 */
public class PlacesAdapter extends MapListAdapter {
	private List<PlaceObject> placeObjects;

	/**
	 * Create adapter
	 *
	 * @param context Context
	 * @param data List of system objects from input
	 */
	public PlacesAdapter(Context context, List<InputPoint> data) {
		super(context, data);
	}

	@Override
	public int getCount() {
		// Places come first: for example, 2 places and 3 points give 5 rows.
		return (placeObjects == null ? 0 : placeObjects.size()) + super.getCount();
	}

	@Override
	public Object getItem(int position) {
		// With 2 places, position 3 maps to parent item 1; without places, positions index the
		// points list directly.
		if (placeObjects != null)
			return position < placeObjects.size() ? placeObjects.get(position)
					: super.getItem(position - placeObjects.size());
		else return points.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 marks a place row and type 0 a point row; getViewTypeCount must stay at 2 to
		// match.
		return placeObjects != null && position < placeObjects.size() ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			return super.getView(position, convertView, parent);
		} else {
			// Only reached for type 1, so the position is below the place count and indexes
			// placeObjects directly.
			PlaceObject item = placeObjects.get(position);
			PlacesHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.map_place, parent, false);
				holder = new PlacesHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (PlacesHolder) convertView.getTag();
			}

			holder.title.setText(item.getName());
			holder.address.setText(item.getAddress());

			return convertView;
		}
	}

	public void setPlaceObjects(List<PlaceObject> placeObjects) {
		// Without an inflater, places are dropped, which keeps getCount and getView from offering
		// rows that could not be inflated.
		this.placeObjects = inflater == null ? null : placeObjects;
	}

	public void setPoints(List<InputPoint> points) {
		this.points = points;
	}

	/**
	 * Holder for place item
	 */
	protected static class PlacesHolder {
		TextView title;
		TextView address;

		PlacesHolder(View v) {
			title = (TextView) v.findViewById(R.id.name);
			address = (TextView) v.findViewById(R.id.detail);
		}
	}
}

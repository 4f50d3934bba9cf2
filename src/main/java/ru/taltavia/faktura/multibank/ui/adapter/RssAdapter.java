/*
 * Lists RSS news items in a RecyclerView, showing unread items in bold. Each bound row carries its
 * item and position as view tags. One adapter-wide click handler reads them back and forwards both
 * to the listener, which also supplies the context used to inflate rows.
 */
package ru.taltavia.faktura.multibank.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.taltavia.faktura.multibank.R;
import ru.taltavia.faktura.multibank.model.RSSItem;

/**
 * Adapter for list of rss news
 */
public class RssAdapter extends RecyclerView.Adapter implements View.OnClickListener {
	private List<RSSItem> items;
	private LayoutInflater inflater;
	private ClickListener listener;

	/**
	 * Interface for work with clicks and get context
	 */
	public interface ClickListener {
		void onRssClick(RSSItem item, int pos);

		Context getContext();
	}


	/**
	 * Create adapter
	 *
	 * @param data List of news
	 * @param listener Handle and context provider
	 */
	public RssAdapter(List<RSSItem> data, ClickListener listener) {
		// The listener must already return a context here, since the inflater is created once and
		// reused for every row.
		inflater = LayoutInflater.from(listener.getContext());
		this.listener = listener;
		items = data;
	}

	@Override
	public int getItemCount() {
		// items must be non-null; the count is the list size with no extra rows.
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.rss_item, parent, false);
		// The adapter itself is the click handler, so each click relies on the tags set in
		// onBindViewHolder.
		view.setOnClickListener(this);
		return new RssListItem(view);
	}

	@Override
	public void onClick(View v) {
		listener.onRssClick((RSSItem) v.getTag(), (int) v.getTag(R.id.tag_position));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RssListItem item = (RssListItem) holder;
		RSSItem rssItem = items.get(position);

		//set boldfont for not readed news
		item.title.setTypeface(null, !rssItem.isRead() ? Typeface.BOLD : Typeface.NORMAL);
		item.title.setText(rssItem.getTitle());
		item.pubDate.setText(rssItem.getPubDate());
		// Tags are rewritten on every bind, so a recycled row reports its new item and position on
		// click.
		item.itemView.setTag(rssItem);
		item.itemView.setTag(R.id.tag_position, position);
	}

	/**
	 * Holder for rss news
	 */
	public static class RssListItem extends RecyclerView.ViewHolder {
		TextView title;
		TextView pubDate;

		RssListItem(View v) {
			super(v);
			title = (TextView) v.findViewById(R.id.title);
			pubDate = (TextView) v.findViewById(R.id.pub_date);
		}
	}
}

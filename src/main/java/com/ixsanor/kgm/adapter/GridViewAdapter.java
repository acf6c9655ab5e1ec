/*
 * Feeds a grid of labelled icons, where each cell is one TextView with its drawable drawn above
 * the text. The icon and the label come from two parallel arrays indexed by position. The count is
 * taken from icons, so names must keep the same length and order, or getView reads past the end of
 * names.
 */
package com.ixsanor.kgm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bratalio.R;

/**
 * The news grid: one icon and name a section, in the order of NewsActivity's newsLinks.
 */
public class GridViewAdapter extends BaseAdapter {

	private static final int[] icons = { R.drawable.ic_news_home,
			R.drawable.ic_news_politics, R.drawable.ic_news_ecomics,
			R.drawable.ic_news_sociaty, R.drawable.ic_news_it,
			R.drawable.ic_news_life, R.drawable.ic_news_world,
			R.drawable.ic_news_photo, R.drawable.ic_news_tv,
			R.drawable.ic_news_star, R.drawable.ic_news_starcast,
			R.drawable.ic_news_baseball, R.drawable.ic_news_baseball_world,
			R.drawable.ic_news_football, R.drawable.ic_news_football_world,
			R.drawable.ic_news_basketball, R.drawable.ic_news_volleyball,
			R.drawable.ic_news_golf };

	private static final String[] names = { "Home", "Politics", "Economics",
			"Society", "IT", "Life", "World", "Photo", "TV", "Star", "Starcast",
			"Baseball", "World baseball", "Football", "World football",
			"Basketball", "Volleyball", "Golf" };

	private LayoutInflater inflater;

	public GridViewAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		// The item is the drawable resource id boxed as an Integer, while getItemId returns the
		// position itself.
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused as they are, because every call overwrites both the icon and
		// the text.
		TextView cell = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.item_grid_image, parent, false));
		// Only the top slot gets a drawable, and the zeros clear the left, right and bottom slots.
		cell.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
		cell.setText(names[position]);
		return cell;
	}
}

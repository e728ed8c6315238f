package com.dalmeza.sdk.floatwidget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmeza.sdk.utils.ResourceUtil;

import java.util.List;

/**
 * Shows the given list as it is, one row layout per item; the adapters (the float widget's and the
 * payment's) fill the row's views.
 */
public abstract class RowAdapter extends BaseAdapter {
	final Context context;
	/**
	 * The list is not copied. Changes show after notifyDataSetChanged.
	 */
	final List list;
	private final String layout;

	protected RowAdapter(Context context, List list, String layout) {
		this.context = context;
		this.list = list;
		this.layout = layout;
	}

	protected abstract void bind(View row, Object item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so bind must set every view it touches.
		if (convertView == null) {
			convertView = View.inflate(context, ResourceUtil.getLayoutId(context, layout), null);
		}
		bind(convertView, list.get(position));
		return convertView;
	}

	/** Sets the text of the row's view of that id. */
	protected TextView text(View row, String id, String text) {
		// The id is looked up by name on every bind. The view must exist in the row layout, or the
		// cast result is null and setText throws.
		TextView view = (TextView) row.findViewById(ResourceUtil.getId(context, id));
		view.setText(text);
		return view;
	}

	/** Cents as yuan. */
	static String yuan(Long cents) {
		// For example, 1999 gives "19.99". The format uses the default locale, so the decimal mark
		// can be a comma.
		return String.format("%.2f", cents / 100.0);
	}
}

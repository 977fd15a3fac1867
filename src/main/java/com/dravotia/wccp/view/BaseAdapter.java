package com.dravotia.wccp.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a caller-owned list. The list object passed in is kept as it is, so a caller
 * that changes its own list and then calls notifyDataSetChanged sees the change.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
	protected String TAG;
	protected Context mContext;
	/**
	 * The rows shown; the same object the caller passed in.
	 */
	public List<T> mItems;

	public BaseAdapter(Context ctx) {
		this(ctx, new ArrayList<T>());
	}

	public BaseAdapter(Context ctx, List<T> items) {
		TAG = getClass().getSimpleName();
		mContext = ctx;
		mItems = items;
		init();
	}

	/**
	 * Called once at the end of the constructor.
	 */
	protected abstract void init();

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	@Override
	public T getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the shown list with the given one and refreshes.
	 */
	public void setItems(List<T> items) {
		mItems = items;
		notifyDataSetChanged();
	}

	/**
	 * Appends the given items after the current ones and refreshes.
	 */
	public void addItemsFromBottom(List<T> items) {
		if (items != null) {
			mItems.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * Finds a child of a row by id, caching the lookup in the row's tag.
	 */
	@SuppressWarnings("unchecked")
	public <V extends View> V getHolderView(View convertView, int id) {
		SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
		if (holder == null) {
			holder = new SparseArray<View>();
			convertView.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = convertView.findViewById(id);
			holder.put(id, child);
		}
		return (V) child;
	}
}

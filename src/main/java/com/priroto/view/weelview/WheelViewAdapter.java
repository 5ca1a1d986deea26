package com.priroto.view.weelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
	
	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            observer to register.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            observer to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

	/**
	 * Gets wheel item view corresonding the given index
	 * @param index the item index
	 * @param convertView the old view to reuse if possible. Note: You should check 
	 *        that this view is not null and of an appropriate type before using it.
	 * @param parent the parent that this view will eventually be attached to
	 * @return the wheel item view
	 */
	View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Gets items count 
	 * @return the count of wheel items
	 */
	int getItemsCount();
	
	/**
	 * Gets empty item view.					
	 * 
	 * @param convertView
	 *            the old view to reuse if possible. 
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the item view
	 */
	View getEmptyItem(View convertView, ViewGroup parent);
}

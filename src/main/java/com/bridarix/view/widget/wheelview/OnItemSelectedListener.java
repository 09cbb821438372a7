package com.bridarix.view.widget.wheelview;

public interface OnItemSelectedListener {

	/**
	 * Callback method to be invoked when an item in this view has been
	 * selected.
	 * 
	 * @param index
	 *            the position in the adapter for the selection
	 */
	void onItemSelected(int index);
}

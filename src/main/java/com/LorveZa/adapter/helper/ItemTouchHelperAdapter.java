/*
 * Receives item move and dismiss requests from SimpleItemTouchHelperCallback, using adapter
 * positions.
 */
package com.LorveZa.adapter.helper;

public interface ItemTouchHelperAdapter
{

	boolean onItemMove(int fromPosition, int toPosition);

	void onItemDismiss(int position);
}

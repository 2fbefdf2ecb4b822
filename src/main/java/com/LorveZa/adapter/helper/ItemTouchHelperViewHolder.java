/*
 * Row hooks that SimpleItemTouchHelperCallback calls when a gesture picks up or releases a row.
 */
package com.LorveZa.adapter.helper;

public interface ItemTouchHelperViewHolder
{
	void onItemSelected();
	void onItemClear();
}

/*
 * Single callback that receives a RecyclerView row holder as its only argument.
 */
package com.LorveZa.adapter.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener
{
	void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

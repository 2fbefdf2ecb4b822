/*
 * Sets up RecyclerView drag-and-drop: a long press starts a drag, swiping is turned off, and each
 * accepted move is passed to the ItemTouchHelperAdapter as a pair of adapter positions. Rows that
 * implement ItemTouchHelperViewHolder are told when a gesture selects them and when they are
 * released. clearView restores the full opacity that the swipe drawing in onChildDraw may have
 * lowered.
 */
package com.LorveZa.adapter.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback
{
	/**
	 * Opacity for a row at rest, and the starting point for the swipe fade.
	 */
	public static final float ALPHA_FULL = 1.0f;

	private final ItemTouchHelperAdapter mAdapter;

	public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter)
	{
		mAdapter = adapter;
	}

	@Override
	public boolean isLongPressDragEnabled()
	{
		return true;
	}

	@Override
	public boolean isItemViewSwipeEnabled()
	{
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		// Grids allow dragging in all four directions; any other layout manager allows only up and
		// down. Swipe flags are zero in both branches, which agrees with isItemViewSwipeEnabled
		// returning false.
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
		{
			final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
			final int swipeFlags = 0;
			return makeMovementFlags(dragFlags, swipeFlags);
		}
		else
		{
			final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
			final int swipeFlags = 0;
			return makeMovementFlags(dragFlags, swipeFlags);
		}
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
	{
		// Rows of different view types never swap, so returning false leaves the dragged row where
		// it is for that target.
		if (source.getItemViewType() != target.getItemViewType())
		{
			return false;
		}

		// The boolean from onItemMove is ignored, so the move is always reported to
		// ItemTouchHelper as done.
		mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
	{
		mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
	}

	@Override
	public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
	{
		if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
		{
			// Opacity falls with horizontal distance: a 200 px swipe on a 400 px wide row gives
			// alpha 1 - 200/400 = 0.5, and a full-width swipe gives 0.
			float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
			viewHolder.itemView.setAlpha(alpha);
			viewHolder.itemView.setTranslationX(dX);
		}
		else
		{
			super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
		}
	}

	@Override
	public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, int actionState)
	{
		// Only non-idle states notify the row; the idle state goes straight to super with no row
		// callback.
		if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
		{
			if (viewHolder instanceof ItemTouchHelperViewHolder)
			{
				ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
				itemViewHolder.onItemSelected();
			}
		}

		super.onSelectedChanged(viewHolder, actionState);
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		super.clearView(recyclerView, viewHolder);
		// Puts back the alpha lowered during swipe drawing, so the released row is fully opaque
		// again.
		viewHolder.itemView.setAlpha(ALPHA_FULL);
		if (viewHolder instanceof ItemTouchHelperViewHolder)
		{
			ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
			itemViewHolder.onItemClear();
		}
	}
}

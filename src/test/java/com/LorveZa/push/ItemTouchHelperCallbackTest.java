/*
 * Attaches SimpleItemTouchHelperCallback to a RecyclerView in a bare activity and drives a drag
 * with synthetic touch events. The test checks that moving the first row down past the second
 * leaves the adapter's rows reordered. RowsAdapter holds three labelled rows of fixed height and
 * implements ItemTouchHelperAdapter, whose onItemMove the drag is expected to reach through the
 * callback. Between events the test idles the main looper and lays the list out again, so the
 * helper sees the current row positions.
 */
package com.LorveZa.push;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.adapter.helper.ItemTouchHelperAdapter;
import com.LorveZa.adapter.helper.SimpleItemTouchHelperCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** SimpleItemTouchHelperCallback: dragging a row moves it in an ItemTouchHelperAdapter. */
@RunWith(RobolectricTestRunner.class)
public class ItemTouchHelperCallbackTest {

    /** The smallest adapter that lets its rows be reordered. */
    static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
        /**
         * This is the list the test asserts on; onItemMove and onItemDismiss change it before
         * notifying the RecyclerView.
         */
        final List<String> rows = new ArrayList<>(Arrays.asList("A", "B", "C"));

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // A fixed 100 px height puts A at 0 to 100, B at 100 to 200 and C at 200 to 300, and
            // the drag coordinates rely on that layout.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {
            // Swaps the entries first and then notifies, so the adapter's data and the shown order
            // agree.
            Collections.swap(rows, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {
            rows.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Test
    public void dragMovesTheRowDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RowsAdapter adapter = new RowsAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        ItemTouchHelper helper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        helper.attachToRecyclerView(list);
        // The first layout creates the holders, so findViewHolderForAdapterPosition(0) returns row
        // A below.
        layout(list);

        // finger down on row A, drag started (as a long press does), moved down past row B
        touch(list, MotionEvent.ACTION_DOWN, 50);
        helper.startDrag(list.findViewHolderForAdapterPosition(0));
        // Seven moves of 20 px up to y = 180 carry A's centre from 50 to 180. That passes B's
        // centre at 150 but falls short of C's at 250, giving B, A, C.
        for (int y = 60; y <= 180; y += 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
            layout(list);
        }
        touch(list, MotionEvent.ACTION_UP, 180);

        assertEquals(Arrays.asList("B", "A", "C"), adapter.rows);
    }

    private static void touch(RecyclerView list, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time equals the event time, x stays at 100 and there is no meta state; the
        // event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // Runs whatever the helper posted to the main looper before the next event arrives.
        ShadowLooper.idleMainLooper();
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 specs and layout give the list a real size, so its rows are placed
        // and their holders exist.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}

/*
 * Checks the DatabaseManager cache directly, and each test starts from ClearTable. The chat test
 * stores rows the way the chat screen does, as one unsent row and as whole lists that repeat
 * stored rows, then checks the order, the absence of duplicates, the pending row and the highest
 * comment id. The actionable test checks that storing a list keeps only that list, that lookups by
 * register id work, and that deletions stick.
 */
package com.LorveZa.manager;

import com.LorveZa.model.request.ActLater;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.model.response.DBActNowDetail;
import com.LorveZa.model.response.DBGetChatDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cache rules that the chat and actionable screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    @Before
    public void setUp() {
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        db.ClearTable();
    }

    @Test
    public void chatRowsAreStoredOnceAndOrdered() {
        // Comment id 0 makes this the pending row. The returned local ID is what
        // getChatDetailPending reports and what deleteAskMe with true removes.
        int local = db.insertChatDetail(chat("unsent", 0));
        // The fetched rows arrive out of order, with 12 before 11.
        ArrayList<DBGetChatDetail> fetched = new ArrayList<>(Arrays.asList(chat("b", 12), chat("a", 11)));
        db.insertChatDetail(fetched);
        // AskMeActivity passes its whole list again: stored rows plus a newly fetched one
        ArrayList<DBGetChatDetail> screen = db.getChatDetail();
        screen.add(chat("c", 13));
        // screen now holds a, b, unsent and c, so storing it must add only c.
        db.insertChatDetail(screen);

        // The expected order puts comment ids 11, 12 and 13 first and the row with id 0 last, with
        // no copies from the repeated store.
        assertEquals(Arrays.asList("a", "b", "c", "unsent"), messages(db.getChatDetail()));
        assertEquals(local, db.getChatDetailPending().get(0).getID());
        assertEquals(1, db.getChatDetailPending().size());
        assertEquals(13, db.getMaxCommentIdFromChatDetail());

        // the unsent row once sent, and "b" deleted by its comment id as AskMeActivity does
        db.deleteAskMe(local, true);
        // The boolean picks the key, as these two calls show: true deletes by local ID, false by
        // comment id.
        db.deleteAskMe(12, false);
        // screen was a, b, unsent, c, so removing index 1 drops b and leaves the sent row in the
        // list.
        screen.remove(1);
        // the sent row may still be on screen when the next fetch stores the list: not stored again
        db.insertChatDetail(screen);
        assertEquals(Arrays.asList("a", "c"), messages(db.getChatDetail()));
        assertTrue(db.getChatDetailPending().isEmpty());
    }

    @Test
    public void actionableListIsReplacedAndFilteredById() {
        // The lists are ids 0, 5, 6 and then 5, 6, 7. Three rows afterwards, with 5 first, means
        // only the second list is kept.
        db.insertTrxnListDataList(Arrays.asList(trxn(0), trxn(5), trxn(6)));
        db.insertTrxnListDataList(Arrays.asList(trxn(5), trxn(6), trxn(7)));

        ArrayList<ActLater> later = db.getActLater();
        assertEquals(3, later.size());
        assertEquals(5, ((ActionableResponseListObject) later.get(0).getModel()).getOnlineChildTrxnRegisterId());

        // The ids are asked for as 7 then 5, yet 5 still comes back first, so the result does not
        // follow the order of the requested ids.
        List<DBActNowDetail> now = db.getActNowDetail(new ArrayList<>(Arrays.asList(7, 5)));
        assertEquals(2, now.size());
        assertEquals(5, now.get(0).getModel().getOnlineChildTrxnRegisterId());
        // An empty id list gives an empty result rather than every row.
        assertTrue(db.getActNowDetail(new ArrayList<Integer>()).isEmpty());

        db.deleteActNow(5);
        assertEquals(2, db.getActLater().size());
        db.ClearTable();
        assertTrue(db.getActLater().isEmpty());
    }

    private static DBGetChatDetail chat(String message, int commentId) {
        // Only the message and the comment id vary between rows.
        return new DBGetChatDetail(0, 9, message, "1", "2024-01-01 10:00:00", "", commentId);
    }

    private static ActionableResponseListObject trxn(int id) {
        ActionableResponseListObject o = new ActionableResponseListObject();
        o.setOnlineChildTrxnRegisterId(id);
        return o;
    }

    private static List<String> messages(List<DBGetChatDetail> rows) {
        List<String> out = new ArrayList<>();
        for (DBGetChatDetail row : rows) {
            out.add(row.getMessage());
        }
        return out;
    }
}

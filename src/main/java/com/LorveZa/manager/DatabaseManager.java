package com.LorveZa.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.LorveZa.callback.AmcListResponse;
import com.LorveZa.model.request.ActLater;
import com.LorveZa.model.response.ARNListResponse;
import com.LorveZa.model.response.ActionableResponseListObject;
import com.LorveZa.model.response.DBActNowDetail;
import com.LorveZa.model.response.DBGetChatDetail;
import com.LorveZa.model.response.ProfileResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite cache: the advisor row, the AMC list, the client profile, the Ask-Me chat rows
 * and the actionable transactions. Whole server objects are kept as Gson JSON text.
 */
public class DatabaseManager {

    private static final String DATABASE_NAME = "ofaClient.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_RM = "rm_detail";
    private static final String TABLE_AMC = "amc_list";
    private static final String TABLE_PROFILE = "profile";
    private static final String TABLE_CHAT = "chat_detail";
    private static final String TABLE_ACTIONABLE = "actionable";

    private static final String COL_ID = "ID";
    private static final String COL_DATA = "data";
    private static final String COL_QUERY_ID = "queryId";
    private static final String COL_MESSAGE = "message";
    private static final String COL_TYPE = "type";
    private static final String COL_DATE = "date";
    private static final String COL_PHOTO = "photo";
    /**
     * Server comment id of a chat row; 0 while the message is not yet sent.
     */
    private static final String COL_COMMENT_ID = "notificationCommentID";
    private static final String COL_TRXN_ID = "onlineChildTrxnRegisterId";

    private static final String[] TABLES = {TABLE_RM, TABLE_AMC, TABLE_PROFILE, TABLE_CHAT, TABLE_ACTIONABLE};

    private static DatabaseManager instance;

    private final Context appContext;
    private final SQLiteDatabase db;
    private final Gson gson = new Gson();

    private DatabaseManager(Context appContext) {
        this.appContext = appContext;
        this.db = new Helper(appContext).getWritableDatabase();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    /**
     * Empties every table.
     */
    public synchronized void ClearTable() {
        db.beginTransaction();
        try {
            for (String table : TABLES) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ----- advisor -----

    /**
     * Keeps one advisor row, replacing any earlier one.
     */
    public synchronized void insertRmData(ARNListResponse.ResponseListObject rm) {
        replaceSingle(TABLE_RM, gson.toJson(rm));
    }

    public synchronized ARNListResponse.ResponseListObject getRmData() {
        String json = readSingle(TABLE_RM);
        return json == null ? null : gson.fromJson(json, ARNListResponse.ResponseListObject.class);
    }

    // ----- AMC list -----

    /**
     * Replaces the stored AMC list with the one of the response.
     */
    public synchronized void insertAmcListData(AmcListResponse response) {
        db.beginTransaction();
        try {
            db.delete(TABLE_AMC, null, null);
            if (response.getResponseListObject() != null) {
                for (AmcListResponse.ResponseListObject amc : response.getResponseListObject()) {
                    ContentValues values = new ContentValues();
                    values.put(COL_DATA, gson.toJson(amc));
                    db.insert(TABLE_AMC, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ----- profile -----

    /**
     * Keeps one profile response, replacing any earlier one.
     */
    public synchronized void insertProfileData(ProfileResponse profile) {
        replaceSingle(TABLE_PROFILE, gson.toJson(profile));
    }

    public synchronized ProfileResponse getProfileData() {
        String json = readSingle(TABLE_PROFILE);
        return json == null ? null : gson.fromJson(json, ProfileResponse.class);
    }

    // ----- chat -----

    /**
     * Stores one chat row.
     *
     * @return the new local row ID
     */
    public synchronized int insertChatDetail(DBGetChatDetail row) {
        return (int) db.insert(TABLE_CHAT, null, chatValues(row));
    }

    /**
     * Stores the rows that are not stored yet: a row whose server comment id is already stored,
     * or a not-yet-sent row (comment id 0) that already has a local ID, is skipped. New rows get
     * their local ID set.
     */
    public synchronized void insertChatDetail(ArrayList<DBGetChatDetail> rows) {
        db.beginTransaction();
        try {
            for (DBGetChatDetail row : new ArrayList<>(rows)) {
                if (row == null) {
                    continue;
                }
                boolean skip;
                if (row.getNotificationCommentID() != 0) {
                    skip = exists(TABLE_CHAT, COL_COMMENT_ID + " = ?", row.getNotificationCommentID());
                } else {
                    // A local ID means it was stored already (and may since have been sent or
                    // deleted): never store it again.
                    skip = row.getID() != 0;
                }
                if (!skip) {
                    row.setID((int) db.insert(TABLE_CHAT, null, chatValues(row)));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All chat rows: the sent ones in server order (comment id), then the unsent ones in the
     * order they were written.
     */
    public synchronized ArrayList<DBGetChatDetail> getChatDetail() {
        return readChat(null, null, "CASE WHEN " + COL_COMMENT_ID + " = 0 THEN 1 ELSE 0 END, "
                + COL_COMMENT_ID + ", " + COL_ID);
    }

    /**
     * The rows not yet sent to the server (comment id 0), oldest first.
     */
    public synchronized ArrayList<DBGetChatDetail> getChatDetailPending() {
        return readChat(COL_COMMENT_ID + " = ?", new String[]{"0"}, COL_ID);
    }

    /**
     * @return the highest stored server comment id, 0 when none
     */
    public synchronized int getMaxCommentIdFromChatDetail() {
        Cursor cursor = db.rawQuery("SELECT MAX(" + COL_COMMENT_ID + ") FROM " + TABLE_CHAT, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Deletes a chat row by its local row ID (isLocalRowId) or by its server comment id.
     */
    public synchronized void deleteAskMe(int id, boolean isLocalRowId) {
        db.delete(TABLE_CHAT, (isLocalRowId ? COL_ID : COL_COMMENT_ID) + " = ?",
                new String[]{String.valueOf(id)});
    }

    // ----- actionable -----

    /**
     * Replaces the stored actionable transactions with the given (complete) list.
     */
    public synchronized void insertTrxnListDataList(List<ActionableResponseListObject> list) {
        db.beginTransaction();
        try {
            db.delete(TABLE_ACTIONABLE, null, null);
            for (ActionableResponseListObject item : list) {
                ContentValues values = new ContentValues();
                values.put(COL_TRXN_ID, item.getOnlineChildTrxnRegisterId());
                values.put(COL_DATA, gson.toJson(item));
                db.insert(TABLE_ACTIONABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops the stored transaction(s) with this onlineChildTrxnRegisterId (after the server
     * deleted it).
     */
    public synchronized void deleteActNow(int onlineChildTrxnRegisterId) {
        db.delete(TABLE_ACTIONABLE, COL_TRXN_ID + " = ?", new String[]{String.valueOf(onlineChildTrxnRegisterId)});
    }

    /**
     * Every stored actionable transaction, in the order received.
     */
    public synchronized ArrayList<ActLater> getActLater() {
        ArrayList<ActLater> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE_ACTIONABLE, new String[]{COL_ID, COL_DATA}, null, null, null, null, COL_ID);
        try {
            while (cursor.moveToNext()) {
                list.add(new ActLater(cursor.getInt(0),
                        gson.fromJson(cursor.getString(1), ActionableResponseListObject.class)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * The stored transactions whose onlineChildTrxnRegisterId is one of ids, in the order
     * received.
     */
    public synchronized List<DBActNowDetail> getActNowDetail(ArrayList<Integer> ids) {
        List<DBActNowDetail> list = new ArrayList<>();
        if (ids.isEmpty()) {
            return list;
        }
        StringBuilder placeholders = new StringBuilder();
        String[] args = new String[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids.get(i));
        }
        Cursor cursor = db.query(TABLE_ACTIONABLE, new String[]{COL_TRXN_ID, COL_DATA},
                COL_TRXN_ID + " IN (" + placeholders + ")", args, null, null, COL_ID);
        try {
            while (cursor.moveToNext()) {
                list.add(new DBActNowDetail(cursor.getInt(0),
                        gson.fromJson(cursor.getString(1), ActionableResponseListObject.class)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ----- helpers -----

    private void replaceSingle(String table, String json) {
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            ContentValues values = new ContentValues();
            values.put(COL_DATA, json);
            db.insert(table, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private String readSingle(String table) {
        Cursor cursor = db.query(table, new String[]{COL_DATA}, null, null, null, null, COL_ID + " DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private boolean exists(String table, String where, int value) {
        Cursor cursor = db.query(table, new String[]{COL_ID}, where, new String[]{String.valueOf(value)},
                null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private ContentValues chatValues(DBGetChatDetail row) {
        ContentValues values = new ContentValues();
        values.put(COL_QUERY_ID, row.getQueryId());
        values.put(COL_MESSAGE, row.getMessage());
        values.put(COL_TYPE, row.getType());
        values.put(COL_DATE, row.getDate());
        values.put(COL_PHOTO, row.getPhoto());
        values.put(COL_COMMENT_ID, row.getNotificationCommentID());
        return values;
    }

    private ArrayList<DBGetChatDetail> readChat(String where, String[] args, String orderBy) {
        ArrayList<DBGetChatDetail> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE_CHAT, new String[]{COL_ID, COL_QUERY_ID, COL_MESSAGE, COL_TYPE,
                COL_DATE, COL_PHOTO, COL_COMMENT_ID}, where, args, null, null, orderBy);
        try {
            while (cursor.moveToNext()) {
                list.add(new DBGetChatDetail(cursor.getInt(0), cursor.getInt(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getInt(6)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String single = " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_DATA + " TEXT)";
            db.execSQL("CREATE TABLE " + TABLE_RM + single);
            db.execSQL("CREATE TABLE " + TABLE_AMC + single);
            db.execSQL("CREATE TABLE " + TABLE_PROFILE + single);
            db.execSQL("CREATE TABLE " + TABLE_CHAT + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_QUERY_ID + " INTEGER, " + COL_MESSAGE + " TEXT, " + COL_TYPE + " TEXT, "
                    + COL_DATE + " TEXT, " + COL_PHOTO + " TEXT, " + COL_COMMENT_ID + " INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE " + TABLE_ACTIONABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_TRXN_ID + " INTEGER, " + COL_DATA + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

/*
 * Stores user action events in a local SQLite table and hands them out in batches for upload. A
 * process-wide singleton opens the database once. addEvent turns context properties and extra data
 * into one JSON record, URL-encodes it and inserts it under a device-and-time based event ID.
 * getDataToSync reads up to a batch of rows, decodes them back into a JSON array and joins their
 * IDs with commas; callers then remove each sent ID with deleteEvent. getDataToSync and
 * deleteEvent share one lock, while addEvent and getTotalEventsAdded run without it.
 */
package com.LorveZa.logcollection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

import com.LorveZa.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collect all tasks
 * perform by user
 *
 */
public class CollectionDatabase{

    public static final String DATABASE_NAME = "logCollection";
    public static final int DATABASE_VERSION = 2;

    public static final String TABLE_COLLECTION_LOG = "log_collection";

    public static final String PARAM_EVENT_ID = "eventId";
    public static final String PARAM_TIMESTAMP = "timestamp";
    public static final String PARAM_CREATED_AT = "createdAt";
    public static final String PARAM_DATA = "data";
    public static final String DATATYPE_NAME = "mobile_app_logs";

    /**
     * dataTypeName and version are read by the upload code and sent with each batch; both start
     * from constants and can be replaced through the setters.
     */
    private String dataTypeName = DATATYPE_NAME;

    /**
     * The upload endpoint is read from the JVM system property "lorveza.logUrl", and the built-in
     * default is used when that property is unset.
     */
    public static final String API_URL = System.getProperty("lorveza.logUrl", "https://bigdata.example/sdf-logger2/api/log");

    /**
     * Starts as the text form of DATABASE_VERSION, that is "2".
     */
    private String version = String.valueOf(DATABASE_VERSION);

    /**
     * The table has no key or unique constraint, so several rows may share one event ID; the data
     * column holds URL-encoded JSON text.
     */
    private static final String SCHEMA = "CREATE TABLE "+TABLE_COLLECTION_LOG
            +" ( "+ PARAM_EVENT_ID+" VARCHAR, "+PARAM_TIMESTAMP+" VARCHAR, "+PARAM_DATA+" TEXT, "
            +PARAM_CREATED_AT+" DATETIME);";

    /**
     * The singleton keeps the first Context it was given for as long as the process lives.
     */
    @SuppressLint("StaticFieldLeak")
    private static CollectionDatabase logsDatabase;
    /**
     * This class-level lock guards only the creation of the singleton.
     */
    private static Object logsDatabaseLock = new Object();
    /**
     * This per-instance lock serialises batch reads against deletes.
     */
    private Object logsDatabaseDataAccessLock = null;
    private Context mContext;
    private SQLiteDatabase mDatabase;
    private LogsSQLiteOpenHelper mSqliteHelper;

    private CollectionDatabase(Context context) {
        this.mContext = context;
        this.mSqliteHelper = new LogsSQLiteOpenHelper(mContext, DATABASE_NAME, null, DATABASE_VERSION);
        logsDatabaseDataAccessLock = new Object();
    }

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * racing threads from both creating one; the context argument is ignored after the first call.
     */
    public static CollectionDatabase getLogsDatabaseInstance(Context context) {
        if (logsDatabase == null) {
            synchronized (logsDatabaseLock) {
                if (logsDatabase == null) {
                    logsDatabase = new CollectionDatabase(context);
                    // The database is opened at creation so that mDatabase is ready; on first run
                    // getWritableDatabase triggers onCreate, which builds the table.
                    logsDatabase.open();
                }
            }
        }

        return logsDatabase;
    }
    public String getDataTypeName() {
        return dataTypeName;
    }

    public void setDataTypeName(String dataTypeName) {
        this.dataTypeName = dataTypeName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public void open() {
        this.mDatabase = mSqliteHelper.getWritableDatabase();
    }
    /**
     * After close, this same instance is still returned by getLogsDatabaseInstance, so open must
     * be called again before further use.
     */
    public void close() {
        mDatabase.close();
    }
    /**
     * eventContextProperties must be a non-null, mutable map because a "time_stamp" entry is
     * written into it; data may be null or empty.
     */
    public void addEvent(int actionId, Map<String, String> eventContextProperties, Map<String, String> data ) {
        String eventId;
        // The timestamp is in whole seconds, for example 1234567 ms gives "1234".
        String timeStamp = ""+System.currentTimeMillis() / 1000;
        Calendar calender = Calendar.getInstance();
        // An event ID has the form ANDROID_ID_seconds_actionId, so the same action logged twice
        // within one second produces the same ID.
        eventId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID) + "_" +
                timeStamp + "_" + actionId;
        eventContextProperties.put("time_stamp", timeStamp);
        JSONObject eventJson = createActionLogRecordJsonObject(eventContextProperties, data);
        // A null result happens only when adding "other_props" failed; in that case nothing is
        // stored.
        if(eventJson == null) {
            return;
        }
        String encodedData = null;
        try {
            // URL-encoding turns the JSON's quote characters into percent escapes, so they cannot
            // close the single-quoted SQL literal.
            encodedData = URLEncoder.encode(eventJson.toString(), "UTF-8");
            String query = "INSERT INTO " + TABLE_COLLECTION_LOG + " (" + PARAM_EVENT_ID + ", " + PARAM_TIMESTAMP
                    + ", " + PARAM_DATA + ", " + PARAM_CREATED_AT + ") VALUES ('"
                    + eventId + "','" + timeStamp + "','" + encodedData + "', datetime('now') )";
            mDatabase.execSQL(query);
            AppLog.e("COLLECTION DATABASE", "DATA : " + query);
            } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        AppLog.e("COLLECTION DATABASE", "INSERTED" + encodedData);
        AppLog.e("COLLECTION DATABASE", "JSON DATA" + eventJson.toString());
    }
    public void deleteEvent(String eventId) {
        synchronized (logsDatabaseDataAccessLock) {
            // Every row whose ID matches is removed, including any duplicates of that ID.
            String query = "DELETE FROM " + TABLE_COLLECTION_LOG + " WHERE " + PARAM_EVENT_ID + " LIKE ?";
            mDatabase.execSQL(query, new Object[]{eventId});
        }
    }
    private JSONObject createActionLogRecordJsonObject(Map<String, String> eventContextProperties,
                                              Map<String, String> data) {


        // The record is the context map plus an "other_props" array, for example
        // {"screen":"home","time_stamp":"1234","other_props":[{"k":"v"}]}; null or empty data
        // gives "other_props":[].
        JSONObject eventJson = new JSONObject(eventContextProperties);

        JSONArray otherProps = new JSONArray();
        if (data != null && !data.isEmpty()) {

            otherProps.put(new JSONObject(data));
        }
        try {
            eventJson.put("other_props", otherProps);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return eventJson;
    }

    /**
     * Builds a flat JSON string with each value converted through toString; any failure, such as a
     * null value, is caught and yields "".
     */
    private String getJSONObjectFromMap(Map map) {
        String json = "";
        try {
            JSONObject eventJson = new JSONObject();
            int size = map.size();
            Object[] keys = map.keySet().toArray();
            for (int i = 0; i < size; i++) {
                String key = keys[i].toString();
                String value = map.get(key).toString();
                eventJson.put(keys[i].toString(), value);
            }
            json = eventJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Function to returns the count
     * of events present on the device
     */

    public int getTotalEventsAdded() {
        try {
            // count(*) always returns exactly one row, so moveToFirst succeeds; any error makes
            // the method return 0.
            Cursor cursor = mDatabase.rawQuery("SELECT count(*) FROM " + TABLE_COLLECTION_LOG, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int totalRows = cursor.getInt(0);
                cursor.close();
                AppLog.d("Collection Log DATABASE", totalRows + " EVENTS INSERTED");
                return totalRows;
            }
        } catch (Exception e) {
            AppLog.e("Collection Log", "Error while 'getTotalEventsAdded' : " + e.getMessage());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Functions returns the events data and
     * associated event Ids in the form of
     * LogsDbResponse Model class
     *
     */

    public LogsDBResponse getDataToSync(int batchSize) {
        // The lock is held for the whole read, so a concurrent deleteEvent cannot change the rows
        // mid-batch.
        synchronized (logsDatabaseDataAccessLock) {
            Cursor cursor = null;
            try {
                // batchSize is joined straight into the SQL: 0 yields no rows and therefore null,
                // and a negative value removes the limit in SQLite; without ORDER BY, row order is
                // SQLite's own.
                String query = "SELECT * FROM " + TABLE_COLLECTION_LOG + " LIMIT " + batchSize;
                cursor = mDatabase.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        LogsDBResponse response = new LogsDBResponse();
                        JSONArray dataArray = new JSONArray();
                        StringBuilder eventIdsList = new StringBuilder("");
                        String data = "";
                        while (cursor.moveToNext()) {
                            String eventData = cursor.getString(cursor.getColumnIndex(PARAM_DATA));
                            // Decoding reverses the URLEncoder step in addEvent and restores the
                            // JSON text.
                            data = URLDecoder.decode(eventData, "utf-8");
                            JSONObject eventObject = new JSONObject(data);
                            dataArray.put(eventObject);
                            eventIdsList.append(cursor.getString(cursor.getColumnIndex(PARAM_EVENT_ID)));
                            eventIdsList.append(",");
                        }
                        // The trailing comma is cut off, so "a,b," becomes "a,b"; because count >
                        // 0 there is always at least one ID.
                        String eventIdsString = eventIdsList.substring(0, eventIdsList.length() - 1);
                        response.setData(dataArray.toString());
                        response.setEventIdsList(eventIdsString);
                        return response;
                    }
                }

            } catch (Exception e) {
                AppLog.e("DataAccessError", "Error while accessing data from logsDatabase");
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Returns null when the table is empty or when any error occurs, including a row whose
            // data is not valid JSON.
            return null;
        }
    }

    /**
     * onCreate runs only when the database file does not exist yet, and onUpgrade leaves existing
     * tables unchanged.
     */
    private class LogsSQLiteOpenHelper extends SQLiteOpenHelper {

        public LogsSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCHEMA);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

}

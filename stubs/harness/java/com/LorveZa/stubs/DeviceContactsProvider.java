package com.LorveZa.stubs;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's contacts database (ContactsContract, authority "com.android.contacts").
 * Answers the two queries the contact picker makes: Contacts (id, name, has-number) and
 * CommonDataKinds.Phone (numbers, optionally of one contact_id), in the order that sortOrder asks for.
 * The harness fills it with add().
 */
public class DeviceContactsProvider extends ContentProvider {

    private final List<String> names = new ArrayList<>();
    private final List<String[]> numbers = new ArrayList<>();

    /**
     * Registers an empty provider under "com.android.contacts" and grants READ_CONTACTS.
     */
    public static DeviceContactsProvider install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        return Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
    }

    public DeviceContactsProvider add(String name, String... phoneNumbers) {
        names.add(name);
        numbers.add(phoneNumbers);
        return this;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        if (path != null && path.startsWith("/data/phones")) {
            // Projection and selection are ignored here, unlike the real contacts provider, which
            // applies both; any first selection argument is taken as the contact id.
            String only = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : null;
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            List<Object[]> rows = new ArrayList<>();
            int phoneId = 1;
            for (int i = 0; i < names.size(); i++) {
                for (String number : numbers.get(i)) {
                    if (only == null || only.equals(String.valueOf(i + 1))) {
                        rows.add(new Object[]{phoneId, i + 1, names.get(i), number});
                    }
                    phoneId++;
                }
            }
            return sorted(cursor, rows, sortOrder);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            rows.add(new Object[]{i + 1, names.get(i), numbers.get(i).length > 0 ? 1 : 0});
        }
        return sorted(cursor, rows, sortOrder);
    }

    /** Fills the cursor with the rows ordered by the column that sortOrder names ("column [ASC|DESC]"). */
    private static Cursor sorted(MatrixCursor cursor, List<Object[]> rows, String sortOrder) {
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            String[] order = sortOrder.trim().split("\\s+");
            int column = cursor.getColumnIndexOrThrow(order[0]);
            // Every value is compared as case-insensitive text, so ids 1, 2 and 10 sort as 1, 10,
            // 2, unlike SQLite's numeric ordering in the real provider.
            Comparator<Object[]> byColumn = Comparator.comparing(row -> String.valueOf(row[column]), String.CASE_INSENSITIVE_ORDER);
            rows.sort(order.length > 1 && order[1].equalsIgnoreCase("DESC") ? byColumn.reversed() : byColumn);
        }
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Nothing is written here: insert gives null, and delete and update report 0 rows, unlike the
     * real provider, which stores changes.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

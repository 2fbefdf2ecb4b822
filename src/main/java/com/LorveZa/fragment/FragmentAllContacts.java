/*
 * Reads the device contacts that have a phone number, sorted by display name, and shows them in a
 * RecyclerView through AllContactsAdapter. When there are none, or access is refused, it shows an
 * empty-state text instead. onCreateView either reads at once or asks for READ_CONTACTS, and
 * onRequestPermissionsResult reads on grant. Both paths go through showContacts, which queries the
 * contacts provider on the calling thread. It extends the platform android.app.Fragment, not the
 * androidx one.
 */
package com.LorveZa.fragment;

import android.Manifest;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.adapter.AllContactsAdapter;
import com.LorveZa.model.request.ContactVO;
import com.LorveZa.model.request.MultipleContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's contacts (after asking for READ_CONTACTS) with AllContactsAdapter.
 */
public class FragmentAllContacts extends Fragment {
    /**
     * Ties the permission prompt to its result callback; a result with any other code falls into
     * the denied branch.
     */
    private static final int REQUEST_READ_CONTACTS = 101;
    private RecyclerView rvAllContacts;
    private TextView txtNoContacts;
    private AllContactsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_contacts, container, false);
        rvAllContacts = view.findViewById(R.id.rvAllContacts);
        rvAllContacts.setLayoutManager(new LinearLayoutManager(getActivity()));
        txtNoContacts = view.findViewById(R.id.txtNoContacts);
        // Below Android M the permission is granted at install, so contacts are read at once. From
        // M on, a missing grant raises a prompt and the list stays empty until the result arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && getActivity().checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        } else {
            showContacts();
        }
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults, as when the prompt is cancelled, counts as a denial and only
        // shows the empty-state text.
        if (requestCode == REQUEST_READ_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showContacts();
        } else {
            txtNoContacts.setVisibility(View.VISIBLE);
        }
    }

    private void showContacts() {
        List<ContactVO> contactVOList = getAllContacts();
        // The list and the empty-state text follow the same result, so a device with no matching
        // contacts still gets an adapter over an empty list.
        txtNoContacts.setVisibility(contactVOList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new AllContactsAdapter(contactVOList, getActivity());
        rvAllContacts.setAdapter(adapter);
    }

    /** Closes the dialog that the adapter put up on its last tap, once the list shows again. */
    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until showContacts has run, as when the permission is still pending or
        // was refused.
        if (adapter != null && adapter.progressDialog != null && adapter.progressDialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }

    /**
     * One ContactVO per contact that has a number, with all its numbers.
     */
    private List<ContactVO> getAllContacts() {
        List<ContactVO> contactVOList = new ArrayList<>();
        ContentResolver contentResolver = getActivity().getContentResolver();
        // A null projection reads every column, and the sort puts the outer list in display-name
        // order.
        Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        // A null cursor yields an empty list, which showContacts turns into the empty-state text.
        if (cursor == null) {
            return contactVOList;
        }
        while (cursor.moveToNext()) {
            // Only contacts the provider flags as having a number get an entry.
            if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) <= 0) {
                continue;
            }
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            ContactVO contactVO = new ContactVO();
            contactVO.setContactName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            List<MultipleContact> numbers = new ArrayList<>();
            // A second query per contact fetches its phone rows by contact id, so N listed
            // contacts cost N+1 queries.
            Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    MultipleContact multipleContact = new MultipleContact();
                    multipleContact.setMultipleContacts(phoneCursor.getString(
                            phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    numbers.add(multipleContact);
                }
                // Each inner cursor is closed before the next contact, so no more than one phone
                // cursor is open at a time.
                phoneCursor.close();
            }
            contactVO.setMultipleContactList(numbers);
            contactVOList.add(contactVO);
        }
        cursor.close();
        return contactVOList;
    }
}

/*
 * Lists phone contacts with their name and first number and, on a tap, checks that number before
 * opening SingleContactActivity for it. The tap shows a progress dialog, strips every non-word and
 * space character from the shown number, stores the contact's whole number list on the application
 * singleton, and tests the result against an Indian mobile pattern. A valid number launches the
 * detail screen with the name and first number; an invalid one shows an error dialog and dismisses
 * the progress dialog.
 */
package com.LorveZa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.SingleContactActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.customview.CustomProgressDialog;
import com.LorveZa.model.request.ContactVO;
import com.LorveZa.model.request.MultipleContact;
import com.LorveZa.util.Utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AllContactsAdapter extends RecyclerView.Adapter<AllContactsAdapter.ContactViewHolder> {

    public List<ContactVO> contactVOList;
    public Context mContext;
    /**
     * Replaced by each showProgressDialog call; the invalid-number branch dismisses whichever
     * dialog this holds at that moment.
     */
    public CustomProgressDialog progressDialog;

    public AllContactsAdapter(List<ContactVO> contactVOList, Context mContext) {
        this.contactVOList = contactVOList;
        this.mContext = mContext;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_contact, null);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder contactViewHolder, final int i) {
        final ContactVO contactVO = contactVOList.get(i);
        contactViewHolder.tvContactName.setText(contactVO.getContactName());
        // Contacts with no numbers throw here and are caught, leaving the number field empty
        // rather than whatever the recycled view held.
        try {
            contactViewHolder.tvPhoneNumber.setText(((MultipleContact) contactVO.getMultipleContactList().get(0)).getMultipleContacts());
        } catch (Exception e) {
            contactViewHolder.tvPhoneNumber.setText("");
            e.printStackTrace();
        }
        contactViewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showProgressDialog(mContext, "Loading...", "");

                    // Removing \W and spaces also drops "+" and "-", so "+91 98765-43210" becomes
                    // "919876543210" before validation.
                    String phoneNo = contactViewHolder.tvPhoneNumber.getText().toString().replaceAll("[\\W\\s]","");
                    // Set before validation, so the singleton holds this contact's numbers even
                    // when the number is rejected.
                    OFAApplication.getInstance().setMultipleContacts(contactVO.getMultipleContactList());
                    if (isValid(phoneNo)) {
                        try {
                            Intent intent = new Intent(mContext, SingleContactActivity.class);
                            intent.putExtra("KEY_NAME", contactVO.getContactName());
                            // Only the first entry's number goes in the extra; the others are
                            // reached through the list stored on the application.
                            if (((MultipleContact) contactVO.getMultipleContactList().get(0)).getMultipleContacts() != null) {
                                intent.putExtra("KEY_NUMBER", ((MultipleContact) contactVO.getMultipleContactList().get(0)).getMultipleContacts());
                            }
                            mContext.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The host must be an Activity for this cast; the dialog's click handler
                        // does nothing.
                        Utils.showValidDialogForInvalidContact((Activity) mContext
                                , mContext.getResources().getString(R.string.msg_invalidNumber),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                        progressDialog.dismiss();

                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return contactVOList.size();
    }

    public void showProgressDialog(Context ctx, String title, String Message) {
        try {
            // A new dialog is built on every call, so the isShowing check runs against a fresh
            // instance.
            progressDialog = new CustomProgressDialog(ctx);
            progressDialog.CreateDialog(ctx, title);
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a ten-digit number starting with 7, 8 or 9, optionally after 91, +91, 091 or 0091
     * (with an optional dash) or a single 0: "919876543210" and "09876543210" pass, "5123456789"
     * fails. The pattern is anchored and the match is also compared with the whole input, so only
     * full matches count.
     */
    public static boolean isValid(String s) {
        Pattern pattern = Pattern.compile("^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[789]\\d{9}$");
        Matcher matcher = pattern.matcher(s);
        return matcher.find() && matcher.group().equals(s);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView tvContactName, tvPhoneNumber;
        ImageView ivContactImage;
        LinearLayout linearLayout;

        public ContactViewHolder(View view) {
            super(view);
            ivContactImage = view.findViewById(R.id.ivContactImage);
            tvContactName = view.findViewById(R.id.tvContactName);
            tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber);
            linearLayout = view.findViewById(R.id.linear_main_layout);
        }
    }
}

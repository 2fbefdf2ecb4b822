/*
 * Reads the transaction bean from extra "MyClass" and adds one "label: value" text row per field
 * to the details layout. If the extra is missing, no rows are added.
 */
package com.LorveZa.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.LorveZa.R;
import com.LorveZa.model.response.PartnerTransactionListResponse;

/**
 * Shows the fields of one online transaction ("MyClass"), as PartnerTransactionListAdapter sends it.
 */
public class TransactionDetailsActivity extends BaseActivity {

    private LinearLayout layoutDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        setUpBackToolbar(getString(R.string.transaction_details_title));
        layoutDetails = (LinearLayout) findViewById(R.id.layout_txn_details);
        PartnerTransactionListResponse.ResponseListObjectBean transaction =
                (PartnerTransactionListResponse.ResponseListObjectBean) getIntent().getSerializableExtra("MyClass");
        if (transaction != null) {
            addRow(R.string.txn_client, transaction.getPartyName());
            addRow(R.string.txn_scheme, transaction.getChildProductName());
            addRow(R.string.txn_folio, transaction.getFolio());
            addRow(R.string.txn_type, transaction.getTransactionType());
            addRow(R.string.txn_status, transaction.getStatusText());
            addRow(R.string.txn_date, transaction.getCreatedDate());
            // Numbers become text by concatenation, so a zero shows as "0" rather than blank.
            addRow(R.string.txn_sip_amount, "" + transaction.getSipAmount());
            addRow(R.string.txn_amount, "" + transaction.getChildAmount());
            // An isAllUnits of 0 shows the units-or-amount figure; any other value shows "All".
            addRow(R.string.txn_units_or_amount, transaction.getIsAllUnits() == 0 ? "" + transaction.getNoOfUnitsOrAmount() : "All");
            // The exchange comes from its own extra, "NseBse", not from the bean.
            addRow(R.string.txn_exchange, getIntent().getStringExtra("NseBse"));
        }
    }

    private void addRow(int label, String value) {
        TextView row = new TextView(this);
        row.setPadding(0, 8, 0, 8);
        // A null value leaves the text after the label empty, for example "Folio: ".
        row.setText(getString(label) + ": " + (value != null ? value : ""));
        layoutDetails.addView(row);
    }
}

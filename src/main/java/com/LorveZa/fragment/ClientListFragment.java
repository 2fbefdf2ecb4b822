/*
 * Builds a read-only two-line list of family members and their formatted current values, read from
 * the parent fragment when the view is created. Rows are copied once here, so values the parent
 * loads later appear only when this view is created again.
 */
package com.LorveZa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.fragment.app.Fragment;

import com.LorveZa.R;
import com.LorveZa.model.response.PortFolioResponse;
import com.LorveZa.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The family members of the portfolio (FragmentMyPortfolia, the parent) with their current values.
 */
public class ClientListFragment extends Fragment {

    public ClientListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_list, container, false);
        ListView listClients = (ListView) view.findViewById(R.id.list_clients);
        List<Map<String, String>> rows = new ArrayList<>();
        // With any other parent, or none, rows stays empty and the list shows nothing, and the
        // cast below is never reached.
        if (getParentFragment() instanceof FragmentMyPortfolia) {
            for (PortFolioResponse.ClientValue client : ((FragmentMyPortfolia) getParentFragment()).getClientList()) {
                Map<String, String> row = new HashMap<>();
                row.put("name", client.getClientName());
                // Concatenating with an empty string turns the number into text for
                // Utils.convertValueToDecimal; the keys name and value must match the from array
                // below.
                row.put("value", Utils.convertValueToDecimal("" + client.getCurrentValue()));
                rows.add(row);
            }
        }
        // SimpleAdapter maps key name to text1 and key value to text2 of the platform's two-line
        // row layout.
        listClients.setAdapter(new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "value"}, new int[]{android.R.id.text1, android.R.id.text2}));
        return view;
    }
}

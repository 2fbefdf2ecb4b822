/*
 * Fragment that lists the client's folios. On creation it checks the network, fetches a fresh
 * session token and stores it in OFAApplication. It then requests the folio list with the party
 * and contact ids held there, and shows either a RecyclerView of folios or an empty message. The
 * two calls run strictly in order, because the list request reads the token that the first reply
 * stores. Without a network the empty message shows at once and no request is made.
 */
package com.LorveZa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LorveZa.R;
import com.LorveZa.activity.AppMaintenance;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.model.response.AssetsListResponse;
import com.LorveZa.model.response.GetTokenResponse;
import com.LorveZa.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second page of the family profiles: the client's folios from the folio list (assetList), one row
 * each with scheme name, folio number and current value.
 */
public class ClientFolioFragment extends Fragment {
    /**
     * showFolios makes exactly one of recyclerView and tvEmptyView visible.
     */
    private RecyclerView recyclerView;
    private TextView tvEmptyView;

    public static ClientFolioFragment newInstance() {
        return new ClientFolioFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_folio, container, false);
        recyclerView = view.findViewById(R.id.client_folio_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvEmptyView = view.findViewById(R.id.client_folio_empty);
        if (Utils.isNetworkAvailable()) {
            apiTokenCall();
        } else {
            tvEmptyView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private void apiTokenCall() {
        // The token request runs first, and its success is the only path into apiCallFolioList.
        ApiManager.getApiInstance().getUser("31010").enqueue(new Callback<GetTokenResponse>() {
            @Override
            public void onResponse(Call<GetTokenResponse> call, Response<GetTokenResponse> response) {
                GetTokenResponse tokenResponse = response.body();
                // The reply can arrive after the fragment has left its activity. It is then
                // ignored, because startActivity and getString need an attached fragment.
                if (getActivity() == null) {
                    return;
                }
                if (response.code() == 200 && tokenResponse != null && "Success".equalsIgnoreCase(tokenResponse.getStatus())) {
                    // The token is stored as the string form of the response object and replaces
                    // any earlier token for all later calls.
                    OFAApplication.getInstance().setStrToken(tokenResponse.getResponseObject().toString());
                    apiCallFolioList();
                } else if ((tokenResponse != null && "1001".equalsIgnoreCase(tokenResponse.getReasonCode())
                        && "fail".equalsIgnoreCase(tokenResponse.getStatus())) || response.code() == 404) {
                    // Reached for reason code "1001" with status "fail", or for any HTTP 404 even
                    // without a body. Any other unsuccessful reply leaves the views unchanged.
                    startActivity(new Intent(getActivity(), AppMaintenance.class));
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<GetTokenResponse> call, Throwable t) {
                // A network failure on the token call falls back to the empty message without a
                // toast.
                showFolios(null);
            }
        });
    }

    private void apiCallFolioList() {
        // All values are sent as strings; for example, a partyId of 0, left when nothing was
        // restored, goes as "0". lastSyncDateTime is always sent empty.
        HashMap<String, String> body = new HashMap<>();
        body.put("partyId", "" + OFAApplication.getInstance().getPartyId());
        body.put("contactId", "" + OFAApplication.getInstance().getContactId());
        body.put("lastSyncDateTime", "");
        ApiManager.getApiInstance().assetList("application/json", OFAApplication.getInstance().getStrToken(),
                "31010", "00:0a:95:9d:68:16", "27827", body).enqueue(new Callback<AssetsListResponse>() {
            @Override
            public void onResponse(Call<AssetsListResponse> call, Response<AssetsListResponse> response) {
                AssetsListResponse assetsListResponse = response.body();
                if (getActivity() == null) {
                    return;
                }
                // Success needs HTTP 200, a parsed body and status "Success" in any case; the list
                // may still be empty.
                if (response.code() == 200 && assetsListResponse != null && "Success".equalsIgnoreCase(assetsListResponse.getStatus())) {
                    showFolios(assetsListResponse.getResponseListObject());
                } else if (assetsListResponse != null) {
                    // A body that does not report success shows the server's reason code. With no
                    // body at all neither branch runs and the views stay as they were.
                    Toast.makeText(getActivity(), assetsListResponse.getReasonCode(), Toast.LENGTH_SHORT).show();
                    showFolios(null);
                }
            }

            @Override
            public void onFailure(Call<AssetsListResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                    showFolios(null);
                }
            }
        });
    }

    private void showFolios(List<AssetsListResponse.ResponseListObjectBean> folios) {
        // A null list and an empty list both lead to the empty message, so a successful reply with
        // zero folios looks like a failure.
        if (folios != null && folios.size() > 0) {
            // A new adapter is set on each result rather than updating the old one.
            recyclerView.setAdapter(new FolioAdapter(folios));
            recyclerView.setVisibility(View.VISIBLE);
            tvEmptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private static class FolioAdapter extends RecyclerView.Adapter<FolioAdapter.FolioHolder> {
        private final List<AssetsListResponse.ResponseListObjectBean> folios;

        FolioAdapter(List<AssetsListResponse.ResponseListObjectBean> folios) {
            // Copies the list, so later changes to the response list cannot alter rows that are
            // already shown.
            this.folios = new ArrayList<>(folios);
        }

        @NonNull
        @Override
        public FolioHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FolioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_client_folio, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FolioHolder holder, int position) {
            AssetsListResponse.ResponseListObjectBean folio = folios.get(position);
            holder.scheme.setText(folio.getSchemeName());
            holder.folioNo.setText(holder.itemView.getContext().getString(R.string.client_folio_no, folio.getFolioNo()));
            // The current value is turned into a string, formatted by Utils.convertValueToDecimal,
            // then placed in the client_folio_value template.
            holder.value.setText(holder.itemView.getContext().getString(R.string.client_folio_value,
                    Utils.convertValueToDecimal(folio.getCurrentValue() + "")));
        }

        @Override
        public int getItemCount() {
            return folios.size();
        }

        static class FolioHolder extends RecyclerView.ViewHolder {
            TextView scheme, folioNo, value;

            FolioHolder(View itemView) {
                super(itemView);
                scheme = itemView.findViewById(R.id.client_folio_scheme);
                folioNo = itemView.findViewById(R.id.client_folio_no);
                value = itemView.findViewById(R.id.client_folio_value);
            }
        }
    }
}

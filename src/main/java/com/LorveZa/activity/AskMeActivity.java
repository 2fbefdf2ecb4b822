/*
 * Shows a support chat kept in a local database and synced with the backend through Retrofit
 * calls. A typed message is stored as a pending row with comment id 0 and shown at once.
 * sendUnSyncMessage then sends pending rows one after another, each success reloading the list
 * from the database. While the screen is resumed, a timer polls getChatDetails for comments above
 * the highest stored comment id, stores them, and then starts sending any pending rows. A
 * connectivity broadcast reloads the list and requests a token; taskComplete turns a granted token
 * into a fetch, and isChatDetailRunning marks that fetch so a Send waits for it.
 */
package com.LorveZa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.LorveZa.R;
import com.LorveZa.adapter.AskMeAdapter;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.callback.OnTaskCompletionListener;
import com.LorveZa.customview.CustomEdittext;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ChatDatum;
import com.LorveZa.model.response.DBGetChatDetail;
import com.LorveZa.model.response.DeleteAskMeChat;
import com.LorveZa.model.response.GetChatDetail;
import com.LorveZa.model.response.GetChatDetailResponseListObject;
import com.LorveZa.model.response.InboxResponse;
import com.LorveZa.model.response.SendNotification;
import com.LorveZa.util.AppLog;
import com.LorveZa.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskMeActivity extends BaseActivity implements OnTaskCompletionListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    /**
     * Built over the same list instance as the field below, so the list is always changed in place
     * and followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    AskMeAdapter askMeAdapter;
    /**
     * The rows on screen. Background threads do not touch it; they hand their rows over through
     * runOnUiThread.
     */
    ArrayList<DBGetChatDetail> list = new ArrayList<>();
    /**
     * Reloaded from the database before each use; its first element is the next message to send.
     */
    ArrayList<DBGetChatDetail> listPending;
    ListView listView;
    private CustomEdittext edtMessage;
    private Call<GetChatDetail> getChatDetailCall;
    private Call<DeleteAskMeChat> deleteAskMeChatCall;
    private Call<SendNotification> sendNotificationCall;
    /**
     * A cancelled java.util.Timer cannot schedule again, so onResume builds a new timer and task
     * each time and onPause cancels them.
     */
    Timer timer;
    TimerTask timerTask;
    /**
     * Set only by the broadcast receiver and by taskComplete, never by a timer poll, and cleared
     * by either getChatDetails callback. onClick reads it to decide whether to cancel a fetch and
     * whether to send at once.
     */
    boolean isChatDetailRunning = false;
    boolean isSyncPending = false;
    /**
     * Conversation id read from the QUERYID preference in bindView, with 0 meaning no conversation
     * yet. The send and fetch paths write the preference only, so this field changes the next time
     * bindView runs.
     */
    private int queryIdGloble = 0;
    String photo;
    private String strUser;
    private ImageButton btnScrollToBottom;
    /**
     * Lets onPause tell leaving by the back key apart from the app going to the background.
     */
    private boolean isbackPress;
    /**
     * Epoch milliseconds as text, set in onResume and handed with the screen id to
     * Utils.logAnalyticsEvent in onPause.
     */
    private String start_time = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set before the pause callback runs, which comes after this method returns, so onPause
        // skips marking the app as backgrounded.
        isbackPress = true;
        // A cancelled Retrofit call reports through onFailure; the message row stays pending in
        // the database.
        if (sendNotificationCall != null)
            sendNotificationCall.cancel();
        finish();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // timer and timerTask are created together in onResume, so the check covers both.
        // Cancelling stops future polls, but a request already queued still completes.
        if (timerTask != null) {
            timer.cancel();
        }
        Utils.logAnalyticsEvent(this, getResources().getString(R.string.screen_id_ask_me), start_time);
        // Paired with the registration in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(netBroadcastReceiver);
        if (!isbackPress) {
            OFAApplication.getInstance().setIsAppBackground(true);
        }
    }


    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering in onResume delivers it at once;
     * each resume with a network therefore reloads the list and starts a token request followed by
     * a fetch.
     */
    private BroadcastReceiver netBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final ConnectivityManager connmgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final android.net.NetworkInfo activeNetwork = connmgr.getActiveNetworkInfo();
            boolean isActive = (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
            if (isActive) {
                listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                if (Utils.isNetworkAvailable()) {
                    // Set before the token request so that a Send pressed meanwhile only queues
                    // its row; the fetch completion sends it.
                    isChatDetailRunning = true;
                    // Rebuilt from the database in place so the fetch that follows appends its new
                    // rows after what is stored.
                    list.clear();
                    list.addAll(DatabaseManager.getInstance(AskMeActivity.this).getChatDetail());
                    // The loading dialog appears only when nothing is stored yet, as on a first
                    // visit. taskComplete or the getChatDetails callbacks dismiss it.
                    if (list == null || list.size() == 0) {
                        showProgressDialog(AskMeActivity.this, "Loading Data...", "");
                    }
                    // The result arrives in taskComplete with apiType getToken, which is why
                    // onCreate sets taskCompletionListener.
                    apiTokenCall();
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        start_time = String.valueOf(System.currentTimeMillis());
        registerReceiver(netBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; getChatDetails only queues the request, and its
                // callbacks handle the response.
                if (Utils.isNetworkAvailable()) {
                    getChatDetails();
                }
            }
        };
        // First poll 5 seconds after resuming, then every 10 seconds.
        timer.scheduleAtFixedRate(timerTask, 5000, 10000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dashboard_bg);
        setContentView(R.layout.activity_ask_me);
        OFAApplication.getInstance().setIsAppBackground(false);
        // When extras are present, the notifyQueueId they carry is reported as read and the reply
        // is ignored. If the key is missing, "" + null sends the text "null".
        if (getIntent().getExtras() != null) {
            String notifyQueueId = getIntent().getExtras().getString("notifyQueueId");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("notifyQueueIds", "" + notifyQueueId);
            ApiManager.getApiInstance().getReadNotifications("application/json",
                    OFAApplication.getInstance().getStrToken(),
                    "31010",
                    "00:0a:95:9d:68:16",
                    "27827", hashMap).enqueue(new Callback<InboxResponse>() {
                @Override
                public void onResponse(Call<InboxResponse> call, Response<InboxResponse> response) {
                }

                @Override
                public void onFailure(Call<InboxResponse> call, Throwable t) {

                }
            });
        }
        // Must be set before onResume registers the receiver, whose token request reports back
        // through this listener.
        taskCompletionListener = this;
        setUpToolBar();
        // initVIew must run first because the adapter is attached to listView. bindView runs after
        // the adapter exists, so its notifyDataSetChanged reaches it.
        initVIew();
        askMeAdapter = new AskMeAdapter(this, list);
        listView.setAdapter(askMeAdapter);
        bindView();
    }

    private void setUpToolBar() {
        Toolbar toolBar = findViewById(R.id.toolbar);
        toolBar.setNavigationIcon(R.drawable.back_button);
        toolBar.setTitle(R.string.askme);
        setSupportActionBar(toolBar);
        // The toolbar's back arrow runs the same path as the back key, so the flags and
        // cancellation in onBackPressed apply to it too.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void bindView() {
        try {
            list.clear();
            list.addAll(DatabaseManager.getInstance(AskMeActivity.this).getChatDetail());
            // getObject returns Object, so this casts and unboxes. If that throws, the catch
            // absorbs it: the list is already reloaded, notifyDataSetChanged is skipped and
            // queryIdGloble keeps its old value.
            queryIdGloble = (Integer) OfaSharedPreferences.getObject("QUERYID");
            askMeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void initVIew() {
        listView = findViewById(R.id.listView);
        // In normal transcript mode the list scrolls to new rows only when the last row was
        // already visible.
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        listView.setOnItemLongClickListener(this);
        edtMessage = findViewById(R.id.edtMessage);
        findViewById(R.id.btnSend).setOnClickListener(this);
        btnScrollToBottom = findViewById(R.id.btnScrollToBottom);
        btnScrollToBottom.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // getLastVisiblePosition is zero-based. With 12 rows and row 11 visible, 11 + 1 ==
                // 12 hides the button. An empty list gives -1 + 1 == 0, which also hides it.
                if ((listView.getLastVisiblePosition() + 1) == list.size()) {
                    btnScrollToBottom.setVisibility(View.GONE);
                } else {
                    btnScrollToBottom.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void taskComplete(boolean isComplete, String apiType, Object response) {
        // Only the token result is handled. On failure or without a network the flag is cleared,
        // so the next Send goes out directly instead of waiting for a fetch.
        if (apiType.equalsIgnoreCase("getToken")) {
            if (isComplete) {
                if (Utils.isNetworkAvailable()) {
                    isChatDetailRunning = true;
                    getChatDetails();
                } else {
                    isChatDetailRunning = false;
                    dismissProgressDialog();
                }
            } else {
                isChatDetailRunning = false;
                dismissProgressDialog();
            }
        }
    }

    /**
     * Text of the latest Send. getChatDetails skips the user's own fetched comments when their
     * text equals it, and since the test compares text only, an older message with the same words
     * is skipped too.
     */
    private String strMessage = "";

    /**
     * Sends one pending message. Each callback reads the pending rows again and sends the first
     * one, so queued messages go out in a chain until none remain. On an error or failure, the
     * chain goes on only when another row is first; the failed row stays pending for the next
     * fetch or send.
     */
    public void sendUnSyncMessage(final int ID, final String strMessage) {
        // Offline nothing happens; the row stays pending until a later fetch completion or Send
        // starts the chain again.
        if (Utils.isNetworkAvailable()) {
            // The parameter strMessage shadows the field of the same name, so the log line and the
            // request use the text passed in.
            int maxCommentId = DatabaseManager.getInstance(AskMeActivity.this).getMaxCommentIdFromChatDetail();
            AppLog.d("AskMe Activity : ", "ID : " + ID + " Message : " + strMessage + " Query Id : " + queryIdGloble);
            final HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("partyId", "" + OFAApplication.getInstance().getPartyId());
            hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
            hashMap.put("notificationSubject", "");
            hashMap.put("notificationText", "" + strMessage);
            hashMap.put("notificationCommentID", "" + maxCommentId);
            // 0 when no conversation is known, as for the first message.
            hashMap.put("queryId", "" + queryIdGloble);
            // Kept in a field so onBackPressed can cancel it.
            sendNotificationCall = ApiManager.getApiInstance().sendNotification("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
            sendNotificationCall.enqueue(new Callback<SendNotification>() {
                @Override
                public void onResponse(Call<SendNotification> call, Response<SendNotification> response) {
                    int responseCode = response.code();
                    final SendNotification sendNotification = response.body();
                    // Success needs HTTP 200, a body and a status equal to "Success" ignoring
                    // case. Anything else takes the else branch below.
                    if (responseCode == 200 && sendNotification != null && sendNotification.getStatus() != null && sendNotification.getStatus().equalsIgnoreCase("Success")) {
                        // The pending row is removed by its local ID with true, whereas
                        // deleteChatDetails removes by server comment id with false. If the
                        // response list is empty, the row leaves the database, but the screen is
                        // not rebound and the chain stops here.
                        DatabaseManager.getInstance(AskMeActivity.this).deleteAskMe(ID, true);
                        if (sendNotification.getResponseListObject() != null && sendNotification.getResponseListObject().size() > 0) {
                            // The database insert runs on a new thread, and the results return to
                            // the UI thread through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // This local list shadows the field; the screen list changes
                                    // only when bindView reloads it.
                                    ArrayList<DBGetChatDetail> list = new ArrayList<>();
                                    for (int k = 0; k < sendNotification.getResponseListObject().size(); k++) {
                                        // Each row takes the query id of its own response object,
                                        // unlike getChatDetails, whose rows take queryIdGloble.
                                        Integer QueryId = sendNotification.getResponseListObject().get(k).getQueryId();
                                        // First message of a new conversation: remember its query id
                                        if (queryIdGloble == 0 && k == 0) {
                                            int queryId = sendNotification.getResponseListObject().get(k).getQueryId();
                                            try {
                                                // Only the preference changes here; bindView below
                                                // copies it into queryIdGloble.
                                                com.LorveZa.application.OfaSharedPreferences.putObject("QUERYID", queryId);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        for (int j = 0; j < sendNotification.getResponseListObject().get(k).getChatData().size(); j++) {
                                            String photo = sendNotification.getResponseListObject().get(k).getChatData().get(j).getOwnerrphoto();
                                            String Msg = sendNotification.getResponseListObject().get(k).getChatData().get(j).getCommentText();
                                            String type = sendNotification.getResponseListObject().get(k).getChatData().get(j).getNotificationOwnerType();
                                            String date = sendNotification.getResponseListObject().get(k).getChatData().get(j).getCommentDateTime();
                                            Integer NotificationCommentID = sendNotification.getResponseListObject().get(k).getChatData().get(j).getNotificationCommentID();
                                            DBGetChatDetail dbGetChatDetail = new DBGetChatDetail(0, QueryId, Msg, type, date, photo, NotificationCommentID);
                                            list.add(dbGetChatDetail);
                                        }
                                    }
                                    DatabaseManager.getInstance(AskMeActivity.this).insertChatDetail(list);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reloading from the database drops the sent local row
                                            // and shows the server's copies in its place.
                                            bindView();
                                            // Re-read after the insert, so a message queued during
                                            // this send is found and sent next.
                                            listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                                            if (listPending != null && listPending.size() > 0)
                                                sendUnSyncMessage(listPending.get(0).getID(), listPending.get(0).getMessage());
                                        }
                                    });
                                }
                            }).start();
                        }
                    } else {
                        listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                        // Comparing IDs stops a row that keeps failing from being retried at once
                        // in an endless loop.
                        if (listPending != null && listPending.size() > 0 && listPending.get(0).getID() != ID)
                            sendUnSyncMessage(listPending.get(0).getID(), listPending.get(0).getMessage());
                    }
                }

                @Override
                public void onFailure(Call<SendNotification> call, Throwable t) {
                    // A call cancelled by onBackPressed also arrives here and may start the next
                    // pending row.
                    listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                    if (listPending != null && listPending.size() > 0 && listPending.get(0).getID() != ID)
                        sendUnSyncMessage(listPending.get(0).getID(), listPending.get(0).getMessage());
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.currentTimeForEnterPin(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from the timer thread and from taskComplete. Each call replaces getChatDetailCall, so
     * onClick can cancel only the latest request.
     */
    public void getChatDetails() {
        int maxCommentId = DatabaseManager.getInstance(AskMeActivity.this).getMaxCommentIdFromChatDetail();
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        // The highest stored comment id is the bound; with a stored maximum of 120 the request
        // carries "120".
        hashMap.put("notificationCommentID", "" + maxCommentId);
        getChatDetailCall = ApiManager.getApiInstance().getChatDetails("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
        getChatDetailCall.enqueue(new Callback<GetChatDetail>() {
            @Override
            public void onResponse(Call<GetChatDetail> call, final Response<GetChatDetail> response) {
                // Cleared on any response, even a non-200 one, so a later Send sends at once.
                isChatDetailRunning = false;
                int statusCode = response.code();
                final GetChatDetail getChatDetail = response.body();
                // Called on every response, whether or not a dialog was shown.
                dismissProgressDialog();
                if (statusCode == 200) {
                    if (getChatDetail != null && getChatDetail.getStatus().equalsIgnoreCase("Success")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing or empty response list stores nothing and starts no
                                // sending.
                                if (getChatDetail.getResponseListObject() != null && getChatDetail.getResponseListObject().size() > 0) {
                                    // The fetched rows are stored from here and handed to the
                                    // on-screen list on the UI thread.
                                    final ArrayList<DBGetChatDetail> rows = new ArrayList<>();
                                    for (int i = 0; i < getChatDetail.getResponseListObject().size(); i++) {
                                        // Compared with the user's own contact id to tell their
                                        // messages from the other side's.
                                        String senderContactId = getChatDetail.getResponseListObject().get(i).getContactId().toString();
                                        if (i == 0) {
                                            int queryId = getChatDetail.getResponseListObject().get(i).getQueryId();
                                            try {
                                                // Every fetch that returns data writes the first
                                                // object's query id. queryIdGloble is not reloaded
                                                // here, so the rows built below carry its previous
                                                // value until bindView runs.
                                                com.LorveZa.application.OfaSharedPreferences.putObject("QUERYID", queryId);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        for (int j = 0; j < getChatDetail.getResponseListObject().get(i).getChatData().size(); j++) {
                                            String photo = getChatDetail.getResponseListObject().get(i).getChatData().get(j).getOwnerrphoto();
                                            String Msg = getChatDetail.getResponseListObject().get(i).getChatData().get(j).getCommentText();
                                            String type = getChatDetail.getResponseListObject().get(i).getChatData().get(j).getNotificationOwnerType().toString();
                                            String date = getChatDetail.getResponseListObject().get(i).getChatData().get(j).getCommentDateTime();
                                            Integer NotificationCommentID = getChatDetail.getResponseListObject().get(i).getChatData().get(j).getNotificationCommentID();
                                            // Comments from other contacts are always kept.
                                            if (!(String.valueOf(OFAApplication.getInstance().getContactId()).equals(senderContactId))) {
                                                DBGetChatDetail dbGetChatDetail = new DBGetChatDetail(0, queryIdGloble, Msg, type, date, photo, NotificationCommentID);
                                                rows.add(dbGetChatDetail);
                                            } else {
                                                // Own message just sent is already in the list
                                                if (!strMessage.equals(Msg)) {
                                                    DBGetChatDetail dbGetChatDetail = new DBGetChatDetail(0, queryIdGloble, Msg, type, date, photo, NotificationCommentID);
                                                    rows.add(dbGetChatDetail);
                                                } else
                                                    continue;
                                            }
                                        }
                                    }
                                    // Stored before the UI sees them, so a later reload from the
                                    // database shows the same rows.
                                    DatabaseManager.getInstance(AskMeActivity.this).insertChatDetail(rows);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Appended instead of reloaded, so rows already on
                                            // screen, pending ones included, stay where they are.
                                            list.addAll(rows);
                                            askMeAdapter.notifyDataSetChanged();
                                            // This is where a message queued while a flagged fetch
                                            // ran gets sent.
                                            listPending = DatabaseManager.getInstance(AskMeActivity.this).getChatDetailPending();
                                            if (listPending != null && listPending.size() > 0)
                                                sendUnSyncMessage(listPending.get(0).getID(), listPending.get(0).getMessage());
                                        }
                                    });
                                }
                            }
                        }).start();

                    }
                }
            }

            @Override
            public void onFailure(Call<GetChatDetail> call, Throwable t) {
                isChatDetailRunning = false;
                dismissProgressDialog();
                // A call cancelled by onClick ends here without the reload toast.
                if (!call.isCanceled())
                    Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * itemID is the server comment id. The row is found by it when the response arrives, since a
     * fetch may have changed the list since the long press.
     */
    public void deleteChatDetails(final int itemID) {
        // Dismissed in both callbacks.
        showProgressDialog(this, "Deleting message...", "");
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("queryCommentIds", "" + itemID);
        hashMap.put("contactId", "" + OFAApplication.getInstance().getContactId());
        deleteAskMeChatCall = ApiManager.getApiInstance().deleteChatDetails("application/json", OFAApplication.getInstance().getStrToken(), "31010", "00:0a:95:9d:68:16", "27827", hashMap);
        deleteAskMeChatCall.enqueue(new Callback<DeleteAskMeChat>() {
            @Override
            public void onResponse(Call<DeleteAskMeChat> call, final Response<DeleteAskMeChat> response) {
                int statusCode = response.code();
                final DeleteAskMeChat deleteAskMeChat = response.body();
                dismissProgressDialog();
                if (statusCode == 200 && deleteAskMeChat != null && deleteAskMeChat.getStatus().equalsIgnoreCase("Success")) {
                    // The local row is removed only after the server reports success; any other
                    // outcome changes nothing and shows the reload toast.
                    DatabaseManager.getInstance(AskMeActivity.this).deleteAskMe(itemID, false);
                    // Removes only the first row whose comment id matches, then stops.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getNotificationCommentID() == itemID) {
                            list.remove(i);
                            break;
                        }
                    }
                    askMeAdapter.notifyDataSetChanged();
                    Toast.makeText(AskMeActivity.this, "Chat message has been successfully deleted!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DeleteAskMeChat> call, Throwable t) {
                dismissProgressDialog();
                Toast.makeText(OFAApplication.getContext(), getResources().getString(R.string.msg_reaload_dashboard), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // position is read when the user confirms, not at the long press.
        Utils.showConfirmDialog(this, "Are you sure, you want to delete ?", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable()) {
                    // Online, deletion goes through the server by comment id and updates the list
                    // only when the server reports success.
                    deleteChatDetails(list.get(position).getNotificationCommentID());
                } else {
                    // Offline: only messages not yet synced can be removed locally
                    if (list.get(position).getNotificationCommentID() == 0) {
                        try {
                            // Removed by its local ID with true, the same call sendUnSyncMessage
                            // makes after a send, and then dropped from the screen by position.
                            DatabaseManager.getInstance(AskMeActivity.this).deleteAskMe(list.get(position).getID(), true);
                            list.remove(position);
                            askMeAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(AskMeActivity.this, "Chat message has been successfully deleted!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AskMeActivity.this, "Required internet connection to delete message.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSend:
                if (getChatDetailCall != null && !isChatDetailRunning) {
                    // Only a poll is cancelled; it reports through onFailure without the reload
                    // toast. A running first fetch is left to finish, and its completion sends
                    // the message queued below.
                    getChatDetailCall.cancel();
                }
                // With no rows on screen, a first message needs a network. With rows present, an
                // offline message is stored and waits.
                if (list.size() == 0 && !Utils.isNetworkAvailable()) {
                    Toast.makeText(this, "Required internet connection to start the conversation.", Toast.LENGTH_SHORT).show();
                } else if (!edtMessage.getText().toString().trim().isEmpty()) {
                    Date now = new Date(System.currentTimeMillis());
                    // Local time down to milliseconds, in the same text form the list holds for
                    // server comments.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    String date = sdf.format(now);
                    DBGetChatDetail dbGetChatDetail;
                    // A new conversation stores an empty photo; otherwise the photo field is used.
                    if (queryIdGloble != 0) {
                        dbGetChatDetail = new DBGetChatDetail(0, queryIdGloble, edtMessage.getText().toString(), "1", date, photo, 0);
                    } else {
                        dbGetChatDetail = new DBGetChatDetail(0, queryIdGloble, edtMessage.getText().toString(), "1", date, "", 0);
                    }
                    // The insert returns the local ID. The row's comment id of 0 is what the
                    // offline delete path treats as not yet synced.
                    int ID = DatabaseManager.getInstance(this).insertChatDetail(dbGetChatDetail);
                    // Read before the field is cleared below, and used by getChatDetails to skip
                    // the server's copy of this message.
                    strMessage = edtMessage.getText().toString();
                    dbGetChatDetail.setID(ID);
                    list.add(dbGetChatDetail);
                    edtMessage.setText("");
                    askMeAdapter.notifyDataSetChanged();
                    // Offline, the row stays pending and is sent by a later fetch completion or
                    // successful send.
                    if (Utils.isNetworkAvailable() && !isChatDetailRunning)
                        sendUnSyncMessage(ID, strMessage);
                }
                break;

            case R.id.btnScrollToBottom:
                listView.setSelection(list.size());
        }
    }
}

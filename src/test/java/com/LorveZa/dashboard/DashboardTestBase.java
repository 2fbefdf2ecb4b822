/*
 * Shared set-up of the dashboard tests. Before each test the shared BackendServer is started and
 * reset, and the database table is cleared. signIn then fetches a token and the family's profile
 * through the app's own API client and stores the profile where MainActivity reads it, so it must
 * run before startMain. startMain records every controller it builds so that the @After method can
 * shut each screen down. find and row help the tests reach tab fragments and laid-out RecyclerView
 * rows.
 */
package com.LorveZa.dashboard;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.activity.MainActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.callback.ApiManager;
import com.LorveZa.callback.OFAAPI;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shared set-up of the dashboard tests: the signed-in family of the seed (party 5001) with its
 * profile cached as registration leaves it, and MainActivity started as RMActivity starts it.
 */
public abstract class DashboardTestBase {

    protected Application app;
    /**
     * Every MainActivity that startMain builds, kept so that closeDashboards can pause, stop and
     * destroy each one.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void startBackend() {
        // reset runs before every test, after startShared, so each test starts from the server's
        // reset state.
        BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(app).ClearTable();
    }

    /** Caches the family's profile as the backend answers it to this member (its row first). */
    protected void signIn(int contactId) throws Exception {
        // The ids go on the application before any call, as they would after registration.
        OFAApplication.getInstance().setPartyId(5001);
        OFAApplication.getInstance().setContactId(contactId);
        OFAAPI api = ApiManager.getApiInstance();
        // Retrofit's execute runs the call on this thread and waits for it. A missing body fails
        // here with a NullPointerException.
        String token = api.getUser("31010").execute().body().getResponseObject().toString();
        HashMap<String, String> body = new HashMap<>();
        body.put("partyId", "5001");
        body.put("contactId", "" + contactId);
        // The token from getUser goes into the profile call, whose body names party 5001 and the
        // member being signed in.
        ProfileResponse profile = api.profile("application/json", token, "31010", "00:0a:95:9d:68:16", "27827", body).execute().body();
        DatabaseManager.getInstance(app).insertProfileData(profile);
    }

    /** Lets late answers land, then closes the dashboards so that later ones find no screen. */
    @After
    public void closeDashboards() throws InterruptedException {
        // Twenty-five rounds of idling plus 20 ms sleeps, about half a second, let answers from
        // background threads post to the main looper and run while the screens still exist.
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        for (ActivityController<MainActivity> controller : started) {
            // Runs after those answers have landed, so any later answer finds no live screen.
            controller.pause().stop().destroy();
        }
        // Runs the work that destroying the screens posted.
        ShadowLooper.idleMainLooper();
    }

    protected MainActivity startMain() {
        // setup takes the activity through create, start, postCreate, resume and visible, with the
        // same plain intent the app uses to start it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        started.add(controller);
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager's adapter is set only after the cached profile has been read, so callers get a
        // screen whose tabs exist.
        Wait.until(() -> pager.getAdapter() != null, 10000);
        return main;
    }

    protected <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        return find(main.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row at position, laid out with room for every row. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

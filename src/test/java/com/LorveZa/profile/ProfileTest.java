/*
 * Runs the profile screens in Robolectric against BackendServer, which records each request body
 * by path so the tests can check what a save sent. Each test opens ProfileActivity or
 * ProfileFolioActivity and waits for the profile request, three family rows and the save menu
 * item. It then expands rows, edits fields and presses the screen's save item, and checks the
 * toast, the update body and the row DatabaseManager cached. The logged-in contact is set in setUp
 * and one test changes it. Request counts add up across openings within a test, because reset runs
 * only in setUp. The offline test cuts the network by clearing the active network info.
 */
package com.LorveZa.profile;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.LorveZa.R;
import com.LorveZa.activity.ProfileActivity;
import com.LorveZa.activity.ProfileFolioActivity;
import com.LorveZa.application.OFAApplication;
import com.LorveZa.fragment.ClientFolioFragment;
import com.LorveZa.fragment.ClientProfileFragment;
import com.LorveZa.manager.DatabaseManager;
import com.LorveZa.model.response.ProfileResponse;
import com.LorveZa.stubs.BackendServer;
import com.LorveZa.stubs.Wait;
import com.LorveZa.util.TextDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile screens against the backend stand-in: ProfileActivity (view, expand, edit, save),
 * ProfileFolioActivity (profile page saving through the activity's item, folio page) and offline.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * These are the request paths as BackendServer.received reports them; each save's body is read
     * from the update path.
     */
    private static final String PROFILE = "api/v2/client/profile";
    private static final String UPDATE = "api/v2/client/update";
    private Application app;

    @Before
    public void setUp() {
        BackendServer.startShared();
        BackendServer.reset();
        app = RuntimeEnvironment.getApplication();
        DatabaseManager.getInstance(app).ClearTable();
        // With contact 7001 the logged-in member's row is row 0, until a test sets another contact
        // id.
        OFAApplication.getInstance().setPartyId(5001);
        OFAApplication.getInstance().setContactId(7001);
    }

    private static ViewGroup rowsOf(View root) {
        return root.findViewById(R.id.linearProfileList);
    }

    private static <T extends View> T in(ViewGroup rows, int row, int id) {
        // Each child of the list is one family member's row, found by its index.
        return rows.getChildAt(row).findViewById(id);
    }

    private ProfileActivity openProfile(int profileCalls) {
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // profileCalls is the total number of profile requests since setUp, so a second opening
        // must pass 2. menuSave is set only once the options menu exists, and the save checks need
        // it.
        Wait.until(() -> BackendServer.received(PROFILE).size() == profileCalls && rowsOf(a.getWindow().getDecorView()).getChildCount() == 3
                && a.menuSave != null, 10000);
        return a;
    }

    private static List<ProfileResponse.ResponseListObjectBean> stored() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getProfileData().getResponseListObject();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screens report no network, as the offline test checks.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Waits for the save's success toast, then checks the row's third address and marital status were sent and stored. */
    private static void assertThirdAddressSaved(int row, String contactId, String maritalStatus) {
        // Reads the first update body, so this helper only fits a test whose first save is the one
        // being checked.
        Wait.until(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        String sent = BackendServer.received(UPDATE).get(0);
        assertTrue(sent, sent.contains("\"contactId\":\"" + contactId + "\"") && sent.contains("\"address3\":\"Near City Park\"")
                && sent.contains("\"maritalStatus\":\"" + maritalStatus + "\""));
        assertEquals("Near City Park", stored().get(row).getAddress3());
        assertEquals(maritalStatus, stored().get(row).getMaritalStatus());
    }

    @Test
    public void profileShowsFamilyExpandsOneRowEditsAndSaves() {
        ProfileActivity a = openProfile(1);
        ViewGroup rows = rowsOf(a.getWindow().getDecorView());
        assertEquals("Priya Verma", ((TextView) in(rows, 1, R.id.title)).getText().toString());
        // The third row's member has no photo, so the picture is a TextDrawable.
        assertTrue(((ImageView) in(rows, 2, R.id.profileImage)).getDrawable() instanceof TextDrawable);
        // The logged-in row starts expanded, and the save item stays hidden until something is
        // edited.
        assertEquals(View.VISIBLE, in(rows, 0, R.id.profileDetailLayout).getVisibility());
        assertFalse(a.menuSave.isVisible());

        // expanding Priya's row closes the client's
        in(rows, 1, R.id.titleLayout).performClick();
        assertEquals(View.VISIBLE, in(rows, 1, R.id.profileDetailLayout).getVisibility());
        assertEquals(View.GONE, in(rows, 0, R.id.profileDetailLayout).getVisibility());

        EditText email = in(rows, 1, R.id.editProfileEmail);
        // Pressing a field's edit icon enables that field and shows the save item.
        in(rows, 1, R.id.imgEditEmail).performClick();
        assertTrue(email.isEnabled());
        assertTrue(a.menuSave.isVisible());
        in(rows, 1, R.id.imgEditDOB).performClick();
        in(rows, 1, R.id.txtvwProfileDOB).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 1 shows as 02 in the day/month/year text. Idling
        // the looper lets the picker take the change before the positive button reads it.
        picker.getDatePicker().updateDate(1984, 1, 5);
        ShadowLooper.idleMainLooper();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("05/02/1984", ((TextView) in(rows, 1, R.id.txtvwProfileDOB)).getText().toString());
        Spinner marital = in(rows, 1, R.id.marital_status_spinner);
        // Moving the spinner off its stored value hides the anniversary fields; the wait gives the
        // selection callback time to run.
        assertEquals("Married", marital.getSelectedItem());
        marital.setSelection(1);
        Wait.until(() -> in(rows, 1, R.id.anniversaryLay).getVisibility() == View.GONE, 2000);

        // An email without a domain is refused on the device: a toast appears and no update
        // request is sent.
        email.setText("priya@");
        shadowOf(a).clickMenuItem(R.id.action_save);
        assertEquals(a.getString(R.string.msg_invalidEmail), ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.received(UPDATE).size());

        email.setText("priya.new@example.org");
        shadowOf(a).clickMenuItem(R.id.action_save);
        Wait.until(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        String sent = BackendServer.received(UPDATE).get(0);
        // The body carries the row's own contact id rather than the logged-in 7001, along with the
        // picked date and the marital status code the spinner's position 1 gives.
        assertTrue(sent, sent.contains("\"contactId\":\"7002\"") && sent.contains("\"dob\":\"05/02/1984\"")
                && sent.contains("\"maritalStatus\":\"13001\""));
        assertEquals("priya.new@example.org", stored().get(1).getEmail());
        // The cache stores the date with a midnight time appended, while the screen shows only the
        // date part.
        assertEquals("05/02/1984 00:00:00", stored().get(1).getDob());
        // A finished save hides the save item again.
        assertFalse(a.menuSave.isVisible());

        // reloaded from the server
        ViewGroup again = rowsOf(openProfile(2).getWindow().getDecorView());
        assertEquals("priya.new@example.org", ((TextView) in(again, 1, R.id.editProfileEmail)).getText().toString());
        assertEquals("05/02/1984", ((TextView) in(again, 1, R.id.txtvwProfileDOB)).getText().toString());
        assertEquals("13001", stored().get(1).getMaritalStatus());
    }

    @Test
    public void savingARowWithoutSpinnerSendsItsThirdAddressAndItsOwnMaritalStatus() {
        ProfileActivity a = openProfile(1);
        ViewGroup rows = rowsOf(a.getWindow().getDecorView());
        // opening Priya's row sets up her spinner, which is no edit
        in(rows, 1, R.id.titleLayout).performClick();
        // Idling lets the spinner's first selection callback run, and that callback must not show
        // the save item.
        ShadowLooper.idleMainLooper();
        assertFalse(a.menuSave.isVisible());
        // Aarav's tax status has no marital status spinner
        in(rows, 2, R.id.titleLayout).performClick();
        in(rows, 2, R.id.imgEditAddress3).performClick();
        assertTrue(a.menuSave.isVisible());
        ((EditText) in(rows, 2, R.id.editAddress3)).setText("Near City Park");
        shadowOf(a).clickMenuItem(R.id.action_save);
        // Expects contact 7003 and 13001, the third row's own status, rather than anything taken
        // from the second row's spinner.
        assertThirdAddressSaved(2, "7003", "13001");
    }

    /** The alpha of the pixel in the middle of the picture as the view draws it. */
    private static int middleAlpha(ImageView picture) {
        // The view must be laid out first, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        return Color.alpha(bitmap.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    /**
     * NATIVE graphics mode makes the canvas actually draw pixels, so the alpha that middleAlpha
     * reads reflects the picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aMemberWithoutPhotoSeesHisOwnRowFirstWithHisInitialsDrawn() {
        // When contact 7003 is logged in instead, that member's row must come first on both
        // screens, with the picture drawn opaque at its centre.
        OFAApplication.getInstance().setContactId(7003);
        ViewGroup rows = rowsOf(openProfile(1).getWindow().getDecorView());
        assertEquals("Aarav Verma", ((TextView) in(rows, 0, R.id.title)).getText().toString());
        // An alpha of 255 means something fully opaque was drawn at the centre, so the image is
        // not empty or transparent there.
        assertEquals(255, middleAlpha(in(rows, 0, R.id.profileImage)));

        ViewGroup family = rowsOf(page(openFamilyProfiles(), ClientProfileFragment.class).getView());
        assertEquals("Aarav Verma", ((TextView) in(family, 0, R.id.title)).getText().toString());
        assertEquals(255, middleAlpha(in(family, 0, R.id.profileImage)));
    }

    private static <T extends Fragment> T page(ProfileFolioActivity a, Class<T> type) {
        // Returns the first fragment of the given type that the manager holds; if none is
        // attached, an AssertionError names the type.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private ProfileFolioActivity openFamilyProfiles() {
        ProfileFolioActivity a = Robolectric.buildActivity(ProfileFolioActivity.class).setup().get();
        // The wait also needs the three rows in the profile fragment's own view, not just the save
        // item.
        Wait.until(() -> a.menuSave != null && rowsOf(page(a, ClientProfileFragment.class).getView()).getChildCount() == 3, 10000);
        return a;
    }

    @Test
    public void familyProfilesSaveThroughTheActivityItemAndListTheClientsFolios() {
        ProfileFolioActivity a = openFamilyProfiles();
        ViewPager pager = a.findViewById(R.id.profile_folio_pager);
        // Page 1 of the pager is the folio list.
        assertEquals("Folio Details", pager.getAdapter().getPageTitle(1));
        ViewGroup rows = rowsOf(page(a, ClientProfileFragment.class).getView());
        assertFalse(a.menuSave.isVisible());

        in(rows, 0, R.id.imgEditPermanentAdd).performClick();
        assertTrue(a.menuSave.isVisible());
        ((EditText) in(rows, 0, R.id.editProfilePermanentAdd)).setText("7 Hill Road, Pune 411004");
        // Saves through the activity's action_save_folio item, which must reach the row edited in
        // the profile fragment.
        shadowOf(a).clickMenuItem(R.id.action_save_folio);
        Wait.until(() -> "Profile updated successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertTrue(BackendServer.received(UPDATE).get(0).contains("\"address1\":\"7 Hill Road, Pune 411004\""));
        assertEquals("7 Hill Road, Pune 411004", stored().get(0).getAddress1());
        assertFalse(a.menuSave.isVisible());

        pager.setCurrentItem(1);
        RecyclerView folios = page(a, ClientFolioFragment.class).getView().findViewById(R.id.client_folio_list);
        // Waits for the folio request's two rows; the request body must carry the logged-in
        // contact id.
        Wait.until(() -> folios.getAdapter() != null && folios.getAdapter().getItemCount() == 2, 10000);
        assertTrue(BackendServer.received("api/v4/client/folio").get(0).contains("\"contactId\":\"7001\""));
        // Nothing lays out the list here, so it is measured with unspecified specs and laid out at
        // 480 by 800. That creates the holder that findViewHolderForAdapterPosition(0) needs.
        folios.measure(0, 0);
        folios.layout(0, 0, 480, 800);
        View first = folios.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Sunrise Bluechip Fund - Growth", ((TextView) first.findViewById(R.id.client_folio_scheme)).getText().toString());
        assertEquals("Folio SMF/10045/21", ((TextView) first.findViewById(R.id.client_folio_no)).getText().toString());
    }

    @Test
    public void familyProfilesSaveTheOpenRowsOwnMaritalStatusAndThirdAddress() {
        ProfileFolioActivity a = openFamilyProfiles();
        ViewGroup rows = rowsOf(page(a, ClientProfileFragment.class).getView());
        // Priya's spinner is set up when her row opens; then she is marked single (not saved)
        in(rows, 1, R.id.titleLayout).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(a.menuSave.isVisible());
        ((Spinner) in(rows, 1, R.id.marital_status_spinner)).setSelection(1);
        ShadowLooper.idleMainLooper();

        // the client's own row is saved
        in(rows, 0, R.id.titleLayout).performClick();
        in(rows, 0, R.id.imgEditAddress3).performClick();
        ((EditText) in(rows, 0, R.id.editAddress3)).setText("Near City Park");
        shadowOf(a).clickMenuItem(R.id.action_save_folio);
        // Row 0 must send 13002, its own status, untouched by the second row's unsaved change.
        assertThirdAddressSaved(0, "7001", "13002");
    }

    @Test
    public void offlineTheCachedProfileShowsAndSavingSaysNoNetwork() {
        // The first opening fills the cache while online; after that, the next openings must show
        // the three rows without a request.
        openProfile(1);
        offline();
        String noNetwork = app.getString(R.string.msg_internet_not_available);

        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ViewGroup rows = rowsOf(a.getWindow().getDecorView());
        Wait.until(() -> a.menuSave != null, 5000);
        assertEquals(3, rows.getChildCount());
        in(rows, 0, R.id.imgEditEmail).performClick();
        shadowOf(a).clickMenuItem(R.id.action_save);
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());

        // Clears the earlier toast, so the next check can only pass on a new one.
        ShadowToast.reset();
        ProfileFolioActivity f = openFamilyProfiles();
        ViewGroup familyRows = rowsOf(page(f, ClientProfileFragment.class).getView());
        in(familyRows, 0, R.id.imgEditEmail).performClick();
        shadowOf(f).clickMenuItem(R.id.action_save_folio);
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
        // There is still one profile request and no update, so the offline openings and both saves
        // made no calls.
        assertEquals(1, BackendServer.received(PROFILE).size());
        assertEquals(0, BackendServer.received(UPDATE).size());
    }
}

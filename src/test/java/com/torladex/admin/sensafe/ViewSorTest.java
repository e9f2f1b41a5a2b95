/*
 * Drives View SOR from the home screen. Its list shows local drafts first, and the user's
 * submitted SORs after the sor button is clicked. A row opens ViewSor_Activity_Option_New, which
 * is read-only for a submitted SOR and editable for a draft. Tests prepare data with saveDraft and
 * submitSor, then check the screens, the drafts table and the server. serverFails breaks single
 * calls to check that errors are reported and waits are ended.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ViewSorTest extends SorTestBase {

    private static ListView rows(ViewSor_Activity_Option list) {
        return (ListView) list.findViewById(R.id.listViewEmployees);
    }

    /**
     * Waits for two things: EmployeeAdapter1 as the adapter, which marks the submitted list rather
     * than the drafts list, and the expected count, which confirms the server reply has arrived.
     */
    private static void showSubmitted(ViewSor_Activity_Option list, int expected) {
        click(list, R.id.sor);
        waitFor(expected + " submitted SORs", () -> rows(list).getAdapter() instanceof EmployeeAdapter1
                && rows(list).getAdapter().getCount() == expected);
    }

    /**
     * A fresh row view is built through the adapter, so this reads the row's data whether or not
     * it is on screen.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void viewSorListsDraftsAndMySubmittedSorsAndOpensEach() throws Exception {
        signedInWithData("10001");
        saveDraft("Close Call", "Wet floor near lift", false);
        String mine = submitSor("10001", "10002", "Loose scaffold board", null);

        ViewSor_Activity_Option list = openViewSor();
        // At first only the saved draft is listed; the submitted SOR appears only after switching
        // lists.
        assertEquals(1, rows(list).getAdapter().getCount());
        assertEquals("Wet floor near lift", rowText(rows(list), 0, R.id.description));
        showSubmitted(list, 1);
        assertEquals(mine, rowText(rows(list), 0, R.id.sorid));
        tapListRow(rows(list), 0);
        ViewSor_Activity_Option_New sor = follow(ViewSor_Activity_Option_New.class);
        // The row hands the SOR id to the detail screen as the "id_image" extra.
        assertEquals(mine, sor.getIntent().getStringExtra("id_image"));
        assertEquals("Loose scaffold board", text(sor, R.id.observdetail));
        click(sor, R.id.back);
        follow(ViewSor_Activity_Option.class);
    }

    @Test
    public void submittedSorShowsItsFieldsPhotosAndRemarks() throws Exception {
        signedInWithData("10001");
        String id = submitSor("10001", "10002", "Exposed wiring", imageFile("wire.png", Color.RED));
        act("10002", id, "2", "Isolate the supply", "10005");

        ViewSor_Activity_Option list = openViewSor();
        showSubmitted(list, 1);
        tapListRow(rows(list), 0);
        ViewSor_Activity_Option_New sor = follow(ViewSor_Activity_Option_New.class);
        StringBuilder shown = new StringBuilder();
        for (int field : new int[]{R.id.Project, R.id.location, R.id.category, R.id.department, R.id.observation_status, R.id.remark_txtview}) {
            shown.append(text(sor, field)).append('|');
        }
        // Fields are joined with '|', trailing one included; the remark is the text passed to act
        // above.
        assertEquals("Metro Line Extension|South Depot|Working at Height|Electrical|Unsafe Act|Isolate the supply|", shown.toString());
        // A submitted SOR is read-only: the detail field is disabled and submit is hidden.
        assertTrue(!sor.findViewById(R.id.observdetail).isEnabled() && sor.findViewById(R.id.submit).getVisibility() == View.GONE);

        GridView gallery = (GridView) sor.findViewById(R.id.gv);
        // The photo list loads from the server, so the test waits for a GalleryAdapter_Images
        // holding the one uploaded photo.
        waitFor("the SOR's photo", () -> gallery.getAdapter() instanceof GalleryAdapter_Images && gallery.getAdapter().getCount() == 1);
        gallery.performItemClick(null, 0, 0);
        // Tapping the photo opens a dialog, and tapping its screen view there shows a zoomable
        // PhotoView.
        dialog().findViewById(R.id.screen).performClick();
        idle();
        assertTrue(dialog().findViewById(R.id.images) instanceof PhotoView);
        dialog().findViewById(R.id.cancel).performClick();

        click(sor, R.id.viewall);
        All_Remarks remarks = follow(All_Remarks.class);
        // All_Remarks gets the SOR id as EXTRA_SESSION_ID.
        assertEquals(id, remarks.getIntent().getStringExtra("EXTRA_SESSION_ID"));
        ListView remarkRows = (ListView) remarks.findViewById(R.id.listViewRemarks);
        waitFor("the remarks", () -> remarkRows.getAdapter() != null && remarkRows.getAdapter().getCount() == 1);
        View row = remarkRows.getAdapter().getView(0, null, remarkRows);
        assertTrue(withText(row, "Isolate the supply") != null && withText(row, "Rahul Mehta") != null
                && withText(row, "Neha Kapoor") != null);
    }

    @Test
    public void draftIsEditedSavedAndSubmittedOnce() throws Exception {
        signedInWithData("10001");
        saveDraft("Unsafe Act", "Blocked fire exit", true);
        ViewSor_Activity_Option list = openViewSor();
        tapListRow(rows(list), 0);
        // The screen is opened through a controller so that addPhoto can stop it and bring it back
        // later.
        ActivityController<ViewSor_Activity_Option_New> controller = open(ViewSor_Activity_Option_New.class, nextStarted());
        ViewSor_Activity_Option_New draft = controller.get();
        GridView gallery = (GridView) draft.findViewById(R.id.gv);
        assertEquals("Blocked fire exit", text(draft, R.id.observdetail));
        assertEquals(1, gallery.getAdapter().getCount());
        assertEquals("Mechanical", text(draft, R.id.department));

        click(draft, R.id.submit);
        // Submitting a draft with no involved person is refused before anything else.
        assertEquals("Enter  involved person", toast());
        // The lowercase filters must still leave the capitalised rows. Rows show the id in
        // parentheses, while the department field keeps only the name.
        pick(draft, R.id.search_observ1, "positive", "Positive Observation(4)");
        pick(draft, R.id.search_depart, "elec", "Electrical(3)");
        assertEquals("Electrical", text(draft, R.id.department));
        person(draft, R.id.search_involve, "10003", "Priya Nair(10003)");
        person(draft, R.id.search_immidiate, "10004", "Vikram Singh(10004)");
        person(draft, R.id.search_forward, "10002", "Rahul Mehta(10002)");
        addPhoto(controller, Color.BLUE);
        assertEquals(2, gallery.getAdapter().getCount());

        click(draft, R.id.save);
        assertEquals("SOR Updated", toast());
        String saved = drafts("observaction, involve_id, immediate_id, forwardto_id, department, department_id, images11").get(0);
        // The row is split on commas, so only images11 may contain them. It starts with a comma,
        // and two paths give three parts; for example "…|3|,a.png,b.png" splits into 3.
        assertTrue(saved, saved.startsWith("Positive Observation|10003|10004|10002|Electrical|3|,") && saved.split(",").length == 3);

        click(draft, R.id.submit);
        waitFor("the new SOR's number", () -> dialog().findViewById(R.id.observ_id) != null);
        String id = ((TextView) dialog().findViewById(R.id.observ_id)).getText().toString();
        // Both photos reach the server, and the chosen department id 3 comes back as DIVISIONID.
        assertEquals(2, photosOnServer(id));
        assertEquals("3", ApiClient.getClient(ApiInterface.class).getViewSORDetails(id).execute().body().getSorDetails().getDIVISIONID());
        // A successful submit removes the draft from the local table.
        assertEquals(Collections.emptyList(), drafts("id"));
        // The success dialog's retry button leads to the home screen.
        dialog().findViewById(R.id.retry).performClick();
        idle();
        follow(MainActivity.class);
    }

    @Test
    public void serverErrorsOnPhotosAndSubmitAreToldAndTheDraftKept() throws Exception {
        signedInWithData("10001");
        submitSor("10001", "10002", "Exposed wiring", null);
        // With the photo call failing, the submitted SOR still opens and reports the error as a
        // toast.
        serverFails("SorImage.get", 500);
        ViewSor_Activity_Option list = openViewSor();
        showSubmitted(list, 1);
        tapListRow(rows(list), 0);
        follow(ViewSor_Activity_Option_New.class);
        waitForToast("Error true!");

        // Second part: a draft whose submit fails must end its wait dialog and keep its row.
        saveDraft("Unsafe Act", "Blocked fire exit", false);
        tapListRow(rows(openViewSor()), 0);
        ViewSor_Activity_Option_New draft = follow(ViewSor_Activity_Option_New.class);
        person(draft, R.id.search_involve, "10003", "Priya Nair(10003)");
        person(draft, R.id.search_immidiate, "10004", "Vikram Singh(10004)");
        person(draft, R.id.search_forward, "10002", "Rahul Mehta(10002)");
        serverFails("CreateSor.set", 500);
        click(draft, R.id.submit);
        waitForToast("Error true ");
        assertFalse(waitDialog(draft).isShowing());
        assertEquals(1, drafts("id").size());
    }

    /** Before any data download, opening a SOR downloads the lookups; each way that download fails ends its wait. */
    @Test
    public void failedLookupDownloadEndsTheWait() throws Exception {
        signIn("10001");
        submitSor("10001", "10002", "Loose scaffold board", null);
        // Each entry is a call name and a status code. The code is parsed with parseInt, and the
        // call is set back to 200 at the end of each pass, so only one call is broken at a time.
        String[][] faults = {{"Categories.get", "500"}, {"SorType.get", "500"}, {"SorType.get", "0"}};
        for (String[] fault : faults) {
            serverFails(fault[0], Integer.parseInt(fault[1]));
            // Cleared so this pass's wait matches its own toast, not one from an earlier pass.
            ShadowToast.reset();
            ViewSor_Activity_Option list = openViewSor();
            showSubmitted(list, 1);
            tapListRow(rows(list), 0);
            ViewSor_Activity_Option_New sor = follow(ViewSor_Activity_Option_New.class);
            waitForToast("Network slow!");
            assertFalse(fault[0], waitDialog(sor).isShowing());
            serverFails(fault[0], 200);
        }
    }

    private static ProgressDialog waitDialog(ViewSor_Activity_Option_New sor) {
        // The wait dialog is a private field of the screen, so it is read by reflection.
        return ReflectionHelpers.getField(sor, "mProgressDialog");
    }

    @Test
    public void submittedListPagesByLastId() throws Exception {
        signedInWithData("10001");
        // Created in order, so "SOR 12" is the newest and "SOR 1" the oldest.
        for (int i = 1; i <= 12; i++) {
            submitSor("10001", "10002", "SOR " + i, null);
        }
        ViewSor_Activity_Option list = openViewSor();
        ListView rows = rows(list);
        // The first page holds 10 rows, newest first.
        showSubmitted(list, 10);
        assertEquals("SOR 12", rowText(rows, 0, R.id.description));
        // The scroll listener is read from the ListView's private field. A touch scroll followed
        // by onScroll with first 0, 10 visible and 10 total marks the last row as visible, which
        // must load the remaining two rows, with the oldest last.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(rows, "mOnScrollListener");
        scroll.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        scroll.onScroll(rows, 0, 10, 10);
        waitFor("the next page", () -> rows.getAdapter().getCount() == 12);
        assertEquals("SOR 1", rowText(rows, 11, R.id.description));
    }
}

/*
 * Exercises the Create SOR screen end to end: pickers and person searches, the photo gallery, the
 * order in which missing fields are named, the leave prompt, drafts kept offline or after a
 * refused upload, and observation numbering. Each test starts signed in with reference data and
 * fills the screen as a user would. It then checks what the server holds, through the app's own
 * API client, or the local drafts, whose rows the assertions read as the requested columns joined
 * by |.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.EmployeeDataModal1;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class CreateSorTest extends SorTestBase {

    @Test
    public void createSorWithPickersPeopleAndPhotos() throws Exception {
        signedInWithData("10001");
        // Opened with its controller, because adding a photo needs the pause, stop and restart of
        // a return from the photo editor.
        ActivityController<CreateSORActivity> controller = open(CreateSORActivity.class, new Intent(app, CreateSORActivity.class));
        CreateSORActivity screen = controller.get();

        pick(screen, R.id.search_observ, "unsafe", "Unsafe Act");
        pick(screen, R.id.search_project, "103", "Solar Park Phase 2");
        pick(screen, R.id.map, "south", "South Depot");
        pick(screen, R.id.search_category, "height", "Working at Height");
        pick(screen, R.id.search_depart, "mech", "Mechanical");
        // People are chosen as name(employee number), and the search text may be part of the name
        // or the number.
        person(screen, R.id.search_involve, "priya", "Priya Nair(10003)");
        person(screen, R.id.search_immidiate, "10004", "Vikram Singh(10004)");
        person(screen, R.id.search_forward, "10002", "Rahul Mehta(10002)");

        addPhoto(controller, Color.RED);
        addPhoto(controller, Color.BLUE);
        GridView gallery = (GridView) screen.findViewById(R.id.gv);
        // The second photo (position 1) is opened, viewed full screen and closed, then opened
        // again and deleted. That leaves one photo, the count the server must hold after submit.
        gallery.performItemClick(null, 1, 1);
        dialog().findViewById(R.id.screen).performClick();
        idle();
        assertTrue(dialog().findViewById(R.id.images) instanceof PhotoView);
        dialog().findViewById(R.id.cancel).performClick();
        gallery.performItemClick(null, 1, 1);
        dialog().findViewById(R.id.delete).performClick();
        idle();
        assertEquals(1, gallery.getAdapter().getCount());

        type(screen, R.id.observdetail, "Ladder without stopper");
        type(screen, R.id.actiontake, "Replace the ladder");
        click(screen, R.id.submit);
        waitFor("the new SOR's number", () -> dialog().findViewById(R.id.observ_id) != null);
        Dialog done = dialog();
        String id = ((TextView) done.findViewById(R.id.observ_id)).getText().toString();
        assertEquals(1, photosOnServer(id));
        // The list is newest first, as the numbering test shows, so entry 0 is the SOR just
        // created. DIVISION carries the chosen department.
        EmployeeDataModal1 sent = ApiClient.getClient(ApiInterface.class).getDataServer("10001", "2", "0").execute().body().getList().get(0);
        assertEquals(id + " Unsafe Act Solar Park Phase 2 South Depot Working at Height Mechanical Priya Nair Rahul Mehta",
                String.join(" ", sent.getID(), sent.getOBSERVATION_STATUS(), sent.getPROJECT_NAME(), sent.getLOCATION_NAME(),
                        sent.getCATEGORY_DESCRIPTION(), sent.getDIVISION(), sent.getINVOLVED_EMP_NAME(), sent.getFORWARDED_TO_EMP_NAME()));
        // Retry on the success dialog closes it, and MainActivity is the next screen started.
        done.findViewById(R.id.retry).performClick();
        idle();
        assertFalse(done.isShowing());
        follow(MainActivity.class);
    }

    @Test
    public void saveDraftOfflineAfterTheLeavePrompt() throws Exception {
        signedInWithData("10001");
        offline();
        CreateSORActivity screen = launch(CreateSORActivity.class);
        // An empty search text is enough to reach the wanted entry.
        pick(screen, R.id.search_observ, "", "Close Call");
        pick(screen, R.id.search_category, "house", "Housekeeping");
        pick(screen, R.id.search_depart, "", "Civil");
        type(screen, R.id.observdetail, "Cables across the walkway");
        type(screen, R.id.actiontake, "Route cables overhead");

        screen.onBackPressed();
        AlertDialog prompt = (AlertDialog) dialog();
        assertTrue(withText(prompt.getWindow().getDecorView(), "Are you sure you want to leave the page?") != null);
        // On this prompt the positive button is the one labelled Cancel, and it keeps the user on
        // the page.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // "Cancel"
        idle();
        assertFalse(screen.isFinishing());

        click(screen, R.id.save_new);
        assertEquals("You have successfully saved your Observation as Draft", heading(dialog()));
        // project_id is 1 although no project was picked. Civil is stored as department 1 and
        // Housekeeping as cat_id 4.
        assertEquals(Arrays.asList("10001|Close Call|1|Housekeeping|4|Cables across the walkway|1"),
                drafts("empno, observaction, project_id, categorycode, cat_id, observdetails, department_id"));
        dialog().findViewById(R.id.retry).performClick();
        idle();
        follow(MainActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void submitNamesTheFirstMissingFieldAndSearchesPeopleByRole() throws Exception {
        signedInWithData("10001");
        CreateSORActivity screen = launch(CreateSORActivity.class);
        // Each submit names only the first missing field, in this order: type, category,
        // department, detail, involved person, corrective action, incharge, forward-to. Project
        // and location are not asked for, and the double spaces in two messages are matched as
        // shown.
        submitFails(screen, "Enter Observation Action");
        pick(screen, R.id.search_observ, "", "LSR");
        submitFails(screen, "Enter Category");
        pick(screen, R.id.search_category, "", "Electrical Safety");
        submitFails(screen, "Enter Department");
        pick(screen, R.id.search_depart, "", "Electrical");
        submitFails(screen, "Enter Observation Detail");
        type(screen, R.id.observdetail, "Open panel");
        submitFails(screen, "Enter  involved person");
        person(screen, R.id.search_involve, "arjun", "Arjun Das(10006)");
        submitFails(screen, "Enter Corrective Action");
        type(screen, R.id.actiontake, "Close the panel");
        submitFails(screen, "Enter  Immediate Incharge");
        person(screen, R.id.search_immidiate, "neha", "Neha Kapoor(10005)");
        submitFails(screen, "Enter Forward To");

        // forward-to (Forward_to.get) lists only those who can act on a SOR
        click(screen, R.id.search_forward);
        // Arjun (10006) can be an involved person but is not offered for forward-to. The search
        // answers with a new dialog headed No records Found and hides its own result list.
        Dialog search = dialog();
        ((TextView) search.findViewById(R.id.editname)).setText("arjun");
        search.findViewById(R.id.search_button).performClick();
        waitFor("no match", () -> dialog().findViewById(R.id.heading) != null);
        assertEquals("No records Found", heading(dialog()));
        assertEquals(View.GONE, search.findViewById(R.id.id_listview).getVisibility());
        search.findViewById(R.id.back).performClick();

        person(screen, R.id.search_forward, "10003", "Priya Nair(10003)");
        // With every field filled, going offline makes submit stop at the connection check with
        // its own dialog.
        offline();
        click(screen, R.id.submit);
        assertEquals("No internet connection", heading(dialog()));
    }

    @Test
    public void uploadTheServerRefusesIsKeptAsDraft() throws Exception {
        signedInWithData("10001");
        CreateSORActivity screen = launch(CreateSORActivity.class);
        pick(screen, R.id.search_observ, "", "Unsafe Condition");
        pick(screen, R.id.search_category, "", "Personal Protective Equipment");
        pick(screen, R.id.search_depart, "", "Civil");
        person(screen, R.id.search_involve, "10002", "Rahul Mehta(10002)");
        person(screen, R.id.search_immidiate, "10004", "Vikram Singh(10004)");
        person(screen, R.id.search_forward, "10005", "Neha Kapoor(10005)");
        // Set after the person search, so the name shown stays but the id sent is one the server
        // refuses.
        screen.forward_server = "99999"; // someone the server no longer knows
        type(screen, R.id.observdetail, "No helmets at gate 2");
        type(screen, R.id.actiontake, "Issue helmets");
        click(screen, R.id.submit);
        // The refusal is toasted and the form is kept as a draft with the ids as sent, 99999
        // included.
        waitForToast("Network slow !  Data save to drafts");
        idle();
        assertEquals("You have successfully saved your Observation as Draft", heading(dialog()));
        assertEquals(Arrays.asList("Unsafe Condition|No helmets at gate 2|10002|10004|99999"),
                drafts("observaction, observdetails, involve_id, immediate_id, forwardto_id"));

        // sent again from View SOR: refused as long as the forward-to stays unknown, then sent and removed
        ViewSor_Activity_Option list = openViewSor();
        // Row 0 is the only draft. Its submit is refused while 99999 remains and the draft stays;
        // once a known forward-to is chosen, the submit succeeds and the draft row is deleted.
        tapListRow((ListView) list.findViewById(R.id.listViewEmployees), 0);
        ViewSor_Activity_Option_New draft = follow(ViewSor_Activity_Option_New.class);
        click(draft, R.id.submit);
        waitForToast("Error true ");
        assertEquals(1, drafts("id").size());
        person(draft, R.id.search_forward, "10005", "Neha Kapoor(10005)");
        click(draft, R.id.submit);
        waitFor("the new SOR's number", () -> dialog().findViewById(R.id.observ_id) != null);
        assertTrue(drafts("id").isEmpty());
    }

    @Test
    public void eachSubmitAndDraftTakesTheNextObservationNumber() throws Exception {
        signedInWithData("10001");
        createSor("Unsafe Act", "First", "10003", "10004", "10002");
        createSor("Unsafe Act", "Second", "10003", "10004", "10002");
        CreateSORActivity screen = launch(CreateSORActivity.class);
        pick(screen, R.id.search_observ, "", "Close Call");
        pick(screen, R.id.search_category, "", "Housekeeping");
        type(screen, R.id.observdetail, "Third");
        type(screen, R.id.actiontake, "Tidy up");
        click(screen, R.id.save_new);
        // Cancelling acts like pressing back on the saved-as-draft dialog, leaving the form open
        // to be saved again.
        dialog().cancel(); // back on the "saved as draft" dialog, then saved again
        click(screen, R.id.save_new);
        StringBuilder sent = new StringBuilder();
        for (EmployeeDataModal1 sor : ApiClient.getClient(ApiInterface.class).getDataServer("10001", "2", "0").execute().body().getList()) {
            sent.append(sor.getOBSERVATION_NO()).append(' ');
        }
        // The two submissions took 901 and 902. The same form saved twice as a draft then took 903
        // and 904, so each submit and each draft save uses up a number.
        assertEquals("902 901 ", sent.toString());
        assertEquals(Arrays.asList("903", "904"), drafts("observno"));
    }

    /**
     * Each expected message differs from the one before it, so a stale toast from the previous
     * step cannot pass the check.
     */
    private static void submitFails(CreateSORActivity screen, String message) {
        click(screen, R.id.submit);
        assertEquals(message, toast());
    }
}

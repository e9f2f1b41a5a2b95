/*
 * Robolectric tests that drive the pending, rejected-by-me and closed-by-me SOR screens as a user
 * would. One employee files SORs forwarded to another, who signs in, opens a row's detail dialog
 * and rejects, forwards or closes it, and the tests check which list each SOR lands on afterwards.
 * Other tests cover filtering, paging ten rows at a time, server failures, the person picker,
 * navigation and a user who is refused the actions. The private helpers find the newest showing
 * dialog that holds a view, read row descriptions straight from the list adapter, drag the list to
 * trigger paging and poll until asynchronous replies arrive.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torladex.admin.sensafe.utils.ListItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** "Actions to be taken": pending / rejected by me / closed by me, reject, forward, close, filter, navigation. */
public class ActionsToBeTakenTest extends AppTestBase {

    /**
     * Base64 bytes that fileSor writes to a cache file when a photo is wanted, so the filed SOR
     * carries exactly one image for the gallery.
     */
    private static final String ONE_PIXEL_PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    @Test
    public void pendingListFromDashboardShowsARowsDetailPhotosAndZoom() throws Exception {
        // Nothing has been filed yet, so this employee's pending list shows its empty text.
        logInAs("10001");
        assertTrue(shows(loaded(launch(Actiontaken_Activity_Option_pending.class)), "No Record Found"));
        // Project "1" and department "1" appear as the project and department names asserted in
        // the detail below; forwarding to 10004 puts the SOR on that employee's pending list.
        String id = fileSor("Loose scaffold boards", "1", "1", "10004", true);
        logInAs("10004");
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.action_taken);
        Actiontaken_Activity_Option_pending screen = loaded(follow(Actiontaken_Activity_Option_pending.class));
        assertEquals(Arrays.asList("Loose scaffold boards"), rows(screen));
        View row = row(screen, 0);
        assertEquals(id, text(row, R.id.sorid));
        assertEquals("Asha Verma", text(row, R.id.createby));
        assertEquals(R.drawable.ic_warningg, icon(row));

        // Opened without waiting, so the gallery can be seen empty before the photo request
        // answers.
        Dialog detail = open(screen, "Loose scaffold boards", false);
        GridView gallery = detail.findViewById(R.id.gv);
        assertTrue("no photo cell before SorImage.get answers", gallery.getAdapter() == null || gallery.getAdapter().getCount() == 0);
        assertEquals("Pending on me", text(detail, R.id.title));
        assertEquals("Unsafe Act", text(detail, R.id.observation_status));
        assertEquals("Metro Line Extension", text(detail, R.id.Project));
        assertEquals("Civil", text(detail, R.id.department));
        assertEquals("North Yard", text(detail, R.id.location));
        assertEquals("Personal Protective Equipment", text(detail, R.id.category));
        assertEquals("Priya Nair", text(detail, R.id.involveperson));
        assertEquals("Neha Kapoor", text(detail, R.id.Immediate));
        assertEquals("Asha Verma", text(detail, R.id.Forward_by));
        assertEquals("Barricade the area", text(detail, R.id.actiontake));
        assertEquals(View.GONE, detail.findViewById(R.id.linear_remark).getVisibility());
        // A pending SOR offers all three actions; the rejected and closed details hide them, as
        // assertReadOnly checks.
        for (int action : new int[] {R.id.reject, R.id.forwarded, R.id.close}) {
            assertEquals(View.VISIBLE, detail.findViewById(action).getVisibility());
        }
        // Tapping the description opens a dialog with the full text, which its cancel control
        // closes.
        tapIn(detail, "Loose scaffold boards");
        assertEquals("Loose scaffold boards", text(showing(R.id.text), R.id.text));
        showing(R.id.text).findViewById(R.id.cancel).performClick();

        // The single photo written by fileSor arrives asynchronously, so the test polls instead of
        // asserting at once.
        waitFor("the photo", () -> gallery.getAdapter() != null && gallery.getAdapter().getCount() == 1);
        assertTrue(((ListItem) gallery.getAdapter().getItem(0)).getImageUrl()
                .startsWith("http://db.company.example/files/"));
        // Tapping a photo opens a chooser whose View Full Screen entry shows the image dialog;
        // cancelling that must leave the detail dialog up, and only the detail's back control
        // closes it.
        clickItem(gallery, 0);
        tapIn(showing(R.id.screen), "View Full Screen");
        showing(R.id.images).findViewById(R.id.cancel).performClick();
        idle();
        assertTrue(detail.isShowing());
        detail.findViewById(R.id.back).performClick();
        idle();
        assertFalse(detail.isShowing());
    }

    @Test
    public void rejectForwardAndCloseMoveEachSorWhereTheServerPutsIt() throws Exception {
        // The ids come back in filing order, while the list shows the newest first, which is why
        // the order asserted next is reversed.
        List<String> ids = pendingOn("10004", "Wrong site", "Needs the electrician", "Cable covered");
        Actiontaken_Activity_Option_pending screen = loaded(launch(Actiontaken_Activity_Option_pending.class));
        assertEquals(Arrays.asList("Cable covered", "Needs the electrician", "Wrong site"), rows(screen));

        Dialog detail = open(screen, "Wrong site", true);
        // Reject fills the target with the SOR's creator and disables the person search, so the
        // remark is the only input.
        tapIn(detail, "Reject");
        Dialog remarks = showing(R.id.remark);
        assertEquals("Asha Verma", text(remarks, R.id.Forward));
        assertFalse(remarks.findViewById(R.id.search_forward_dialog).isEnabled());
        ((TextView) remarks.findViewById(R.id.remark)).setText("Not our project");
        tapIn(remarks, "Submit");
        waitForToast("Successfully Submitted");
        // A successful submit dismisses both dialogs and finishes the screen; follow then picks up
        // the pending screen started in its place, now one row shorter.
        assertTrue(screen.isFinishing() && !detail.isShowing() && !remarks.isShowing());
        screen = loaded(follow(Actiontaken_Activity_Option_pending.class));
        assertEquals(Arrays.asList("Cable covered", "Needs the electrician"), rows(screen));

        detail = open(screen, "Needs the electrician", true);
        tapIn(detail, "Forward");
        remarks = showing(R.id.remark);
        // Unlike Reject, Forward starts with no target; the picker fills it in as name(employee
        // number).
        assertEquals("", text(remarks, R.id.Forward));
        remarks.findViewById(R.id.search_forward_dialog).performClick();
        pickPerson("Rahul");
        assertEquals("Rahul Mehta(10002)", text(remarks, R.id.Forward));
        ((TextView) remarks.findViewById(R.id.remark)).setText("Please check the wiring");
        tapIn(remarks, "Submit");
        waitForToast("Successfully Submitted");
        screen = loaded(follow(Actiontaken_Activity_Option_pending.class));
        assertEquals(Arrays.asList("Cable covered"), rows(screen));

        detail = open(screen, "Cable covered", true);
        tapIn(detail, "Close");
        // Close sends nothing until the positive button of the confirmation is pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to close?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Successfully Submitted");
        screen = loaded(follow(Actiontaken_Activity_Option_pending.class));
        assertTrue(shows(screen, "No Record Found"));

        // Each SOR sits where its action put it: the rejected one under Rejected, the closed one
        // under Closed, and the forwarded one on neither of this user's lists.
        tap(screen, "Rejected");
        Actiontaken_Activity_Option_Rejected rejected = loaded(follow(Actiontaken_Activity_Option_Rejected.class));
        assertEquals(Arrays.asList("Wrong site"), rows(rejected));
        tap(rejected, "Closed");
        Actiontaken_Activity_Option_Closed closed = loaded(follow(Actiontaken_Activity_Option_Closed.class));
        assertEquals(Arrays.asList("Cable covered"), rows(closed));

        // The forwarded SOR is now pending on 10002, shows who forwarded it, and its latest remark
        // appears in the remark view.
        logInAs("10002");
        screen = loaded(launch(Actiontaken_Activity_Option_pending.class));
        assertEquals(Arrays.asList("Needs the electrician"), rows(screen));
        assertEquals("Vikram Singh", text(open(screen, "Needs the electrician", true), R.id.Forward_by));
        assertEquals("Please check the wiring", text(showing(R.id.remark_txtview), R.id.remark_txtview));
        tapIn(showing(R.id.remark_txtview), "View All");
        All_Remarks history = follow(All_Remarks.class);
        // View All hands the SOR id to the history screen under EXTRA_SESSION_ID.
        assertEquals(ids.get(1), history.getIntent().getStringExtra("EXTRA_SESSION_ID"));
        waitFor("the remark history", () -> shows(history, "Please check the wiring"));

        // On the creator's own list, newest first, the three SORs are closed, forwarded and
        // rejected, so their icons are ic_check, ic_warningg and ic_closee, the same icons the
        // Closed and Rejected lists use.
        logInAs("10001");
        ViewSor_Activity_Option mine = launch(ViewSor_Activity_Option.class);
        click(mine, R.id.sor);
        waitFor("my SORs", () -> rows(mine).size() == 3);
        int[] icons = {R.drawable.ic_check, R.drawable.ic_warningg, R.drawable.ic_closee};
        for (int i = 0; i < 3; i++) {
            assertEquals(icons[i], icon(row(mine, i)));
        }
    }

    @Test
    public void rejectedAndClosedByMeListAndShowReadOnlyDetails() throws Exception {
        List<String> ids = pendingOn("10004", "Ladder without feet", "Oil spill near pump");
        // Actions taken directly: code "1" puts a SOR on the actor's rejected list and code "3" on
        // the closed list, as the asserts below show.
        act("10004", ids.get(0), "1", "Not in our scope", "10001");
        act("10004", ids.get(1), "3", "Cleaned up", "10004");
        Actiontaken_Activity_Option_pending pending = loaded(launch(Actiontaken_Activity_Option_pending.class));
        tap(pending, "Rejected");
        Actiontaken_Activity_Option_Rejected rejected = loaded(follow(Actiontaken_Activity_Option_Rejected.class));
        assertEquals(Arrays.asList("Ladder without feet"), rows(rejected));
        assertEquals(R.drawable.ic_closee, icon(row(rejected, 0)));
        Dialog detail = open(rejected, "Ladder without feet", true);
        assertEquals("Rejected by me", text(detail, R.id.title));
        assertReadOnly(detail, "Not in our scope");
        // A SOR filed without a photo gets a gallery adapter that holds no items, not a missing
        // adapter.
        assertEquals(0, ((GridView) detail.findViewById(R.id.gv)).getAdapter().getCount());
        detail.findViewById(R.id.back).performClick();

        tap(rejected, "Closed");
        Actiontaken_Activity_Option_Closed closed = loaded(follow(Actiontaken_Activity_Option_Closed.class));
        assertEquals(Arrays.asList("Oil spill near pump"), rows(closed));
        assertEquals(R.drawable.ic_check, icon(row(closed, 0)));
        detail = open(closed, "Oil spill near pump", true);
        assertReadOnly(detail, "Cleaned up");
        // The read-only closed detail still offers View All, which opens the history of that SOR.
        tapIn(detail, "View All");
        assertEquals(ids.get(1), follow(All_Remarks.class).getIntent().getStringExtra("EXTRA_SESSION_ID"));
    }

    @Test
    public void filtersNarrowEachScreensLoadedRowsAsItsSetFilterListDoes() throws Exception {
        logInAs("10001");
        // Four SORs spread over two projects, two departments and two creators: s1 (project 1,
        // department 1) and s2 (2, 2) by 10001, s3 (2, 1) and s4 (1, 2) by 10002, all forwarded to
        // 10004.
        String s1 = fileSor("Open trench", "1", "1", "10004", false);
        String s2 = fileSor("Missing guard rail", "2", "2", "10004", false);
        logInAs("10002");
        String s3 = fileSor("Welding without screen", "2", "1", "10004", false);
        String s4 = fileSor("Blocked exit", "1", "2", "10004", false);
        logInAs("10004");
        // The project and department pickers search this locally stored data, and pickLocal
        // expects exactly one match.
        downloadReferenceData();
        Actiontaken_Activity_Option_pending pending = loaded(launch(Actiontaken_Activity_Option_pending.class));
        assertEquals(Arrays.asList("Blocked exit", "Welding without screen", "Missing guard rail", "Open trench"), rows(pending));
        // Project 2 leaves s3 and s2; the department filter then narrows those shown rows rather
        // than the full list, leaving only s3.
        filter(pending, "Harbour Bridge Repair", null, null);
        assertEquals(Arrays.asList("Welding without screen", "Missing guard rail"), rows(pending));
        filter(pending, null, "Civil", null);
        assertEquals(Arrays.asList("Welding without screen"), rows(pending));
        // A fresh launch clears the earlier filter.
        pending = loaded(launch(Actiontaken_Activity_Option_pending.class));
        // Once a project is set, the pending screen ignores the employee: both project 1 SORs
        // stay, including s1, which 10001 filed.
        filter(pending, "Metro Line Extension", null, "Rahul");
        assertEquals("project first, the rest ignored", Arrays.asList("Blocked exit", "Open trench"), rows(pending));

        // s1 and s3 are rejected and s2 and s4 closed, so each of the other two lists holds two
        // SORs.
        act("10004", s1, "1", "Not here", "10001");
        act("10004", s3, "1", "Not here", "10002");
        act("10004", s2, "3", "Fixed", "10004");
        act("10004", s4, "3", "Fixed", "10004");
        Actiontaken_Activity_Option_Rejected rejected = loaded(launch(Actiontaken_Activity_Option_Rejected.class));
        assertEquals(Arrays.asList("Welding without screen", "Open trench"), rows(rejected));
        // Rejected combines criteria with OR: s3 matches project 2 and department 1, s1 matches
        // department 1 only, and each still shows once.
        filter(rejected, "Harbour Bridge Repair", "Civil", null);
        assertEquals("any criterion, each row once", Arrays.asList("Welding without screen", "Open trench"), rows(rejected));
        // The employee filter on its own keeps only the SOR filed by 10001.
        filter(rejected, null, null, "Asha");
        assertEquals(Arrays.asList("Open trench"), rows(rejected));

        Actiontaken_Activity_Option_Closed closed = loaded(launch(Actiontaken_Activity_Option_Closed.class));
        assertEquals(Arrays.asList("Blocked exit", "Missing guard rail"), rows(closed));
        // Both closed SORs are in department 2, so OR-ing in the employee adds nothing; project 1
        // then keeps only s4.
        filter(closed, null, "Mechanical", "Rahul");
        assertEquals(Arrays.asList("Blocked exit", "Missing guard rail"), rows(closed));
        filter(closed, "Metro Line Extension", null, null);
        assertEquals(Arrays.asList("Blocked exit"), rows(closed));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabsDrawerAndHomeLeadBetweenTheScreens() throws Exception {
        logInAs("10004");
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.action_taken);
        Activity screen = loaded(follow(Actiontaken_Activity_Option_pending.class));
        // tour[i] is the screen that tabs[i] leads to; the six taps cover every ordered pair of
        // the three tabs, and each tap finishes the current screen.
        Class<?>[] tour = {Actiontaken_Activity_Option_Rejected.class, Actiontaken_Activity_Option_Closed.class,
                Actiontaken_Activity_Option_pending.class, Actiontaken_Activity_Option_Closed.class,
                Actiontaken_Activity_Option_Rejected.class, Actiontaken_Activity_Option_pending.class};
        String[] tabs = {"Rejected", "Closed", "Pending", "Closed", "Rejected", "Pending"};
        for (int i = 0; i < tabs.length; i++) {
            tap(screen, tabs[i]);
            assertTrue(screen.isFinishing());
            screen = loaded(follow((Class<? extends Activity>) tour[i]));
        }
        // Home finishes the list screen and starts the main screen.
        click(screen, R.id.home);
        assertTrue(screen.isFinishing());
        home = follow(MainActivity.class);

        // entries[i] leads to targets[i]; the null for R.id.action means that entry relaunches the
        // same screen class it was picked on.
        int[] entries = {R.id.create, R.id.view, R.id.action, R.id.about, R.id.help1, R.id.about_osha};
        Class<?>[] targets = {CreateSORActivity.class, ViewSor_Activity_Option.class, null, About_Sor.class,
                Help_Activity.class, About_osha.class};
        for (Class<?> each : new Class<?>[] {Actiontaken_Activity_Option_pending.class,
                Actiontaken_Activity_Option_Rejected.class, Actiontaken_Activity_Option_Closed.class}) {
            for (int i = 0; i < entries.length; i++) {
                // Relaunched for every entry, because each pick finishes the screen.
                screen = loaded(launch((Class<? extends Activity>) each));
                click(screen, R.id.menu);
                click(screen, entries[i]);
                assertTrue(screen.isFinishing());
                assertEquals((targets[i] == null ? each : targets[i]).getName(), nextStarted().getComponent().getClassName());
            }
        }
        screen = loaded(launch(Actiontaken_Activity_Option_Rejected.class));
        // Logout clears the stored employee number, finishes the main screen as well and returns
        // to LoginActivity.
        click(screen, R.id.logout);
        assertNull(pref("Login_empno"));
        assertTrue(home.isFinishing() && screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void rejectNeedsARemarkForwardAFreshTargetAndCloseAConfirm() throws Exception {
        pendingOn("10004", "Unlit stairway");
        Actiontaken_Activity_Option_pending screen = loaded(launch(Actiontaken_Activity_Option_pending.class));
        Dialog detail = open(screen, "Unlit stairway", true);
        tapIn(detail, "Reject");
        Dialog remarks = showing(R.id.remark);
        ((TextView) remarks.findViewById(R.id.remark)).setText("   ");
        tapIn(remarks, "Submit");
        assertEquals("Enter  your remark", toast());
        remarks.findViewById(R.id.back).performClick();

        tapIn(detail, "Forward");
        remarks = showing(R.id.remark);
        // A target that is picked and then abandoned with back is not kept: the reopened Forward
        // dialog has none, so submit asks for one.
        remarks.findViewById(R.id.search_forward_dialog).performClick();
        pickPerson("Rahul");
        remarks.findViewById(R.id.back).performClick();
        tapIn(detail, "Forward");
        remarks = showing(R.id.remark);
        ((TextView) remarks.findViewById(R.id.remark)).setText("Over to you");
        tapIn(remarks, "Submit");
        assertEquals("an earlier pick does not carry over", "Enter  Forward To", toast());
        remarks.findViewById(R.id.search_forward_dialog).performClick();
        Dialog picker = showing(R.id.search_button);
        ((TextView) picker.findViewById(R.id.editname)).setText("Arjun");
        picker.findViewById(R.id.search_button).performClick();
        waitFor("the refusal", () -> message("No records Found") != null);
        assertEquals(View.GONE, picker.findViewById(R.id.id_listview).getVisibility());

        tapIn(detail, "Close");
        // Declining the close confirmation changes nothing; the pause and the extra idle let any
        // stray request finish before the screen, the dialog and the list are checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Thread.sleep(500);
        idle();
        assertFalse(screen.isFinishing());
        assertTrue(detail.isShowing());
        assertEquals(Arrays.asList("Unlit stairway"), rows(loaded(launch(Actiontaken_Activity_Option_pending.class))));
    }

    @Test
    public void typeThreeUserIsRefusedTheActions() throws Exception {
        // 10006 is refused both entries: no screen starts and a message appears, dismissed each
        // time so the next loop's lookup cannot find the old dialog.
        logInAs("10006");
        MainActivity home = launch(MainActivity.class);
        for (int entry : new int[] {R.id.action_taken, R.id.action}) {
            click(home, entry);
            assertNull(nextStarted());
            message("You can not use this option").dismiss();
        }
        assertFalse(home.isFinishing());
    }

    @Test
    public void pagesTenAtATimeToTheEnd() throws Exception {
        // Twelve SORs against a page size of ten: the first page holds ten rows, newest first.
        String[] details = new String[12];
        for (int i = 0; i < 12; i++) {
            details[i] = "Hazard " + (i + 1);
        }
        pendingOn("10004", details);
        Actiontaken_Activity_Option_pending screen = loaded(launch(Actiontaken_Activity_Option_pending.class));
        assertEquals(10, rows(screen).size());
        assertEquals("Hazard 12", rows(screen).get(0));
        // Reaching the end appends the remaining two rows after the first ten.
        scrollToEnd(screen);
        waitFor("the second page", () -> rows(screen).size() == 12);
        assertEquals("Hazard 1", rows(screen).get(11));
        assertEquals("Hazard 12", rows(screen).get(0));
        // A further drag with nothing left must not add or repeat rows; the pause lets any request
        // land first.
        scrollToEnd(screen);
        Thread.sleep(500);
        idle();
        assertEquals(12, rows(screen).size());
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        String[] details = new String[12];
        for (int i = 0; i < 12; i++) {
            details[i] = "Hazard " + (i + 1);
        }
        List<String> ids = pendingOn("10004", details);
        // The same check runs once per list: pending as filed, rejected after action 1 on all
        // twelve, then closed after action 3, failing the second page with no connection or with a
        // 500.
        pageAgainAfter(loaded(launch(Actiontaken_Activity_Option_pending.class)), 0);
        for (String id : ids) {
            act("10004", id, "1", "Not ours", "10001");
        }
        pageAgainAfter(loaded(launch(Actiontaken_Activity_Option_Rejected.class)), 500);
        for (String id : ids) {
            act("10004", id, "3", "Done", "10004");
        }
        pageAgainAfter(loaded(launch(Actiontaken_Activity_Option_Closed.class)), 0);
    }

    @Test
    public void anActionOrPhotoListRefusedByTheServerLeavesTheDialogsUp() throws Exception {
        List<String> ids = pendingOn("10004", "Frayed sling", "Leaking valve", "Broken lamp");
        act("10004", ids.get(1), "1", "Not ours", "10001");
        act("10004", ids.get(2), "3", "Replaced", "10004");
        Actiontaken_Activity_Option_pending screen = loaded(launch(Actiontaken_Activity_Option_pending.class));
        Dialog detail = open(screen, "Frayed sling", true);
        tapIn(detail, "Reject");
        Dialog remarks = showing(R.id.remark);
        ((TextView) remarks.findViewById(R.id.remark)).setText("Not ours");
        // A failed action submit shows a toast and keeps both dialogs and the screen, so the user
        // can try again.
        serverFails("SorActionTaken.Set", 500);
        tapIn(remarks, "Submit");
        waitForToast("Network slow!");
        assertTrue(detail.isShowing() && remarks.isShowing() && !screen.isFinishing());

        // With the photo request failing, each read-only detail shows a toast, stays open and
        // never gets a gallery adapter, so open is called without waiting for one.
        serverFails("SorImage.get", 500);
        for (Activity each : new Activity[] {loaded(launch(Actiontaken_Activity_Option_Rejected.class)),
                loaded(launch(Actiontaken_Activity_Option_Closed.class))}) {
            detail = open(each, rows(each).get(0), false);
            waitForToast("Network slow!");
            assertTrue(detail.isShowing());
            assertNull(((GridView) detail.findViewById(R.id.gv)).getAdapter());
        }
    }

    @Test
    public void aSecondPersonSearchDropsTheFirstOnesRows() throws Exception {
        logInAs("10004");
        downloadReferenceData();
        click(loaded(launch(Actiontaken_Activity_Option_pending.class)), R.id.filter);
        showing(R.id.Search_filter).findViewById(R.id.search_employee).performClick();
        Dialog picker = showing(R.id.search_button);
        // The rows of the first search must disappear when a second search finds nobody, not stay
        // in the list.
        search(picker, "Rahul");
        waitFor("Rahul's row", () -> withText(picker.getWindow().getDecorView(), "Rahul Mehta(10002)") != null);
        search(picker, "Nobody");
        waitFor("the first search's rows to go", () -> withText(picker.getWindow().getDecorView(), "Rahul Mehta(10002)") == null);

        click(loaded(launch(Actiontaken_Activity_Option_Rejected.class)), R.id.filter);
        showing(R.id.Search_filter).findViewById(R.id.search_employee).performClick();
        Dialog refused = showing(R.id.search_button);
        // A failed employee search leaves the picker up with no adapter on its list.
        serverFails("Employee_info.get", 500);
        search(refused, "Rahul");
        Thread.sleep(300);
        idle();
        assertTrue(refused.isShowing());
        assertNull(((AdapterView<?>) refused.findViewById(R.id.id_listview)).getAdapter());
    }

    // ---- flows and views ----

    private final Set<String> registered = new HashSet<>();

    /** Signs in through LoginActivity, registering the employee the first time. */
    private void logInAs(String empNo) throws Exception {
        // JUnit makes a new instance for each test method, so the set starts empty in every test:
        // an employee's first sign-in in a test registers, and later ones only log in.
        if (registered.add(empNo)) {
            signIn(empNo);
        } else {
            logIn(empNo);
        }
    }

    /** The creator (10001) files SORs forwarded to the actor, who then signs in; their ids, oldest first. */
    private List<String> pendingOn(String actor, String... details) throws Exception {
        // Every SOR comes from 10001 with the same fixed type and people and differs only in its
        // text; the actor signs in last, so the caller continues in the actor's session.
        logInAs("10001");
        List<String> ids = new ArrayList<>();
        for (String d : details) {
            ids.add(createSor("Unsafe Act", d, "10003", "10005", actor));
        }
        logInAs(actor);
        return ids;
    }

    /** Creates a SOR through CreateSORActivity with this project and department, optionally with a photo added as on return from the photo editor. */
    private String fileSor(String detail, String project, String department, String forwardTo, boolean photo) throws Exception {
        File f = null;
        if (photo) {
            // nanoTime keeps each photo's file name distinct within the cache directory.
            f = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".png");
            Files.write(f.toPath(), Base64.getDecoder().decode(ONE_PIXEL_PNG));
        }
        CreateSORActivity screen = filledSor("Unsafe Act", detail, "10003", "10005", forwardTo, f);
        // The project and department ids are written straight into the screen's fields before
        // submit, so no picker is used for them.
        screen.projectid_server = project;
        screen.department_server = department;
        return submit(screen);
    }


    /** Through the screen's filter dialog: picks the given project / department / employee, then Search. */
    private static void filter(Activity screen, String project, String department, String user) {
        // Criteria are picked in a fixed order and a null one is skipped; Search is tapped even
        // when no criterion is given.
        click(screen, R.id.filter);
        Dialog f = showing(R.id.Search_filter);
        if (project != null) {
            pickLocal(f, R.id.search_project, project);
        }
        if (department != null) {
            pickLocal(f, R.id.search_depart, department);
        }
        if (user != null) {
            f.findViewById(R.id.search_employee).performClick();
            pickPerson(user);
        }
        tapIn(f, "Search");
    }

    private static void pickLocal(Dialog filter, int icon, String name) {
        // Exactly one local entry must match the typed name, so the assert fails rather than
        // picking the wrong one.
        filter.findViewById(icon).performClick();
        idle();
        Dialog picker = showing(R.id.editname);
        ((TextView) picker.findViewById(R.id.editname)).setText(name);
        AdapterView<?> choices = picker.findViewById(R.id.id_listview);
        assertEquals(1, choices.getAdapter().getCount());
        clickItem(choices, 0);
        idle();
    }

    private static void assertReadOnly(Dialog detail, String remark) {
        // Every action control is hidden and every editable field disabled; the forwarder and
        // project values are the ones shown by the SORs that pendingOn files.
        for (int id : new int[] {R.id.reject, R.id.forwarded, R.id.close, R.id.forward_record_linear, R.id.save, R.id.submit}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }
        for (int id : new int[] {R.id.Project, R.id.department, R.id.involveperson, R.id.Forward_by, R.id.search_forward}) {
            assertFalse(detail.findViewById(id).isEnabled());
        }
        assertEquals(remark, text(detail, R.id.remark_txtview));
        assertEquals("Vikram Singh", text(detail, R.id.Forward_by));
        assertEquals("Metro Line Extension", text(detail, R.id.Project));
    }

    /** The showing message dialog (Global_Constant.showMessage) with this text, or null. */
    private static Dialog message(String heading) {
        // Searches in show order and returns null instead of failing, so waitFor can poll it.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.heading) != null && heading.equals(text(d, R.id.heading))) {
                return d;
            }
        }
        return null;
    }

    /** The dialog shown last that is still up and holds this view (other screens' progress dialogs may come later). */
    private static Dialog showing(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the newest dialog backward skips older dialogs and any that are already
        // dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no dialog showing with view " + id);
    }

    private static int icon(View row) {
        // Reads the resource id Robolectric records for the drawable, so the row's icon can be
        // compared with R.drawable values.
        return shadowOf(((ImageView) row.findViewById(R.id.action_img)).getDrawable()).getCreatedFromResId();
    }

    /** Its second page fails with this status (0: no connection), then comes with the next scroll to the end. */
    private static void pageAgainAfter(Activity screen, int status) throws Exception {
        assertEquals(10, rows(screen).size());
        // The first page of ten has loaded; the next page request now fails with the given status.
        serverFails("ViewSor.get", status);
        int toasts = ShadowToast.shownToastCount();
        scrollToEnd(screen);
        // Either reply ends in a toast: "Network slow!", or (no reference data here) the GetData hint.
        waitFor("the failed page", () -> ShadowToast.shownToastCount() > toasts);
        // The pause and idle let a late reply land, so ten unchanged rows prove that the failed
        // page added nothing.
        Thread.sleep(300);
        idle();
        assertEquals(10, rows(screen).size());
        // With the server answering 200 again, the list is dragged to its top and back to its end,
        // so a fresh scroll to the end asks for the same page again and brings all twelve rows.
        serverFails("ViewSor.get", 200);
        scrollToTop(screen);
        scrollToEnd(screen);
        waitFor("the second page", () -> rows(screen).size() == 12);
    }

    /** In the person picker: a search for this text, sent. */
    private static void search(Dialog picker, String query) {
        ((TextView) picker.findViewById(R.id.editname)).setText(query);
        // Only idles after the click; callers poll for the results.
        picker.findViewById(R.id.search_button).performClick();
        idle();
    }

    /** A finger drag up the list, far enough to reach its end. */
    private static void scrollToEnd(Activity screen) {
        drag(screen, -100);
    }

    /** A finger drag down the list, far enough to reach its top. */
    private static void scrollToTop(Activity screen) {
        drag(screen, 100);
    }

    private static void drag(Activity screen, int step) {
        View lv = list(screen);
        long t = SystemClock.uptimeMillis();
        float x = lv.getWidth() / 2f;
        // The drag starts 5 pixels in from the edge the finger moves away from: the bottom for an
        // upward drag, the top for a downward one.
        float y = step < 0 ? lv.getHeight() - 5f : 5f;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves of step pixels, 10 ms apart; with step -100 the finger travels 3000 pixels
        // up, and the up event comes 310 ms after the down event.
        for (int i = 1; i <= 30; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * step, 0));
            // Idling after each move lets the list handle it before the next one arrives.
            idle();
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, x, y + 30 * step, 0));
        idle();
    }

    /** Waits until the screen's first page has answered (rows or the empty view). */
    private static <T extends Activity> T loaded(T screen) {
        // Some screens show the empty view without ever setting an adapter, so either signal ends
        // the wait.
        waitFor("the list", () -> ((AdapterView<?>) screen.findViewById(R.id.listViewEmployees)).getAdapter() != null
                || screen.findViewById(R.id.record).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static AdapterView<?> list(Activity screen) {
        return screen.findViewById(R.id.listViewEmployees);
    }

    private static View row(Activity screen, int i) {
        // Builds a fresh view with no recycled view, which also works for rows that are off
        // screen.
        return list(screen).getAdapter().getView(i, null, (ViewGroup) list(screen));
    }

    /** The descriptions of the rows the list shows. */
    private static List<String> rows(Activity screen) {
        List<String> out = new ArrayList<>();
        ListAdapter a = (ListAdapter) list(screen).getAdapter();
        // A missing adapter or a hidden list, as on the empty screen, gives an empty list.
        if (a != null && list(screen).getVisibility() == View.VISIBLE) {
            for (int i = 0; i < a.getCount(); i++) {
                out.add(text(row(screen, i), R.id.description));
            }
        }
        return out;
    }

    /** Taps the row with this description; returns its detail dialog (after its photos answered when wait). */
    private static Dialog open(Activity screen, String detail, boolean wait) {
        // Uses the first row with exactly this description; if none has it, the test fails.
        int i = rows(screen).indexOf(detail);
        assertTrue("no row " + detail, i >= 0);
        clickItem(list(screen), i);
        Dialog d = dialog();
        if (wait) {
            GridView g = d.findViewById(R.id.gv);
            // Waits only for an adapter, which may be empty.
            waitFor("photos", () -> g.getAdapter() != null);
        }
        return d;
    }

    private static void clickItem(AdapterView<?> view, int i) {
        // Passes the position as the item id too.
        view.performItemClick(view.getAdapter().getView(i, null, (ViewGroup) view), i, i);
    }

    /** In the person picker just opened: search, then pick the first match. */
    private static void pickPerson(String query) {
        Dialog picker = showing(R.id.search_button);
        ((TextView) picker.findViewById(R.id.editname)).setText(query);
        picker.findViewById(R.id.search_button).performClick();
        AdapterView<?> found = picker.findViewById(R.id.id_listview);
        // Waits for at least one match and takes the first, so the query must put the wanted
        // person first.
        waitFor("people found", () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        clickItem(found, 0);
        idle();
    }

    private static void tapIn(Dialog d, String label) {
        // Finds the control by its visible label anywhere in the dialog's view tree.
        View v = withText(d.getWindow().getDecorView(), label);
        assertTrue("no control labelled " + label, v != null);
        v.performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same as the View overload, but for a dialog's content.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the observation list screens under Robolectric, on a tall screen because the helpers read
 * only the RecyclerView children that are laid out. Observations are created through the Create
 * SOR helpers or posted straight to the backend's create endpoint, then opened from dashboard
 * controls; rows are found by their text, and waitFor polls until the expected details show in the
 * expected order. The tests cover date and status lists with search and status colours, the detail
 * screen with its photo, employee-wise lists with tabs, Load More paging by fifteen, paging during
 * a search, empty lists and the offline case.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Observation lists by date, by status and by employee, and an observation's details. */
@Config(qualifiers = "h1400dp")
public class ObservationListsTest extends AppTestBase {

    /**
     * Text colours expected on the status label of each row, compared with getCurrentTextColor.
     */
    private static final int IN_PROCESS = Color.parseColor("#F4B419");
    private static final int CLOSED = Color.parseColor("#81C98A");
    private static final int REJECTED = Color.parseColor("#EC4A53");

    /** 10002 then 10001 signed in and the reference data stored; 10001 stays signed in. */
    private void twoReporters(Runnable by10002) throws Exception {
        signIn("10002");
        downloadReferenceData();
        // Runs while 10002 is signed in, so whatever it creates is done in that session.
        by10002.run();
        signIn("10001");
    }


    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** The row the list shows with this text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is not found and null
        // is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of this id in the rows the list shows, top down. */
    private static List<String> shown(RecyclerView list, int id) {
        // Idles first so pending adapter updates reach the layout before the children are read;
        // rows without this id, such as a Load More footer, are skipped.
        idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            if (t != null) {
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    private static List<String> details(RecyclerView list) {
        return shown(list, R.id.name_observe);
    }

    /**
     * Throws NullPointerException when no laid-out row shows this detail.
     */
    private static TextView status(RecyclerView list, String detail) {
        return row(list, detail).findViewById(R.id.status);
    }

    /**
     * The match is exact and ordered, so extra or reordered rows keep it waiting; on timeout the
     * rows actually shown are added to the message.
     */
    private static void waitForRows(RecyclerView list, String... details) {
        try {
            waitFor("rows " + Arrays.toString(details), () -> details(list).equals(Arrays.asList(details)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown " + details(list));
        }
    }

    /**
     * Idles after the tap so the click's started screen or list update has run.
     */
    private static void tapRow(RecyclerView list, String text) {
        row(list, text).performClick();
        idle();
    }

    /**
     * One SOR by each employee; today's list shows them newest first with their creators, and the
     * search matches a lower-case part of a creator's name as well as a word of the detail.
     */
    @Test
    public void todayTileListsTodaysObservationsAndSearchFiltersThem() throws Exception {
        twoReporters(() -> createSor("LSR", "Loose scaffold board", "10003", "10004", "10001"));
        createSor("Unsafe Act", "Worker without helmet", "10003", "10004", "10002");

        click(launch(MainActivity.class), R.id.today_observe);
        ObservationListingPage screen = follow(ObservationListingPage.class);
        RecyclerView rows = list(screen, R.id.recycler_observationlist);
        waitForRows(rows, "Worker without helmet", "Loose scaffold board");
        assertEquals("2", text(screen, R.id.tv_total_count));
        assertEquals(Arrays.asList("Asha Verma", "Rahul Mehta"), shown(rows, R.id.createby));

        type(screen, R.id.etSearch, "rahul");
        waitForRows(rows, "Loose scaffold board");
        type(screen, R.id.etSearch, "helmet");
        waitForRows(rows, "Worker without helmet");
    }

    @Test
    public void statusTilesListByActionTypeWithItsColour() throws Exception {
        // A one-slot array lets the lambda store the created id, since a lambda can only capture
        // effectively final locals.
        String[] ids = new String[1];
        twoReporters(() -> ids[0] = createSor("LSR", "Open trench", "10003", "10004", "10001"));
        String rejected = createSor("Close Call", "Spilled oil", "10003", "10004", "10002");
        createSor("Unsafe Act", "No harness", "10003", "10004", "10002");
        act("10004", rejected, "1", "Checked", "");
        act("10004", ids[0], "3", "Checked", "");

        MainActivity main = launch(MainActivity.class);
        click(main, R.id.l1total_over);
        ObservationListingPage all = follow(ObservationListingPage.class);
        RecyclerView rows = list(all, R.id.recycler_observationlist);
        waitForRows(rows, "No harness", "Spilled oil", "Open trench");
        assertEquals("3", text(all, R.id.tv_total_count));
        // The untouched SOR stays In Process, while the two acted-on SORs show the statuses their
        // action codes produced.
        assertEquals(Arrays.asList("In Process", "Rejected", "Closed"), shown(rows, R.id.status));
        assertEquals(IN_PROCESS, status(rows, "No harness").getCurrentTextColor());
        assertEquals(REJECTED, status(rows, "Spilled oil").getCurrentTextColor());
        assertEquals(CLOSED, status(rows, "Open trench").getCurrentTextColor());
        type(all, R.id.etSearch, "oil");
        waitForRows(rows, "Spilled oil");

        click(main, R.id.l1inprocess_over);
        // peekNextStartedActivity reads the intent without removing it, so follow can still take
        // it.
        assertEquals("2", shadowOf(app).peekNextStartedActivity().getStringExtra("action_type"));
        ObservationListingPage inProcess = follow(ObservationListingPage.class);
        waitForRows(list(inProcess, R.id.recycler_observationlist), "No harness");
        assertEquals("1", text(inProcess, R.id.tv_total_count));
    }

    /**
     * The SOR is created with a photo and a manual place, then opened from the weekly list; the
     * detail screen shows each field, with project and location drawn from the reference and
     * server data.
     */
    @Test
    public void rowOpensEveryDetailOfTheObservationWithItsPhotos() throws Exception {
        signIn("10001");
        downloadReferenceData();
        String id = createSorWithPhoto("Unsafe Condition", "Exposed cable near panel", "Gate 3");

        click(launch(MainActivity.class), R.id.weekly_observe);
        ObservationListingPage listing = follow(ObservationListingPage.class);
        RecyclerView rows = list(listing, R.id.recycler_observationlist);
        waitForRows(rows, "Exposed cable near panel");
        // The row's code field shows the id that submit returned.
        assertEquals(id, shown(rows, R.id.emp_code).get(0));
        tapRow(rows, "Exposed cable near panel");

        ViewDetailsSorActivity details = follow(ViewDetailsSorActivity.class);
        waitFor("details", () -> text(details, R.id.observdetail).equals("Exposed cable near panel"));
        assertEquals("Unsafe Condition", text(details, R.id.observation_status));
        assertEquals("PRJ-101-Metro Line Extension", text(details, R.id.Project));
        assertEquals("Personal Protective Equipment", text(details, R.id.category));
        assertEquals("Civil", text(details, R.id.department));
        assertEquals("North Yard-LOC-N", text(details, R.id.location));
        assertEquals("Gate 3", text(details, R.id.manualocation));
        assertEquals("Barricade the area", text(details, R.id.actiontake));
        assertEquals("Priya Nair", text(details, R.id.involveperson));
        assertEquals("Vikram Singh", text(details, R.id.Immediate));
        assertEquals("Rahul Mehta", text(details, R.id.Forward));

        RecyclerView photos = list(details, R.id.mRV1);
        // The adapter count is checked at once, while the image is decoded later, so the drawable
        // is polled.
        assertEquals(1, photos.getAdapter().getItemCount());
        waitFor("the photo", () -> photos.getChildCount() == 1
                && ((ImageView) photos.getChildAt(0).findViewById(R.id.ivGallery)).getDrawable() != null);
    }

    /**
     * Employee 10001 has three SORs and 10002 one; the search keeps one employee, whose list first
     * shows the two not yet closed, then only the LSR one after the LSR tab, then the closed one
     * after the close tab, which opens its details.
     */
    @Test
    public void employeeWiseTileOpensAnEmployeesObservationsByTabAndType() throws Exception {
        String[] ids = new String[1];
        twoReporters(() -> createSor("LSR", "Wet floor", "10003", "10004", "10001"));
        createSor("Unsafe Act", "Ladder unsecured", "10003", "10004", "10002");
        createSor("LSR", "Blocked exit", "10003", "10004", "10002");
        String closed = createSor("Close Call", "Falling tool", "10003", "10004", "10002");
        act("10004", closed, "3", "Checked", "");

        click(launch(MainActivity.class), R.id.rl_employee_wise_observation);
        EmployeeWiseObservationListActivity employees = follow(EmployeeWiseObservationListActivity.class);
        RecyclerView people = list(employees, R.id.recycler_employee_wise_list);
        waitFor("employees", () -> shown(people, R.id.tv_name).equals(Arrays.asList("Asha Verma", "Rahul Mehta")));
        assertEquals(Arrays.asList("3", "1"), shown(people, R.id.tv_count));
        assertEquals("(10001)", shown(people, R.id.tv_empCode).get(0));
        assertEquals("2", text(employees, R.id.tv_total_count));
        type(employees, R.id.etSearch, "ash");
        waitFor("search", () -> shown(people, R.id.tv_name).equals(Arrays.asList("Asha Verma")));
        tapRow(people, "Asha Verma");

        ObservationDetailsActivity mine = follow(ObservationDetailsActivity.class);
        RecyclerView rows = list(mine, R.id.mRvObservationDetailsList);
        waitForRows(rows, "Blocked exit", "Ladder unsecured");
        assertEquals("2", text(mine, R.id.tv_total_count));
        ((View) withText(mine.getWindow().getDecorView(), "LSR").getParent()).performClick();
        waitForRows(rows, "Blocked exit");
        click(mine, R.id.rl_close);
        waitForRows(rows, "Falling tool");
        assertEquals(CLOSED, status(rows, "Falling tool").getCurrentTextColor());
        tapRow(rows, "Falling tool");

        ViewDetailsSorActivity details = follow(ViewDetailsSorActivity.class);
        waitFor("details", () -> text(details, R.id.observdetail).equals("Falling tool"));
        assertEquals("Close Call", text(details, R.id.observation_status));
    }

    /**
     * Sixteen SORs by 10001, more than one page of fifteen, are paged through from today's list,
     * from the individual total and from the employee-wise list.
     */
    @Test
    public void loadMoreAppendsTheNextPageOfFifteenUntilAShortPage() throws Exception {
        signIn("10001");
        downloadReferenceData();
        for (int i = 1; i <= 16; i++) {
            createSor("LSR", "Finding " + i, "10003", "10004", "10002");
        }
        MainActivity main = launch(MainActivity.class);

        click(main, R.id.today_observe);
        pageThrough(follow(ObservationListingPage.class), R.id.recycler_observationlist);
        click(main, R.id.l1_total_indiv);
        pageThrough(follow(ObservationListingPage.class), R.id.recycler_observationlist);

        pageThrough(onlyEmployee(main, "Asha Verma"), R.id.mRvObservationDetailsList);
    }

    /** The dashboard's employee-wise list, holding this one employee, and that employee's observations. */
    private ObservationDetailsActivity onlyEmployee(MainActivity main, String name) {
        click(main, R.id.rl_employee_wise_observation);
        RecyclerView people = list(follow(EmployeeWiseObservationListActivity.class), R.id.recycler_employee_wise_list);
        waitFor("employees", () -> shown(people, R.id.tv_name).size() == 1);
        tapRow(people, name);
        return follow(ObservationDetailsActivity.class);
    }

    /** 15 rows and a footer; the user scrolls down and taps Load More: 16 rows, count 16, no footer. */
    private void pageThrough(Activity screen, int listId) {
        RecyclerView rows = list(screen, listId);
        // Sixteen items means fifteen rows plus the Load More footer, while the count label shows
        // the fifteen rows loaded.
        waitFor("first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 16);
        assertEquals("15", text(screen, R.id.tv_total_count));
        // A long scroll brings the footer into the layout; withText sees only laid-out views.
        rows.scrollBy(0, 100000);
        idle();
        View more = withText(rows, "Load More");
        assertNotNull(more);
        more.performClick();
        waitFor("second page", () -> "16".equals(text(screen, R.id.tv_total_count)));
        assertEquals(16, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100000);
        // Worked example: page one holds Finding 16 down to Finding 2; page two adds only Finding
        // 1, a short page, so the footer goes and the item count stays 16.
        waitFor("last row", () -> details(rows).contains("Finding 1"));
        assertNull(withText(rows, "Load More"));
    }

    /** SORs by 10001 with these details, oldest first, sent straight to the backend as Create SOR's submit sends them. */
    private static void seed(String... details) throws Exception {
        // One POST per detail, URL-encoded; the order of the arguments sets creation order, so
        // newest-first lists show the last one at the top.
        for (String detail : details) {
            post("http://db.observations.example/api/v1/sor/CreateSor.set", "CREATED_BY=10001&FORWARD_TO_EMP_ID=10002"
                    + "&OBSERVATION_STATUS=LSR&PROJECT_ID=1&LOCATION_ID=1&CATEGORY_ID=1&DEPARTMENT_ID=1&OBSERVATION_DETAIL="
                    + URLEncoder.encode(detail, "UTF-8"));
        }
    }

    /**
     * Taps the footer and waits until the count label reads countAfter.
     */
    private static void loadMore(Activity screen, int listId, String countAfter) {
        withText(list(screen, listId), "Load More").performClick();
        waitFor("count " + countAfter, () -> countAfter.equals(text(screen, R.id.tv_total_count)));
    }

    /**
     * At this height all sixteen items, footer included, fit on screen, so Load More can be tapped
     * without scrolling.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void loadMoreOnAListThatFitsTheScreenAddsTheNextPageOnce() throws Exception {
        signIn("10001");
        for (int i = 1; i <= 16; i++) {
            seed("Finding " + i);
        }
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.today_observe);
        nextPageUnscrolled(follow(ObservationListingPage.class), R.id.recycler_observationlist);

        nextPageUnscrolled(onlyEmployee(main, "Asha Verma"), R.id.mRvObservationDetailsList);
    }

    /** 15 rows and the footer all on screen; Load More tapped with no scroll adds the 16th row alone. */
    private void nextPageUnscrolled(Activity screen, int listId) {
        RecyclerView rows = list(screen, listId);
        waitFor("first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 16);
        idle();
        withText(rows, "Load More").performClick();
        // Waits for any change, then asserts 16, so a count that went past 16 is reported as a
        // wrong value rather than a timeout.
        waitFor("second page", () -> !"15".equals(text(screen, R.id.tv_total_count)));
        assertEquals("16", text(screen, R.id.tv_total_count));
        assertEquals(16, rows.getAdapter().getItemCount());
        // Index 15 is the last row, which holds the oldest SOR.
        assertEquals("Finding 1", details(rows).get(15));
    }

    /**
     * Worked example: Board 0, then Cable i and Board i for i from 1 to 15, makes 31 SORs; two
     * full pages load 30 and leave Board 0 out, the third page adds it during the cable search,
     * where the filter hides it, and the later board search shows all 16 boards.
     */
    @Test
    @Config(qualifiers = "h4000dp")
    public void loadMoreDuringASearchKeepsTheRowsItHidesForTheNextSearch() throws Exception {
        signIn("10001");
        seed("Board 0");
        for (int i = 1; i <= 15; i++) {
            seed("Cable " + i, "Board " + i);
        }
        click(launch(MainActivity.class), R.id.today_observe);
        ObservationListingPage screen = follow(ObservationListingPage.class);
        RecyclerView rows = list(screen, R.id.recycler_observationlist);
        waitFor("first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 16);
        idle();
        loadMore(screen, R.id.recycler_observationlist, "30");

        type(screen, R.id.etSearch, "cable");
        waitFor("search", () -> details(rows).size() == 15 && details(rows).get(0).equals("Cable 15"));
        loadMore(screen, R.id.recycler_observationlist, "31");
        type(screen, R.id.etSearch, "");
        // 31 items with no footer: every SOR is loaded after the short third page.
        waitFor("every row", () -> rows.getAdapter().getItemCount() == 31);
        type(screen, R.id.etSearch, "board");
        waitFor("boards", () -> details(rows).size() == 16 && details(rows).get(0).equals("Board 15"));
    }

    /**
     * Yesterday's list and the individual closed list come back empty with no toast; the
     * employee's rejected tab toasts and blanks its count; with every network disconnected, the
     * today list shows the no-internet dialog and never gets an adapter.
     */
    @Test
    public void emptyListsShowNoRowsAndOfflineListsAskForTheNetwork() throws Exception {
        twoReporters(() -> createSor("LSR", "Only one", "10003", "10004", "10001"));
        MainActivity main = launch(MainActivity.class);
        // Reset so that assertNull(toast()) below covers only what these lists show.
        ShadowToast.reset();

        click(main, R.id.yesterday_observe);
        ObservationListingPage yesterday = follow(ObservationListingPage.class);
        waitFor("reply", () -> !yesterday.mProgressDialog.isShowing());
        assertEquals(0, list(yesterday, R.id.recycler_observationlist).getChildCount());
        assertNull(toast());
        click(main, R.id.l1_close_indiv);
        ObservationListingPage closed = follow(ObservationListingPage.class);
        waitFor("reply", () -> !closed.mProgressDialog.isShowing());
        assertEquals(0, list(closed, R.id.recycler_observationlist).getChildCount());

        ObservationDetailsActivity rahul = onlyEmployee(main, "Rahul Mehta");
        waitForRows(list(rahul, R.id.mRvObservationDetailsList), "Only one");
        click(rahul, R.id.rl_rejected);
        waitForToast("No more records");
        assertEquals("", text(rahul, R.id.tv_total_count));
        assertEquals(0, list(rahul, R.id.mRvObservationDetailsList).getChildCount());

        ConnectivityManager net = app.getSystemService(ConnectivityManager.class);
        // Each network the manager reports is replaced by a disconnected one of the same type.
        for (NetworkInfo info : net.getAllNetworkInfo()) {
            shadowOf(net).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    info.getType(), 0, true, NetworkInfo.State.DISCONNECTED));
        }
        click(main, R.id.today_observe);
        ObservationListingPage offline = follow(ObservationListingPage.class);
        assertEquals(app.getString(R.string.no_internet), ((TextView) dialog().findViewById(R.id.heading)).getText().toString());
        assertNull(list(offline, R.id.recycler_observationlist).getAdapter());
    }

    /** createSor's submit, with one photo added first as EditImageActivity's Save leaves it. */
    private String createSorWithPhoto(String type, String detail, String place) throws Exception {
        File photo = new File(app.getCacheDir(), "photo.png");
        // Writes an 8 by 8 RGB PNG to the cache directory; a new BufferedImage is all black.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        // The other fields get fixed employee numbers, and the photo is attached while the form is
        // filled.
        CreateSORActivity screen = filledSor(type, detail, "10003", "10004", "10002", photo);
        type(screen, R.id.manualocation, place);
        return submit(screen);
    }
}

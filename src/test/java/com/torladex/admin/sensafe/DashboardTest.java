/*
 * Drives the dashboard and the screens it opens under Robolectric, signing in as seeded employee
 * numbers, downloading reference data and creating or acting on observations through base-class
 * helpers, then reading the resulting views back. Small helpers find the heading dialog, home-grid
 * tiles, the next started intent and single query results, and waitFor polls until asynchronous
 * server replies have landed. The tests cover the first-run download, failed requests, counts and
 * charts, navigation from grid, drawer and bottom bar, refusal for user type three, profile photo
 * upload, the information screens, back and logout. State shared between steps lives in the
 * "MyPrefs" preferences and the "myemployee" and "myemployeedatabase" databases, which some tests
 * clear on purpose to force a particular branch.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard (MainActivity) and the screens it opens, run through their controls. */
public class DashboardTest extends AppTestBase {

    /**
     * Current calendar year as text, read once when the class loads; chart titles and the stored
     * "year" preference are compared with it.
     */
    private static final String YEAR = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    /**
     * Launches the dashboard and polls until the third chart title has text; tests that read
     * counts or charts start only after that point.
     */
    private MainActivity dashboard() {
        MainActivity main = launch(MainActivity.class);
        waitFor("dashboard", () -> text(main, R.id.graph_name3).length() > 0);
        return main;
    }


    /**
     * A null next intent is compared as a null class name, so a screen that started nothing fails
     * with a readable mismatch instead of a NullPointerException.
     */
    private void opens(Class<? extends Activity> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Lets the drawer finish sliding, stepping it as a device's frames would (nothing is drawn here). */
    private static DrawerLayout settle(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Fifty 20 ms steps advance the main looper by one second in all; calling computeScroll
        // after each step moves the drawer's scroller the way frame callbacks would on a device.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        return drawer;
    }

    /**
     * Returns the settled drawer so callers can assert isDrawerOpen straight away.
     */
    private static DrawerLayout openDrawer(MainActivity main) {
        click(main, R.id.menu);
        return settle(main);
    }

    /** The message dialog (dialog_ or dialog_datadownload) on screen, whichever dialogs were shown after it. */
    private static Dialog messageDialog() {
        // Dismissed dialogs and dialogs without a heading view are skipped, so a later alert
        // dialog, or an earlier message already closed, is never returned in place of the current
        // message dialog.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.heading) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Null means no message dialog is showing; several tests assert exactly that after a dialog is
     * closed.
     */
    private static String message() {
        Dialog d = messageDialog();
        return d == null ? null : ((TextView) d.findViewById(R.id.heading)).getText().toString();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a tile that is not laid out, so asking for
     * such a position throws NullPointerException here.
     */
    private static View tile(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.horizontal_recycler_view);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first column of the first row the query gives. */
    private String query(String database, String sql) {
        // The database is opened or created in app-private mode and the cursor is closed by
        // try-with-resources; on an empty result getString would fail, so callers pass only
        // aggregate queries, which always return one row.
        try (Cursor c = app.openOrCreateDatabase(database, Context.MODE_PRIVATE, null).rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /**
     * Each table's rows are joined as columns separated by ':' and rows separated by ','; the
     * trailing colons on the category rows mean categoryno holds an empty string, since a NULL
     * would turn the whole row NULL and group_concat would drop it.
     */
    private void assertReferenceTables() {
        assertEquals("1:Personal Protective Equipment:,2:Working at Height:,3:Electrical Safety:,4:Housekeeping:",
                query("myemployee", "SELECT group_concat(categorycode||':'||category111||':'||categoryno) FROM category"));
        assertEquals("1:Metro Line Extension:PRJ-101,2:Harbour Bridge Repair:PRJ-102,3:Solar Park Phase 2:PRJ-103",
                query("myemployee", "SELECT group_concat(projectcode||':'||project111||':'||projectno) FROM project"));
        assertEquals("1:North Yard,2:South Depot,3:Central Office",
                query("myemployee", "SELECT group_concat(locationcode||':'||location111) FROM location"));
        assertEquals("1:Civil,2:Mechanical,3:Electrical",
                query("myemployee", "SELECT group_concat(departmentcode||':'||department111) FROM department"));
        assertEquals("1:LSR:ic_lsr,2:Close Call:ic_close_call,3:Unsafe Act:ic_unsafe_act,4:Unsafe Condition:ic_unsafe_condition,"
                + "5:Positive Observation:ic_positive_observation",
                query("myemployee", "SELECT group_concat(observecode||':'||observe111||':'||observeimage) FROM observation"));
    }

    /**
     * A new sign-in has nothing downloaded, so the dashboard toasts, shows its sync message and
     * downloads on retry; the restarted dashboard no longer asks, and its fourth tile (position 3)
     * opens Getdata_Activity, which downloads again and then reopens the dashboard.
     */
    @Test
    public void firstRunDialogAndGetDataTileFillTheLocalTables() throws Exception {
        signIn("10003");
        MainActivity main = launch(MainActivity.class);
        assertEquals("Please Download Data", toast());
        // The expected text keeps its trailing space because assertEquals compares the heading
        // exactly.
        assertEquals("Please sync data first ", message());
        messageDialog().findViewById(R.id.retry).performClick();
        // The dashboard finishes itself once the data is stored, so isFinishing is the completion
        // signal that is polled.
        waitFor("download from the dialog", main::isFinishing);
        assertEquals("Data Stored Successfully.", toast());
        assertEquals(1, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("Getdata", 0));
        assertReferenceTables();
        // The download fills only the reference tables; the employees table in the other database
        // stays empty.
        assertEquals("0", query("myemployeedatabase", "SELECT COUNT(*) FROM employees"));

        // The restarted dashboard no longer asks; its "Get Data" tile downloads again (tables emptied, flag cleared to see it).
        MainActivity restarted = follow(MainActivity.class);
        assertNull(message());
        assertEquals("Get Data", ((TextView) tile(restarted, 3).findViewById(R.id.text)).getText().toString());
        // Without these deletes, the second assertReferenceTables could pass on the rows left by
        // the first download.
        for (String table : new String[]{"category", "project", "location", "department", "observation"}) {
            app.openOrCreateDatabase("myemployee", Context.MODE_PRIVATE, null).execSQL("DELETE FROM " + table);
        }
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("Getdata", 0).commit();
        tile(restarted, 3).performClick();
        Getdata_Activity getData = follow(Getdata_Activity.class);
        waitFor("download from the tile", getData::isFinishing);
        assertEquals(1, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("Getdata", 0));
        assertReferenceTables();
        opens(MainActivity.class);
    }

    /**
     * Each of the four dashboard requests fails with status 0 on its own round; the progress
     * dialog must still close, and the path goes back to status 200 before the next round, so only
     * one request fails at a time.
     */
    @Test
    public void failedCountOrGraphRequestLetsGoOfTheDashboard() throws Exception {
        signIn("10001");
        downloadReferenceData();
        for (String path : new String[]{"DashboardOverview.set.php", "MonthWiseSorGraph.get.php",
                "ProjectWiseSorGraphNew.get.php", "CategoryWiseSorGraphNew.get.php"}) {
            serverFails(path, 0);
            MainActivity main = launch(MainActivity.class);
            waitFor("the wait to end after " + path + " failed", () -> !main.mProgressDialog.isShowing());
            serverFails(path, 200);
        }
    }

    /**
     * Clearing the Getdata flag brings the sync message back on the dashboard; for each failing
     * download step, both the dialog's retry and a direct Getdata_Activity launch must toast, stop
     * their progress, stay open, keep the flag at 0 and leave the earlier tables untouched.
     */
    @Test
    public void failedDownloadStepIsToldAndKeepsTheTables() throws Exception {
        signIn("10003");
        downloadReferenceData();
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putInt("Getdata", 0).commit();
        for (String path : new String[]{"Categories.get", "SorType.get"}) {
            serverFails(path, 500);
            // Reset so that waitForToast matches this round's toast and not one left from the
            // previous path.
            ShadowToast.reset();
            MainActivity main = dashboard();
            messageDialog().findViewById(R.id.retry).performClick();
            waitForToast("Network slow!");
            assertFalse(main.mProgressDialog.isShowing());
            assertFalse(main.isFinishing());

            ShadowToast.reset();
            Getdata_Activity getData = launch(Getdata_Activity.class);
            waitForToast("Network slow!");
            assertEquals(View.GONE, getData.findViewById(R.id.progressBar).getVisibility());
            assertFalse(getData.isFinishing());
            assertEquals(0, app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getInt("Getdata", 0));
            assertReferenceTables();
            serverFails(path, 200);
        }
    }

    /**
     * Worked example: three SORs filed today, two of them by 10001 and acted on by 10002; the
     * overall row counts 3 total, 1 in process, 1 rejected and 1 closed, while the individual row
     * counts only 10001's two SORs as 2, 0, 1 and 1.
     */
    @Test
    public void dashboardCountsTheSorsByPeriodAndStatus() throws Exception {
        signIn("10002");
        downloadReferenceData();
        createSor("Unsafe Act", "Loose cable at gate 2", "10001", "10001", "10001");
        signIn("10001");
        String rejected = createSor("LSR", "Worker without helmet", "10002", "10002", "10002");
        String closed = createSor("Close Call", "Falling tool", "10002", "10002", "10002");
        act("10002", rejected, "1", "Checked", "");
        act("10002", closed, "3", "Checked", "");

        // 10001 is the signed-in user at this point, so the individual figures are that
        // employee's.
        MainActivity main = dashboard();
        assertEquals("3", text(main, R.id.today_count));
        assertEquals("0", text(main, R.id.yesterday_count));
        assertEquals("3", text(main, R.id.weekly_count));
        assertEquals("2", text(main, R.id.tv_employee_wise_observation_count));
        assertEquals("3 1 1 1", text(main, R.id.total_over) + " " + text(main, R.id.inprocess_over) + " "
                + text(main, R.id.reject_over) + " " + text(main, R.id.close_over));
        assertEquals("2 0 1 1", text(main, R.id.total_indiv) + " " + text(main, R.id.inprocess_indiv) + " "
                + text(main, R.id.reject_indiv) + " " + text(main, R.id.close_indiv));
    }

    /**
     * Two SORs by 10004 in the current year, one LSR and one Unsafe Act, feed all three charts.
     */
    @Test
    public void dashboardChartsShowTheLoginYearsSors() throws Exception {
        signIn("10004");
        downloadReferenceData();
        createSor("LSR", "Open trench without barrier", "10001", "10001", "10001");
        createSor("Unsafe Act", "Climbing on racks", "10001", "10001", "10001");
        assertEquals(YEAR, pref("year"));

        MainActivity main = dashboard();
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        assertEquals("Month Wise SOR (" + YEAR + ")", text(main, R.id.graph_name));
        List<IBarDataSet> monthly = ((BarChart) main.findViewById(R.id.barchart)).getData().getDataSets();
        assertEquals(1, monthly.size());
        // Calendar.MONTH is zero-based, hence the +1; in March, month is 3, the entry sits at
        // index 2 and its x is 3.
        BarEntry now = ((BarDataSet) monthly.get(0)).getValues().get(month - 1);
        assertEquals(month, (int) now.getX());
        // The stacked values hold one slot per observation type; the 1s sit in slots one and
        // three, matching LSR and Unsafe Act at codes 1 and 3 of the observation table.
        assertArrayEquals(new float[]{1, 0, 1, 0, 0}, now.getYVals(), 0f);

        assertEquals("Project Wise SOR (" + YEAR + ")", text(main, R.id.graph_name2));
        // Both SORs fall under the first project and the first category, so the first bar has x 1
        // and height 2.
        assertEquals("Metro Line Extension 1 2", firstBar(main, R.id.barchart2));
        assertEquals("Category Wise SOR (" + YEAR + ")", text(main, R.id.graph_name3));
        assertEquals("Personal Protective Equipment 1 2", firstBar(main, R.id.barchart3));
    }

    /** The first data set's label and its first bar's x and y. */
    private static String firstBar(MainActivity main, int chart) {
        // Casting to BarDataSet gives access to getValues; the int casts drop the fractional part,
        // so x and y compare as plain "1" and "2".
        IBarDataSet set = ((BarChart) main.findViewById(chart)).getData().getDataSets().get(0);
        BarEntry bar = ((BarDataSet) set).getValues().get(0);
        return set.getLabel() + " " + (int) bar.getX() + " " + (int) bar.getY();
    }

    /**
     * Each tile opens its screen and finishes the dashboard, so every round launches a fresh
     * dashboard; the drawer entries reuse the first three targets by index, and the bottom row
     * runs on one dashboard that stays open.
     */
    @Test
    public void homeGridDrawerAndBottomRowOpenTheirScreens() throws Exception {
        signIn("10001");
        downloadReferenceData();
        Class<?>[] tiles = {CreateSORActivity.class, ViewSor_Activity_Option.class, Actiontaken_Activity_Option_pending.class,
                Getdata_Activity.class, Reports_Activity.class, ProfileActivity.class};
        String[] names = {"Create SOR", "View SOR", "Actions To be Taken", "Get Data", "Reports", "Profile"};
        for (int i = 0; i < tiles.length; i++) {
            MainActivity main = launch(MainActivity.class);
            assertEquals(names[i], ((TextView) tile(main, i).findViewById(R.id.text)).getText().toString());
            tile(main, i).performClick();
            // Runs posted work so the tile's startActivity has happened before follow looks for
            // it.
            idle();
            follow(tiles[i].asSubclass(Activity.class));
            assertTrue(main.isFinishing());
        }

        int[] drawer = {R.id.create, R.id.view, R.id.action};
        for (int i = 0; i < drawer.length; i++) {
            MainActivity main = launch(MainActivity.class);
            assertTrue(openDrawer(main).isDrawerOpen(GravityCompat.START));
            click(main, drawer[i]);
            opens(tiles[i].asSubclass(Activity.class));
            assertTrue(main.isFinishing());
        }

        MainActivity main = launch(MainActivity.class);
        int[] bottom = {R.id.home_page, R.id.total_sors, R.id.view_sors, R.id.action_taken, R.id.report_sors};
        Class<?>[] targets = {MainActivity.class, CreateSORActivity.class, ViewSor_Activity_Option.class,
                Actiontaken_Activity_Option_pending.class, Reports_Activity.class};
        // The first bottom entry opens MainActivity again, but this dashboard is not finished by
        // any of the five clicks, as the final assertion checks.
        for (int i = 0; i < bottom.length; i++) {
            click(main, bottom[i]);
            opens(targets[i].asSubclass(Activity.class));
        }
        assertFalse(main.isFinishing());
    }

    /**
     * 10006 is user type 3; the drawer's action entry, the bottom action button and the third tile
     * each show the refusal message instead of starting a screen.
     */
    @Test
    public void actionsToBeTakenAreRefusedToUserTypeThree() throws Exception {
        signIn("10006");
        downloadReferenceData();
        assertEquals("3", pref("sor_user_type"));
        MainActivity main = dashboard();
        for (View control : new View[]{main.findViewById(R.id.action), main.findViewById(R.id.action_taken), tile(main, 2)}) {
            control.performClick();
            idle();
            assertEquals("You can not use this option", message());
            // The dialog button closes the message; the null check also keeps the next round's
            // message() from finding this dialog again.
            messageDialog().findViewById(R.id.retry).performClick();
            assertNull(message());
            assertNull(nextStarted());
        }
        assertFalse(main.isFinishing());
    }

    /**
     * Reads the model of the request Glide attached to the view, here the loaded URL string; the
     * field is private, so reflection is needed, and it throws if no request is set yet.
     */
    private static Object glideModel(ImageView view) throws Exception {
        Request request = new DrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    /**
     * Reads the whole response body at this URL; readAllBytes needs Java 9 or later.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * The profile shows the signed-in user's fields; picking an image uploads it, the URL Glide
     * then loads serves the same bytes, and reopening the profile from the sixth tile loads that
     * same URL.
     */
    @Test
    public void profileShowsTheUserAndChangesThePhoto() throws Exception {
        signIn("10002");
        downloadReferenceData();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_profile_pic);
        ProfileActivity profile = follow(ProfileActivity.class);
        waitFor("profile", () -> text(profile, R.id.tv_name).length() > 0);
        assertEquals("Rahul Mehta|10002|10002@example.com|9000000000|Site Engineer|Torladex Infra|Harbour Bridge Repair|South Depot",
                String.join("|", text(profile, R.id.tv_name), text(profile, R.id.tv_emp_id), text(profile, R.id.tv_email),
                        text(profile, R.id.tv_mobile), text(profile, R.id.tv_designation), text(profile, R.id.tv_organization),
                        text(profile, R.id.tv_project), text(profile, R.id.tv_location)));

        click(profile, R.id.tv_change_photo);
        // The photo change is started for a result, so it is read from the for-result list and not
        // from nextStarted.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        File photo = new File(app.getCacheDir(), "me.png");
        // A few bytes written as the chosen image; the test compares only their round trip through
        // the upload.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        // Delivers the file's Uri as if the picker had returned it with RESULT_OK.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForToast("Profile photo updated");
        String shown = (String) glideModel(profile.findViewById(R.id.iv_profile));
        assertArrayEquals(bytes, download(shown));
        click(profile, R.id.back);
        assertTrue(profile.isFinishing());

        // Opened again from the Profile tile, the screen shows the uploaded photo.
        tile(main, 5).performClick();
        ProfileActivity again = follow(ProfileActivity.class);
        // glideModel throws while the new screen has no request yet; that counts as not ready, so
        // waitFor keeps polling instead of failing.
        waitFor("profile photo", () -> {
            try {
                return shown.equals(glideModel(again.findViewById(R.id.iv_profile)));
            } catch (Exception e) {
                return false;
            }
        });
    }

    /**
     * Each drawer entry opens its screen and finishes the dashboard; the screen must show its
     * title and its string resource text, and back must finish it and reopen the dashboard.
     */
    @Test
    public void aboutHelpAndOshaScreensShowTheirTitleAndTextAndGoBack() throws Exception {
        signIn("10005");
        downloadReferenceData();
        int[] entries = {R.id.about, R.id.help1, R.id.about_osha};
        Class<?>[] screens = {About_Sor.class, Help_Activity.class, About_osha.class};
        String[] titles = {"About SOR", "Help", "About OSHA"};
        int[] texts = {R.string.about_sor_text, R.string.help_text, R.string.about_osha_text};
        for (int i = 0; i < entries.length; i++) {
            MainActivity main = launch(MainActivity.class);
            openDrawer(main);
            click(main, entries[i]);
            Activity screen = follow(screens[i].asSubclass(Activity.class));
            assertTrue(main.isFinishing());
            assertTrue(shows(screen, titles[i]));
            // The text is read from the resource through the screen itself, so the check follows
            // any change to the resource.
            assertTrue(shows(screen, screen.getString(texts[i])));
            click(screen, R.id.back);
            assertTrue(screen.isFinishing());
            opens(MainActivity.class);
        }
    }

    /**
     * Back asks before exiting and No keeps the dashboard; with the drawer open, back only closes
     * the drawer; logout clears the session values, sets user type "1", finishes and opens
     * LoginActivity.
     */
    @Test
    public void logOutForgetsTheUserAndBackAsksBeforeExiting() throws Exception {
        signIn("10001");
        downloadReferenceData();
        // Seeded so that their clearing by logout can be observed.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("imageData", "photo").putString("refreshedToken", "token").commit();
        MainActivity main = dashboard();

        main.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sensafe", shadowOf(ask).getTitle().toString());
        assertEquals("Do you want to exit?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        assertTrue(openDrawer(main).isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        // A new dialog would replace the latest one, so identity with the earlier dialog shows
        // that this back press only closed the drawer.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == ask);
        assertFalse(settle(main).isDrawerOpen(GravityCompat.START));

        openDrawer(main);
        click(main, R.id.logout);
        assertNull(pref("Login_empno"));
        assertNull(pref("imageData"));
        assertNull(pref("refreshedToken"));
        assertEquals("1", pref("sor_user_type"));
        assertTrue(main.isFinishing());
        follow(LoginActivity.class);
    }
}

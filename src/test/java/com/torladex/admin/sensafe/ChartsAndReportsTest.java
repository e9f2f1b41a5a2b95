/*
 * Checks the dashboard's two chart tables and three report screens against counts that the tests
 * create themselves. twoFindingsToday files one LSR and one Unsafe Act on project 1, so every
 * expected count is 2 in today's slot and 0 elsewhere. Each screen is reached by clicking as a
 * user would and then following the activity that was started. Its table rows or bar sets are read
 * once the network reply has been run on the main looper. Two tests make the server fail, once
 * with HTTP 500 and once with an unknown employee number, and check that a toast appears and the
 * chart stays without data.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The dashboard charts' tables, the monthly and yearly reports and the month-wise report chart. */
@Config(qualifiers = "h1400dp")
public class ChartsAndReportsTest extends AppTestBase {

    /**
     * The tests expect the SORs they create to be counted under this date's day, month and year.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /** 10001 signed in with an LSR and an Unsafe Act created today, on project 1. */
    private MainActivity twoFindingsToday() throws Exception {
        // The reference tables are downloaded before any SOR is created. createSor sets project,
        // location, category and department to id 1, as the pickers would, and project 1 is the
        // row read as Metro Line Extension.
        signIn("10001");
        downloadReferenceData();
        // Involved 10003, incharge 10004, forwarded to 10002. Only the type differs between the
        // two SORs, which gives one LSR and one Unsafe Act in the month table.
        createSor("LSR", "Loose scaffold board", "10003", "10004", "10002");
        createSor("Unsafe Act", "Worker without helmet", "10003", "10004", "10002");
        // Launched directly, because logIn has already taken the MainActivity intent off the
        // started-activity queue.
        return launch(MainActivity.class);
    }

    /** The shown row of a table whose cell with this id reads value, scrolled to position first. */
    private static View tableRow(RecyclerView table, int position, int id, String value) {
        // A RecyclerView lays out only the rows near its scroll position. The row is scrolled into
        // view and the looper idled before the children are searched. The children are matched by
        // cell text, since child 0 is the first laid-out row and not adapter position 0.
        table.scrollToPosition(position);
        idle();
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView cell = table.getChildAt(i).findViewById(id);
            if (cell.getText().toString().equals(value)) {
                return table.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + value);
    }

    private static String cell(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T openReport(Reports_Activity reports, String title, Class<T> screen) {
        ListView list = reports.findViewById(R.id.listViewEmployees);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are compared as the adapter's objects, so a title matches only when the item
            // equals the string.
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                // follow launches the screen from the intent the report list started, and fails if
                // a different screen was started.
                return follow(screen);
            }
        }
        throw new AssertionError("no report " + title);
    }

    private static void choose(Activity screen, int spinnerId, String item) {
        Spinner spinner = screen.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Chosen by item value rather than by index, so a year can be picked as its text.
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + item);
    }

    /** The bar heights of the chart's single set, by x, once a search has filled it. */
    private static List<Float> bars(Activity screen, int size) {
        BarChart chart = screen.findViewById(R.id.barchart);
        // Waits for exactly size entries, so the chart has been filled by the search and not
        // merely created.
        waitFor("bars", () -> chart.getData() != null && chart.getData().getEntryCount() == size);
        List<Float> heights = new ArrayList<>();
        for (BarEntry e : ((BarDataSet) chart.getData().getDataSets().get(0)).getValues()) {
            // Each entry's x must equal its index, so the list is ordered from 0. Day 1 is index 0
            // in the monthly chart and January is index 0 in the yearly one.
            assertEquals(heights.size(), e.getX(), 0);
            heights.add(e.getY());
        }
        return heights;
    }

    /**
     * For example, heights(12, 4, 2) is twelve zeros with 2 at index 4, the yearly result for two
     * SORs in May.
     */
    private static List<Float> heights(int size, int at, float value) {
        List<Float> out = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            out.add(i == at ? value : 0f);
        }
        return out;
    }

    @Test
    public void chartTablesShowTheLoginYearsCountsByMonthAndByProject() throws Exception {
        MainActivity main = twoFindingsToday();
        int month = TODAY.getMonthValue();

        click(main, R.id.showdata1);
        GraphDataActivity1 byMonth = follow(GraphDataActivity1.class);
        waitFor("month table", () -> "Month Wise SOR".equals(text(byMonth, R.id.name)));
        // The current month sits at adapter position month - 1, so March is at position 2 and its
        // month cell reads 3.
        View row = tableRow(byMonth.findViewById(R.id.recycler_graph), month - 1, R.id.month, String.valueOf(month));
        assertEquals(String.valueOf(TODAY.getYear()), cell(row, R.id.year));
        assertEquals("1", cell(row, R.id.lsr));
        assertEquals("1", cell(row, R.id.unsafe_act));
        assertEquals("0", cell(row, R.id.closecall));
        // Total is LSR plus Unsafe Act plus Close Call: 1 + 1 + 0.
        assertEquals("2", cell(row, R.id.total));

        // Clicked on main again; it stays alive while the month table's screen runs on top of it.
        click(main, R.id.showdata2);
        GraphDataActivity2 byProject = follow(GraphDataActivity2.class);
        waitFor("project table", () -> "Project Wise SOR Monthly".equals(text(byProject, R.id.name)));
        int[] months = {R.id.jan, R.id.feb, R.id.march, R.id.april, R.id.may, R.id.jun, R.id.july, R.id.aug,
                R.id.spt, R.id.oct, R.id.nov, R.id.dec};
        View metro = tableRow(byProject.findViewById(R.id.recycler_graph), 0, R.id.prjectname, "Metro Line Extension");
        assertEquals("2", cell(metro, months[month - 1]));
        // month % 12 is the index of the next month, and December (12) wraps to January (index 0).
        // That month has no SORs.
        assertEquals("0", cell(metro, months[month % 12]));
        View bridge = tableRow(byProject.findViewById(R.id.recycler_graph), 1, R.id.prjectname, "Harbour Bridge Repair");
        // Every SOR in these tests goes to project 1, so the second project has none this month.
        assertEquals("0", cell(bridge, months[month - 1]));
    }

    @Test
    public void monthlyAndYearlyReportsDrawTheChosenPeriodsCountsAsBars() throws Exception {
        MainActivity main = twoFindingsToday();
        click(main, R.id.report_sors);
        Reports_Activity reports = follow(Reports_Activity.class);

        MonthlyReport_Activity monthly = openReport(reports, "Monthly Report", MonthlyReport_Activity.class);
        ((Spinner) monthly.findViewById(R.id.spinner1)).setSelection(TODAY.getMonthValue() - 1);
        choose(monthly, R.id.spinner2, String.valueOf(TODAY.getYear()));
        click(monthly, R.id.search_report);
        int days = TODAY.lengthOfMonth();
        // In a 30-day month on day 15, this expects 30 bars with 2 at index 14.
        assertEquals(heights(days, TODAY.getDayOfMonth() - 1, 2), bars(monthly, days));
        assertEquals("Created SOR", ((BarChart) monthly.findViewById(R.id.barchart)).getData().getDataSets().get(0).getLabel());

        // The reports list is still alive under the monthly screen, so its items can be clicked
        // again.
        YearlyReport_Activity yearly = openReport(reports, "Yearly Reports", YearlyReport_Activity.class);
        choose(yearly, R.id.spinner2, String.valueOf(TODAY.getYear()));
        click(yearly, R.id.search_report);
        assertEquals(heights(12, TODAY.getMonthValue() - 1, 2), bars(yearly, 12));
    }

    @Test
    public void monthWiseReportChartGetsEveryMonthsTotal() throws Exception {
        MainActivity main = twoFindingsToday();
        click(main, R.id.report_sors);
        MonthlyAndDaysWiseReportsActivity report = openReport(follow(Reports_Activity.class), "Month-wise Report",
                MonthlyAndDaysWiseReportsActivity.class);
        CombinedChart chart = report.findViewById(R.id.chart);
        waitFor("chart", () -> chart.getData() != null);
        BarData data = chart.getData().getBarData();
        String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        // One bar set per month, each holding a single entry at x = month index, labelled by the
        // month's short name.
        assertEquals(12, data.getDataSets().size());
        for (int m = 0; m < 12; m++) {
            BarDataSet set = (BarDataSet) data.getDataSets().get(m);
            assertEquals(names[m], set.getLabel());
            assertEquals(m, set.getValues().get(0).getX(), 0);
            assertEquals(m == TODAY.getMonthValue() - 1 ? 2 : 0, set.getValues().get(0).getY(), 0);
        }
    }

    @Test
    public void reportSearchesAnsweredWithAnHttpErrorSaySo() throws Exception {
        signIn("10001");
        // No SOR is created here; only the failure path of each search is exercised, with the
        // spinners left at their first choices.
        Reports_Activity reports = launch(Reports_Activity.class);
        // The rule stays in place for both searches, and the monthly search is expected to fail
        // too.
        serverFails("ViewSorMonthwise.get", 500);
        YearlyReport_Activity yearly = openReport(reports, "Yearly Reports", YearlyReport_Activity.class);
        click(yearly, R.id.search_report);
        waitForToast("Server error !");
        assertNull(((BarChart) yearly.findViewById(R.id.barchart)).getData());

        // Cleared so that the yearly search's toast, which has the same text, cannot satisfy the
        // next wait.
        ShadowToast.reset();
        MonthlyReport_Activity monthly = openReport(reports, "Monthly Report", MonthlyReport_Activity.class);
        click(monthly, R.id.search_report);
        waitForToast("Server error !");
        assertNull(((BarChart) monthly.findViewById(R.id.barchart)).getData());
    }

    @Test
    public void reportSearchesReplaceTheBarsAndAServerRefusalIsToasted() throws Exception {
        MainActivity main = twoFindingsToday();
        click(main, R.id.report_sors);
        Reports_Activity reports = follow(Reports_Activity.class);
        YearlyReport_Activity yearly = openReport(reports, "Yearly Reports", YearlyReport_Activity.class);
        choose(yearly, R.id.spinner2, String.valueOf(TODAY.getYear()));
        click(yearly, R.id.search_report);
        // The first search's bars are awaited, so the repeat starts from a filled chart and must
        // give the same heights rather than add to them.
        bars(yearly, 12);
        click(yearly, R.id.search_report);
        assertEquals(heights(12, TODAY.getMonthValue() - 1, 2), bars(yearly, 12));
        // No SORs exist for this year, so all twelve bars are 0.
        choose(yearly, R.id.spinner2, "2019");
        click(yearly, R.id.search_report);
        assertEquals(heights(12, 0, 0), bars(yearly, 12));

        // commit writes the employee number before the monthly screen opens. Its search then
        // carries 99999, and the server refuses it with the toast below.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("Login_empno", "99999").commit();
        MonthlyReport_Activity monthly = openReport(reports, "Monthly Report", MonthlyReport_Activity.class);
        choose(monthly, R.id.spinner2, String.valueOf(TODAY.getYear()));
        click(monthly, R.id.search_report);
        waitForToast("Invalid Employee ID");
        assertNull(((BarChart) monthly.findViewById(R.id.barchart)).getData());
    }
}

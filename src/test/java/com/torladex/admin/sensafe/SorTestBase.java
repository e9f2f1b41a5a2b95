/*
 * Shared steps for the SOR tests, built on AppTestBase. signedInWithData reaches a signed-in home
 * screen after the first-use download. saveDraft and addPhoto create drafts and photos through
 * Create SOR and the photo editor. submitSor and photosOnServer call the backend directly through
 * Retrofit, and drafts reads the local SQLite drafts table. pick, person, tapRow and tapListRow
 * drive list dialogs. Many steps call idle or waitFor because the screens update only after looper
 * tasks or server replies.
 */
package com.torladex.admin.sensafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.torladex.admin.sensafe.image_edit.EditImageActivity;
import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.remote.UploadService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Flows shared by the Create SOR, photo editor and View SOR tests. */
public abstract class SorTestBase extends AppTestBase {

    /** Signed in, then the home screen's first-use download (the one that also creates the drafts table). */
    protected void signedInWithData(String empNo) throws Exception {
        signIn(empNo);
        launch(MainActivity.class);
        // The prompt is found among every dialog shown so far, by its showing state and exact
        // text, trailing space included; if none matches, the test fails at once.
        Dialog prompt = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && withText(d.getWindow().getDecorView(), "Please sync data first ") != null)
                .findFirst().orElseThrow(() -> new AssertionError("no download prompt"));
        prompt.findViewById(R.id.retry).performClick();
        waitForToast("Data Stored Successfully.");
        // Drains the queued started intents until none is left, so later nextStarted or follow
        // calls see only what the test itself triggers.
        while (nextStarted() != null) {
        }
    }

    protected void offline() {
        // Marks the shadow ConnectivityManager's default network as inactive, so the app sees no
        // connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
    }

    /** Rows of the drafts table, columns joined by "|". */
    protected List<String> drafts(String columns) {
        // The columns argument goes into the SELECT as given, so it must be a valid column list.
        // Rows come back ordered by id. Values are joined with "|" and no leading separator, and a
        // SQL NULL shows as "null"; for example, columns "a, b" holding x and NULL give "x|null".
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = app.openOrCreateDatabase("myemployeedatabase", Context.MODE_PRIVATE, null);
             Cursor c = db.rawQuery("SELECT " + columns + " FROM employees ORDER BY id", null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : "|").append(c.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    protected static String heading(Dialog dialog) {
        // The dialog must contain a heading TextView.
        return ((TextView) dialog.findViewById(R.id.heading)).getText().toString();
    }

    /** A draft saved from Create SOR's save icon. */
    protected void saveDraft(String type, String detail, boolean withPhoto) throws Exception {
        ActivityController<CreateSORActivity> create = open(CreateSORActivity.class, new Intent(app, CreateSORActivity.class));
        // The filter is empty, so the label must be among the unfiltered rows.
        pick(create.get(), R.id.search_observ, "", type);
        pick(create.get(), R.id.search_category, "", "Housekeeping");
        pick(create.get(), R.id.search_depart, "", "Mechanical");
        if (withPhoto) {
            // The photo step stops Create SOR and brings it back before the text fields are typed.
            addPhoto(create, 0xff00aa00);
        }
        type(create.get(), R.id.observdetail, detail);
        type(create.get(), R.id.actiontake, "Tidy up");
        click(create.get(), R.id.save_new);
        // The confirmation dialog's retry button accepts the save, and the screen start that
        // follows is discarded with nextStarted.
        dialog().findViewById(R.id.retry).performClick();
        idle();
        nextStarted();
    }

    /** A SOR sent straight to the backend (as Create SOR's submit does); returns its id. */
    protected static String submitSor(String by, String forwardTo, String detail, File photo) throws Exception {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Name/value pairs read two at a time. Every field is fixed except the detail, forward-to
        // and creator values; for example, the first pass adds PROJECT_ID = 1.
        String[] fields = {"PROJECT_ID", "1", "LOCATION_ID", "2", "CATEGORY_ID", "2", "DEPARTMENT_ID", "3", "OBSERVATION_DETAIL", detail,
                "OBSERVATION_STATUS", "Unsafe Act", "FORWARD_TO_EMP_ID", forwardTo, "CREATED_BY", by};
        for (int i = 0; i < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        if (photo != null) {
            // When given, the photo is sent as a PNG part under the array-style field name.
            body.addFormDataPart("uploaded_record[]", photo.getName(), RequestBody.create(MediaType.parse("image/png"), photo));
        }
        // Builds a fresh Retrofit client with Gson for this base URL, runs the upload
        // synchronously and returns OBSERVATION_ID from the parsed reply.
        return new Retrofit.Builder().baseUrl("http://db.observations.example/").addConverterFactory(GsonConverterFactory.create())
                .build().create(UploadService.class).uploadMultiFile(body.build()).execute().body().getOBSERVATION_ID();
    }

    protected static int photosOnServer(String sorId) throws Exception {
        // Counts the image entries the server lists for this SOR id.
        return ApiClient.getClient(ApiInterface.class).getDataServer_images(sorId).execute().body().getList().size();
    }

    /** View SOR, opened from the home screen's button. */
    protected ViewSor_Activity_Option openViewSor() {
        MainActivity home = launch(MainActivity.class);
        home.findViewById(R.id.view_sors).performClick();
        idle();
        return follow(ViewSor_Activity_Option.class);
    }

    protected static void tapListRow(ListView list, int position) {
        // The row view is built through the adapter so the click carries a real view; the position
        // also serves as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** The row of a dialog's list showing this text, tapped. */
    protected static void tapRow(Dialog dialog, String label) {
        // Rows are searched in adapter order and the first whose view contains the label is
        // tapped; if none does, the test fails.
        ListView list = (ListView) dialog.findViewById(R.id.id_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (withText(list.getAdapter().getView(i, null, list), label) != null) {
                tapListRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** A lookup picker: opened, narrowed by typing, a row tapped. */
    protected static void pick(Activity screen, int icon, String filter, String label) {
        click(screen, icon);
        Dialog picker = dialog();
        ((TextView) picker.findViewById(R.id.editname)).setText(filter);
        idle();
        tapRow(picker, label);
    }

    /** The person search: opened, searched on the server, a row tapped. */
    protected static void person(Activity screen, int icon, String query, String label) {
        click(screen, icon);
        Dialog search = dialog();
        ((TextView) search.findViewById(R.id.editname)).setText(query);
        // Unlike pick, the search button must be pressed, and the rows come from the server, so
        // the test waits for a non-empty result.
        search.findViewById(R.id.search_button).performClick();
        ListView found = (ListView) search.findViewById(R.id.id_listview);
        waitFor("people matching " + query, () -> found.getAdapter() != null && found.getAdapter().getCount() > 0);
        tapRow(search, label);
    }

    protected File imageFile(String name, int color) throws Exception {
        // A 40x30 bitmap of a single colour, saved as PNG in the app's files directory; calling it
        // again with the same name overwrites the file.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** add_photo on the caller, a picked photo saved in the editor, and the caller back in front. */
    protected void addPhoto(ActivityController<? extends Activity> caller, int color) throws Exception {
        click(caller.get(), R.id.add_photo);
        caller.pause().stop();
        EditImageActivity editor = follow(EditImageActivity.class);
        tap(editor, "Pick");
        // The Pick request is answered with a file Uri to a solid-colour PNG whose name includes
        // the colour, so different colours give different files.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(imageFile("pick" + color + ".png", color))));
        tap(editor, "Save");
        waitFor("the edited photo to be saved", editor::isFinishing);
        // The caller is brought back in the same lifecycle order used after the editor in the
        // photo editor tests.
        caller.restart().start().resume();
        idle();
    }
}

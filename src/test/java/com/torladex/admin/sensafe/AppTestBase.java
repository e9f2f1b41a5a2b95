package com.torladex.admin.sensafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torladex.admin.sensafe.remote.ApiClient;
import com.torladex.admin.sensafe.remote.ApiInterface;
import com.torladex.admin.sensafe.utils.Constant_All_Details;
import com.torladex.admin.sensafe.utils.GetRecordModal1;
import com.torladex.admin.sensafe.utils.GetRecordModal_Login;
import com.torladex.admin.sensafe.utils.MyPefDatabase;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens under Robolectric against the stub backend (stubs/server), reset before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;

    @Before
    public void setUpBackend() throws Exception {
        // Retrofit hands its callbacks to the main looper only on a device's VM.
        System.setProperty("java.vm.name", "Dalvik");
        app = RuntimeEnvironment.getApplication();
        post("http://db.company.example/__reset", "");
    }

    /** Lets the replies to a test's last requests land in that test, not in the next one. */
    @After
    public void drainReplies() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
    }

    /** Past the licence screen, as after a real activation: the gate itself is not touched. */
    protected void activated() {
        MyPefDatabase.saveInDB(app, "user_auth", "success");
    }

    /** Registers a seeded employee through the app's own API client (the request RegisterActivity sends). */
    protected static void register(String empNo, String password) throws Exception {
        GetRecordModal_Login reply = ApiClient.getClient(ApiInterface.class)
                .getDataServer_Register(empNo, password, "test-device", null, "", empNo + "@example.com", "9000000000")
                .execute().body();
        if (reply == null || reply.getError()) {
            throw new AssertionError("registration of " + empNo + " refused");
        }
    }

    /** Activated, registered and logged in through LoginActivity; MainActivity is started but not opened. */
    protected void signIn(String empNo) throws Exception {
        activated();
        register(empNo, "secret1");
        logIn(empNo);
    }

    /** Logs a registered employee in through LoginActivity; MainActivity is started but not opened. */
    protected void logIn(String empNo) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.name, empNo);
        type(login, R.id.pass, "secret1");
        click(login, R.id.login);
        waitFor("login", login::isFinishing);
        nextStarted();
    }

    /** The "Get Data" screen's download of the reference tables into the local database. */
    protected void downloadReferenceData() {
        Getdata_Activity screen = launch(Getdata_Activity.class);
        waitFor("reference data", () -> "Data Stored Successfully.".equals(toast()));
        nextStarted();
    }

    /** Creates a SOR through CreateSORActivity's submit, the pickers' choices set as they leave them; returns its id. */
    protected String createSor(String type, String detail, String involved, String incharge, String forwardTo) {
        return submit(filledSor(type, detail, involved, incharge, forwardTo, null));
    }

    /**
     * CreateSORActivity with the pickers' choices set as they leave them (project, location, category and department 1)
     * and, when a photo is given, that photo added as the photo editor's Save leaves it.
     */
    protected CreateSORActivity filledSor(String type, String detail, String involved, String incharge, String forwardTo, File photo) {
        ActivityController<CreateSORActivity> controller = open(CreateSORActivity.class, new Intent(app, CreateSORActivity.class));
        CreateSORActivity screen = controller.get();
        if (photo != null) {
            click(screen, R.id.add_photo);
            nextStarted();
            Constant_All_Details.imagepath = photo.getAbsolutePath();
            controller.pause().stop().restart().start().resume();
            idle();
        }
        CreateSORActivity.observation_status.setText(type);
        screen.projectid_server = "1";
        screen.locationid_server = "1";
        screen.categoryid_server = "1";
        screen.department_server = "1";
        screen.involveid_server = involved;
        screen.immidiate_server = incharge;
        screen.forward_server = forwardTo;
        type(screen, R.id.observdetail, detail);
        type(screen, R.id.actiontake, "Barricade the area");
        return screen;
    }

    /** Create SOR's submit; returns the new SOR's id from the success dialog. */
    protected static String submit(CreateSORActivity screen) {
        click(screen, R.id.submit);
        waitFor("the new SOR's number", () -> dialog() != null && dialog().findViewById(R.id.observ_id) != null
                && ((TextView) dialog().findViewById(R.id.observ_id)).getText().length() > 0);
        return ((TextView) dialog().findViewById(R.id.observ_id)).getText().toString();
    }

    /** The request the action screens send (SorActionTaken.Set): 1 reject, 2 forward, 3 close. */
    protected static void act(String by, String sorId, String type, String remark, String forwardTo) throws Exception {
        GetRecordModal1 reply = ApiClient.getClient(ApiInterface.class).getDataServer_ActionTaken(by, sorId, type,
                String.valueOf(System.currentTimeMillis()), remark, forwardTo).execute().body();
        if (reply == null || reply.getError()) {
            throw new AssertionError("action " + type + " on " + sorId + " refused");
        }
    }

    /** The stub answers requests whose path ends with this with the HTTP status (0: drops the connection; 200: as usual). */
    protected static void serverFails(String path, int status) throws Exception {
        post("http://db.company.example/__fail", "path=" + path + "&status=" + status);
    }

    protected static String post(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    protected <T extends Activity> T launch(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    protected <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return open(screen, intent).get();
    }

    /** The screen created, started and resumed, with its controller for later lifecycle steps. */
    protected <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** Opens the screen the app started last, as the OS would; fails when it started another one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Class<T> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return launch(expected, next);
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, as a device would, until the condition holds (network replies come on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The visible view under root that shows exactly this text, or null. */
    protected static View withText(View root, String value) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && value.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), value);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String value) {
        return withText(activity.getWindow().getDecorView(), value) != null;
    }

    /** Taps the control labelled with this text, as a user would. */
    protected static void tap(Activity activity, String label) {
        View view = withText(activity.getWindow().getDecorView(), label);
        if (view == null) {
            throw new AssertionError("no control labelled " + label);
        }
        view.performClick();
        idle();
    }

    protected String pref(String key) {
        return app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString(key, null);
    }
}

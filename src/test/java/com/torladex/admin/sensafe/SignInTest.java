/*
 * Each test starts from activated() and reaches the registration or log-in screen the way a user
 * would. registerScreen, lookUp and fillPasswords drive the registration form, while messageShown
 * and heading read the server-message dialog, which is recognised by its heading view. Local
 * validation failures are expected as toasts in a fixed order, server refusals as the dialog
 * heading, and HTTP errors as toasts with no dialog left showing. A successful log-in is checked
 * through both pref and MyPefDatabase.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.torladex.admin.sensafe.utils.MyPefDatabase;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Registration, log-in and the dashboard's access re-check, run through their screens. */
public class SignInTest extends AppTestBase {

    /**
     * Gets to registration through the log-in screen's signup button, after activated().
     */
    private RegisterActivity registerScreen() {
        activated();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.signup);
        return follow(RegisterActivity.class);
    }

    /**
     * The look-up is triggered by the keyboard's search action on the code field, not by a button.
     */
    private static void lookUp(RegisterActivity screen, String code) {
        type(screen, R.id.emp_code, code);
        ((TextView) screen.findViewById(R.id.emp_code)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void fillPasswords(RegisterActivity screen, String pass, String confirm) {
        type(screen, R.id.emp_pass, pass);
        type(screen, R.id.emp_conf_pass, confirm);
    }

    /** The text of the message dialog (dialog_) once it is up. */
    private static boolean messageShown() {
        // A dialog counts only while it is showing and has a heading view, so any other dialog
        // returned by dialog() does not match.
        return dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.heading) != null;
    }

    private static String heading() {
        // Polls because the heading dialog appears only after a server reply; dialog() is read
        // again after the wait to get the heading text.
        waitFor("message dialog", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.heading) != null);
        return ((TextView) dialog().findViewById(R.id.heading)).getText().toString();
    }

    @Test
    public void registerLooksUpTheEmployeeAndSignsUp() {
        RegisterActivity screen = registerScreen();
        lookUp(screen, "10002");
        // The name fills in asynchronously after the look-up, so the wait is on it; email and
        // contact are then expected to be filled by the same reply.
        waitFor("employee look-up", () -> text(screen, R.id.emp_name).equals("Rahul Mehta"));
        assertEquals("rahul.mehta@company.example", text(screen, R.id.email1));
        assertEquals("9000000002", text(screen, R.id.contact));

        fillPasswords(screen, "Secret1", "Secret1");
        click(screen, R.id.Signup);
        waitForToast("Employee registered sucessfully");
        // A successful sign-up must clear all six fields, both password fields included.
        for (int id : new int[]{R.id.emp_code, R.id.emp_name, R.id.email1, R.id.contact, R.id.emp_pass, R.id.emp_conf_pass}) {
            assertEquals("", text(screen, id));
        }

        // The same employee again: the server's refusal is shown in the dialog, whose button clears the form.
        lookUp(screen, "10002");
        assertEquals("Employee already registered. Please login", heading());
        dialog().findViewById(R.id.retry).performClick();
        // The code is retyped because the button just cleared it; a different email and password
        // keep the refusal tied to the code alone.
        type(screen, R.id.emp_code, "10002");
        type(screen, R.id.email1, "rahul@example.com");
        fillPasswords(screen, "Other1", "Other1");
        click(screen, R.id.Signup);
        assertEquals("Employee already registered. Please login", heading());
        dialog().findViewById(R.id.retry).performClick();
        // After the second refusal the button must both close the dialog and empty the code and
        // email fields.
        assertFalse(dialog().isShowing());
        assertEquals("", text(screen, R.id.emp_code));
        assertEquals("", text(screen, R.id.email1));

        // On the registration screen, the login button just finishes the screen.
        click(screen, R.id.login);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signUpChecksCodeEmailAndPasswordsInTurn() {
        RegisterActivity screen = registerScreen();
        // Each click reports only the first problem it finds, so the toasts come in the order
        // code, email, password, confirmation, mismatch. An email without "@" gets the same
        // message as an empty one.
        click(screen, R.id.Signup);
        assertEquals("Enter Employee Code", toast());
        type(screen, R.id.emp_code, "10003");
        click(screen, R.id.Signup);
        assertEquals("Specify your Email Id", toast());
        type(screen, R.id.email1, "priya.company.example");
        click(screen, R.id.Signup);
        assertEquals("Specify your Email Id", toast());
        type(screen, R.id.email1, "priya@company.example");
        click(screen, R.id.Signup);
        assertEquals("Enter  Password", toast());
        fillPasswords(screen, "Secret1", "");
        click(screen, R.id.Signup);
        assertEquals("Enter confirm Password", toast());
        fillPasswords(screen, "Secret1", "Secret2");
        click(screen, R.id.Signup);
        assertEquals("Password do not matched", toast());
        // Passwords are case-sensitive at log-in, so the confirmation must match exactly.
        fillPasswords(screen, "Secret1", "secret1");
        click(screen, R.id.Signup);
        assertEquals("Password do not matched", toast());
        // None of these checks reach the server, so no message dialog may be up.
        assertFalse(messageShown());

        lookUp(screen, "99999");
        assertEquals("Employee ID not found", heading());
        // An unknown code shows the refusal heading and leaves the name field empty.
        assertEquals("", text(screen, R.id.emp_name));
    }

    @Test
    public void logInStoresTheUserAndOpensTheDashboard() throws Exception {
        activated();
        register("10004", "Secret1");
        LoginActivity login = launch(LoginActivity.class);
        // The padded " 10004 " must be trimmed, because the stored Login_empno is the plain
        // "10004".
        type(login, R.id.name, " 10004 ");
        type(login, R.id.pass, "Secret1");
        click(login, R.id.login);
        waitFor("login", login::isFinishing);
        assertEquals("Login Successfully", toast());
        assertEquals("10004", pref("Login_empno"));
        assertEquals("1", pref("sor_user_type"));
        assertEquals("Vikram Singh", pref("emp_name"));
        assertEquals("10004@example.com", pref("email_id"));
        assertEquals("Torladex Infra", pref("organization"));
        assertEquals("Solar Park Phase 2", pref("project_name"));
        assertEquals("0", pref("total_sor"));
        // The year is compared with the device's current calendar year, so this check is computed
        // rather than fixed.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), pref("year"));
        // The project and location ids and names are also stored through MyPefDatabase, separately
        // from the preferences checked above.
        assertEquals("3", MyPefDatabase.getFromDB(app, "project_id"));
        assertEquals("Solar Park Phase 2", MyPefDatabase.getFromDB(app, "project_name"));
        assertEquals("2", MyPefDatabase.getFromDB(app, "location_id"));
        assertEquals("South Depot", MyPefDatabase.getFromDB(app, "location_name"));
        follow(MainActivity.class);
    }

    @Test
    public void logInNeedsIdAndPasswordAndShowsTheServersRefusal() throws Exception {
        activated();
        register("10005", "Secret1");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login);
        assertEquals("Enter User Id", toast());
        type(login, R.id.name, "10005");
        // A password of only spaces counts as missing and gets the same toast as an empty one.
        type(login, R.id.pass, "   ");
        click(login, R.id.login);
        assertEquals("Enter  Password", toast());
        assertFalse(messageShown());

        // Passwords are case-sensitive: a wrong-case password is refused by the server, and the
        // refusal appears both as a toast and as the dialog heading.
        type(login, R.id.pass, "secret1");
        click(login, R.id.login);
        waitForToast("Invalid password");
        assertEquals("Invalid password", heading());
        type(login, R.id.name, "10003");
        type(login, R.id.pass, "Secret1");
        click(login, R.id.login);
        waitForToast("Employee not registered. Please register first");
        // For an unregistered id nothing is stored and no screen is started.
        assertFalse(login.isFinishing());
        assertNull(pref("Login_empno"));
        assertNull(nextStarted());
    }

    @Test
    public void httpErrorsOfLogInLookUpAndSignUpAreToldAndTheScreenStays() throws Exception {
        activated();
        // An HTTP 500 on log-in gives a generic toast, leaves no dialog showing and keeps the
        // screen open.
        serverFails("Userlogin.set", 500);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.name, "10005");
        type(login, R.id.pass, "Secret1");
        click(login, R.id.login);
        waitForToast("Server error !");
        assertFalse(dialog().isShowing());
        assertFalse(login.isFinishing());

        click(login, R.id.signup);
        RegisterActivity screen = follow(RegisterActivity.class);
        serverFails("Employee_reg_info.get", 500);
        lookUp(screen, "10002");
        waitForToast("Network slow");
        assertFalse(dialog().isShowing());
        // Cleared so the next wait can only match the sign-up's own "Network slow" toast, not the
        // earlier look-up's.
        ShadowToast.reset();
        serverFails("Emp_Register.set", 500);
        type(screen, R.id.email1, "rahul@example.com");
        fillPasswords(screen, "Secret1", "Secret1");
        click(screen, R.id.Signup);
        waitForToast("Network slow");
        assertFalse(dialog().isShowing());
        // Unlike after a server refusal, the typed code survives an HTTP failure.
        assertEquals("10002", text(screen, R.id.emp_code));
    }

    @Test
    public void dashboardRecheckKeepsARegisteredUserAndSendsARefusedOneToLogIn() throws Exception {
        signIn("10001");
        downloadReferenceData();
        MainActivity main = launch(MainActivity.class);
        // The re-check runs after launch; the test knows it has finished when the designation
        // preference is written.
        waitFor("access re-check", () -> "Safety Manager".equals(pref("designation")));
        assertEquals("10001", pref("Login_empno"));
        assertEquals("1", pref("sor_user_type"));
        assertFalse(main.isFinishing());

        // The server forgets the registration: the next start of the dashboard is refused.
        post("http://db.company.example/__reset", "");
        // Relaunching the dashboard runs the re-check again, and the refusal now finishes it,
        // shows the toast and opens log-in.
        MainActivity again = launch(MainActivity.class);
        waitFor("refusal", again::isFinishing);
        assertEquals("Employee not registered. Please register first", toast());
        follow(LoginActivity.class);
    }
}

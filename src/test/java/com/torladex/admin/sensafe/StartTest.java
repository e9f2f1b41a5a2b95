/*
 * Checks where the splash screen routes and how the licence screen checks its input. splashTarget
 * launches the splash, confirms nothing starts at once, advances the main looper by 2000 ms and
 * returns the class name of the screen started. The routing test calls it three times as state
 * builds up: fresh, after activated(), and with a stored Login_empno.
 */
package com.torladex.admin.sensafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;

public class StartTest extends AppTestBase {

    private String splashTarget() {
        launch(StartingPage.class);
        assertNull(nextStarted());
        // Nothing started before this, so the route is taken only once the looper has moved
        // forward 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashRoutesAfterItsDelay() {
        assertEquals(UserAuthenticationActivity.class.getName(), splashTarget());
        activated();
        assertEquals(LoginActivity.class.getName(), splashTarget());
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit().putString("Login_empno", "10001").commit();
        assertEquals(MainActivity.class.getName(), splashTarget());
    }

    @Test
    public void licenceScreenRefusesShortIdShortKeyAndWrongKey() {
        UserAuthenticationActivity screen = launch(UserAuthenticationActivity.class);
        type(screen, R.id.name, "123");
        type(screen, R.id.pass, "ABCDEF");
        tap(screen, "Authenticate");
        assertEquals("Please enter valid unique id", toast());

        // "2026123" passes the id check, so the key check is reached: "abcd" is refused as too
        // short, and the field shows it upper-cased as "ABCD".
        type(screen, R.id.name, "2026123");
        type(screen, R.id.pass, "abcd");
        tap(screen, "Authenticate");
        assertEquals("Please enter valid key", toast());
        assertEquals("ABCD", text(screen, R.id.pass));

        type(screen, R.id.pass, "WRONGKEY");
        tap(screen, "Authenticate");
        assertEquals("Your unique id or key is invalid", toast());
        assertNull(nextStarted());
    }
}

// Stand-in for the Android host (the app's device here is Robolectric): launches the manifest's launcher
// activity, runs the main looper in real time like a device, follows each startActivity to the next screen
// like the OS does, and prints each screen as it appears. Run it with the README's start command.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Unlike a device, the run ends once no new screen has started for QUIET_MILLIS (6000 ms unless
 * the start.quietMillis property sets it). Each screen is built straight to resumed, the code
 * never pauses or stops the previous one, and intent flags and the back stack are ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final long QUIET_MILLIS = Long.getLong("start.quietMillis", 6000);

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long lastScreen = System.currentTimeMillis();
        while (true) {
            if (next != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                shadowOf(Looper.getMainLooper()).idle();
                print(activity);
                lastScreen = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastScreen > QUIET_MILLIS) {
                break;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        System.out.flush();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

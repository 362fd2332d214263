/*
 * Drives Android activities under Robolectric from system properties. run installs a security
 * manager, opens the start activity and passes each step to act. Every action ends in settle,
 * which advances the main looper, prints any new toast and the visible text of the top dialog or
 * else the activity window, and then opens any activity the current one started. Because of that,
 * current always points at the newest activity. A call to System.exit anywhere ends the run with a
 * "process ends" line.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host the README's start command runs (no test: its name doesn't end in Test). It starts the
 * activity -Dstart, then runs -Dsteps (see README), printing after each what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    /**
     * The activity that steps act on. open replaces it, including when settle follows a started
     * activity; the previous activity is left as it was.
     */
    private Activity current;
    /**
     * Number of toasts already printed, so a toast is printed once. If two toasts appear between
     * checks, only the latest is printed.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // Turns System.exit into a SecurityException that leaves the calling code and reaches the
        // catch below. The empty checkPermission lets every other permission check pass, so the
        // default access checks refuse nothing else.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit(" + status + ")");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            open(new Intent().setClassName("com.netease.yofun.plugin", System.getProperty("start")));
            // A missing property gives one empty string, and ";;" gives empty pieces; both are
            // skipped.
            for (String step : System.getProperty("steps", "").split(";")) {
                if (!step.isEmpty()) {
                    System.out.println("> " + step);
                    act(step);
                }
            }
        } catch (SecurityException e) {
            // The exit may follow a toast that no settle has printed yet, so the toast is printed
            // before the exit line.
            printToast();
            System.out.println("process ends: " + e.getMessage());
        } finally {
            // Removes the manager so that later code in the same JVM exits normally again.
            System.setSecurityManager(null);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        System.out.println("activity: " + intent.getComponent().getClassName());
        // Class.forName throws if no such class exists. setup drives the activity through create,
        // start and resume before it is stored.
        current = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        settle();
    }

    private void act(String step) throws Exception {
        Dialog dialog = dialog();
        // A showing dialog takes precedence, so while one is up, typing and clicks search only
        // inside the dialog.
        View root = (dialog != null ? dialog.getWindow() : current.getWindow()).getDecorView();
        // The limit of 2 keeps later '=' in the value: "pwd=a=b" types "a=b" into the field hinted
        // "pwd". Any step with '=' that is not "open:" is treated as typing, never as a click.
        String[] pair = step.split("=", 2);
        if (step.startsWith("open:")) {
            // The class is resolved in current's package. Returns early because open has already
            // settled.
            open(new Intent().setClassName(current, step.substring(5)));
            return;
        } else if (step.equals("back")) {
            // Back always goes to the activity, even while a dialog is showing.
            current.onBackPressed();
        } else if (pair.length == 2) {
            find(root, pair[0], true).setText(pair[1]);
        } else {
            View view = find(root, step, false);
            // Only the direct parent is checked. A list row's own view fires the list's item
            // click, while text nested deeper in a row gets a plain performClick.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else {
                view.performClick();
            }
        }
        settle();
    }

    /**
     * Depth-first search; the first visible TextView whose text (or hint) equals text exactly
     * wins. A non-visible view hides its whole subtree. Inner calls return null on a miss, and
     * only the top call, on the root view, throws.
     */
    private TextView find(View view, String text, boolean byHint) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            CharSequence s = byHint ? ((TextView) view).getHint() : ((TextView) view).getText();
            if (s != null && text.equals(s.toString())) {
                return (TextView) view;
            }
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text, byHint);
            if (found != null) {
                return found;
            }
        }
        // Holds only for the call on the root view, so the error is raised once, after the whole
        // tree has been searched.
        if (view == view.getRootView()) {
            throw new IllegalArgumentException("nothing on the screen shows " + text);
        }
        return null;
    }

    private static Dialog dialog() {
        // Only the most recently created dialog counts. If it was dismissed, this gives null even
        // if an older dialog still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Runs 3 s of the main looper, letting HTTP threads answer, then prints. */
    private void settle() throws Exception {
        // 30 rounds of 20 ms real sleep plus 100 ms of looper time give about 0.6 s of wall time.
        // The sleeps give background threads time to post their results before the looper runs
        // them.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        printToast();
        Dialog dialog = dialog();
        print((dialog != null ? dialog.getWindow() : current.getWindow()).getDecorView(), dialog != null ? "dialog: " : "screen: ");
        // A finishing activity stays current; later steps still act on it unless it started
        // another.
        if (current.isFinishing()) {
            System.out.println("finished: " + current.getClass().getName());
        }
        // Reading the intent removes it from the queue. If several activities were started, only
        // the first is opened, because the recursive settle then asks the newly opened activity.
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next != null) {
            open(next);
        }
    }

    private void printToast() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Prints, depth-first, every visible TextView that has text or a hint. An empty field with
     * hint "name" prints "screen:  [name]", and a disabled one adds " (disabled)".
     */
    private static void print(View view, String prefix) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && (((TextView) view).getText().length() > 0 || ((TextView) view).getHint() != null)) {
            TextView tv = (TextView) view;
            System.out.println(prefix + tv.getText() + (tv.getHint() == null ? "" : " [" + tv.getHint() + "]") + (tv.isEnabled() ? "" : " (disabled)"));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), prefix);
        }
    }
}

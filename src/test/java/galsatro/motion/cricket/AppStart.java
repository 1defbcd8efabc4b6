package galsatro.motion.cricket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import backend.BackendServer;

import galsatro.motion.cricket.activities.IntroductionActivity;
import galsatro.motion.cricket.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The start: runs the app as a phone's launcher and system would, against the backend stand-in,
 * and prints each screen that comes up (activity, fragments, visible texts). It is not a test
 * (surefire skips it by name); the README's start command runs it with -Dtest=AppStart.
 *
 * The app is opened twice, as a new user would: the first time the introduction shows, and the
 * user taps through it to the home screen; the second time the home screen shows at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** A screen has come up once nothing changed on it for this long. */
    private static final long SETTLE_MILLIS = 3000;
    private static final long GIVE_UP_MILLIS = 60_000;

    /** The open activities, the one on top first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    @Test
    public void start() {
        BackendServer.start();
        System.out.println("\n=== Opening the app from the launcher");
        run();
        System.out.println("\n=== Leaving the app and opening it again from the launcher");
        stack.pop().pause().stop().destroy();
        stack.forEach(ActivityController::destroy);
        stack.clear();
        run();
    }

    /**
     * Starts the app's launcher activity and follows the app until the home screen has come up.
     * Each screen is printed once it has settled, or when it gives way to the next one.
     */
    private void run() {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + GIVE_UP_MILLIS;
        long quietSince = System.currentTimeMillis();
        boolean printed = false;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
            Activity top = stack.peek().get();
            Intent started = shadowOf(top).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(app).getNextStartedActivity();
            }
            if (started != null || top.isFinishing()) {
                // A screen closed by the user was printed before; one giving way to another is
                // printed now if it has not settled.
                if (!printed && started != null) {
                    print(top);
                }
                if (started != null) {
                    open(started);
                } else {
                    close();
                }
            } else if (printed || System.currentTimeMillis() - quietSince < SETTLE_MILLIS) {
                continue;
            } else {
                print(top);
                if (top instanceof MainActivity) {
                    return;
                }
                printed = true;
                if (!(top instanceof IntroductionActivity)) {
                    continue;
                }
                Button next = findButton(top.getWindow().getDecorView());
                System.out.println("(the user taps \"" + next.getText() + "\")");
                next.performClick();
            }
            quietSince = System.currentTimeMillis();
            printed = false;
        }
        throw new AssertionError("The home screen did not come up; the last screen was "
                + stack.peek().get().getClass().getSimpleName());
    }

    /** Starts an activity on top of the others, as the system does. */
    private void open(Intent intent) {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null) {
            below.pause();
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        showWindow(controller.get());
        if (below != null) {
            below.stop();
        }
        // Activities that finished meanwhile go away, and all of them when the task is cleared.
        boolean clearTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
        stack.removeIf(stopped -> {
            if (clearTask || stopped.get().isFinishing()) {
                stopped.destroy();
                return true;
            }
            return false;
        });
        stack.push(controller);
    }

    /** Removes the finished activity on top and brings back the one below, as the system does. */
    private void close() {
        stack.pop().pause().stop().destroy();
        if (stack.isEmpty()) {
            throw new AssertionError("The app closed before the home screen came up");
        }
        stack.peek().restart().resume();
        showWindow(stack.peek().get());
    }

    /**
     * The system shows an activity's window once it is resumed; Robolectric leaves that to its
     * caller, and until then animated images do not play.
     */
    private static void showWindow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getViewRootImpl() != null) {
            decor.getViewRootImpl().dispatchAppVisibility(true);
        }
    }

    private static void print(Activity activity) {
        StringBuilder fragments = new StringBuilder();
        if (activity instanceof FragmentActivity) {
            listFragments(((FragmentActivity) activity).getSupportFragmentManager(), fragments, "");
        }
        System.out.println("\n--- Screen: " + activity.getClass().getSimpleName());
        if (fragments.length() > 0) {
            System.out.print(fragments);
        }
        printTexts(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            printDialogs(((FragmentActivity) activity).getSupportFragmentManager());
        }
    }

    private static void listFragments(FragmentManager manager, StringBuilder out, String indent) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null && fragment.getView().isShown()) {
                out.append("    fragment: ").append(indent).append(fragment.getClass().getSimpleName()).append('\n');
                listFragments(fragment.getChildFragmentManager(), out, indent + "  ");
            }
        }
    }

    /** Dialogs have windows of their own, shown over the activity's. */
    private static void printDialogs(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                System.out.println("  dialog: " + fragment.getClass().getSimpleName());
                printTexts(((DialogFragment) fragment).getDialog().getWindow().getDecorView());
            }
        }
    }

    /** Prints the texts of the views on screen: shown, and not moved out of the window. */
    private static void printTexts(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof Button ? "button" : "text";
            System.out.println("    " + kind + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static Button findButton(View view) {
        if (view instanceof Button && view.isShown()) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}

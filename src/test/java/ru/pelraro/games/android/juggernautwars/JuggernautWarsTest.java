/*
 * Robolectric tests that drive the game activity through its lifecycle with an ActivityController
 * and check what it sets up: the splash image and its timed fade, immersive full screen, the SDK
 * thread hooks, the slot-one user, the analytics session and crash reporting. Timing tests move
 * the main looper's clock by hand with idle(), so delayed posts fire at exact millisecond points.
 * Several checks read static or singleton state, such as JuggernautWars.mImageSplash and the MRGS
 * singletons, that the activity fills in during setup().
 */
package ru.pelraro.games.android.juggernautwars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import com.my.mcsocial.MCSocialCpp;
import com.my.utils.Utils;

import net.hockeyapp.android.Constants;
import net.hockeyapp.android.ExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.pelraro.mrgservice.MRGSMap;
import ru.pelraro.mrgservice.MRGSUsers;
import ru.pelraro.mrgservice.MRGService;
import ru.pelraro.mrgservice.MRGServiceCpp;

@RunWith(RobolectricTestRunner.class)
public class JuggernautWarsTest {
    /**
     * The tests AND the decor flags with this mask, so only these three flags must be set and any
     * other flags on the view are ignored.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN;

    /**
     * JUnit makes a new instance of the test class for each test method, so every test gets its
     * own controller whose activity has not been created yet.
     */
    private final ActivityController<JuggernautWars> controller = Robolectric.buildActivity(JuggernautWars.class);

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that window.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Decodes with the platform default charset, the same one the compared strings are built with
     * in this JVM.
     */
    private String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()));
    }

    @Test
    public void startShowsSplashInFullScreen() {
        // setup() takes the activity through create, start, resume and making it visible.
        JuggernautWars activity = controller.setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        assertEquals(content, JuggernautWars.mImageSplash.getParent());
        assertEquals(R.drawable.ic_default, shadowOf(JuggernautWars.mImageSplash.getDrawable()).getCreatedFromResId());
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void splashFadesThenGoes() {
        // The start time is read before create so that later waits can be measured from it rather
        // than from the current clock.
        long start = SystemClock.uptimeMillis();
        FrameLayout content = controller.create().get().findViewById(android.R.id.content);
        View splash = JuggernautWars.mImageSplash;
        idle(4699);
        assertEquals(View.VISIBLE, splash.getVisibility());
        idle(1);
        // Robolectric plays the fade through at once, moving the clock on; its end hides the splash.
        assertEquals(View.GONE, splash.getVisibility());
        // The fade moved the clock, so the wait is worked out to land exactly 4999 ms after start;
        // for example, with start 100 and now 4900, it idles 199 ms to reach 5099.
        idle(start + 4999 - SystemClock.uptimeMillis());
        assertEquals(content, splash.getParent());
        idle(1);
        assertNull(splash.getParent());
        // Removal also clears the static field, not just the view's parent.
        assertNull(JuggernautWars.mImageSplash);
    }

    @Test
    public void barsComingBackAreHiddenAgain() {
        View decor = controller.setup().get().getWindow().getDecorView();
        // Clearing the flags and dispatching the change stands in for the system bringing the bars
        // back and calling the activity's visibility listener.
        decor.setSystemUiVisibility(0);
        decor.dispatchSystemUiVisibilityChanged(0);
        idle(199);
        assertEquals(0, decor.getSystemUiVisibility());
        idle(1);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void sdkCallbacksRunOnRenderThread() throws Exception {
        controller.setup();
        final List<Thread> threads = new ArrayList<Thread>();
        // The latch waits for both SDK hooks, and await also makes the list writes from the other
        // thread visible here.
        final CountDownLatch done = new CountDownLatch(2);
        Runnable record = new Runnable() {
            public void run() {
                threads.add(Thread.currentThread());
                done.countDown();
            }
        };
        MRGServiceCpp.threadHelper.runOnNecessaryThread(record);
        MCSocialCpp.threadHelper.runOnNecessaryThread(record);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(threads.get(0), threads.get(1));
        assertNotEquals(Looper.getMainLooper().getThread(), threads.get(0));
    }

    @Test
    public void userInSlotOneIsAuthorized() {
        controller.setup();
        MRGSMap user = (MRGSMap) MRGSUsers.instance().getAllUsers().get(0);
        // The slot must be stored as an Integer, since the expected 1 is boxed to Integer and a
        // Long 1 would not be equal.
        assertEquals(1, user.objectForKey("slot"));
        assertEquals(user.objectForKey("userId"), MRGSUsers.instance().currentUserId);
    }

    @Test
    public void sessionFollowsStartAndStop() {
        // Only create and start are run, with no resume, so the session must open on start.
        controller.create().start();
        assertTrue(MRGService.instance().sessionOpen);
        assertEquals(JuggernautWars.class.getName(), MRGService.instance().screen);
        controller.stop();
        assertFalse(MRGService.instance().sessionOpen);
    }

    @Test
    public void crashIsSavedWithLogAndUserThenOffered() throws Exception {
        final List<Throwable> seen = new ArrayList<Throwable>();
        // The recording handler is installed before setup so the activity's ExceptionHandler
        // replaces it, and seen shows that the crash was passed on to it after saving.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                seen.add(e);
            }
        });
        controller.setup();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
        Thread crash = new Thread() {
            public void run() {
                throw new IllegalStateException("boom");
            }
        };
        crash.start();
        crash.join();
        assertEquals(1, seen.size());
        File[] traces = new File(Constants.FILES_PATH).listFiles((dir, name) -> name.endsWith(".stacktrace"));
        assertEquals(1, traces.length);
        // The three crash files share a name stem: .stacktrace holds the trace, .description the
        // log and .user the user id.
        String base = traces[0].getPath().replace(".stacktrace", "");
        assertTrue(read(traces[0]).contains("boom"));
        assertEquals(Utils.getLog(), read(new File(base + ".description")));
        assertEquals(Utils.getUID(), read(new File(base + ".user")));
        controller.pause().resume();
        // idle(0) runs the tasks posted by resume without moving the clock, and one of them shows
        // the dialog that offers to send the crash.
        idle(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void nativeDumpIsSentOnResume() throws Exception {
        controller.setup();
        File dump = new File(Constants.FILES_PATH, "native.dmp");
        // The folder may not exist yet when no crash has been written, so it is created first.
        dump.getParentFile().mkdirs();
        Files.write(dump.toPath(), new byte[] {1, 2, 3});
        controller.pause().resume();
        // The upload runs off the main thread, so the test polls up to 50 times at 100 ms, about 5
        // s, before checking that the dump is gone.
        for (int i = 0; i < 50 && dump.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(dump.exists());
    }
}

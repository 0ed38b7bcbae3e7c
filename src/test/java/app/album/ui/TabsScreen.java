/*
 * Shared fixture for the tab tests: it writes sized and dated files, starts MainActivity over them
 * and reads back what a RecyclerView shows. start() points MediaProviderStub at the root through a
 * system property, which each test class clears afterwards. It then routes AsyncTask work into the
 * loads list instead of running it. runLoads later runs those tasks on the test thread and idles
 * the looper, so the tabs hold loaded data when start returns. rows() and settle() give the main
 * looper 100 ms before a list is read.
 */
package app.album.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.Activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaProviderStub;

/**
 * Starts MainActivity as the app does, on the media provider stand-in over a test folder with
 * storage granted and the manifest's providers created; the media load waits until the pager
 * has built its tabs.
 */
public final class TabsScreen {
    /**
     * Static, so runLoads and callers can reach the queued tasks. start clears it, because a
     * static list outlives each test.
     */
    public static final List<Runnable> loads = new ArrayList<>();

    /**
     * The file holds that many zero bytes, so its length is the size that albums and media items
     * report.
     */
    public static File file(File folder, String name, int bytes, long modifiedSeconds) throws Exception {
        File f = new File(folder, name);
        Files.write(f.toPath(), new byte[bytes]);
        // setLastModified takes milliseconds, so the seconds are multiplied by 1000: 1_600_000_400
        // becomes 1_600_000_400_000, the addedAt MediaLoadTaskTest expects.
        f.setLastModified(modifiedSeconds * 1000);
        return f;
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> start(File root) throws Exception {
        System.setProperty(MediaProviderStub.ROOT_PROPERTY, root.getAbsolutePath());
        Robolectric.setupContentProvider(MediaProviderStub.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric keeps androidx's process lifecycle from test to test: a new process has
        // started no activity yet.
        LifecycleOwner process = ProcessLifecycleOwner.get();
        // These private fields are set to what the owner holds before any activity has started,
        // and the registry goes back to CREATED. The launch then takes it through started and
        // resumed again.
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        ((LifecycleRegistry) process.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        // As a device does at process start, the manifest's providers are created first.
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // Each manifest provider is built and created with its own ProviderInfo. Class.forName
            // returns Class<?>, so the cast is unchecked, hence the annotation on start.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
        shadowOf(app).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loads.clear();
        // Each AsyncTask's work goes to loads::add instead of running, so loads run only when
        // runLoads calls them.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        runLoads();
        return controller;
    }

    /** Runs the media loads the screen has started, then lets the main looper deliver them. */
    public static void runLoads() {
        // The first settle lets posted work run, such as the pager building its tabs, so their
        // tasks are in the list.
        settle();
        // Iterates over a copy, so a load that starts another task can't change the list during
        // the loop.
        for (Runnable load : new ArrayList<>(loads)) {
            load.run();
        }
        loads.clear();
        // The second settle delivers whatever the loads posted back to the main thread.
        settle();
    }

    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The rows the list shows: the text of a text row or of each text in a row (two spaces
     * apart), and "#" for a cell with none.
     */
    public static List<String> rows(RecyclerView list) {
        settle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder text = new StringBuilder();
            texts(list.getChildAt(i), text);
            // A child with no text, such as a thumbnail cell, reads "#". trim drops the two spaces
            // left after the last text.
            rows.add(text.length() == 0 ? "#" : text.toString().trim());
        }
        return rows;
    }

    static void texts(View view, StringBuilder out) {
        if (view instanceof TextView) {
            // Every TextView adds two spaces after its text, so a title and a count read as
            // "Camera  2 Items".
            out.append(((TextView) view).getText()).append("  ");
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                // Children are walked depth first, so texts appear in layout order.
                texts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

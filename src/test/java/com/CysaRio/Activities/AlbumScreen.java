/*
 * Drives the app into one album: stubs/media is copied into the given root, the main screen starts
 * on it, a row of the Albums tab is tapped, and the intent that tap starts builds
 * SingleAlbumActivity. Static state links the calls: main keeps the main screen for later reads of
 * its Albums tab, and tasks holds each AsyncTask the album screen queues, so a test runs
 * background work only when it calls runTasks after open.
 */
package com.CysaRio.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.CysaRio.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import app.album.ui.AlbumFragment;
import app.album.ui.TabsScreen;

/**
 * Opens an album as the app does: MainActivity (TabsScreen) on a temp copy of stubs/media, a tap
 * on an album row (0 Camera, 1 Screenshots), then SingleAlbumActivity on the started intent.
 * Background tasks wait in {@link #tasks} until {@link #runTasks()}.
 */
final class AlbumScreen {
    static final List<Runnable> tasks = new ArrayList<>();
    static ActivityController<MainActivity> main;

    static ActivityController<SingleAlbumActivity> open(File root, int row) throws Exception {
        // The walk visits a folder before its contents, so each folder is copied (as an empty
        // folder) before its files go into it. The first entry, stubs/media itself, maps onto root
        // and is skipped because root exists.
        try (Stream<Path> files = Files.walk(new File("stubs/media").toPath())) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = root.toPath().resolve(new File("stubs/media").toPath().relativize(p).toString());
                if (!Files.exists(to)) Files.copy(p, to, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        main = TabsScreen.start(root);
        AlbumFragment albums = (AlbumFragment) main.get().interstitialAd;
        TabsScreen.rows(albums.binding.recyclerView);
        albums.binding.recyclerView.getChildAt(row).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Cleared and rerouted just before the album activity is built, so the list holds only
        // that screen's tasks and none left by an earlier test.
        tasks.clear();
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        ActivityController<SingleAlbumActivity> album = Robolectric.buildActivity(SingleAlbumActivity.class, intent).setup();
        TabsScreen.rows(album.get().binding.recyclerView);
        return album;
    }

    static void runTasks() {
        while (!tasks.isEmpty()) {
            // Taken first in, first out; the loop checks again after each run, so tasks queued by
            // a running task are run as well.
            tasks.remove(0).run();
            TabsScreen.settle();
        }
    }
}

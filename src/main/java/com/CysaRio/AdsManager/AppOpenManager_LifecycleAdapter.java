/*
 * Routes process lifecycle events to AppOpenManager: ON_START is the only event it handles, and it
 * calls the manager's onStart.
 */
package com.CysaRio.AdsManager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;

    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // This adapter has no ON_ANY handler, so those passes return at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, onStart runs only if the logger approves the call; without
            // one, it runs every time.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
        }
    }
}

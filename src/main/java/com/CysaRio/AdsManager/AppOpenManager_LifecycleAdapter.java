package com.CysaRio.AdsManager;

import c.p.d_2;
import c.p.e_2;
import c.p.j_2;
import c.p.o;

/**
 * Forwards lifecycle events to AppOpenManager; only ON_START reaches it, and calls with onAny set
 * are ignored.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
    public final AppOpenManager manager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
        this.manager = manager;

    }

    @Override
    public void a(j_2 owner, e_2.a_2 event, boolean onAny, o logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.a_2.ON_START) {
            // A null logger never blocks the call.
            if (!hasLogger || logger.a("onStart", 1)) {
                manager.onStart();
            }
        }
    }
}

package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.CysaRio.Activities.MainActivity;

import d.h.b.e.j.e_2;

public final class AdLoadRetryListener implements e_2 {
    public final MainActivity activity;

    public AdLoadRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c(Exception exception) {
        activity.pendingCount++;
        // Retry once more after a short delay
        if (activity.pendingCount < 2) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> activity.initRemoteConfig(), 2000);
        }
    }
}

/*
 * Retries remote-config setup after a failed fetch. Each failure bumps a counter kept on the main
 * activity, and a new attempt is scheduled only while that counter stays below 2.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import com.CysaRio.Activities.MainActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class AdLoadRetryListener implements OnFailureListener {
    public final MainActivity activity;

    public AdLoadRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        // The counter lives on the activity, so it keeps growing across every reported failure.
        // Starting from 0, the first failure schedules a retry and the second does not.
        activity.pendingCount++;
        // Retry once more after a short delay
        if (activity.pendingCount < 2) {
            // Posting to the main looper runs initRemoteConfig on the UI thread 2000 ms later,
            // whatever thread delivered the failure.
            new Handler(Looper.getMainLooper()).postDelayed(() -> activity.initRemoteConfig(), 2000);
        }
    }
}

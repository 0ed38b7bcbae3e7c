/*
 * Ad listener for the main screen that only passes load failures on to the base AdListener and
 * keeps no reference to the activity.
 */
package app.listeners;

import com.CysaRio.Activities.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class MainAdFailureListener extends AdListener {
    public MainAdFailureListener(MainActivity activity) {

    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

    }
}

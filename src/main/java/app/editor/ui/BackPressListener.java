/*
 * Routes a click to the activity's onBackPressed, so the on-screen back button acts like the
 * system back key.
 */
package app.editor.ui;

import android.view.View;

import com.CysaRio.Editor.ActivityImageEditing;

public class BackPressListener implements View.OnClickListener {
    public final ActivityImageEditing activity;

    public BackPressListener(ActivityImageEditing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig: the server is a properties file.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The fetched values come from the properties file named by the system property
 * {@code remote.config} (default {@code stubs/remote_config.properties}). A missing file fails
 * the fetch.
 */
public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

    private Properties activated = new Properties();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /** Reads the file and activates its values; the task fails when the file cannot be read. */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        String path = System.getProperty("remote.config", "stubs/remote_config.properties");
        try (InputStream in = new FileInputStream(path)) {
            Properties fetched = new Properties();
            fetched.load(in);
            activated = fetched;
            source.setResult(true);
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public String getString(String key) {
        return activated.getProperty(key, "");
    }

    public long getLong(String key) {
        // A non-numeric value throws NumberFormatException here, where the library logs it and
        // returns 0.
        return Long.parseLong(activated.getProperty(key, "0").trim());
    }

    public boolean getBoolean(String key) {
        // Only "true", in any case, reads as true here; the library also accepts "1", "yes" and
        // the like.
        return Boolean.parseBoolean(activated.getProperty(key, "false").trim());
    }
}

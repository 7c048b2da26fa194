/*
 * Holds an immutable enabled flag. Its builder gathers an untyped item list and the
 * application-wide context taken from an Application.
 */
package app.config;

import android.app.Application;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayList;

public final class AppConfig {
    public final boolean enabled;

    public AppConfig(boolean enabled, ConfigBuilder builder) {
        this.enabled = enabled;
    }

    public static final class ConfigBuilder {
        public final ArrayList items = new ArrayList<>();
        public final Context appContext;

        public ConfigBuilder(@RecentlyNonNull Application application) {
            // Keeps the application-wide context rather than the Application instance passed in.
            appContext = application.getApplicationContext();
        }
    }
}

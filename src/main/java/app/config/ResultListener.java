/*
 * Single-method callback that is handed a non-null ErrorEvent.
 */
package app.config;

import androidx.annotation.RecentlyNonNull;

import events.ErrorEvent;

public interface ResultListener {
    void onResult(@RecentlyNonNull ErrorEvent event);
}

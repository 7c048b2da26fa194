/*
 * Immutable wrapper around one string value, declared non-null.
 */
package app.config;

import androidx.annotation.RecentlyNonNull;

public final class Tag {
    public final String value;

    public Tag(@RecentlyNonNull String value) {
        this.value = value;
    }
}

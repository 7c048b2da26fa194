/*
 * Single-method callback that is handed a non-null Tag.
 */
package app.config;

import androidx.annotation.RecentlyNonNull;

public interface TagListener {
    void onTagChanged(@RecentlyNonNull Tag tag);
}

// Stand-in for the Google Play services annotation androidx.annotation.RecentlyNonNull: marks a
// value that is never null.
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}

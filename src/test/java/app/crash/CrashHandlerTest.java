/*
 * Under Robolectric, checks that CrashHandler looks up its pre-handler only when SDK_INT is 26 or
 * 27. It fakes each level in turn, handles one exception and then inspects the private _preHandler
 * field.
 */
package app.crash;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import kotlin.coroutines.EmptyCoroutineContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void looksForThePreHandlerOnApi26And27Only() {
        int sdk = Build.VERSION.SDK_INT;
        try {
            for (int level : new int[] {25, 26, 27, 28}) {
                // Rewrites the static SDK_INT for each level; the finally block puts the real
                // value back so that later tests are not affected.
                ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", level);
                CrashHandler handler = new CrashHandler();
                handler.handleException(EmptyCoroutineContext.INSTANCE, new IllegalStateException("boom"));
                // Once looked up, the field holds the getter, which this JVM's Thread lacks: null.
                Object lookedUp = ReflectionHelpers.getField(handler, "_preHandler");
                // A _preHandler still equal to the handler itself counts as not looked up, and any
                // other value, null included, counts as looked up; the message names the level
                // that failed.
                assertEquals("API " + level, level == 26 || level == 27, lookedUp != handler);
            }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}

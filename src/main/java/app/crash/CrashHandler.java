/*
 * Coroutine exception handler that, only on Android API levels 26 and 27, passes the exception to
 * the thread pre-handler returned by a reflective static getter on Thread. The getter is looked up
 * on the first call and cached in a volatile field, and later calls reuse it. On every other API
 * level handleException does nothing with the exception.
 */
package app.crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CrashHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    // Holds "this" until the pre-handler getter has been looked up
    private volatile Object _preHandler = this;

    public CrashHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable exception) {
        // Outside API 26–27 this method passes the exception nowhere.
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Method method = null;
            Object cached = _preHandler;
            if (cached != this) {
                method = (Method) cached;
            } else {
                try {
                    Method getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                    boolean isPublic = Modifier.isPublic(getter.getModifiers());
                    boolean isStatic = Modifier.isStatic(getter.getModifiers());
                    // The call below uses a null receiver, which only works for a static method,
                    // so a getter that is not both public and static is treated as absent.
                    method = isPublic && isStatic ? getter : null;
                } catch (Throwable t) {
                    // getter not available, method stays null
                }
                // Caches the result, null included, so a failed lookup is not retried on later
                // exceptions.
                _preHandler = method;
            }
            Object result = null;
            if (method != null) {
                try {
                    result = method.invoke(null);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
            }
            // A null result or an object that is not a handler skips forwarding, because
            // instanceof is false for null.
            if (result instanceof Thread.UncaughtExceptionHandler) {
                Thread.UncaughtExceptionHandler handler = (Thread.UncaughtExceptionHandler) result;
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}

/*
 * Uses SignInHandlerCallbacks as the receiving end of a binder call made through RemoteProxy. A
 * code 8 transaction carrying a SignInResponse is unmarshalled and handed to the main-looper
 * handler; an unknown code or a request written under another interface token is turned away.
 */
package app.signin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import app.client.SignInHandlerCallbacks;
import app.ipc.LooperHandler;
import app.ipc.RemoteProxy;
import app.signin.internal.SignInResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInCallbacksStubTest {
    /**
     * The interface token that createRequest writes and the stub checks; a request under any other
     * token is refused.
     */
    private static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    /**
     * The handler runs on the main looper, so nothing is delivered until that looper is idled.
     */
    private final SignInHandlerCallbacks callbacks = new SignInHandlerCallbacks(new LooperHandler(Looper.getMainLooper()));

    @Test
    public void proxyTransactionHandsTheResponseToTheHandlerThread() throws RemoteException {
        RemoteProxy proxy = new RemoteProxy(callbacks, DESCRIPTOR);
        Parcel data = proxy.createRequest();
        // A non-zero marker saying that a response parcelable follows, as AIDL writes nullable
        // arguments.
        data.writeInt(1);
        new SignInResponse().writeToParcel(data, 0);

        proxy.transact(data, 8).recycle();
        // Still null: the response is posted to the handler, not delivered inside transact.
        assertNull(callbacks.lastResponse);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(callbacks.lastResponse);
    }

    @Test
    public void unknownCodesAndForeignDescriptorsAreRefused() throws RemoteException {
        Parcel reply = Parcel.obtain();
        assertFalse(callbacks.transact(5, new RemoteProxy(callbacks, DESCRIPTOR).createRequest(), reply, 0));
        Parcel foreign = new RemoteProxy(callbacks, "other.Interface").createRequest();
        assertThrows(SecurityException.class, () -> new RemoteProxy(callbacks, DESCRIPTOR).transact(foreign, 4));
        reply.recycle();
    }
}

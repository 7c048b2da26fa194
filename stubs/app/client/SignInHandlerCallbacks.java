// Stand-in for the Google Play services client's sign-in callbacks: keeps the last response
// handed to it on its handler's thread.
package app.client;

import android.os.Handler;

import app.signin.internal.BaseSignInCallbacks;
import app.signin.internal.SignInResponse;

public class SignInHandlerCallbacks extends BaseSignInCallbacks {
    public final Handler handler;
    public SignInResponse lastResponse;

    public SignInHandlerCallbacks(Handler handler) {
        this.handler = handler;
    }
}

// Stand-in for the Google Play services base of the sign-in callbacks that the binder serves.
package app.signin.internal;

import app.signin.SignInCallbacksStub;

public abstract class BaseSignInCallbacks extends SignInCallbacksStub {
}

// Stand-in for Google Play services' GoogleSignInAccount: a parcelable that carries nothing.
package com.google.android.gms.auth.api.signin;

import app.signin.internal.EmptyParcelable;

public final class GoogleSignInAccount extends EmptyParcelable {
    public static final Creator<GoogleSignInAccount> CREATOR = creator(GoogleSignInAccount::new, GoogleSignInAccount[]::new);
}

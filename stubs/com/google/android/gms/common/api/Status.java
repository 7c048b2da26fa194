// Stand-in for Google Play services' Status: a parcelable that carries nothing.
package com.google.android.gms.common.api;

import app.signin.internal.EmptyParcelable;

public final class Status extends EmptyParcelable {
    public static final Creator<Status> CREATOR = creator(Status::new, Status[]::new);
}

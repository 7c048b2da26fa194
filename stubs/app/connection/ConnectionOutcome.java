// Stand-in for the Google Play services connection result: a parcelable that carries nothing.
package app.connection;

import app.signin.internal.EmptyParcelable;

public final class ConnectionOutcome extends EmptyParcelable {
    public static final Creator<ConnectionOutcome> CREATOR = creator(ConnectionOutcome::new, ConnectionOutcome[]::new);
}

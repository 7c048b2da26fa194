// Stand-in for the Google Play services sign-in status result: a parcelable that carries nothing.
package app.signin.internal;

public final class StatusPayload extends EmptyParcelable {
    public static final Creator<StatusPayload> CREATOR = creator(StatusPayload::new, StatusPayload[]::new);
}

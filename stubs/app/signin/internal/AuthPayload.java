// Stand-in for the Google Play services sign-in auth account result: a parcelable that carries nothing.
package app.signin.internal;

public final class AuthPayload extends EmptyParcelable {
    public static final Creator<AuthPayload> CREATOR = creator(AuthPayload::new, AuthPayload[]::new);
}

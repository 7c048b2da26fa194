// Stand-in for the Google Play services sign-in response: a parcelable that carries nothing.
package app.signin.internal;

public final class SignInResponse extends EmptyParcelable {
    public static final Creator<SignInResponse> CREATOR = creator(SignInResponse::new, SignInResponse[]::new);
}

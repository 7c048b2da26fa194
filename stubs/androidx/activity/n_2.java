// Stand-in for the Google Mobile Ads ad size base that the app.ads sizes extend (kept under the
// name those files use): no ad is shown here.
package androidx.activity;

public class n_2 {
}

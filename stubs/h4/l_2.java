package h4;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the consent SDK's consent form. The stand-in consent service has no form, so none
 * is ever built; the fields are what a shown form uses: a the application, b the presenter, f the
 * dialog, g the form's view, h whether it was shown, j the dismiss listener, k the lifecycle
 * callbacks, l whether it is loading.
 */
public final class l_2 {

    public Application a;
    public Presenter b;
    public Dialog f;
    public FormView g;
    public final AtomicBoolean h = new AtomicBoolean();
    public final AtomicReference<Object> j = new AtomicReference<>();
    public final AtomicReference<j_2> k = new AtomicReference<>();
    public boolean l;

    /** Loads the form and hands it to the success listener; the failure listener is not used. */
    public void a(UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener, Object failureListener) {
        successListener.onConsentFormLoadSuccess(this);
    }

    /** Presents the form over the activity a. */
    public static final class Presenter {
        public Activity a;
    }

    /** The form's content; a sends an event to it. */
    public static final class FormView extends View {

        public FormView(Context context) {
            super(context);
        }

        public void a(String event, String arguments) {
        }
    }
}

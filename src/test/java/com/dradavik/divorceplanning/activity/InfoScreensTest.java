/*
 * Checks the screens that only show content: the instruction text and the info web pages chosen by
 * an INDEX extra and the stored language. It also covers the web client's handling of a failed
 * subresource and the error screen that any screen starts through showError. The helpers build
 * each InfoActivity after writing a fresh language preference and read back the URL that the
 * shadow WebView last loaded. Every assertion therefore sees only what creating the activity did.
 */
package com.dradavik.divorceplanning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import app.divorce.model.AppSettings;
import com.dradavik.divorceplanning.R;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The instructions, the info pages and the error screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    static String title(Activity activity) {
        // The cast and the support action bar mean this helper only works for AppCompat activities
        // that have an action bar set.
        return ((AppCompatActivity) activity).getSupportActionBar().getTitle().toString();
    }

    private InfoActivity info(int index, String language) {
        new AppSettings(app);
        // commit() writes before it returns, so the activity created next reads this language.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("setting_app_language", language).commit();
        return Robolectric.buildActivity(InfoActivity.class,
                new Intent(app, InfoActivity.class).putExtra("INDEX", index)).setup().get();
    }

    private String loadedUrl(InfoActivity activity) {
        // The result is null when nothing was loaded, which the check on index 5 relies on.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void instructionsShowTheirText() {
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        String text = ((TextView) activity.findViewById(R.id.textHtml)).getText().toString();
        assertFalse(text.trim().isEmpty());
        assertEquals(Html.fromHtml(app.getString(R.string.instrunctions), Html.FROM_HTML_MODE_LEGACY).toString(), text);
        assertEquals(app.getString(R.string.menu_star), title(activity));
    }

    @Test
    public void infoLoadsThePageOfItsIndexInTheStoredLanguage() {
        // Index 82 with Spanish stored loads a page whose language parameter is es-ES, takes a
        // Spanish title and leaves the dialog showing after setup.
        InfoActivity shopping = info(82, "es");
        assertEquals("https://info.example/guide/shopping?lng=es-ES", loadedUrl(shopping));
        assertEquals("Tienda", title(shopping));
        assertTrue(shopping.dialog.isShowing());
        // A stored language maps to a full tag: pt gives pt-BR and en gives en-US. Indexes 71, 72
        // and 78 load pages with no language parameter at all.
        assertEquals("https://info.example/guide/toknowmore?lng=pt-BR", loadedUrl(info(74, "pt")));
        assertEquals("https://info.example/guide/toknowmore?lng=en-US", loadedUrl(info(74, "en")));
        assertEquals("https://info.example/guide/termsofuse", loadedUrl(info(71, "en")));
        assertEquals("https://info.example/guide/privacy", loadedUrl(info(72, "en")));
        InfoActivity site = info(78, "en");
        assertEquals("https://info.example/guide", loadedUrl(site));
        assertEquals(app.getString(R.string.setting_site), title(site));
        // An index with no page loads nothing and keeps the guide title.
        InfoActivity none = info(5, "en");
        assertNull(loadedUrl(none));
        assertEquals(app.getString(R.string.title_guide), title(none));
    }

    /** Stops where the guide would close, so a test never reaches its System.exit. */
    public static class GuardedInfo extends InfoActivity {
        @Override
        public void finish() {
            throw new IllegalStateException("the guide closed");
        }
    }

    @Test
    public void anImageThatFailsToLoadLeavesTheGuideOpen() {
        // GuardedInfo is built on index 78, so the page it loaded can be compared after the error.
        GuardedInfo guide = Robolectric.buildActivity(GuardedInfo.class,
                new Intent(app, GuardedInfo.class).putExtra("INDEX", 78)).setup().get();
        WebView view = guide.findViewById(R.id.webview);
        // A dynamic proxy stands in for the request. isForMainFrame answers false, which marks it
        // as a subresource such as an image; any other method is answered with null.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("isForMainFrame") ? false : null);
        // The error carries ERROR_HOST_LOOKUP and a description, so the client receives a real
        // failure code.
        WebResourceError hostNotFound = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        // The test calls the client the activity installed, as the engine would. A subresource
        // failure must neither finish the activity, which GuardedInfo would turn into an
        // exception, nor load another page.
        shadowOf(view).getWebViewClient().onReceivedError(view, image, hostNotFound);
        assertFalse(guide.isFinishing());
        assertEquals("https://info.example/guide", loadedUrl(guide));
    }

    @Test
    public void errorShowsItsDescriptionAndOkClosesIt() {
        // A screen reports a failure the way every screen does: showError starts the error screen.
        InstructionActivity caller = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        // The description mixes a screen name, a position and a bracketed cause, and the error
        // screen must show it unchanged.
        caller.showError("SceneryActivity pointer:2 [disk full]");
        // The shadow records the launch instead of performing it, so the same intent is handed to
        // a newly built ErrorActivity.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), started.getComponent().getClassName());
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, started).setup().get();
        assertEquals("SceneryActivity pointer:2 [disk full]", ((TextView) error.findViewById(R.id.textDescription)).getText().toString());
        assertEquals(app.getString(R.string.title_error), title(error));
        assertFalse(error.isFinishing());
        // OK finishes the error screen; isFinishing turns true without any further lifecycle step
        // being driven.
        error.findViewById(R.id.buttonOk).performClick();
        assertTrue(error.isFinishing());
    }
}

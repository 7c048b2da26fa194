/*
 * Shows one web page, chosen by the INDEX extra, in a WebView and sets a matching toolbar title. A
 * progress dialog opens before loading and is closed by the WebViewClient when the page finishes.
 * A connection-level failure of the main page, or any SSL error, finishes the activity and ends
 * the process with System.exit. An unrecognised index returns without loading a page, and any
 * exception during setup is printed and the activity finishes.
 */
package com.dradavik.divorceplanning.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dradavik.divorceplanning.R;

import app.ui.BaseActivity;

public class InfoActivity extends BaseActivity {

    /**
     * Progress dialog shown when the activity starts and dismissed in onPageFinished.
     */
    public AlertDialog dialog;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preventScreenshots();
        this.setContentView(R.layout.activity_info);

        /****************************************************/
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        this.setupToolbar(toolbar);
        ActionBar ab = this.getSupportActionBar();
        ab.setTitle(R.string.title_guide);
        /****************************************************/

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A null parent is passed because the dialog supplies its own window for the view.
        View dialogView = this.getLayoutInflater().inflate(R.layout.dialog_progress_bar, null);
        builder.setView(dialogView);
        dialog = builder.create();
        // The transparent window background leaves only the inflated progress view visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Touching outside does not close the dialog, so it stays until the page finishes loading.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        try {
            WebView view = this.findViewById(R.id.webview);
            WebSettings settings = view.getSettings();
            // These settings are applied only on API 26 and later, the level that added
            // setSafeBrowsingEnabled. Below that, WebView defaults apply, including JavaScript
            // being off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.setSafeBrowsingEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setDomStorageEnabled(true);
                settings.setBuiltInZoomControls(false);
            }

            // Every case branch assigns url and the default branch returns, so url is definitely
            // assigned before loadUrl.
            String url;

            view.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    dialog.dismiss();
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView vista, WebResourceRequest request, WebResourceError error) {

                    // Negative codes are connection-level failures: leave the app when the page
                    // itself fails, not one of its images or scripts
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (request.isForMainFrame() && error.getErrorCode() < 0)  {
                            InfoActivity.this.finish();
                            // finish alone would only close this screen. System.exit ends the
                            // whole app process.
                            System.exit(0);
                        }
                    }

                    super.onReceivedError(vista, request, error);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Returning the default result lets the WebView load every link itself instead
                    // of handing it to another app.
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // The SSL handler is neither told to proceed nor to cancel. The activity
                    // finishes and the process exits instead.
                    InfoActivity.this.finish();
                    System.exit(0);
                }

            });


            // A missing extra yields 0, which falls through to the default branch and returns
            // without loading.
            int index = getIntent().getIntExtra("INDEX", 0);
            switch (index) {
                case 71:
                    this.getSupportActionBar().setTitle(R.string.setting_term);
                    url = "https://info.example/guide/termsofuse";
                    break;
                case 72:
                    this.getSupportActionBar().setTitle(R.string.setting_privacy);
                    url = "https://info.example/guide/privacy";
                    break;
                case 74:
                    this.getSupportActionBar().setTitle(R.string.setting_toknowmore);
                    // The app language is mapped to a page locale sent as lng: "es" becomes es-ES,
                    // "pt" becomes pt-BR, and anything else becomes en-US.
                    url = "https://info.example/guide/toknowmore?lng=" + switch (this.getAppLanguage()) {
                        case "es" -> "es-ES";
                        case "pt" -> "pt-BR";
                        default -> "en-US";
                    };
                    break;
                case 78:
                    this.getSupportActionBar().setTitle(R.string.setting_site);
                    url = "https://info.example/guide";
                    break;
                case 82:
                    this.getSupportActionBar().setTitle(R.string.setting_shopping);
                    url = "https://info.example/guide/shopping?lng=" + switch (this.getAppLanguage()) {
                        case "es" -> "es-ES";
                        case "pt" -> "pt-BR";
                        default -> "en-US";
                    };
                    break;
                default:
                    return;
            }

            view.loadUrl(url);

        } catch (Exception e) {
            // Any exception during WebView setup or index handling is printed and the activity
            // closes.
            e.printStackTrace();
            this.finish();
        }
    }

} //[END CLASS]

// Stand-in for the AgentWeb library (not served): moves the progress indicator with the page's
// progress and passes the calls the callers override on to their WebChromeClient.
package com.just.agentweb;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class IndicatorChromeClient extends android.webkit.WebChromeClient {
    private final android.webkit.WebChromeClient delegate;
    private final ProgressBar progress;

    IndicatorChromeClient(android.webkit.WebChromeClient delegate, ProgressBar progress) {
        this.delegate = delegate;
        this.progress = progress;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progress != null) {
            progress.setProgress(newProgress);
            progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
        if (delegate != null) delegate.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (delegate != null) delegate.onReceivedTitle(view, title);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return delegate != null ? delegate.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }
}

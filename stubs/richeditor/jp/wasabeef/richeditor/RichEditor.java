package jp.wasabeef.richeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Stand-in for RichEditor (jp.wasabeef.richeditor, not served here): a WebView that shows the HTML
 * it is given; with input disabled it only displays it.
 */
public class RichEditor extends WebView {

    private boolean inputEnabled = true;
    private String html = "";

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtml(String contents) {
        html = contents == null ? "" : contents;
        show();
    }

    public void setInputEnabled(boolean inputEnabled) {
        this.inputEnabled = inputEnabled;
        show();
    }

    private void show() {
        loadDataWithBaseURL(null, "<html><body contenteditable=\"" + inputEnabled + "\">" + html
                + "</body></html>", "text/html", "utf-8", null);
    }
}

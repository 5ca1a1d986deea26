/*
 * Stand-in for the KJFrame chat library (org.kymjs.chat), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package org.kymjs.chat;

import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Shows a text in a TextView with its links clickable.
 */
public class UrlUtils {
    /**
     * Plain text: web addresses, e-mail addresses and phone numbers become links.
     */
    public static TextView handleText(TextView textView, String content) {
        SpannableString text = new SpannableString(content == null ? "" : content);
        Linkify.addLinks(text, Linkify.ALL);
        return show(textView, text);
    }

    /**
     * HTML text: its &lt;a&gt; elements become links.
     */
    public static TextView handleHtmlText(TextView textView, String content) {
        return show(textView, Html.fromHtml(content == null ? "" : content));
    }

    private static TextView show(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }
}

/*
 * Splits text into whitespace-separated words and tests each one: a word starting with # or @ must
 * open with a hashtag or mention, any other is searched for a web URL. Each match gets a colour
 * span, or with a listener a clickable span that routes it by its first sign; an edit field is
 * re-marked after each change by a watcher that first clears its earlier colour spans.
 */
package app.text;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks the #hashtags, @mentions and web links in a text.
 */
public final class TextLinkifier {
    private static final Pattern WORD = Pattern.compile("\\S+");
    private static final Pattern HASHTAG = Pattern.compile("#[\\p{L}\\p{N}_]+");
    private static final Pattern MENTION = Pattern.compile("@[\\p{L}\\p{N}_](?:[\\p{L}\\p{N}_.]*[\\p{L}\\p{N}_])?");

    public interface TextLinkListener {
        void onHashtagClick(String hashtag);

        void onMentionClick(String mention);

        void onLinkClick(String link);
    }

    private TextLinkifier() {
    }

    /**
     * Shows text in view with its marks. With a listener each mark is clickable and hands the
     * listener its text ("#tag" and "@name" keep their sign; a link without a scheme gets
     * "http://"). Without one the marks are only coloured. An EditText keeps its marks up to date
     * while the user types.
     */
    public static void linkify(TextView view, String text, TextLinkListener listener) {
        int color = view.getLinkTextColors().getDefaultColor();
        if (view instanceof EditText) {
            view.setText(text);
            // In an EditText any listener is ignored and the marks are set on its own editable;
            // each call adds one more watcher.
            markLinks(view.getEditableText(), color, null);
            view.addTextChangedListener(new MarkWatcher(color));
        } else {
            SpannableString spannable = new SpannableString(text == null ? "" : text);
            markLinks(spannable, color, listener);
            view.setText(spannable);
            if (listener != null) {
                // Without this movement method taps never reach the ClickableSpans.
                view.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    private static void markLinks(Spannable text, int color, TextLinkListener listener) {
        // Only MarkSpans are cleared, so other spans in the text survive re-marking.
        for (MarkSpan span : text.getSpans(0, text.length(), MarkSpan.class)) {
            text.removeSpan(span);
        }
        Matcher word = WORD.matcher(text);
        while (word.find()) {
            String token = word.group();
            Matcher mark = token.startsWith("#") ? HASHTAG.matcher(token)
                    : token.startsWith("@") ? MENTION.matcher(token)
                    : Patterns.WEB_URL.matcher(token);
            // A hashtag or mention must start at the word's first character, so "#tag," marks
            // "#tag" while "x#tag" goes to the URL search, which may match anywhere in the word.
            boolean found = token.startsWith("#") || token.startsWith("@")
                    ? mark.lookingAt() : mark.find();
            if (!found) {
                continue;
            }
            // Offsets are within the token, so the word's start is added: in "see #tag!" the word
            // starts at 4 and the span covers 4 to 8.
            int start = word.start() + mark.start();
            int end = word.start() + mark.end();
            Object span = listener == null ? new MarkSpan(color)
                    : new LinkSpan(listener, mark.group());
            // Exclusive ends keep text typed at a mark's edge out of it until the next re-mark.
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Colour of a mark in an EditText; its own type so that the marks can be found and renewed.
     */
    private static final class MarkSpan extends ForegroundColorSpan {
        MarkSpan(int color) {
            super(color);
        }
    }

    /**
     * Setting spans is not a text change, so re-marking inside afterTextChanged does not call
     * itself again.
     */
    private static final class MarkWatcher implements TextWatcher {
        private final int color;

        MarkWatcher(int color) {
            this.color = color;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            markLinks(s, color, null);
        }
    }

    private static final class LinkSpan extends ClickableSpan {
        private final TextLinkListener listener;
        private final String text;

        LinkSpan(TextLinkListener listener, String text) {
            this.listener = listener;
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            if (text.startsWith("#")) {
                listener.onHashtagClick(text);
            } else if (text.startsWith("@")) {
                listener.onMentionClick(text);
            } else {
                listener.onLinkClick(text.contains("://") ? text : "http://" + text);
            }
        }
    }
}

/*
 * Checks that TextLinkifier.linkify marks hashtags, mentions and web addresses in a TextView as
 * clickable spans that report to a listener. It also checks that in an EditText the same words are
 * only coloured, and that the colouring keeps up as more text is typed. Both tests read the spans
 * back from the view's text and compare the substrings they cover.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextLinkifierTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hashtagsMentionsAndLinksCallTheListener() {
        List<String> calls = new ArrayList<>();
        TextLinkifier.TextLinkListener listener = new TextLinkifier.TextLinkListener() {
            @Override
            public void onHashtagClick(String hashtag) {
                calls.add("hashtag " + hashtag);
            }

            @Override
            public void onMentionClick(String mention) {
                calls.add("mention " + mention);
            }

            @Override
            public void onLinkClick(String link) {
                calls.add("link " + link);
            }
        };
        TextView view = new TextView(context);
        // The text mixes the cases. "#cricket," and "@john.doe!" must end before the punctuation,
        // the bare "example.com" has no scheme, and the lone "#" at the end has nothing after it,
        // so it is expected to stay unmarked.
        String text = "Go #cricket, @john.doe! See example.com and https://a.org/x #";
        TextLinkifier.linkify(view, text, listener);

        Spanned shown = (Spanned) view.getText();
        List<String> marked = new ArrayList<>();
        // The assertion below relies on the spans coming back in the order their words appear in
        // the text.
        for (ClickableSpan span : shown.getSpans(0, shown.length(), ClickableSpan.class)) {
            marked.add(shown.subSequence(shown.getSpanStart(span), shown.getSpanEnd(span)).toString());
            // Clicking each span as it is read records one listener call per span, so calls lines
            // up with marked.
            span.onClick(view);
        }
        assertEquals(List.of("#cricket", "@john.doe", "example.com", "https://a.org/x"), marked);
        assertEquals(List.of("hashtag #cricket", "mention @john.doe", "link http://example.com",
                "link https://a.org/x"), calls);
    }

    @Test
    public void anEditTextIsOnlyColouredAndFollowsTyping() {
        EditText input = new EditText(context);
        // No listener is given, since an EditText is expected to get no clickable spans.
        TextLinkifier.linkify(input, "hi #one", null);
        // "@two" is appended after linkify has returned, so its colour can only come from the
        // linkifier following the text as it changes.
        input.getText().append(" @two");

        Spanned text = input.getText();
        // Not one ClickableSpan may be present, not even for "#one".
        assertEquals(0, text.getSpans(0, text.length(), ClickableSpan.class).length);
        List<String> marked = new ArrayList<>();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            marked.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        }
        assertEquals(List.of("#one", "@two"), marked);
    }
}

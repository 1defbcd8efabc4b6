/*
 * Clickable span that opens its stored text as a link through the main activity, passing null and
 * false as the other arguments, and draws as an underlined link.
 */
package app.ui.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import galsatro.motion.cricket.activities.MainActivity;

public class MainLinkClickableSpan extends ClickableSpan {

    public final MainActivity activity;
    public final String text;

    public MainLinkClickableSpan(MainActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        activity.openLink(text, null, false);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // The base call runs first, so the link color and underline set below are what stay in
        // effect.
        super.updateDrawState(drawState);
        drawState.setColor(drawState.linkColor);
        drawState.setUnderlineText(true);
    }
}

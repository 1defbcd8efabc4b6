/*
 * Finds a RecyclerView row by the text one of its text views shows, either at once or by polling
 * until the row is bound.
 */
package galsatro.motion.cricket.fragments;

import static galsatro.motion.cricket.fragments.Screens.waitFor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds the row of a list whose text view textId shows a given text.
 */
final class Rows {
    private Rows() {
    }

    /**
     * Only children currently attached to the list are searched, so a row that is not laid out
     * yields null; contentEquals compares the CharSequence directly, without converting it to a
     * String first.
     */
    static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches again after waiting because waitFor returns no value; it times out with an
     * AssertionError if the row never appears.
     */
    static View waitForRow(RecyclerView list, int textId, String text) throws InterruptedException {
        waitFor(() -> row(list, textId, text) != null);
        return row(list, textId, text);
    }
}

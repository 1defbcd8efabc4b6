/*
 * Each text change cancels the request in flight, finds the word around the cursor, and searches
 * for that word without its sign when it starts with sign and is at least two characters long.
 * Only the call kept in pending counts: answers and failures for any other call are dropped, so a
 * slow old answer cannot replace newer suggestions. A good answer refills the adapter with the
 * sign plus each label and shows the popup when it has entries. Picking an entry looks up the word
 * at the cursor again and replaces it.
 */
package app.util;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import galsatro.motion.cricket.data.models.Wrappers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Suggests completions for the word at the cursor of an EditText when that word starts with sign
 * ('#' or '@'). The words come from a server search and show in a popup under the field; picking
 * one replaces the word with it and a space.
 */
final class AutocompleteWatcher<T> implements TextWatcher, AdapterView.OnItemClickListener,
        Callback<Wrappers.Paginated<T>> {

    interface Search<T> {
        Call<Wrappers.Paginated<T>> find(String query);
    }

    interface Label<T> {
        /** The suggested word for item, without the sign. */
        String of(T item);
    }

    private final EditText input;
    private final char sign;
    private final Search<T> search;
    private final Label<T> label;
    private final ArrayAdapter<String> suggestions;
    private final ListPopupWindow popup;
    /**
     * The one search whose answer is still wanted; null when none is running.
     */
    private Call<Wrappers.Paginated<T>> pending;

    AutocompleteWatcher(Context context, EditText input, char sign, Search<T> search, Label<T> label) {
        this.input = input;
        this.sign = sign;
        this.search = search;
        this.label = label;
        suggestions = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(input);
        popup.setAdapter(suggestions);
        popup.setOnItemClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A cancelled call may still report a failure, but by then it no longer matches pending
        // and is ignored.
        if (pending != null) {
            pending.cancel();
            pending = null;
        }
        int[] word = wordAtCursor();
        // A lone "#" has length 1 and closes the popup; "#a" has length 2 and searches for "a". An
        // empty word, where the cursor sits between blanks, also closes it.
        if (word == null || word[1] - word[0] < 2 || s.charAt(word[0]) != sign) {
            popup.dismiss();
            return;
        }
        // For "#cat" the query is "cat".
        pending = search.find(s.subSequence(word[0] + 1, word[1]).toString());
        pending.enqueue(this);
    }

    @Override
    public void onResponse(Call<Wrappers.Paginated<T>> call, Response<Wrappers.Paginated<T>> response) {
        // Answers to searches the user has typed past are dropped.
        if (call != pending) {
            return;
        }
        pending = null;
        suggestions.clear();
        if (response.isSuccessful() && response.body() != null && response.body().data != null) {
            for (T item : response.body().data) {
                // A label "cat" becomes the entry "#cat".
                suggestions.add(sign + label.of(item));
            }
        }
        // The popup is only shown while its anchor field is in a window.
        if (suggestions.isEmpty() || !input.isAttachedToWindow()) {
            popup.dismiss();
        } else {
            popup.show();
        }
    }

    @Override
    public void onFailure(Call<Wrappers.Paginated<T>> call, Throwable error) {
        if (call == pending) {
            pending = null;
            popup.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int[] word = wordAtCursor();
        popup.dismiss();
        if (word != null) {
            // This edit fires afterTextChanged again, which searches anew only if the cursor is
            // still inside a sign word.
            input.getText().replace(word[0], word[1], suggestions.getItem(position) + " ");
        }
    }

    /** Start and end of the run of non-blank characters around the cursor, or null. */
    private int[] wordAtCursor() {
        Editable text = input.getText();
        int cursor = input.getSelectionStart();
        // A selected range, rather than a plain cursor, gives no word and so no suggestions.
        if (cursor < 0 || cursor != input.getSelectionEnd()) {
            return null;
        }
        int start = cursor;
        // The word spans both sides of the cursor: in "hi #ca|t" it runs from '#' to after 't', so
        // the whole "#cat" is used.
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        int end = cursor;
        while (end < text.length() && !Character.isWhitespace(text.charAt(end))) {
            end++;
        }
        return new int[]{start, end};
    }
}

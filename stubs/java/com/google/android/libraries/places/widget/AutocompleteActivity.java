// Stand-in for Google Places' AutocompleteActivity: a search field; the query entered (the IME
// action or Enter) comes back as the picked place. A query passed in EXTRA_QUERY is returned at once.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

public class AutocompleteActivity extends Activity {
    public static final String EXTRA_QUERY = "places/query";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String query = getIntent().getStringExtra(EXTRA_QUERY);
        if (!TextUtils.isEmpty(query)) {
            pick(query);
            return;
        }
        EditText search = new EditText(this);
        search.setHint(android.R.string.search_go);
        search.setSingleLine();
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (!TextUtils.isEmpty(v.getText())) {
                pick(v.getText().toString().trim());
            }
            return true;
        });
        setContentView(search);
    }

    private void pick(String query) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_QUERY, query));
        finish();
    }
}

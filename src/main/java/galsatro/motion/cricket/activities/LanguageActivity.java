/*
 * Lists the languages from two parallel resource arrays as RecyclerView rows, and keeps the ticked
 * codes in a ViewModel set that survives configuration changes. The set is seeded from the saved
 * preference only on a fresh start. Each bind draws the row's tick from that set. Row clicks and
 * the save button are handled by listener objects that hold the adapter or the activity, and those
 * reach the set through the public selection field.
 */
package galsatro.motion.cricket.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.LanguageRowClickListener;
import app.ui.listeners.LanguageSaveClickListener;
import app.util.AppUtils;

import com.pixplicity.easyprefs.library.Prefs;

import galsatro.motion.cricket.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lets the user tick the languages whose clips the feeds should show; saved as the
 * preferred_languages preference.
 */
public class LanguageActivity extends AppCompatActivity {

    /** Intent extra: open MainActivity after saving (when the picker is shown before the app). */
    public static final String EXTRA_LAUNCH_MAIN = "launch_main";

    /**
     * Lives in a ViewModel so unsaved ticks outlast rotation. The adapter reads it on every bind.
     */
    public Selection selection;
    public boolean launchMainOnSave;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapLocale(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        launchMainOnSave = getIntent().getBooleanExtra(EXTRA_LAUNCH_MAIN, false);
        selection = new ViewModelProvider(this).get(Selection.class);
        // Only on first creation. After a rotation the ViewModel already holds the user's edits,
        // and addAll would bring back codes the user had just unticked.
        if (savedInstanceState == null) {
            // When nothing has been saved yet the default is an empty set, so no row starts
            // ticked.
            selection.languages.addAll(Prefs.getStringSet("preferred_languages", new HashSet<>()));
        }
        // Codes and names are paired by index, and the loop runs over codes.length. A names array
        // shorter than codes throws ArrayIndexOutOfBoundsException.
        String[] codes = getResources().getStringArray(R.array.language_codes);
        String[] names = getResources().getStringArray(R.array.language_names);
        List<LanguageItem> items = new ArrayList<>();
        for (int i = 0; i < codes.length; i++) {
            items.add(new LanguageItem(codes[i], names[i]));
        }
        RecyclerView list = findViewById(R.id.languages);
        list.setAdapter(new LanguageAdapter(this, items));
        findViewById(R.id.save).setOnClickListener(new LanguageSaveClickListener(this));
    }

    public static class Selection extends ViewModel {
        public final Set<String> languages = new HashSet<>();
    }

    public static class LanguageItem {
        public final String code;
        public final String name;

        public LanguageItem(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View checkMark;

        public LanguageViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            checkMark = itemView.findViewById(R.id.check);
        }
    }

    /**
     * The language rows; each row toggles its code in the activity's selection.
     */
    public static class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
        public final LanguageActivity activity;
        public final List<LanguageItem> items;

        public LanguageAdapter(LanguageActivity activity, List<LanguageItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself. The parent is
            // passed only so the layout params resolve.
            return new LanguageViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            LanguageItem item = items.get(position);
            holder.name.setText(item.name);
            // Set on every bind in both directions, so a recycled row never keeps the tick of the
            // row it last showed.
            holder.checkMark.setVisibility(activity.selection.languages.contains(item.code) ? View.VISIBLE : View.GONE);
            // A fresh listener is made per bind and holds the current item and holder, so a click
            // on a recycled row toggles the code it now shows.
            holder.itemView.setOnClickListener(new LanguageRowClickListener(this, item, holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}

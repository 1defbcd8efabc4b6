/*
 * Builds a RecyclerView list with one item for each FilterType constant, where the item position
 * is the constant's ordinal. Every item shows the same thumbnail bitmap given at construction and
 * a label made from the constant's name. Each bind attaches a fresh click listener holding the
 * adapter and that item's filter. The listener field is read only when a tap happens, so it can be
 * set or replaced after items are bound, and while it is null taps do nothing.
 */
package app.ui.main.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import galsatro.motion.cricket.R;

import java.util.Locale;

/**
 * One row item per FilterType, each showing the video's thumbnail under the filter's name. A tap
 * hands the filter to listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public interface OnFilterSelectedListener {
        void onFilterSelected(FilterType filter);
    }

    public final Context context;
    public final Bitmap thumbnail;
    public OnFilterSelectedListener listener;

    public FilterAdapter(Context context, Bitmap thumbnail) {
        this.context = context;
        this.thumbnail = thumbnail;
    }

    @Override
    public int getItemCount() {
        // The count follows the enum, so a new FilterType constant gets an item without any change
        // here.
        return FilterType.values().length;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's params apply while RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        FilterType filter = FilterType.values()[position];
        holder.thumbnail.setImageBitmap(thumbnail);
        String name = filter.name();
        // Capitalises only the first letter: "DUOTONE" becomes "D" + "uotone", giving "Duotone".
        // Locale.ROOT keeps the lower-casing the same whatever the device language.
        holder.name.setText(name.charAt(0) + name.substring(1).toLowerCase(Locale.ROOT));
        // A new listener on every bind means a recycled holder reports the filter for its current
        // position, not the one it first showed.
        holder.itemView.setOnClickListener(new FilterClickListener(this, filter));
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView name;

        public FilterViewHolder(@NonNull View root) {
            super(root);
            thumbnail = root.findViewById(R.id.thumbnail);
            name = root.findViewById(R.id.name);
        }
    }

    public static final class FilterClickListener implements View.OnClickListener {
        public final FilterAdapter adapter;
        public final FilterType filter;

        public FilterClickListener(FilterAdapter adapter, FilterType filter) {
            this.adapter = adapter;
            this.filter = filter;
        }

        @Override
        public void onClick(View view) {
            if (adapter.listener != null) {
                adapter.listener.onFilterSelected(filter);
            }
        }
    }
}

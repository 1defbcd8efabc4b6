/*
 * DiffUtil callback where identity comes from a pluggable id and content equality from the items'
 * own equals.
 */
package app.data;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * Diffs paged items by the id its extractor reads from each item.
 */
public class IdDiffCallback<T> extends DiffUtil.ItemCallback<T> {

    public interface IdExtractor<T> {
        Object extractId(T item);
    }

    public final IdExtractor<T> extractor;

    public IdDiffCallback(IdExtractor<T> extractor) {
        this.extractor = extractor;
    }

    @Override
    public boolean areItemsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        // Compared null-safely, so two items whose extractor gives null count as the same item.
        return Objects.equals(extractor.extractId(oldItem), extractor.extractId(newItem));
    }

    @Override
    public boolean areContentsTheSame(@NonNull T oldItem, @NonNull T newItem) {
        // Uses the equals of T; with identity equals every new instance counts as changed.
        return Objects.equals(oldItem, newItem);
    }
}

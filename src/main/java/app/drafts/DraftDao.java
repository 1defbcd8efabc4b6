package app.drafts;

import galsatro.motion.cricket.data.entities.Draft;

import java.util.List;

/**
 * Both reads return drafts by id, highest first. To page downward, pass the lowest id already
 * shown to getDraftsBefore.
 */
public interface DraftDao {

    /**
     * Varargs, so a call with no drafts is accepted and writes no rows.
     */
    void insert(Draft... drafts);

    /**
     * Matches on id alone; every other field of the passed draft is ignored.
     */
    void delete(Draft draft);

    /**
     * Delete all items in the draft table.
     */
    void deleteAll();

    /**
     * Retrieves the latest saved drafts, ordered by id in descending order. This result can be
     * filtered by limit.
     *
     * @param limit The maximum number of items to retrieve.
     * @return 'limit' number of items from the table ordered by id in descending order.
     */
    List<Draft> getLatest(int limit);

    /**
     * Retrieves saved drafts, ordered by id in descending order. This result can be
     * filtered by limit.
     *
     * @param id    The id below which drafts are retrieved.
     * @param limit The maximum number of items before the 'id' item to retrieve.
     * @return A maximum of 'limit' number of items that appear before the 'id' item and the
     * 'id' item is excluded from the results. The items are ordered by id in descending order.
     */
    List<Draft> getDraftsBefore(int id, int limit);
}

package app.database;

import android.content.ContentValues;
import android.content.Context;

import app.divorce.model.ScoreSummary;

import java.util.ArrayList;

/**
 * Database access object for the TBRATING table. Each record holds a name, a description, a score
 * and seven criterion values.
 */
public final class RatingTable extends BaseTable {

    /**
     * Rating entry currently being inserted or updated.
     */
    public ScoreSummary rating;

    /**
     * List of rating records.
     */
    public ArrayList ratings;

    /**
     * @param context Application context used to open the database.
     */
    public RatingTable(Context context) {
        super();
        // The context is stored before open() runs, so open() can reach it on this instance.
        this.context = context;
        this.open();
    }

    /**
     * @return The SQLite table holding the ratings.
     */
    @Override
    public final String tableName() {
        return "TBRATING";
    }

    /**
     * Convert the active {@link ScoreSummary} into a {@link ContentValues} payload.
     *
     * @return Mapped values for persistence.
     */
    @Override
    public final ContentValues contentValues() {
        return buildValues();
    }

    /**
     * Build the ContentValues object storing the current rating.
     *
     * @return Key/value map ready for insert/update operations.
     */
    @Override
    public final ContentValues buildValues() {
        // Requires rating to be set through setRating first; a null rating throws here. The
        // mapping writes the score followed by seven criterion columns, numbered in the order
        // shown.
        ContentValues cv = new ContentValues();
        cv.put("TBRATING_NAME", rating.name);
        cv.put("TBRATING_DESCRIPTION", rating.subtitle);
        cv.put("TBRATING_SCORE", rating.rank);
        cv.put("TBRATING_CRITERION1", rating.total);
        cv.put("TBRATING_CRITERION2", rating.correct);
        cv.put("TBRATING_CRITERION3", rating.wrong);
        cv.put("TBRATING_CRITERION4", rating.skipped);
        cv.put("TBRATING_CRITERION5", rating.answered);
        cv.put("TBRATING_CRITERION6", rating.bonus);
        cv.put("TBRATING_CRITERION7", rating.penalty);
        return cv;
    }

    /**
     * Assign the rating instance that will be persisted.
     *
     * @param rating Score metadata to store.
     */
    public final void setRating(ScoreSummary rating) {
        this.rating = rating;
    }
}

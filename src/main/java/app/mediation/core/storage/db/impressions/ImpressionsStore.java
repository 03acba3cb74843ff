package app.mediation.core.storage.db.impressions;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The past impressions: one row for each ad displayed, with its placement, ad unit, network and
 * time in seconds.
 */
public class ImpressionsStore {
    public final SQLiteOpenHelper databaseHelper;

    public ImpressionsStore(Context context) {
        // Schema version 1. The table is created the first time the database is opened.
        this.databaseHelper = new SQLiteOpenHelper(context, "fairbid_impressions.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE past_impressions (placement_id INTEGER, ad_unit_id INTEGER, network_id INTEGER, timestamp INTEGER)");
            }

            // Nothing to migrate at version 1. A higher version with this left empty keeps the old
            // table unchanged.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }
}

package data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The quotes database: table MESSAGE with columns id, col_1 (the quote) and col_2 (its category).
 * On first open it is created and filled from assets/quotes.tsv, one "category TAB quote" a line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private final Context context;

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    public SQLiteDatabase openDatabase() {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE MESSAGE (id INTEGER PRIMARY KEY, col_1 TEXT, col_2 TEXT)");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("quotes.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t", 2);
                db.execSQL("INSERT INTO MESSAGE (col_1, col_2) VALUES (?, ?)", new Object[]{fields[1], fields[0]});
            }
        } catch (IOException e) {
            throw new SQLException("quotes.tsv not readable", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

/*
 * Opens a SwotTable on the Robolectric application and checks that opening it created all thirteen
 * tables. It then inserts one DetailRecord and reads it back through loadItems, comparing id, name
 * and label. ok is checked after the open, the insert and the load in turn.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import app.divorce.model.DetailRecord;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void tableCreatesTheSchemaAndReadsBackItsRow() {
        Context context = RuntimeEnvironment.getApplication();
        SwotTable table = new SwotTable(context);
        assertTrue(table.ok);

        Set<String> names = new HashSet<>();
        // sqlite_master lists every table in the database file, so the whole schema can be seen
        // through this one table object.
        Cursor cursor = table.readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        while (cursor.moveToNext()) names.add(cursor.getString(0));
        cursor.close();
        for (String name : new String[]{"TBRATING", "TBOFFICE", "TBLAWYER", "TBALLIES", "TBTARGET", "TBANSWOT",
                "TBINCOME", "TBDEBITS", "TBPATRIM", "TBSTRATE", "TBACTION", "TBPROCES", "TBHISTOR"}) {
            assertTrue(name, names.contains(name));
        }

        DetailRecord record = new DetailRecord();
        record.name = "Good job";
        record.label = "Stable income";
        record.kind = 0;
        table.swot = record;
        table.insert();
        assertTrue(table.ok);
        // The insert must leave a positive row id, which is then compared with the id of the row
        // read back.
        assertTrue(table.getRowId() > 0);

        table.loadItems();
        assertTrue(table.ok);
        // Exactly one row is expected, so the insert above must be the only row in the table.
        assertEquals(1, table.items.size());
        DetailRecord read = (DetailRecord) table.items.get(0);
        assertEquals(table.getRowId(), read.id);
        assertEquals("Good job", read.name);
        assertEquals("Stable income", read.label);
    }
}

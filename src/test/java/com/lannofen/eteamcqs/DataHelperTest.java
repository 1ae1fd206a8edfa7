/*
 * Robolectric tests of DataHelper against the test application context. They cover copying the
 * bundled database and reading subjects, chapters and history from it, and the gems table, whose
 * single row holds the total as encrypted text. A total that fails to decrypt reads as zero and
 * makes adds and spends return -1.
 */
package com.lannofen.eteamcqs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lannofen.eteamcqs.Helpers.DataHelper;
import com.lannofen.eteamcqs.Models.History;
import com.lannofen.eteamcqs.Models.Subject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    Context context = RuntimeEnvironment.getApplication();
    DataHelper dataHelper = new DataHelper(context);

    /**
     * Closes the database the helper opened during the test.
     */
    @After
    public void close() {
        dataHelper.close();
    }

    @Test
    public void firstStartCopiesTheBundledDatabaseAndAddsHistoryAndGems() {
        // Nothing has been copied yet in a fresh test environment.
        assertFalse(dataHelper.isDatabaseExist(context));
        dataHelper.copyDatabase(context);

        assertEquals(4, dataHelper.listSubjects().size());
        Subject chemistry = dataHelper.getSubject(2);
        assertEquals("Chemistry", chemistry.toString());
        assertEquals("Chemistry", chemistry.getName());
        assertEquals("Atomic Structure", dataHelper.listChapters(2).get(0).getName());
        // With no gem row yet, getGems gives 0.
        assertEquals(0, dataHelper.getGems());
        History history = new History();
        history.name = "Physics";
        // insertHistory returns a positive value when a row is stored.
        assertTrue(dataHelper.insertHistory(history) > 0);
        assertEquals("Physics", dataHelper.listHistory().get(0).name);
    }

    @Test
    public void gemsKeepOneEncryptedTotal() {
        // Spending with no stored total returns -1 and leaves the total at 0.
        assertEquals(-1, dataHelper.consumeGems(1));
        assertEquals(0, dataHelper.getGems());

        // Adds accumulate into one total: 10 then 5 reads back as 15, and the stored text is not
        // the plain number.
        dataHelper.addGems(10);
        dataHelper.addGems(5);
        assertEquals(15, dataHelper.getGems());
        assertNotEquals("15", storedTotal());

        // updateGems replaces the total. Spending 5 from 3 is allowed and leaves -2; after that, a
        // further spend returns -1 and changes nothing.
        dataHelper.updateGems(3);
        assertEquals(3, dataHelper.getGems());
        dataHelper.consumeGems(5);
        assertEquals(-2, dataHelper.getGems());
        assertEquals(-1, dataHelper.consumeGems(1));
        assertEquals(-2, dataHelper.getGems());

        // After all these changes, the gems table still holds exactly one row.
        Cursor cursor = dataHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM gems", null);
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(0));
        cursor.close();
    }

    @Test
    public void aTotalThatDoesNotDecryptReadsAsNoGems() {
        // Inserting the plain number bypasses encryption, so decrypting the stored total fails.
        ContentValues values = new ContentValues();
        values.put("total", "15");
        dataHelper.getWritableDatabase().insert("gems", null, values);

        assertEquals(0, dataHelper.getGems());
        assertEquals(-1, dataHelper.addGems(5));
        assertEquals(-1, dataHelper.consumeGems(1));
    }

    /**
     * Reads the raw total column of the first gems row exactly as stored, without decrypting it.
     */
    private String storedTotal() {
        Cursor cursor = dataHelper.getReadableDatabase().rawQuery("SELECT total FROM gems", null);
        cursor.moveToFirst();
        String total = cursor.getString(0);
        cursor.close();
        return total;
    }
}

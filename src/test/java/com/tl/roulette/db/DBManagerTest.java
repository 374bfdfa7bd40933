/*
 * Robolectric tests of DBManager's store of decides, each row holding a question, comma-separated
 * answers and comma-separated weights. Each test opens a new manager in @Before and closes it in
 * @After. The tests cover insert ids, listing as maps with string values, lookups, updates and
 * deletes by id (which return row counts), refusal of a null answer, weight reset on edit, and
 * survival of rows through an upgrade from schema version 4.
 */
package com.tl.roulette.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private DBManager db;

    @Before
    public void open() {
        db = new DBManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        db.closeDb();
    }

    @Test
    public void storesListsUpdatesAndDeletesDecides() {
        long first = db.addDecide("吃什么", "面,饭", "1,1");
        long second = db.addDecide("去哪", "东,西", "1,1");
        // Ids are positive and grow with each insert.
        assertTrue(first > 0 && second > first);

        List<Map<String, Object>> all = db.getAllDecides();
        assertEquals(2, all.size());
        // getAllDecides returns rows in insertion order and gives the id as a String.
        assertEquals(String.valueOf(second), all.get(1).get("id"));
        assertEquals("去哪", all.get(1).get("question"));

        String id = String.valueOf(first);
        assertEquals("面,饭", db.getDecide(id).get("answer"));
        assertEquals(1, db.updateDecideInfo(id, "午饭", "面,饭,粥"));
        Map<String, String> updated = db.getDecide(id);
        assertEquals("午饭", updated.get("question"));
        assertEquals("面,饭,粥", updated.get("answer"));

        assertEquals(1, db.deleteDecideFromId(id));
        assertEquals(1, db.getAllDecides().size());
    }

    @Test
    public void olderDatabaseKeepsItsDecidesThroughTheUpgrade() {
        db.addDecide("吃什么", "面,饭", "1,1");
        db.closeDb();
        Application app = RuntimeEnvironment.getApplication();
        // Opens the database file under its own name read-write (flags 0) and sets its version to
        // 4, so the next DBManager runs its upgrade from that version over existing rows.
        SQLiteDatabase file = SQLiteDatabase.openDatabase(app.getDatabasePath("QiCheZiXunBao.db").getPath(), null, 0);
        file.setVersion(4);
        file.close();
        db = new DBManager(app);
        assertEquals("面,饭", db.getAllDecides().get(0).get("answer"));
    }

    @Test
    public void missingIdGivesEmptyResults() {
        assertTrue(db.getDecide("99").isEmpty());
        // For an id that does not exist, update and delete report 0 affected rows instead of
        // failing.
        assertEquals(0, db.updateDecideInfo("99", "q", "a"));
        assertEquals(0, db.deleteDecideFromId("99"));
    }

    @Test
    public void nullAnswerIsRefused() {
        // A null answer is refused: the insert reports -1 and stores no row.
        assertEquals(-1, db.addDecide("q", null, "1"));
        assertTrue(db.getAllDecides().isEmpty());
    }

    @Test
    public void editingAnswersGivesEachOptionWeightOne() {
        String id = String.valueOf(db.addDecide("吃什么", "面,饭", "3,1"));
        // On insert, the given weights are stored as they are.
        assertEquals("3,1", db.getDecide(id).get("weight"));
        assertEquals("3,1", db.getAllDecides().get(0).get("weight"));

        // Changing the answers resets the weights to 1 for each option: three answers give
        // "1,1,1", one answer gives "1".
        db.updateDecideInfo(id, "吃什么", "面,饭,粥");
        assertEquals("1,1,1", db.getDecide(id).get("weight"));
        db.updateDecideInfo(id, "吃什么", "面");
        assertEquals("1", db.getDecide(id).get("weight"));
    }
}

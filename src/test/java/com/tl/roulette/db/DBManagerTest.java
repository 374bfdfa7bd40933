package com.tl.roulette.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        long first = db.addDecideInfo("吃什么", "面,饭");
        long second = db.addDecideInfo("去哪", "东,西");
        assertTrue(first > 0 && second > first);

        List<Map<String, Object>> all = db.queryAllDecides();
        assertEquals(2, all.size());
        assertEquals(String.valueOf(second), all.get(1).get("id"));
        assertEquals("去哪", all.get(1).get("question"));

        String id = String.valueOf(first);
        assertEquals("面,饭", db.queryDecidesFromId(id).get("answer"));
        assertEquals(1, db.updateDecideInfo(id, "午饭", "面,饭,粥"));
        Map<String, Object> updated = db.queryDecidesFromId(id);
        assertEquals("午饭", updated.get("question"));
        assertEquals("面,饭,粥", updated.get("answer"));

        assertEquals(1, db.deleteDecideFromId(id));
        assertEquals(1, db.queryAllDecides().size());
    }

    @Test
    public void missingIdGivesEmptyResults() {
        assertTrue(db.queryDecidesFromId("99").isEmpty());
        assertEquals(0, db.updateDecideInfo("99", "q", "a"));
        assertEquals(0, db.deleteDecideFromId("99"));
    }

    @Test
    public void nullAnswerIsRefused() {
        assertEquals(-1, db.addDecideInfo("q", null));
        assertTrue(db.queryAllDecides().isEmpty());
    }
}

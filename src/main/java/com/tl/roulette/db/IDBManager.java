package com.tl.roulette.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares the stored decision-entry operations: add, delete by id, fetch one or all, update
 * question and answer, and close the database connection.
 */
public interface IDBManager {
    public void closeDb();

    public long addDecide(String question, String answer, String weight);

    public int deleteDecideFromId(String id);

    public ArrayList<Map<String, Object>> getAllDecides();

    public HashMap<String, String> getDecide(String id);

    public int updateDecideInfo(String id, String question, String answer);
}

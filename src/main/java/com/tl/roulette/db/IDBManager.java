package com.tl.roulette.db;

import java.util.List;
import java.util.Map;

/**
 * Ids are passed as strings and bound to the _id column of the info table.
 */
public interface IDBManager {
    public void closeDb();

    public long addDecideInfo(String question, String answer);

    public int deleteDecideFromId(String id);

    public List<Map<String, Object>> queryAllDecides();

    public Map<String, Object> queryDecidesFromId(String id);

    public int updateDecideInfo(String id, String question, String answer);
}

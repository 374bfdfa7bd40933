package com.tl.roulette.roulette2;

import java.util.List;

/**
 * One decision of the bundled asset files: a question and its answers.
 */
public class DatabaseBean {
    /**
     * Gson fills these fields by name, so the names must match the JSON keys.
     */
    private String question;
    private List<String> answer;

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswer() {
        return answer;
    }
}

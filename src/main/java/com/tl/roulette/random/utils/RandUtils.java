package com.tl.roulette.random.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandUtils {
    private static final Random random = new Random();

    /**
     * count numbers from min to max, both included, none of them in excluded and, with noDupes,
     * all different. Callers make sure the range holds enough numbers that are not excluded.
     */
    public static ArrayList<Integer> generateNumbers(int min, int max, int count, boolean noDupes, ArrayList<Integer> excluded) {
        ArrayList<Integer> numbers = new ArrayList<>();
        while (numbers.size() < count) {
            // max - min + 1 is the size of the range. Example: 1 to 6 calls nextInt(6), giving 1 +
            // 0..5.
            int number = min + random.nextInt(max - min + 1);
            // Rejected draws are retried, so the loop ends only when count numbers have been
            // accepted. A count of 0 returns an empty list.
            if (!excluded.contains(number) && !(noDupes && numbers.contains(number))) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    /**
     * The numbers joined with ", ", or emptyText when there are none.
     */
    public static String getExcludedList(ArrayList<Integer> excluded, String emptyText) {
        if (excluded.isEmpty()) {
            return emptyText;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < excluded.size(); i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(excluded.get(i));
        }
        return sb.toString();
    }

    /**
     * HTML text: the bold prefix and the numbers joined with ", ", then with showSum the bold sum
     * prefix and their total, taken as a long so it does not wrap.
     */
    public static String getResultsString(List<Integer> numbers, boolean showSum, String numbersPrefix, String sumPrefix) {
        StringBuilder sb = new StringBuilder();
        // Prefixes are inserted as they are, so their text is read as HTML.
        sb.append("<b>");
        sb.append(numbersPrefix);
        sb.append("</b>");
        long sum = 0;
        // Example: 3 and 5 with showSum give <b>P</b>3, 5<br><br><b>S</b>8.
        for (int i = 0; i < numbers.size(); i++) {
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(String.valueOf(numbers.get(i)));
            sum += numbers.get(i);
        }
        if (showSum) {
            sb.append("<br><br><b>");
            sb.append(sumPrefix);
            sb.append("</b>");
            sb.append(String.valueOf(sum));
        }
        return sb.toString();
    }
}

// Stand-in for the unpublished framework com.xl.library: random strings.
package com.xl.library.utils;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /** A string of {@code length} random decimal digits. */
    public static String getRandomNumbers(int length) {
        StringBuilder sb = new StringBuilder(Math.max(length, 0));
        for (int i = 0; i < length; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }
}

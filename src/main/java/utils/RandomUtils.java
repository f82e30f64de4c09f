/*
 * Builds a random string of the given length from 62 ASCII letters and digits, each picked
 * uniformly; a length of 0 gives "".
 */
package utils;

import java.util.Random;

public class RandomUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String randomString(int length) {
        // A new Random is made for each call, seeded by the runtime.
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}

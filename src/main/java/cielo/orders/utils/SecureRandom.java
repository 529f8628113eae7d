package cielo.orders.utils;

import java.util.UUID;

/**
 * A basic UUID generator
 */
public class SecureRandom {
    /**
     * Returns a random UUID in its canonical 36-character hyphenated form.
     */
    public static String uuid(){
       return UUID.randomUUID().toString();
    }
}

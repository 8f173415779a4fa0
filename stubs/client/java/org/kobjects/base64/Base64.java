/*
 * Stand-in for the kobjects library, written for this project: only the members the app calls.
 */
package org.kobjects.base64;

/**
 * Base64 with the standard alphabet, on one line.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}

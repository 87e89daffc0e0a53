package com.drarenix.wys.utils;

/**
 * Mainland mobile numbers: 11 digits starting with 1.
 */
public class TelNumMatch {

    public static boolean isValidPhoneNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}

package com.prilalor.charge.util;

public class IdCardUtil {
    /** yyyyMMdd from an 18-digit card, or from a 15-digit card's yyMMdd; "" for anything else. */
    public static String getBirthday(String idCard) {
        if (idCard == null) {
            return "";
        }
        String card = idCard.trim();
        if (card.length() == 18 && card.substring(6, 14).matches("\\d{8}")) {
            return card.substring(6, 14);
        }
        if (card.length() == 15 && card.substring(6, 12).matches("\\d{6}")) {
            return "19" + card.substring(6, 12);
        }
        return "";
    }
}

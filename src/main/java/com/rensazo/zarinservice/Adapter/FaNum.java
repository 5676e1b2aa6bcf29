/*
 * Replaces each ASCII digit in a string with the matching Persian digit and leaves other
 * characters as they are, so "12:05" becomes "۱۲:۰۵".
 */
package com.rensazo.zarinservice.Adapter;

public class FaNum {
    public static String convert(String t1){
        String[][] str = {{"0","۰"},{"1","۱"},{"2","۲"},{"3","۳"},{"4","۴"},{"5","۵"},{"6","۶"},{"7","۷"},{"8","۸"},{"9","۹"}};
        for (int i = 0; i < 10; ++i) {
            t1=  t1.replace(str[i][0], str[i][1]);
        }
        return t1;
    }
}

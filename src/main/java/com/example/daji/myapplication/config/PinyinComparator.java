/*
 * Raw Comparator whose compare ignores both objects and always returns 1.
 */
package com.example.daji.myapplication.config;

import java.util.Comparator;

public class PinyinComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return 1;
    }
}

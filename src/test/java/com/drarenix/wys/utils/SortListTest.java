/*
 * Checks that SortList orders by the string a named method returns, so 9, 10, 1 sorted as text
 * gives 1, 10, 9, and that an unknown method name leaves the list as it was.
 */
package com.drarenix.wys.utils;

import org.junit.Test;

import java.util.*;

import static org.junit.Assert.*;

public class SortListTest {

    @Test
    public void sortsByTheTextOfAGetter() {
        List<Integer> list = new ArrayList<>(Arrays.asList(9, 10, 1));
        new SortList<Integer>().Sort(list, "toString", "asc");
        assertEquals("[1, 10, 9]", list.toString());
        new SortList<Integer>().Sort(list, "toString", "desc");
        assertEquals("[9, 10, 1]", list.toString());
        new SortList<Integer>().Sort(list, "noSuchGetter", null);
        assertEquals("[9, 10, 1]", list.toString());
    }
}

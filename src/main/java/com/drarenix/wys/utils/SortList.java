/*
 * Sorts a list in place by the string form of what a named public no-argument method returns for
 * each element, ascending unless the order argument is "desc".
 */
package com.drarenix.wys.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 利用字符串排序：按指定无参方法返回值的字符串形式比较
 *
 * @param <E> 列表元素类型，用法：new SortList<E>().Sort(list, "getSort", "asc");
 */
public class SortList<E> {

    public void Sort(List<E> list, final String method, final String sort) {
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object a, Object b) {
                int ret = 0;
                try {
                    // The method is looked up by name on each element's own class at every
                    // comparison, so elements of different classes work as long as each has that
                    // public method.
                    Method m1 = a.getClass().getMethod(method);
                    Method m2 = b.getClass().getMethod(method);
                    // Only the exact lowercase "desc" reverses the order; null or any other value
                    // sorts ascending. Because strings are compared, 10 sorts before 9, since "1"
                    // is less than "9".
                    if (sort != null && "desc".equals(sort)) {
                        ret = m2.invoke(b).toString().compareTo(m1.invoke(a).toString());
                    } else {
                        /* asc */
                        ret = m1.invoke(a).toString().compareTo(m2.invoke(b).toString());
                    }
                } catch (NoSuchMethodException ne) {
                    System.out.println(ne);
                } catch (IllegalAccessException ie) {
                    System.out.println(ie);
                } catch (InvocationTargetException ie) {
                    System.out.println(ie);
                }
                // When a reflection call fails, the exception is printed and 0 is returned, so
                // that pair counts as equal.
                return ret;
            }
        });
    }
}

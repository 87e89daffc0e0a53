// Stand-in for Mob's com.mob.commons.i (closed SDK, no registry): holds no hidden strings, so a(int) decodes nothing.
package com.mob.commons;

public class i {

    public static String a(int index) {
        return null;
    }
}

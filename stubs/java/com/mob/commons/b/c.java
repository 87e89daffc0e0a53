// Stand-in for Mob's com.mob.commons.b.c (closed SDK, no registry): the error log that ReflectInfoProvider reports to.
package com.mob.commons.b;

import android.util.Log;

public class c {

    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public void a(Throwable t) {
        Log.w("MobLog", t);
    }
}

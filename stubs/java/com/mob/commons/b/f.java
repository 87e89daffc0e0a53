// Stand-in for Mob's com.mob.commons.b.f (closed SDK, no registry): the base that ReflectInfoProvider extends.
package com.mob.commons.b;

import android.content.Context;

public abstract class f {

    protected final Context a_3;

    public f(Context context) {
        a_3 = context;
    }

    protected abstract c c();

    public static class c {
        public boolean a;
        public String b;
        public String c;
        public String d;
        public String e;
    }
}

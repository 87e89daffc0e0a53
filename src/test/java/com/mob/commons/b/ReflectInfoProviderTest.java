package com.mob.commons.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ReflectInfoProviderTest {

    @Test
    public void findsNoProviderOnTheStandInAndLogsWhy() {
        f.c info = new ReflectInfoProvider(RuntimeEnvironment.getApplication()).c();
        assertFalse(info.a);
        assertEquals("nullnullnullnull", info.b + info.c + info.d + info.e);
        assertTrue(ShadowLog.getLogsForTag("MobLog").get(0).throwable instanceof NullPointerException);
    }
}

/*
 * Tests the logger DeS and HttpLogger through the log that Robolectric captures. A 3000-character
 * message is split into two entries, and an HTTP exchange is gathered into one entry with its JSON
 * indented. Debug mode is turned on before each test and off after it by reflection.
 */
package com.drarenix.wys.utils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DeSTest {

    /** DeS logs only in debug mode and the app starts it in release mode: debug on for each test, off after. */
    @Before
    @After
    public void debug() throws Exception {
        Field debug = DeS.class.getDeclaredField("isDebug");
        debug.setAccessible(true);
        // Flips the flag rather than setting it, so the same method turns debug on before a test
        // and off after it.
        debug.set(null, !DeS.isDebug());
    }

    private static ShadowLog.LogItem log(int back) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        // back counts from the newest entry: 0 is the last one and 1 the one before.
        return logs.get(logs.size() - 1 - back);
    }

    @Test
    public void logsLongTextInChunks() {
        String text = String.join("", Collections.nCopies(3000, "x"));
        DeS.e(text);
        assertTrue(log(1).tag.startsWith("Y->DeSTest.logsLongTextInChunks  line: "));
        // With its tag, the first chunk holds 2001 characters; the next assert shows the second
        // chunk holds the rest of the 3000.
        assertEquals(2001, log(1).tag.length() + log(1).msg.length());
        assertEquals(text, log(1).msg + log(0).msg);
    }

    @Test
    public void httpLoggerPrintsAnExchangeWithItsJsonIndented() {
        HttpLogger logger = new HttpLogger();
        for (String line : new String[]{"--> POST http://h/api", "{\"a\":1,\"b\":[1,\"x,y\"],\"c\":{}}", "<-- END HTTP"}) logger.log(line);
        // The comma inside "x,y" does not break the line, and the entry ends with a newline and a
        // space.
        assertEquals("--> POST http://h/api\n{\n    \"a\": 1,\n    \"b\": [\n        1,\n        \"x,y\"\n    ],\n    \"c\": {}\n}\n<-- END HTTP\n ", log(0).msg);
    }
}

/*
 * Opens the about screen and checks that its visible texts, in tree order, are exactly the title,
 * app name and version label.
 */
package com.drarenix.wys.activity;

import com.drarenix.wys.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppNameAndVersion() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        assertEquals("[关于我们, WYS导游, 版本号：1.0]", Views.texts(about.getWindow().getDecorView()).toString());
    }
}

package com.drarenix.wys.activity;

import com.drarenix.wys.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Test
    public void opensChangePassword() {
        AccountInfoActivity account = Robolectric.setupActivity(AccountInfoActivity.class);
        Backend.tap(account.findViewById(R.id.ll_changePsw));
        assertEquals(ChangePswActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}

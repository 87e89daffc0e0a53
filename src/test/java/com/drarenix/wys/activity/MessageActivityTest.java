/*
 * Tests the message list. After login it shows three messages, and tapping one opens its article
 * and lowers the server's unread count by one. A user with no messages sees the empty view with a
 * retry button. unread posts to the message endpoint and waits until the callback fills in the
 * count. open waits until the adapter holds the refresh header plus the expected number of rows.
 */
package com.drarenix.wys.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.drarenix.wys.*;
import com.drarenix.wys.net.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @BeforeClass
    public static void server() { Backend.start(); }

    /** The user's unread count on the server. */
    private static int unread() {
        // -1 means no answer yet, since any real count is 0 or more.
        int[] n = {-1};
        OkNet.getInstance(App.mContext).StringPost("/api/secure/v1/jszx/get/message", null, new ICallBack() {
            public void onSuccess(String body) { n[0] = JSON.parseObject(body).getIntValue("unread"); }
        });
        Backend.await(() -> n[0] >= 0);
        return n[0];
    }

    /** The list once loaded: its refresh header and rows, with no load-more footer after a short page (under 20). */
    private static RecyclerView open(int rows) {
        RecyclerView rev = Robolectric.setupActivity(MessageActivity.class).findViewById(R.id.rev);
        Backend.await(() -> rev.getAdapter().getItemCount() == 1 + rows);
        return rev;
    }

    @Test
    public void listsOpensOneAsReadAndShowsTheEmptyView() {
        Backend.login();
        RecyclerView rev = open(3);
        List<String> texts = Views.texts(rev);
        // The titles fall on every third text, at indexes 1, 4 and 7.
        assertEquals("积分到账 竹筏预约提醒 欢迎来到武夷山", texts.get(1) + " " + texts.get(4) + " " + texts.get(7));
        int unread = unread();
        Backend.tap(rev.findViewHolderForAdapterPosition(2).itemView);
        Intent web = shadowOf(App.mContext).getNextStartedActivity();
        assertEquals("竹筏预约提醒", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("web_url").endsWith("/wap/open/app/article/detail/1?type=1"));
        Backend.await(() -> unread() == unread - 1);
        // A newly logged-in number with no messages leaves one item after the header, the empty
        // view.
        Backend.loginSms("13700000015");
        assertEquals("[暂无数据, 重试]", Views.texts(open(1)).toString());
    }
}

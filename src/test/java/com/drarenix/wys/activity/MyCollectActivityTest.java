package com.drarenix.wys.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.drarenix.wys.*;
import com.drarenix.wys.net.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    private RecyclerView rev;

    @BeforeClass
    public static void server() { Backend.start(); }

    /** Waits until the list shows these titles (none: the empty view). */
    private void shows(String... titles) {
        Backend.await(() -> Views.texts(rev).containsAll(Arrays.asList(titles.length > 0 ? titles : new String[]{"暂无数据"})));
    }

    @Test
    public void listsManagesAndDeletesFavourites() {
        Backend.loginSms("13700000016");
        for (int id : new int[]{1, 31}) {
            String[] added = {null};
            CollectEngine.getInstance(App.mContext).addCollect(id, "1", new ICallBackT<String>() {
                public void onSucces(String isFavorite) { added[0] = isFavorite; }
            });
            Backend.await(() -> "1".equals(added[0]));
        }
        MyCollectActivity page = Robolectric.setupActivity(MyCollectActivity.class);
        rev = page.findViewById(R.id.rev);
        TextView manage = page.findViewById(R.id.title_right_text);
        shows("溪畔民宿推荐", "九曲溪竹筏漂流全攻略");
        Backend.tap(rev.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra("web_url").endsWith("/detail/31?type=1"));
        Backend.tap(page.findViewById(R.id.tvProduct));
        shows();
        Backend.tap(page.findViewById(R.id.tvContent));
        shows("溪畔民宿推荐", "九曲溪竹筏漂流全攻略");
        Backend.tap(page.findViewById(R.id.title_right_rl));
        assertEquals("取消", manage.getText().toString());
        View row = rev.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.scb).getVisibility());
        Backend.tap(row);
        assertEquals("删除", manage.getText().toString());
        Backend.tap(page.findViewById(R.id.title_right_rl));
        Backend.await(() -> !Views.texts(rev).contains("溪畔民宿推荐"));
        shows("九曲溪竹筏漂流全攻略");
        assertEquals("管理", manage.getText().toString());
    }
}

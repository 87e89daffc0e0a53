/*
 * Checks how ExceptionEngine turns throwables into an ApiException code and message, and what
 * SimpleProgressObserver shows on error. For example, an HTTP 500 becomes 1003 and a connection
 * failure becomes 1002, while a ServerException keeps its own code and message. The observer
 * always closes its progress dialog and shows a toast.
 */
package com.drarenix.wys.exception;

import android.app.Activity;

import com.google.gson.JsonParseException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.ConnectException;

import io.reactivex.Observer;
import okhttp3.ResponseBody;
import retrofit2.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ExceptionEngineTest {

    private static String map(Throwable e) {
        ApiException ex = ExceptionEngine.handleException(e);
        return ex.getCode() + " " + ex.getDisplayMessage();
    }

    /** What an observer shows when RxJava hands it this error; its progress dialog is closed. */
    private static String shown(Throwable e) {
        Observer<Object> observer = new SimpleProgressObserver<Object>(Robolectric.setupActivity(Activity.class)) { };
        // onSubscribe runs first, as RxJava would call it, so the observer's dialog is the latest
        // one when the check below runs.
        observer.onSubscribe(null);
        observer.onError(e);
        // Idling runs the posted dismiss and toast before they are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mapsErrorsAndObserversShowThem() {
        assertEquals("1003 网络错误", map(new HttpException(Response.error(500, ResponseBody.create(null, "")))));
        assertEquals("1004 您还未登录", map(new ServerException(1004, "您还未登录")));
        assertEquals("1001 解析错误", map(new JsonParseException("x")));
        assertEquals("1002 连接失败", map(new ConnectException()));
        assertEquals("1000 未知错误", map(new IllegalStateException()));
        assertEquals("连接失败", shown(ExceptionEngine.handleException(new ConnectException())));
        // For code 1004 the observer shows its own sign-in message rather than the exception's
        // text.
        assertEquals("尚未登录或该用户在其他地方登录，请重新登录！", shown(ExceptionEngine.handleException(new ServerException(1004, "尚未登录"))));
        // A throwable that is not an ApiException gives an empty toast.
        assertEquals("", shown(new RuntimeException()));
    }
}

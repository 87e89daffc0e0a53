/*
 * Debug helper that logs messages tagged with the calling class, method and line, shows toasts
 * through one stored Context, and URL-encodes or decodes strings in UTF-8. initContext must run
 * first: it sets the Context used by toast, toast_l, inflate and getContext, and the debug flag
 * that i, d and e check before logging. Each log method builds its tag by creating a Throwable and
 * reading one frame of its stack.
 */
package com.drarenix.wys.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 调试用的工具类
 *
 */

public class DeS {

    public static Toast result;
    private static Context mContext;
    /**
     * Defaults to true, so logging is on until initContext supplies another value.
     */
    private static boolean isDebug = true;

    // 设置接受日志tag的过滤条件正则, 本类的tag一般为:"Y->类名.方法名  line: 行号"
    private static String logFilterRegex = ".*";

    /**
     * The regex must match the whole tag, because isPass uses String.matches; only i applies this
     * filter.
     */
    public static void setLogFilterRegex(String regex) {
        logFilterRegex = regex;
    }

    public static void i(Object str, int level) {
        //如果是上线模板，就不再传输日志
        if (!isDebug()) {
            return;
        }
        StackTraceElement stack[] = new Throwable().getStackTrace();
        // Frame 0 is i itself, so level 1 names the direct caller; for example Foo.bar calling
        // i("x", 1) yields the tag "Y->Foo.bar  line: N".
        StackTraceElement element = stack[level];
        String method = element.getMethodName();
        String className = element.getClassName();
        // Keeps only the simple name after the last dot; a name with no dot stays whole because
        // lastIndexOf returns -1.
        className = className.substring(className.lastIndexOf(".") + 1);
        int line = element.getLineNumber();
        String tag = "Y->" + className + "." + method + "  line: " + line;

        if (!isPass(tag)) return;

        if (str != null) {
            Log.i(tag, str.toString());
        } else {
            Log.i(tag, "null");
        }
    }

    private static boolean isPass(String tag) {
        if (tag.matches(logFilterRegex)) {
            return true;
        } else {
            return false;
        }
    }

    public static void d(Object str) {
        //如果是上线模板，就不再传输日志
        if (!isDebug())
            return;
        StackTraceElement stack[] = new Throwable().getStackTrace();
        // Frame 1 is the method that called d.
        StackTraceElement element = stack[1];
        String methodName = element.getMethodName();
        String className = element.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        int line = element.getLineNumber();
        String tag = "Y->" + className + "." + methodName + "  line: " + line;
        if (str != null) {
            Log.d(tag, str.toString() + " ");
        } else {
            Log.d(tag, "null");
        }
    }

    public static void e(Object str) {
        //如果是上线模板，就不再传输日志
        if (!isDebug())
            return;
        StackTraceElement stack[] = new Throwable().getStackTrace();
        StackTraceElement element = stack[1];
        String methodName = element.getMethodName();
        String className = element.getClassName();
        className = className.substring(className.lastIndexOf(".") + 1);
        int line = element.getLineNumber();
        String tag = "Y->" + className + "." + methodName + "  line: " + line;
        if (str == null) {
            Log.e(tag, "null");
            return;
        }
        String log = str.toString();
        // Splits long messages into chunks sized so tag plus text stays at 2001 characters; a
        // 40-character tag gives 1961-character chunks, so 5000 characters log as 1961, 1961 and
        // 1078.
        int length = 2001 - tag.length();
        while (log.length() > length) {
            String log1 = log.substring(0, length);
            Log.e(tag, log1);
            log = log.substring(length);
        }
        Log.e(tag, log);
    }

    public static void Error(Exception e) {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] stack = e.getStackTrace();
        sb.append(">>>   " + e.toString() + " at :  <<<\n");
        for (int i = 0; i < stack.length; i++) {
            // Prints at most 20 frames; 25 frames give 20 lines and then "more : 5...". Because it
            // logs through e, the tag names DeS.Error rather than the code that caught the
            // exception.
            if (i >= 20) {
                sb.append("more : " + (stack.length - 20) + "...\n");
                break;
            }
            sb.append(stack[i].toString());
            sb.append("\n");
        }
        sb.append(">>>   end of error  <<<");
        if (isDebug) {
            DeS.e(sb.toString());
        }
    }

    public static void toast(String information) {
        //默认就是用短吐司
        if (mContext == null) {
            // With no Context this logs a created exception through e instead of showing anything;
            // empty text is skipped too.
            try {
                throw new Exception("得先初始化context！");
            } catch (Exception e) {
                DeS.e(e);
            }
        } else {
            if (!TextUtils.isEmpty(information))
                Toast.makeText(mContext, information, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast_l(String information) {
        if (mContext == null) {
            try {
                throw new Exception("得先初始化context！");
            } catch (Exception e) {
                DeS.e(e);
            }
        } else {
            // Unlike toast, this does not skip empty text.
            Toast.makeText(mContext, information, Toast.LENGTH_LONG).show();
        }
    }

    @Deprecated
    public static View inflate(int id) {
        return LayoutInflater.from(mContext).inflate(id, null);
    }

    public static Context getContext() {
        if (mContext == null) {
            try {
                throw new Exception("Context为空，请在Activity一开始的时候执行Yr.init(this)");
            } catch (Exception e) {
                DeS.e(e);
            }
        }
        return mContext;
    }

    public static void initContext(Context context, boolean debug) {
        if (context == null) return;
        // Only the first non-null Context is kept, and later calls change neither it nor the debug
        // flag.
        if (mContext != null) return;
        mContext = context;
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public void TestLog(String s) {
        Log.e("test", "" + s);
    }

    public static String UrlDeCode(String url) {
        try {
            return URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Returns an empty string only when UTF-8 is reported unsupported.
        return "";
    }

    public static String UrlEnCode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}

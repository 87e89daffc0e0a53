/*
 * Abstract hook that hands a Button to subclasses; the text hook is an optional no-op.
 */
package com.drarenix.wys.interfaces;

import android.widget.Button;
import android.widget.TextView;

public abstract class IEmptyListener {

    /** 按钮监听 */
    public abstract void buttonListener(Button button);

    /*** 文本监听*/
    public void TextListener(TextView textView){}
}

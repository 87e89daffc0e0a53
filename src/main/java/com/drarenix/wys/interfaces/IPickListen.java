/*
 * Single-method callback that receives an int position from a picker.
 */
package com.drarenix.wys.interfaces;

/**
 * @description 选择器回调
 */

public interface IPickListen {
    void onSure(int selectedPosition);
}

/*
 * Single-method callback that passes one int value to its implementer.
 */
package com.drarenix.wys.interfaces;

/**
 * 对象为整型的回调
 */
public interface OnDoIntListener {
    void  doSomething(int selectedPosition);
}

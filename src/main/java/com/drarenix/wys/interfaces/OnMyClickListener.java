/*
 * Single-method callback with no arguments, used to signal a click.
 */
package com.drarenix.wys.interfaces;

/**
 * 点击回调
 */
public interface OnMyClickListener {
    void onClick();
}

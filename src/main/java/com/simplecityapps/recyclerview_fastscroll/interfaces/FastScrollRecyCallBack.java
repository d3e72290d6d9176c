/*
 * Declares two callbacks, moveDown and moveUp, for a scroll bar's movement direction.
 */
package com.simplecityapps.recyclerview_fastscroll.interfaces;

public interface FastScrollRecyCallBack {

    /*滑动条向下滑动*/
    void moveDown();
    /*滑动条向上滑动*/
    void moveUp();
}

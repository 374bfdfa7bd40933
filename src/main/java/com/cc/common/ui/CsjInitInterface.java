/*
 * Supplies the app name that is passed to ad SDK initialization.
 */
package com.cc.common.ui;

/**
 * 穿山甲的初始化必须实现此方法
 */
public interface CsjInitInterface {
    String getAppName();
}

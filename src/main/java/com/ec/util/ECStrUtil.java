/*
 * String checks for blank text and for a display width that counts non-ASCII characters double.
 */
package com.ec.util;

/**
 * 字符串工具
 */
public class ECStrUtil {

    /**
     * null 或去掉首尾空白后为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 显示长度：ASCII 字符算 1，中文等其它字符算 2；null 为 0
     */
    public static int strLength(String str) {
        if (str == null)
            return 0;
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            // Example: "ab中" gives 1 + 1 + 2 = 4.
            length += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}

package com.talmedor.gaokaotong.utils;

/**
 * 总线回调标签
 */
public class RxBusTags {
    /**
     * 登录
     */
    public static String BUS_LOGIN = "login";
}

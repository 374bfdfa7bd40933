/*
 * Holds app-wide constants: asset URI prefixes, key names for preferences and intent extras, 0/1
 * codes for music and open/close state, ad id strings per network, and show-type tags. All of them
 * are public static final primitives or strings. Java compiles such constants into the classes
 * that read them, so code that uses a changed value must be rebuilt to see the new one.
 */
package com.cc.common.help;

/**
 * app静态值
 */
public class Constants {

    public static final String URI_ASSETS_SUFFIX = "assets://";
    public static final String URI_ASSETS_IMG = "img/";
    public static final String URI_ASSETS = URI_ASSETS_SUFFIX + URI_ASSETS_IMG;
    public static final String URI_ASSETS_ROLE = URI_ASSETS_SUFFIX + "role/";
    public static final int MAX_IMAGE_NUM = 60;//最大图片数量
    public static final String LEVEL_MODE = "level_mode";//当前游戏级别
    public static final String LEVEL_NUM = "level_num";//当前游戏级别
    public static final String MARK = "mark";//评分
    public static final String CURRENT_NUM = "current_num";//当前级别
    public static final String CURRENT_PIC = "current_pic";//当前图片全称

    public static final String MUSIC_TYPE_NAME = "pre_is_music_open";//声音打开或者关闭音乐 关闭1 打开0
    /**
     * The value 1 means closed and 0 means open, the reverse of a usual flag. Compare with
     * MUSIC_OPEN or MUSIC_CLOSE instead of treating the value as true or false.
     */
    public static final int MUSIC_CLOSE = 1;//音乐关闭
    public static final int MUSIC_OPEN = 0;//音乐打开

    public static final String WDJ_APP_ID = "YOUR_WDJ_APP_ID";
    public static final String WDJ_APP_KEY = "YOUR_WDJ_APP_KEY";
    public static final String WDJ_APP_BANNER = "YOUR_WDJ_APP_BANNER";
    public static final String WDJ_APP_CP = "YOUR_WDJ_APP_CP";

    public static final String BAIDU_API_KEY = "YOUR_BAIDU_API_KEY";
    public static final String BAIDU_BANNER = "YOUR_BAIDU_BANNER";
    public static final String BAIDU_CP = "YOUR_BAIDU_CP";

    public static final String XM_APP_ID = "YOUR_XM_APP_ID";
    public static final String XM_CP = "YOUR_XM_CP";

    public static final String GDT_APP_ID = "";
    public static final String GDT_BANNER = "";
    public static final String GDT_CP = "";

    public static final String QIHOO_APP_ID = "";
    public static final String QIHOO_APP_BANNER = "";
    public static final String QIHOO_APP_CP = "";

    public static final String SSP_API_KEY = "YOUR_SSP_API_KEY";
    public static final String SSP_KP = "YOUR_SSP_KP";
    public static final String SSP_BANNER = "YOUR_SSP_BANNER";
    public static final String SSP_CP = "YOUR_SSP_CP";

    public static final String IS_FIRST = "IS_FIRST";

    public static final String OPEN_TIME = "2018-1-19 18:00:00";

    public static final String OPEN_SOUND = "sound";

    public static final String FINAL = "finish";

    /**
     * SHOW_BD and SHOW_GDT hold the same text as Config.CHANNEL_BD and Config.CHANNEL_GDT, and
     * SHOW_QIHOO the same as Config.CHANNEL_360, so they compare equal with equals.
     */
    public static final String SHOW_BD = "bd";
    public static final String SHOW_GDT = "gdt";
    public static final String SHOW_SJ = "sj";
    public static final String SHOW_SSP = "ssp";
    public static final String SHOW_QIHOO = "360";

    /**
     * Uses the same coding as MUSIC_OPEN and MUSIC_CLOSE: 0 for open, 1 for closed.
     */
    public static final int OPEN = 0;
    public static final int CLOSE = 1;
    public static final int SHOW_AD_NUM = 1;//0,1显示 2只测试图片轮播

    /**
     * Key names for Intent extras. The sending and receiving screens must use the same constant,
     * or the receiving side will not find the value.
     */
    public static final String INTENT_KEY_COL = "col";
    public static final String INTENT_KEY_LIST = "list";
    public static final String INTENT_KEY_PIC_PATH = "picPath";

    public static final String INTENT_KEY_CUR_KEY = "cur_key";
    //图片缓存类型分为两类 取到的图片存到assets文件夹下,或者存在手机SD中 相当于pc的文件夹的概念
    public static final boolean MODE_ONE_FLODER = true;//true 表示 不用文件夹的概念来分类了,只要满足打开终端，就按顺序读文件夹里的图片来展示
    public static final String INTENT_KEY_CUR_MODE = "cur_mode";//当前多图轮播方式 true 表示文件夹 false表示单一管理

    public static final String SHARE_SETTING_MUSIC_OPEN = "share_setting_music_open";//分享的音乐打开状态

    public static final String SHARE_SETTING_MUSIC_NAME_INDEX = "share_setting_music_name_index";//分享的音乐 的名字

    public static final int COUNT_DOWN_SECEND = 5;//倒计时 单位为秒

    public static final boolean IS_QIHOO_AD_TEST = false;//是否测试使用360广告



}

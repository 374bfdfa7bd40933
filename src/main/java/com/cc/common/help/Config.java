/*
 * Holds ad settings: slot ids for several ad networks, on/off switches per distribution channel,
 * and display intervals and ratios. The two-argument constructor parses a JSON string into the new
 * object's own fields through formatFromString. It then decides adOpen in checkAdOpen by matching
 * the given channel name against those switches, and stores the object in the static instance
 * field. getInstance hands back that stored object, so it must be called after that constructor
 * for parsed values to be seen; before then it returns a fresh object with default values. Callers
 * read the public fields directly or through the getters.
 */
package com.cc.common.help;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    /**
     * Set only at the end of a successful parse. It is true when the channel passed to the
     * constructor matches a channel whose switch is true; otherwise it stays false, including when
     * the JSON does not parse.
     */
    public boolean adOpen; // 广告是否开启
    /**
     * Each channel switch is read from the boolean key of the same name. A missing or non-boolean
     * key leaves the switch false, which keeps ads off for that channel.
     */
    public boolean channel_ali;
    public boolean channel_gdt;
    public boolean channel_baidu;
    public boolean channel_360;
    public boolean channel_xiaomi;
    public boolean channel_anzhi;
    public boolean channel_oppo;
    public boolean channel_huawei;
    public boolean channel_vivo;
    public int versionCode;
    public int interval_time; // 广告展示时间间隔
    public int interval_count; // 广告展示页次间隔
    public String check_text_url;

    public String ad_channel_anzhi;
    public String ad_channel_gdt;
    public String ad_channel_bd;
    public String ad_channel_360;
    public String ad_channel_xiaomi;
    public String ad_channel_ali;
    public String ad_channel_oppo;
    public String ad_channel_huawei;
    public String ad_channel_vivo;
    /**
     * scale and scale_completion have no fallback in the parse, so they stay 0 and null when their
     * keys are absent.
     */
    public int scale;
    public String scale_completion;
    /**
     * This initializer and the catch in formatFromString both use 30, so an absent cp_scale gives
     * 30 whether or not the rest of the JSON parses.
     */
    public int cp_scale = 30;
    /**
     * showW and fullA default to 0. fullA is also reset to 0 in its catch, so a bad fullA value
     * ends up as 0.
     */
    public int showW = 0;
    public int fullA = 0;

    /**
     * 24*60*60*1000 = 86,400,000, the number of milliseconds in a day, and it fits in an int. Its
     * parse step has no catch fallback, so this initializer is the only default.
     */
    public int reward_interval = 24 * 60 * 60 * 1000;
    /**
     * The default of 30 is also restored in the parse catch, so a missing or non-int cp_interval
     * key gives 30.
     */
    public int cp_interval = 30;


    public static String TYPE_GDT = "gdt";
    public static String TYPE_BD = "bd";
    public static String TYPE_360 = "360";
    public static String TYPE_OPPO = "oppo";
    public static String TYPE_ALI = "ali";

    /**
     * Prefix of the ad_channel_* keys
     */
    public static String adTypePre = "ad_channel_";

    /**
     * Channel names matched against the channel passed to the constructor
     */
    public static String CHANNEL_GDT = "gdt";
    /**
     * Channel names are compared with equals, so matching is case-sensitive: "BD" enables nothing.
     * The name "bd" is paired with the channel_baidu switch.
     */
    public static String CHANNEL_BD = "bd";
    public static String CHANNEL_360 = "360";
    public static String CHANNEL_ALI = "ali";
    public static String CHANNEL_AZ = "anzhi";

    public static String ChANNEL_VIVO = "vivo";
    public static String CHANNEL_XIAOMI = "xiaomi";
    public static String ChANNEL_HUAWEI = "huawei";
    public static String ChANNEL_OPPO = "oppo";


    // 优量汇广告配置
    public String gdtId; // 主要
    public String gdtId2; // 备用
    public String gdtNativeId;
    public String gdtNativeId2;
    public String gdtNativeId3;
    public String gdtNativeId4;
    public String gdtNativeId5;
    public String gdtNativeId6;
    public String gdtNativeId7;
    public String gdtNativeId8;
    public String gdtNativeId9;
    public String gdtNativeId10;
    public String gdtBanner2;
    public String gdtCp;  // 插页
    public String gdtCp2;
    public String gdtKp;  // 开屏
    public String gdtRewardId;
    public String gdtBanner; // Banner

    /**
     * Ids read from the keys gdtKpHW, gdtCpHW and gdtNativeIdHW1 to gdtNativeIdHW3. Each stays
     * null when its key is absent.
     */
    public String gdtKpHW;  // 华为 开屏
    public String gdtCpHW;  // 华为 插页
    public String gdtNativeIdHW1;
    public String gdtNativeIdHW2;
    public String gdtNativeIdHW3;

    /**
     * hw* ids are read from keys of the same name and stay null when absent.
     */
    public String hwId;
    public String hwBanner;
    public String hwCp;
    public String hwKp;

    /**
     * csj* ids are read from keys of the same name. csjCp is the slot id CsjHelper passes to
     * GMInterstitialFullAd.
     */
    public String csjId;
    public String csjKp;
    public String csjCp;
    public String csjNativeId0;
    public String csjNativeId1;
    public String csjNativeId2;

    /**
     * Set by the two-argument constructor to the object being built, so each such construction
     * replaces the previous value. Read by getInstance.
     */
    private static Config instance;

    /**
     * Each key is read in its own try block, so a missing or wrongly typed key leaves only that
     * field at its default and the rest still parse. If the whole string is not valid JSON, the
     * outer catch returns this Config with field defaults and adOpen false. In that case
     * interval_time and interval_count stay 0, not the fallbacks set below.
     */
    private Config formatFromString(String jsonString, String adChannel) {
        // Parsing writes into this object itself, so the method returns the receiver and the
        // constructor stores the receiver in instance.
        Config configInfo = this;
        try {
            // Malformed text throws here and jumps to the outer catch. That skips every field read
            // below and also the adOpen decision.
            JSONObject jsonObject = new JSONObject(jsonString);
            try {
                configInfo.gdtId = jsonObject.getString("gdtId");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtId2 = jsonObject.getString("gdtId2");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtCp = jsonObject.getString("gdtCp");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtCp2 = jsonObject.getString("gdtCp2");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtBanner = jsonObject.getString("gdtBanner");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtBanner2 = jsonObject.getString("gdtBanner2");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtKp = jsonObject.getString("gdtKp");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId = jsonObject.getString("gdtNativeId");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId2 = jsonObject.getString("gdtNativeId2");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId3 = jsonObject.getString("gdtNativeId3");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId4 = jsonObject.getString("gdtNativeId4");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId5 = jsonObject.getString("gdtNativeId5");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId6 = jsonObject.getString("gdtNativeId6");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId7 = jsonObject.getString("gdtNativeId7");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId8 = jsonObject.getString("gdtNativeId8");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId9 = jsonObject.getString("gdtNativeId9");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeId10 = jsonObject.getString("gdtNativeId10");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtRewardId = jsonObject.getString("gdtRewardId");
            } catch (JSONException e) {
            }

            try {
                configInfo.gdtKpHW = jsonObject.getString("gdtKpHW");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtCpHW = jsonObject.getString("gdtCpHW");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeIdHW1 = jsonObject.getString("gdtNativeIdHW1");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeIdHW2 = jsonObject.getString("gdtNativeIdHW2");
            } catch (JSONException e) {
            }
            try {
                configInfo.gdtNativeIdHW3 = jsonObject.getString("gdtNativeIdHW3");
            } catch (JSONException e) {
            }

            try {
                configInfo.hwId = jsonObject.getString("hwId");
            } catch (JSONException e) {
            }
            try {
                configInfo.hwCp = jsonObject.getString("hwCp");
            } catch (JSONException e) {
            }
            try {
                configInfo.hwBanner = jsonObject.getString("hwBanner");
            } catch (JSONException e) {
            }
            try {
                configInfo.hwKp = jsonObject.getString("hwKp");
            } catch (JSONException e) {
            }

            try {
                configInfo.csjId = jsonObject.getString("csjId");
            } catch (JSONException e) {
            }
            try {
                configInfo.csjKp = jsonObject.getString("csjKp");
            } catch (JSONException e) {
            }
            try {
                configInfo.csjCp = jsonObject.getString("csjCp");
            } catch (JSONException e) {
            }
            try {
                configInfo.csjNativeId0 = jsonObject.getString("csjNativeId0");
            } catch (JSONException e) {
            }
            try {
                configInfo.csjNativeId1 = jsonObject.getString("csjNativeId1");
            } catch (JSONException e) {
            }
            try {
                configInfo.csjNativeId2 = jsonObject.getString("csjNativeId2");
            } catch (JSONException e) {
            }

            try {
                configInfo.channel_ali = jsonObject.getBoolean("channel_ali");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_gdt = jsonObject.getBoolean("channel_gdt");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_baidu = jsonObject.getBoolean("channel_baidu");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_360 = jsonObject.getBoolean("channel_360");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_xiaomi = jsonObject.getBoolean("channel_xiaomi");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_anzhi = jsonObject.getBoolean("channel_anzhi");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_oppo = jsonObject.getBoolean("channel_oppo");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_huawei = jsonObject.getBoolean("channel_huawei");
            } catch (JSONException e) {
            }
            try {
                configInfo.channel_vivo = jsonObject.getBoolean("channel_vivo");
            } catch (JSONException e) {
            }
            try {
                // There is no fallback in the catch, so a missing key keeps the initializer value
                // of 86,400,000.
                configInfo.reward_interval = jsonObject.getInt("reward_interval");
            } catch (JSONException e) {
            }
            try {
                configInfo.cp_interval = jsonObject.getInt("cp_interval");
            } catch (JSONException e) {
                // Restores the same 30 as the initializer. Without this line the value would stay
                // 30 anyway, so it only matters if the initializer changes.
                configInfo.cp_interval = 30;
            }
            try {
                configInfo.scale = jsonObject.getInt("scale");
            } catch (JSONException e) {
            }
            try {
                configInfo.scale_completion = jsonObject.getString("scale_completion");
            } catch (JSONException e) {
            }
            try {
                configInfo.showW = jsonObject.getInt("showW");
            } catch (JSONException e) {
            }
            try {
                configInfo.cp_scale = jsonObject.getInt("cp_scale");
            } catch (JSONException e) {
                // Same 30 as the field initializer. Example: JSON without cp_scale gives cp_scale
                // 30; JSON with "cp_scale":50 gives 50.
                configInfo.cp_scale = 30;
            }
            try {
                configInfo.fullA = jsonObject.getInt("fullA");
            } catch (JSONException e) {
                configInfo.fullA = 0;
            }
            try {
                configInfo.interval_time = jsonObject.getInt("interval_time");
            } catch (JSONException e) {
                // A missing or non-int interval_time becomes 86400 (24*60*60). This is 1000 times
                // smaller than the reward_interval default.
                configInfo.interval_time = 24 * 60 * 60;
            }
            try {
                configInfo.interval_count = jsonObject.getInt("interval_count");
            } catch (JSONException e) {
                // A missing or non-int interval_count becomes 2.
                configInfo.interval_count = 2;
            }
            try {
                configInfo.check_text_url = jsonObject.getString("check_text_url");
            } catch (JSONException e) {
            }
            // Runs after all channel switches are read. Moving it above those reads would see
            // every switch false and always give false.
            configInfo.adOpen = checkAdOpen(configInfo, adChannel);
        } catch (JSONException e) {
        }
        return configInfo;
    }

    /**
     * Returns true only when adChannel equals one of the nine CHANNEL names and that channel's
     * switch is true. Because && binds tighter than ||, each line pairs one name with its own
     * switch. Example: "oppo" with channel_oppo true gives true. "oppo" with only channel_vivo
     * true, an unknown name or a null channel all give false, since equals on a null argument
     * returns false.
     */
    private boolean checkAdOpen(Config adConfigInfo, String adChannel) {
        if (adConfigInfo != null) {
            if (CHANNEL_360.equals(adChannel) && adConfigInfo.channel_360
                    || CHANNEL_BD.equals(adChannel) && adConfigInfo.channel_baidu
                    || CHANNEL_GDT.equals(adChannel) && adConfigInfo.channel_gdt
                    || CHANNEL_XIAOMI.equals(adChannel) && adConfigInfo.channel_xiaomi
                    || CHANNEL_ALI.equals(adChannel) && adConfigInfo.channel_ali
                    || CHANNEL_AZ.equals(adChannel) && adConfigInfo.channel_anzhi
                    || ChANNEL_OPPO.equals(adChannel) && adConfigInfo.channel_oppo
                    || ChANNEL_HUAWEI.equals(adChannel) && adConfigInfo.channel_huawei
                    || ChANNEL_VIVO.equals(adChannel) && adConfigInfo.channel_vivo
                    ) {
                return true;
            }

        }
        return false;
    }

    /**
     * Leaves every field at its declaration default and does not touch instance. getInstance uses
     * it as a fallback.
     */
    public Config() {

    }

    /**
     * Parsing happens inside the constructor, and instance is assigned this object before the
     * constructor returns.
     */
    public Config(String msg, String channel) {
        instance = formatFromString(msg, channel);
    }

    @Override
    public String toString() {
        // Lists only the fields named here. The csj*, gdt*HW, gdtNativeId5 to gdtNativeId10 and
        // fullA values do not appear, so a field must be added here to show up in the text.
        return "Config{" +
                "  gdtId='" + gdtId + '\'' +
                ", gdtCp='" + gdtCp + '\'' +
                ", gdtBanner='" + gdtBanner + '\'' +
                ", gdtId2='" + gdtId2 + '\'' +
                ", gdtKp='" + gdtKp + '\'' +
                ", gdtBanner2='" + gdtBanner2 + '\'' +
                ", gdtCp2='" + gdtCp2 + '\'' +
                ", gdtNativeId='" + gdtNativeId + '\'' +
                ", gdtNativeId2='" + gdtNativeId2 + '\'' +
                ", gdtNativeId3='" + gdtNativeId3 + '\'' +
                ", gdtNativeId4='" + gdtNativeId4 + '\'' +
                ", gdtRewardId='" + gdtRewardId + '\'' +
                ", hwId='" + hwId + '\'' +
                ", hwBanner='" + hwBanner + '\'' +
                ", hwCp='" + hwCp + '\'' +
                ", hwKp='" + hwKp + '\'' +
                ", channel_ali=" + channel_ali +
                ", channel_gdt=" + channel_gdt +
                ", channel_baidu=" + channel_baidu +
                ", channel_360=" + channel_360 +
                ", channel_xiaomi=" + channel_xiaomi +
                ", channel_anzhi=" + channel_anzhi +
                ", channel_oppo=" + channel_oppo +
                ", channel_huawei=" + channel_huawei +
                ", channel_vivo=" + channel_vivo +
                ", versionCode=" + versionCode +
                ", ad_channel_anzhi='" + ad_channel_anzhi + '\'' +
                ", ad_channel_gdt='" + ad_channel_gdt + '\'' +
                ", ad_channel_bd='" + ad_channel_bd + '\'' +
                ", ad_channel_360='" + ad_channel_360 + '\'' +
                ", ad_channel_xiaomi='" + ad_channel_xiaomi + '\'' +
                ", ad_channel_ali='" + ad_channel_ali + '\'' +
                ", ad_channel_oppo='" + ad_channel_oppo + '\'' +
                ", ad_channel_huawei='" + ad_channel_huawei + '\'' +
                ", ad_channel_vivo='" + ad_channel_vivo + '\'' +
                ", scale='" + scale + '\'' +
                ", scale_completion='" + scale_completion + '\'' +
                ", cp_scale=" + cp_scale +
                ", showW=" + showW +
                ", reward_interval=" + reward_interval +
                ", cp_interval=" + cp_interval +
                ", interval_time=" + interval_time +
                ", interval_count=" + interval_count +
                ", check_text_url=" + check_text_url +
                '}';
    }

    public String getGdtId() {
        return gdtId;
    }

    public String getGdtCp() {
        return gdtCp;
    }

    public String getGdtBanner() {
        return gdtBanner;
    }

    public String getGdtBanner2() {
        return gdtBanner2;
    }

    public String getGdtCp2() {
        return gdtCp2;
    }

    public String getGdtNativeId() {
        return gdtNativeId;
    }

    public String getGdtNativeId2() {
        return gdtNativeId2;
    }

    public String getGdtNativeId3() {
        return gdtNativeId3;
    }

    public String getGdtNativeId4() {
        return gdtNativeId4;
    }

    public boolean isChannel_ali() {
        return channel_ali;
    }

    public boolean isChannel_gdt() {
        return channel_gdt;
    }

    public boolean isChannel_baidu() {
        return channel_baidu;
    }

    public boolean isChannel_360() {
        return channel_360;
    }

    public boolean isChannel_xiaomi() {
        return channel_xiaomi;
    }

    public boolean isChannel_anzhi() {
        return channel_anzhi;
    }

    public boolean isChannel_oppo() {
        return channel_oppo;
    }

    public boolean isChannel_huawei() {
        return channel_huawei;
    }

    public boolean isChannel_vivo() {
        return channel_vivo;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getAd_channel_anzhi() {
        return ad_channel_anzhi;
    }

    public String getAd_channel_gdt() {
        return ad_channel_gdt;
    }

    public String getAd_channel_bd() {
        return ad_channel_bd;
    }

    public String getAd_channel_360() {
        return ad_channel_360;
    }

    public String getAd_channel_xiaomi() {
        return ad_channel_xiaomi;
    }

    public String getAd_channel_ali() {
        return ad_channel_ali;
    }

    public String getAd_channel_oppo() {
        return ad_channel_oppo;
    }

    public String getAd_channel_huawei() {
        return ad_channel_huawei;
    }

    public String getAd_channel_vivo() {
        return ad_channel_vivo;
    }

    public int getScale() {
        return scale;
    }

    public String getScale_completion() {
        return scale_completion;
    }

    public int getCp_scale() {
        return cp_scale;
    }

    public String getGdtKp() {
        return gdtKp;
    }

    public String getGdtId2() {
        return gdtId2;
    }

    /**
     * Returns the object stored by the last two-argument construction. Until then it builds a new
     * default Config on each call without storing it: adOpen false, cp_scale and cp_interval 30,
     * reward_interval 86,400,000, interval_time 0.
     */
    public static Config getInstance() {
        if (instance != null) {
            return instance;
        }
        return new Config();
    }
}

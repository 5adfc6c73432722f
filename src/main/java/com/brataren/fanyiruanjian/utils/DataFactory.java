/*
 * Supplies fixed data for the UI: three function entries that pair an icon with a label, a list of
 * package names, and parallel arrays of OCR language names and codes.
 */
package com.brataren.fanyiruanjian.utils;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.common.LocBean;

import java.util.ArrayList;

public class DataFactory {

    /**
     * Returns a new list on each call, in this order: history, member center, help and feedback.
     */
    public static ArrayList<LocBean> getFunctionData() {
        final ArrayList<LocBean> locBeans = new ArrayList<>();
        locBeans.add(new LocBean(R.mipmap.ic_lsjl, "历史记录"));
        locBeans.add(new LocBean(R.mipmap.ic_hyzx, "会员中心"));
        locBeans.add(new LocBean(R.mipmap.ic_bzyfk, "帮助与反馈"));
        return locBeans;
    }

    public static ArrayList<String> getElsePackageData() {
        // java.util.Arrays is written in full because the simple name Arrays inside DataFactory
        // refers to the nested interface below. Copying into an ArrayList gives callers a
        // resizable list of 14 entries.
        return new ArrayList<>(java.util.Arrays.asList(
                "com.tencent.android.qqdownloader",
                "com.hiapk.marketpho",
                "com.qihoo.appstore",
                "com.baidu.appsearch",
                "com.android.vending",
                "com.wandoujia.phoenix2",
                "com.dragon.android.pandaspace",
                "com.pp.assistant",
                "com.sogou.androidtool",
                "com.yingyonghui.market",
                "com.mappn.gfan",
                "com.hiapk.marketpho",
                "cn.goapk.market", "com.coolapk.market"
        ));
    }

    /**
     * The two arrays are parallel: index i of ocr_language_name labels code i of
     * ocr_language_code, so both must keep 20 entries in the same order. For example, index 2
     * pairs 日语 with JAP. As interface fields they are public static final, but their elements can
     * still be changed.
     */
    public interface Arrays {
        String[] ocr_language_name = {"中英文混合", "英语", "日语", "韩语", "法语", "西班牙语", "葡萄牙语", "德语", "意大利语", "俄语", "丹麦语", "荷兰语", "马来语",
                "瑞典语", "印尼语", "波兰语", "罗马尼亚语", "土耳其语", "希腊语", "匈牙利语"};
        String[] ocr_language_code = {"CHN_ENG", "ENG", "JAP", "KOR", "FRE", "SPA", "POR", "GER", "ITA", "RUS", "DAN", "DUT", "MAL",
                "SWE", "IND", "POL", "ROM", "TUR", "GRE", "HUN"};
    }
}

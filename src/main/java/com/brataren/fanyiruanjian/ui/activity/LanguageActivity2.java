package com.brataren.fanyiruanjian.ui.activity;

/**
 * 文档翻译的语言选择：与 LanguageActivity 相同（language.json 的翻译语言代码，
 * 返回 "language" / "language_code"），视图绑定沿用父类的 LanguageActivity_ViewBinding
 */
public class LanguageActivity2 extends LanguageActivity {
}

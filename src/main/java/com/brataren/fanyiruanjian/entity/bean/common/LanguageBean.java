/*
 * Wraps a list of languages, each entry pairing a name with a code. Entries offer only getters, so
 * nothing here assigns their fields.
 */
package com.brataren.fanyiruanjian.entity.bean.common;

import java.util.List;

public class LanguageBean {
    private List<LanguageItem> language;

    public List<LanguageItem> getLanguage() {
        return language;
    }

    public void setLanguage(List<LanguageItem> language) {
        this.language = language;
    }

    public static class LanguageItem {
        private String name;

        private String code;

        public String getName() {
            return name;
        }


        public String getCode() {
            return code;
        }

    }
}

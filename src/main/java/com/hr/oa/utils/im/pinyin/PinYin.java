package com.hr.oa.utils.im.pinyin;

import java.io.Serializable;
import java.util.Locale;

/**
 * Search key of a display name. Latin letters and digits are kept lower-cased, other characters as they are
 * (no Chinese-to-pinyin table is shipped).
 */
public class PinYin {

    public static void getPinYin(String name, PinYinElement element) {
        if (element == null) {
            return;
        }
        element.pinyin = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }

    public static class PinYinElement implements Serializable {
        private static final long serialVersionUID = 1L;

        public String pinyin = "";

        public PinYinElement() {
        }
    }
}

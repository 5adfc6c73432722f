/*
 * Keys under which the daily remaining-use counters and the last refill timestamp are stored.
 */
package com.brataren.fanyiruanjian.utils.times;

public interface TimesConstants {
    String TEXT_TRAN = "text_tran";
    String DIALOG_TRAN = "dialog_tran";
    String WORD_TRAN = "word_tran";
    String TEXT_OCR = "text_ocr";
    String OCR_TRAN = "ocr_tran";

    String LAST_TIME = "last_time";
}

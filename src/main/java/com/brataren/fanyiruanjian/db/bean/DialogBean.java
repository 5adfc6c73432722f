/*
 * Holds one dialog entry for a multi-type list: source and target text, two voice strings, a Long
 * id and an item type, with plain getters and setters.
 */
package com.brataren.fanyiruanjian.db.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DialogBean implements MultiItemEntity {
    /**
     * Defaults to 0, so a bean built with the no-argument constructor reports type 0 to the
     * adapter.
     */
    private int itemType = 0;
    private String formText;
    private String toText;
    private String formVoice;
    /**
     * Boxed Long so it can stay null. The five-argument constructor never sets it.
     */
    private Long id;
    private String toVoice;

    public DialogBean() {

    }

    public DialogBean(int itemType, String formText, String toText, String formVoice, Long id, String toVoice) {
        this.itemType = itemType;
        this.formText = formText;
        this.toText = toText;
        this.formVoice = formVoice;
        this.id = id;
        this.toVoice = toVoice;
    }

    /**
     * Same as the six-argument constructor but without an id, so the id stays null until something
     * assigns it.
     */
    public DialogBean(int itemType, String formText, String toText, String formVoice, String toVoice) {
        this.itemType = itemType;
        this.formText = formText;
        this.toText = toText;
        this.formVoice = formVoice;
        this.toVoice = toVoice;
    }

    /**
     * Required by MultiItemEntity. A multi-type list adapter reads this value to choose the row
     * layout for each bean.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getFormText() {
        return formText;
    }

    public void setFormText(String formText) {
        this.formText = formText;
    }

    public String getToText() {
        return toText;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }

    public String getFormVoice() {
        return formVoice;
    }

    public void setFormVoice(String formVoice) {
        this.formVoice = formVoice;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToVoice() {
        return toVoice;
    }

    public void setToVoice(String toVoice) {
        this.toVoice = toVoice;
    }
}

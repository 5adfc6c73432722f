package com.brataren.fanyiruanjian.entity.bean.common;

/**
 * 本地文档
 */
public class DocumentBean {
    private String filePath;
    private String fileType;
    private String fileName;

    public DocumentBean(String filePath, String fileType, String fileName) {
        this.filePath = filePath;
        this.fileType = fileType;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }
}

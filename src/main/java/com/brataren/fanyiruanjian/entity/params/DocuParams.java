package com.brataren.fanyiruanjian.entity.params;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文档翻译请求参数（签名见 DocSigner）
 */
public class DocuParams {

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";

    private final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
    private final Map<String, FileWrapper> fileParams = new LinkedHashMap<>();
    private String from;
    private String to;
    private String type;//文档类型 pdf、docx …
    private String fileId;
    private String sign;

    public DocuParams() {
    }

    // 源语言、目标语言
    public void lang(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void put(String key, File file, String contentType) {
        fileParams.put(key, new FileWrapper(file, contentType));
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Map<String, FileWrapper> getFileParams() {
        return fileParams;
    }

    public String getSecretKey() {
        return SECRET_KEY;
    }

    /**
     * 普通参数，值都是 String；不含 sign
     *
     * @param returnAllParams false: 统计字数的参数  true: 再加上 fileId
     */
    @SuppressWarnings("unchecked")
    public <V> HashMap<String, V> toMap(boolean returnAllParams) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", APP_ID);
        map.put("timestamp", timestamp);
        map.put("from", from);
        map.put("to", to);
        map.put("type", type);
        if (returnAllParams) {
            map.put("fileId", fileId);
        }
        return (HashMap<String, V>) map;
    }

    public static class FileWrapper {
        public final File file;
        public final String contentType;

        public FileWrapper(File file, String contentType) {
            this.file = file;
            this.contentType = contentType;
        }
    }
}

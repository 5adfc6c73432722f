/*
 * Builds a request signature and an OkHttp request body from one DocuParams object. sign sorts the
 * parameter keys and joins them as key=value& pairs. It may then append the MD5 of the attached
 * file, and it adds the secret key before returning the lowercase MD5 of the whole string. addPart
 * builds a URL-encoded form when no files are attached and a multipart form otherwise. Both paths
 * add their plain fields through addRequestBody, which always reads toMap(false).
 */
package com.brataren.fanyiruanjian.utils.docu;

import com.brataren.fanyiruanjian.entity.params.DocuParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DocSigner {
    /**
     * Returns an empty string for null input. Example: params {b=2, a=1} with secret S give
     * md5("a=1&b=2&S"), so a trailing & stays before the file digest or the secret. With an empty
     * map, the digest covers only the secret plus any file digest.
     */
    public static String sign(DocuParams docuParams, boolean returnAllParams) {
        if (docuParams == null) {
            return "";
        } else {
            Map<String, Object> map = docuParams.toMap(returnAllParams);
            Map<String, DocuParams.FileWrapper> fileParams = docuParams.getFileParams();
            List<String> list = new ArrayList<>(map.keySet());
            // Sorting makes the signed string independent of the map's iteration order, so the
            // same parameters always produce the same string.
            Collections.sort(list);
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = list.iterator();

            // The outer loop body runs once: the inner loop consumes every key and the method
            // returns right after it.
            while (true) {
                String key;
                while (iterator.hasNext()) {
                    key = iterator.next();
                    // Every value must be a String or this cast throws ClassCastException; a null
                    // value is appended as the text null.
                    String value = (String) map.get(key);
                    sb.append(key).append("=").append(value).append("&");
                }

                // The file's own digest is signed in place of its content
                if (!returnAllParams && fileParams.containsKey("file")) {
                    // Only the entry named file is hashed, so other file entries never affect the
                    // signature.
                    sb.append(FileUtil.md5(fileParams.get("file").file).toLowerCase());
                }

                sb.append(docuParams.getSecretKey());
                return FileUtil.md5(sb.toString()).toLowerCase();
            }
        }
    }

    public static RequestBody addPart(DocuParams docuParams) {
        Map<String, DocuParams.FileWrapper> fileParams = docuParams.getFileParams();
        RequestBody requestBody;
        String key;
        DocuParams.FileWrapper fileWrapper;
        Object formBody;
        // With no files a URL-encoded form is enough; any file forces a multipart form so each
        // part can carry a filename and content type.
        if (fileParams.isEmpty()) {
            formBody = new FormBody.Builder();
            addRequestBody(formBody, docuParams);
            requestBody = ((FormBody.Builder) formBody).build();
        } else {
            formBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
            Iterator<String> iterator = fileParams.keySet().iterator();

            while (iterator.hasNext()) {
                key = iterator.next();
                // Each file part uses the map key as the field name, the file's own name as
                // filename and contentType parsed as its media type.
                fileWrapper = fileParams.get(key);
                ((MultipartBody.Builder) formBody).addFormDataPart(key, fileWrapper.file.getName(), RequestBody.create(MediaType.parse(fileWrapper.contentType), fileWrapper.file));
            }

            // Plain fields are added after all file parts, so they follow the files in the
            // multipart body.
            addRequestBody(formBody, docuParams);
            requestBody = ((MultipartBody.Builder) formBody).build();
        }

        return requestBody;
    }

    /**
     * The builder arrives as Object and is dispatched by instanceof; a builder of any other type
     * gets no fields.
     */
    private static void addRequestBody(Object requestBodyBuilder, DocuParams docuParams) {
        Map<String, Object> parameterMap = docuParams.toMap(false);
        Iterator<Map.Entry<String, Object>> iterator = parameterMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            String value = (String) entry.getValue();
            if (requestBodyBuilder instanceof FormBody.Builder) {
                ((FormBody.Builder) requestBodyBuilder).add(key, value);
            } else if (requestBodyBuilder instanceof MultipartBody.Builder) {
                ((MultipartBody.Builder) requestBodyBuilder).addFormDataPart(key, value);
            }
        }
    }
}

/*
 * Builds share intents that hand local files to other apps. The per-type methods all go through
 * share, which picks a content or file URI from the API level and MIME type. The image methods
 * instead resolve each path to a MediaStore row with getImageContentUri, inserting one when the
 * file has none. Each path is an absolute file path, and every call starts an activity from the
 * given context.
 */
package com.brataren.fanyiruanjian.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 档案分享
 */

public class ShareUtil {


    /**
     * 分享Execl
     *
     * @param context
     * @param fileName 档案路径+档名
     */
    public static void shareExcel(Context context, String fileName) {
        share(context, fileName, "application/vnd.ms-excel");
    }

    /**
     * 分享PPT
     *
     * @param context
     * @param fileName 档案路径+档名
     */
    public static void sharePPT(Context context, String fileName) {
        share(context, fileName, "application/vnd.ms-powerpoint");
    }

    /**
     * 分享Word
     *
     * @param context
     * @param fileName 档案路径+档名
     */
    public static void shareDoc(Context context, String fileName) {
        share(context, fileName, "application/msword");
    }

    /**
     * 分享Pdf
     *
     * @param context
     * @param fileName 档案路径+档名
     */
    public static void sharePdf(Context context, String fileName) {
        share(context, fileName, "application/pdf");
    }

    /**
     * 分享图片
     *
     * @param context
     * @param fileName 档案路径+档名
     */
    public static void shareImg(Context context, String fileName) {
        // The wildcard type is what makes share insert the file into the MediaStore instead of
        // using FileProvider.
        share(context, fileName, "image/*");
    }

    /**
     * 分享多张图片
     *
     * @param context 上下文
     * @param fileName 图片地址列表
     */
    public static void shareImgList(Context context, List<String> fileName) {
        //存放文件uri
        List<Uri> uris = new ArrayList<>();
        //存放文件uri
        List<Uri> legacyUris = new ArrayList<>();
        // Only an empty list shows the toast; otherwise every path is resolved, and a path with no
        // file and no MediaStore row adds null to the lists.
        if (fileName.size()!=0){
            for(String urls:fileName){
                File file = new File(urls);
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                uris.add(getImageContentUri(context,file));
                legacyUris.add(getImageContentUri(context,file));
            }

            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.putExtra(Intent.EXTRA_STREAM, (Serializable) uris);
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, (Serializable) legacyUris);
            }
            intent.setType("image/*");
            context.startActivity(intent);
        }else {
            Toast.makeText(context, "一些分享文件不存在", Toast.LENGTH_SHORT).show();
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // Only the first matching row is used, and the cursor is closed on both branches before
        // returning.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) cursor.close();
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 分享图片
     *
     * @param context  上下文
     * @param fileName 单张图片地址
     */
    public static void sharetu(Context context, String fileName) {
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        //分享类型
        intentShare.setType("image/*");
        //分享内容：图片在媒体库中的Uri
        intentShare.putExtra(Intent.EXTRA_STREAM,
                getImageContentUri(context, new File(fileName)));
        //弹出选择窗口，标题“分享到”
        context.startActivity(Intent.createChooser(intentShare, "分享到"));
    }

    //share方法
    private static void share(Context context, String fileName, String shareType) {
        Intent intentshare = new Intent();
        File file = new File(fileName);
        //给予读写权限
        intentshare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //1、定义分享行为
        intentshare.setAction(Intent.ACTION_SEND);
        //2、准备分享内容
        Uri uri = null;
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        if (targetSdkVersion >= Build.VERSION_CODES.N && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {

                if (shareType.equals("image/*")) {

                    // insertImage adds the image to the MediaStore under the file's name and
                    // returns the new row's URI as a string, so the shared image is that
                    // MediaStore entry rather than the original path.
                    uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null));
                } else {
                    // The authority is the package name plus ".fileProvider", which has to match
                    // the app's declared provider, or getUriForFile throws and the catch below
                    // ends the share.
                    uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the URI shows this toast and returns before the
                // chooser is opened.
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            //低版本直接使用文件uri
            uri = Uri.fromFile(new File(file.getPath()));
        }
        intentshare.putExtra(Intent.EXTRA_STREAM, uri);
        intentshare.setType(shareType);
        //3、弹出分享选择窗口
        context.startActivity(Intent.createChooser(intentshare, "分享到"));
    }
}

// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served by any registry): the album is
// the system's image picker (ACTION_GET_CONTENT image/*), asked from a headless fragment; each
// picked image is copied to a file in the cache folder and onResult gets the file paths.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyPhotos {

    /** 系统选择器自带相机入口和缩略图，isShowCamera 与 imageEngine 用不到 */
    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }

    public static class AlbumBuilder {
        private final FragmentActivity mActivity;
        private int mCount = 1;
        private boolean mCompress;

        private AlbumBuilder(FragmentActivity activity) {
            mActivity = activity;
        }

        /** 系统选择器没有拼图菜单 */
        public AlbumBuilder setPuzzleMenu(boolean show) {
            return this;
        }

        public AlbumBuilder setCount(int count) {
            mCount = count;
            return this;
        }

        /** 系统选择器不提供裁剪 */
        public AlbumBuilder isCrop(boolean crop) {
            return this;
        }

        /** 压缩：复制时重新编码为 JPEG */
        public AlbumBuilder isCompress(boolean compress) {
            mCompress = compress;
            return this;
        }

        /** 系统选择器单选后即返回 */
        public AlbumBuilder enableSingleCheckedBack(boolean enable) {
            return this;
        }

        public void start(SelectCallback callback) {
            PickFragment fragment = new PickFragment();
            fragment.count = mCount;
            fragment.compress = mCompress;
            fragment.callback = callback;
            mActivity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /** 无界面的 Fragment：打开系统图片选择器，收到结果后回调并移除自己 */
    public static class PickFragment extends Fragment {
        private int count;
        private boolean compress;
        private SelectCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // 界面重建后回调已不存在
                remove();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK && data != null) {
                List<Uri> uris = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount() && i < count; i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
                ArrayList<Photo> photos = new ArrayList<>();
                ArrayList<String> paths = new ArrayList<>();
                try {
                    for (int i = 0; i < uris.size(); i++) {
                        Photo photo = copy(uris.get(i), i);
                        photos.add(photo);
                        paths.add(photo.path);
                    }
                    if (!photos.isEmpty()) {
                        callback.onResult(photos, paths, !compress);
                    }
                } catch (IOException e) {
                    Log.e("EasyPhotos", "copy picked image failed", e);
                }
            }
            remove();
        }

        /** 把选中的图片复制到缓存目录 */
        private Photo copy(Uri uri, int index) throws IOException {
            ContentResolver resolver = requireContext().getContentResolver();
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            if (compress || ext == null) {
                ext = "jpg";
            }
            File file = new File(requireContext().getCacheDir(), "album_" + System.currentTimeMillis() + "_" + index + "." + ext);
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (compress) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap == null) {
                        throw new IOException("not an image: " + uri);
                    }
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } else {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return new Photo(file.getName(), Uri.fromFile(file), file.getAbsolutePath());
        }

        private void remove() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

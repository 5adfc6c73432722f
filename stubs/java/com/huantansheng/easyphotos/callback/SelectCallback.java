// Stand-in for EasyPhotos' SelectCallback (com.huantansheng.easyphotos.callback, not served by
// any registry), in the three-argument form the app overrides.
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {
    /**
     * @param photos     选中的图片
     * @param paths      选中图片在本地的文件路径
     * @param isOriginal 是否原图（未压缩）
     */
    public abstract void onResult(ArrayList<Photo> photos, ArrayList<String> paths, boolean isOriginal);
}

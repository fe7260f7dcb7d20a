/*
 * Gathers two downloaded files, one big and one small, and calls finishDownLoadTask once with both
 * after the second report arrives.
 */
package com.ixnetor.community.net;

/**
 * 大图小图都下载完的回调
 * 
 */
public abstract class DownLoadImageCallBack<File> {
    private File    mBigImageFile;
    private File    mSmallImageFile;
    public static final int IMAGE_TYPR_BIG = 1;

    public static final int IMAGE_TYPR_SMALL = 2;

    private int downloadImageCount = 2;

    protected abstract void finishDownLoadTask(File bigImage, File smallImage);

    public void downLoadImage(File file, int imageType) {
        // Each call counts down, whatever its type. Two reports of the same type also reach zero,
        // leaving the other file null, and a third call takes the count to -1, so
        // finishDownLoadTask is never called again.
        downloadImageCount--;
        if (IMAGE_TYPR_SMALL == imageType) {
            mSmallImageFile = file;
        }
        if (IMAGE_TYPR_BIG == imageType) {
            mBigImageFile = file;
        }

        if (downloadImageCount == 0) {
            finishDownLoadTask(mBigImageFile, mSmallImageFile);
        }
    }
}

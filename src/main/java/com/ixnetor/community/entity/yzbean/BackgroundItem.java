/*
 * Pairs one background record from BackgroundEntity with its local download state, which is one of
 * the three TYPE_ constants, and a progress value used while it downloads. It only holds data and
 * does not control which state can follow which.
 */
package com.ixnetor.community.entity.yzbean;

import com.ixnetor.community.entity.BackgroundEntity;

/**
 * 房间背景对象
 */

public class BackgroundItem {
    /**
     * 未下载至本地
     */
    public static final int TYPE_UNDOWNLOADED = 0;
    /**
     * 已经下载至本地
     */
    public static final int TYPE_DOWNLOADED = 1;
    /**
     * 正在下载至本地
     */
    public static final int TYPE_DOWNLOADING = 2;
    /**
     * The wrapped background record. It stays null after the no-argument constructor until
     * setEntity is called.
     */
    private BackgroundEntity.ResultEntity entity;
    /**
     * 该背景的下载状态
     */
    private int downloadType;
    /**
     * 当前背景正在下载时的进度
     */
    private int progressOfDownloading;

    public BackgroundItem() {
    }

    /**
     * Progress starts at zero here, and only setProgressOfDownloading changes it.
     */
    public BackgroundItem(BackgroundEntity.ResultEntity entity, int downType) {
        this.entity = entity;
        this.downloadType = downType;
    }

    public BackgroundEntity.ResultEntity getEntity() {
        return entity;
    }

    public void setEntity(BackgroundEntity.ResultEntity entity) {
        this.entity = entity;
    }

    public int getDownloadType() {
        return downloadType;
    }

    /**
     * Any int is accepted. Nothing checks it against the TYPE_ constants.
     */
    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public int getProgressOfDownloading() {
        return progressOfDownloading;
    }

    public void setProgressOfDownloading(int progressOfDownloading) {
        this.progressOfDownloading = progressOfDownloading;
    }
}

/*
 * Reuses the GiftMessageManager storage logic for yz_reconmmend_anchor_table, with its own lazily
 * created instance behind a synchronized getter.
 */
package com.ixnetor.community.database;

/**
 * 主播推荐消息（cid 2035），存在 yz_reconmmend_anchor_table
 */
public class ReconmmendAnchorManager extends GiftMessageManager {
    private static ReconmmendAnchorManager instance;

    public static synchronized ReconmmendAnchorManager getInstance() {
        if (instance == null) {
            instance = new ReconmmendAnchorManager();
        }
        return instance;
    }

    private ReconmmendAnchorManager() {
        super("yz_reconmmend_anchor_table");
    }
}

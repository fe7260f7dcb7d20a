/*
 * A single no-argument callback that a holder invokes to signal that a choice has finished.
 */
package com.ixnetor.community.ui.dialog;

/**
 * 区域选择完成监听接口
 */
public interface OnChoosedCompleteListener {
    public void onRegionChoosedComplete();
}

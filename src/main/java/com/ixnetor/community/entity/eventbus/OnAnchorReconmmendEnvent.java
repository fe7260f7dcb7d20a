/*
 * Event that wraps the raw push JSON text unparsed. Receivers do their own parsing.
 */
package com.ixnetor.community.entity.eventbus;

/**
 * 主播推荐通知（cid 5000），json 是推送的原文
 */
public class OnAnchorReconmmendEnvent {
    public String json;

    public OnAnchorReconmmendEnvent(String json) {
        this.json = json;
    }
}

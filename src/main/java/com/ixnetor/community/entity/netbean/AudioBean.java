/*
 * Response bean exposing voicekey and voicedownurl strings through plain setters and getters;
 * nothing is validated or derived, so callers get back exactly what was stored.
 */
package com.ixnetor.community.entity.netbean;

import com.ixnetor.community.base.BaseEntity.BaseResponse;

public class AudioBean extends BaseResponse {
    private String voicedownurl;
    private String voicekey;

    public void setVoicekey(String voicekey) {
        this.voicekey = voicekey;
    }

    public void setVoicedownurl(String voicedownurl) {
        this.voicedownurl = voicedownurl;
    }

    public String getVoicekey() {
        return voicekey;
    }

    public String getVoicedownurl() {
        return voicedownurl;
    }
}

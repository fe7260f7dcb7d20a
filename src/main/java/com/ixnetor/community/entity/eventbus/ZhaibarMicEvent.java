/*
 * Event carrying a GetMicOrThrowMic entity and a flag saying whether it is the get-mic case; both
 * are set only in the constructor and are only read afterwards.
 */
package com.ixnetor.community.entity.eventbus;

import com.ixnetor.community.entity.im.zhaibarrsp.GetMicOrThrowMic;

public class ZhaibarMicEvent {
	private boolean isGetMic;
	private GetMicOrThrowMic entity;

	public ZhaibarMicEvent(boolean isGetMic, GetMicOrThrowMic entity) {
		this.entity = entity;
		this.isGetMic = isGetMic;
	}

	public boolean isGetMic() {
		return isGetMic;
	}

	public GetMicOrThrowMic getEntity() {
		return entity;
	}
}

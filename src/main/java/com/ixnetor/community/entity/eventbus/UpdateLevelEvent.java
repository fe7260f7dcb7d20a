/*
 * Carries a single evenType code; UPDATE_LEVEL_EVENT defines 555.
 */
package com.ixnetor.community.entity.eventbus;

public class UpdateLevelEvent {
    public static final int UPDATE_LEVEL_EVENT=555;

    public int evenType;
    public UpdateLevelEvent(int evenType) {
        this.evenType=evenType;
    }
}

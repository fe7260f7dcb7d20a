/*
 * Static entry points for room answers, one for each command id. Most forward to the matching
 * RoomMessageDispatcher handler. The rest wrap their payload in a RoomEvent and post it on the
 * default EventBus, so subscribers receive it by event type. None returns a value.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.eventbus.RoomEvent;
import com.ixnetor.community.entity.im.room.GetFlowCountResult;
import com.ixnetor.community.entity.im.room.GettingHongbaoResult;
import com.ixnetor.community.entity.im.room.GivingHongbaoResult;
import com.ixnetor.community.entity.im.room.ThrowMicResult;
import com.ixnetor.community.utils.JsonUtils;

import de.greenrobot.event.EventBus;

/**
 * The transitional room service's names for the room answers, by command id; each is handled as
 * RoomMessageDispatcher handles it, and answers it has no handler for become RoomEvents.
 */
public class RoomMessageHandler extends RoomMessageDispatcher {

    /**
     * The enter flag goes to handleEnterRoom as given; joining is the only answer here that takes
     * more than the JSON.
     */
    public static void handleRoomJoin(String json, boolean enter) {
        handleEnterRoom(json, enter);
    }

    public static void handleCommand9999(String json) {
        handleRoomMessage(json);
    }

    public static void handleCommand10001(String json) {
        handleLeaveRoom(json);
    }

    public static void handleCommand10002(String json) {
        handleDiamondUpdate(json);
    }

    /**
     * Answers 10003, 10018 and 10022 all go to handleGeneralResult, so they are handled alike.
     */
    public static void handleCommand10003(String json) {
        handleGeneralResult(json);
    }

    public static void handleCommand10007(String json) {
        handleGetMic(json);
    }

    /**
     * Parsed into ThrowMicResult before posting, so subscribers get a typed object; 10009, 10010
     * and 10031 do the same with their own result types.
     */
    public static void handleCommand10008(String json) {
        post(RoomEvent.EVENT_TYPE_SOMEONE_THROW_MIC, JsonUtils.fromJson(ThrowMicResult.class, json));
    }

    public static void handleCommand10009(String json) {
        post(RoomEvent.EVENT_TYPE_HONGBAO_RESULT, JsonUtils.fromJson(GivingHongbaoResult.class, json));
    }

    public static void handleCommand10010(String json) {
        post(RoomEvent.EVENT_TYPE_GRAB_HONGBAO, JsonUtils.fromJson(GettingHongbaoResult.class, json));
    }

    /**
     * Posted as the raw JSON string, unlike the parsed answers; subscribers for this type, and for
     * 10015 and 10020, must parse it themselves.
     */
    public static void handleCommand10011(String json) {
        post(RoomEvent.EVENT_TYPE_HONGBAO_GRABBED, json);
    }

    public static void handleCommand10015(String json) {
        post(RoomEvent.EVENT_TYPE_HONGBAO_DETAIL_RESULT, json);
    }

    public static void handleCommand10016(String json) {
        handleGag(json);
    }

    public static void handleCommand10017(String json) {
        handleSomeoneBeGag(json);
    }

    public static void handleCommand10018(String json) {
        handleGeneralResult(json);
    }

    public static void handleCommand10019(String json) {
        handleSomeoneBeKickout(json);
    }

    public static void handleCommand10020(String json) {
        post(RoomEvent.EVENT_TYPE_GET_RECORDER_RESULT, json);
    }

    public static void handleCommand10021(String json) {
        handleOnlineMembers(json);
    }

    public static void handleCommand10022(String json) {
        handleGeneralResult(json);
    }

    public static void handleCommand10023(String json) {
        handleGiftChange(json);
    }

    public static void handleCommand10024(String json) {
        handleSomeoneEnterRoom(json);
    }

    public static void handleCommand10028(String json) {
        handleRoomNameChange(json);
    }

    public static void handleCommand10029(String json) {
        handleStatusResult(json);
    }

    public static void handleCommand10030(String json) {
        handleCancelGag(json);
    }

    public static void handleCommand10031(String json) {
        post(RoomEvent.EVENT_TYPE_GET_FLOW_COUNT_RESULT, JsonUtils.fromJson(GetFlowCountResult.class, json));
    }

    /**
     * Routed to handleIgnored, not posted, so this method raises no RoomEvent.
     */
    public static void handleCommand10032(String json) {
        handleIgnored(json);
    }

    public static void handleCommand10033(String json) {
        handleGetMicSuccess(json);
    }

    /**
     * 10035 has its own handler, separate from the 10011 grabbed event.
     */
    public static void handleCommand10035(String json) {
        handleHongBaoGrabbedEmpty(json);
    }

    /**
     * Each call creates a new RoomEvent pairing the type with the payload, and the default
     * EventBus delivers it to RoomEvent subscribers.
     */
    private static void post(int type, Object obj) {
        EventBus.getDefault().post(new RoomEvent(type, obj));
    }
}

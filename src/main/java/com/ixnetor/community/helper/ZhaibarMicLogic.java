/*
 * Tracks the current user's voice streams for a live room's two mic slots, LEFT_MIC (1) and
 * RIGHT_MIC (2), through one shared instance. inBarInit stores the bar id and media server address
 * and subscribes to both slots. When the user is put on a slot, that slot's subscription stops and
 * a publish stream starts, and taking the user off reverses this. Requests go out through
 * ZhaiBarLogicSender, and pushed mic changes arrive through managerDesignateMeGetMicOrThrowMic.
 * exit stops every stream, clears the stored state and drops the instance, so the next getInstance
 * starts afresh.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.im.zhaibarrsp.GetMicOrThrowMic;
import com.ixnetor.community.net.YzImRequestCallBack;
import com.ixnetor.community.utils.AccountInfoUtils;
import com.ixnetor.community.utils.LogUtils;
import com.ixnetor.community.utils.YzToastUtils;
import com.yz.community.rtmp.voice.VoicePublishRtmp;
import com.yz.community.rtmp.voice.VoiceSubscribeRtmp;

public class ZhaibarMicLogic {

    public static final int LEFT_MIC = 1;
    public static final int RIGHT_MIC = 2;

    /**
     * Set by getInstance and cleared by exit, so one room session works with one instance.
     */
    private static ZhaibarMicLogic instance;
    private String micIp;
    private int micPort;
    private long barId;
    private VoicePublishRtmp mic1Publish;
    private VoiceSubscribeRtmp mic1Subscribe;
    private VoicePublishRtmp mic2Publish;
    private VoiceSubscribeRtmp mic2Subscribe;

    private ZhaibarMicLogic() {

    }

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized ZhaibarMicLogic getInstance() {
        if (instance == null) {
            instance = new ZhaibarMicLogic();
        }
        return instance;
    }

    public boolean isInvalid() {
        // True only when barId, micIp and micPort are all set: barId 5, a non-null ip and port
        // 8000 give true, while any of them still 0 or null gives false.
        return (!(barId == 0 || micIp == null || micPort == 0));
    }

    /**
     * Must run before any start method, because the stream objects are built from these fields.
     */
    public void inBarInit(long barId, String micIp, int micPort) {
        this.barId = barId;
        this.micIp = micIp;
        this.micPort = micPort;

        // On entering, the user only listens, so both slots begin as subscriptions.
        startMic1Subscribe();
        startMic2Subscribe();
    }

    /*********************************************************************************** 发布/订阅 开始*/
    private void stopMic1Publish() {
        LogUtils.logIm("停止mic1发布" + (mic1Publish != null && mic1Publish.hasPublish()));
        if (mic1Publish != null && mic1Publish.hasPublish()) {
            mic1Publish.stop();
        }
    }

    private void stopMic2Publish() {
        LogUtils.logIm("停止mic2发布" + (mic2Publish != null && mic2Publish.hasPublish()));
        if (mic2Publish != null && mic2Publish.hasPublish()) {
            mic2Publish.stop();
        }
    }

    private void stopMic1Subscribe() {
        LogUtils.logIm("停止mic1订阅" + (mic1Subscribe != null && mic1Subscribe.hasSubscribe()));
        if (mic1Subscribe != null && mic1Subscribe.hasSubscribe()) {
            mic1Subscribe.stop();
        }
    }

    private void stopMic2Subscribe() {
        LogUtils.logIm("停止mic2订阅" + (mic2Subscribe != null && mic2Subscribe.hasSubscribe()));
        if (mic2Subscribe != null && mic2Subscribe.hasSubscribe()) {
            mic2Subscribe.stop();
        }
    }

    private void startMic1Publish() {
        LogUtils.logIm("发布MIC1");
        // Built once and then reused; later calls keep the ip, port, bar id, uid and token
        // captured here until exit sets the field back to null.
        if (mic1Publish == null) {
            mic1Publish = new VoicePublishRtmp(micIp, micPort, barId, Long.valueOf(AccountInfoUtils.getCurrentUid
                    ()), AccountInfoUtils.getCurrentToken(), LEFT_MIC);
        }
        // Skipped when already publishing, so repeated calls do not restart the stream.
        if (!mic1Publish.hasPublish()) {
            mic1Publish.start();
        }

    }

    private void startMic2Publish() {
        LogUtils.logIm("发布MIC2");
        if (mic2Publish == null) {
            mic2Publish = new VoicePublishRtmp(micIp, micPort, barId, Long.valueOf(AccountInfoUtils.getCurrentUid
                    ()), AccountInfoUtils.getCurrentToken(), RIGHT_MIC);
        }
        if (!mic2Publish.hasPublish()) {
            mic2Publish.start();
        }
    }

    private void startMic1Subscribe() {
        LogUtils.logIm("订阅MIC1");
        if (mic1Subscribe == null) {
            mic1Subscribe = new VoiceSubscribeRtmp(micIp, micPort, Long.valueOf(AccountInfoUtils.getCurrentUid())
                    , AccountInfoUtils.getCurrentToken(), barId, LEFT_MIC);
        }
        // start runs whether or not a subscription is already active, unlike the publish methods,
        // which check hasPublish first.
        mic1Subscribe.start();
    }


    private void startMic2Subscribe() {
        LogUtils.logIm("订阅MIC2");
        if (mic2Subscribe == null) {
            mic2Subscribe = new VoiceSubscribeRtmp(micIp, micPort, Long.valueOf(AccountInfoUtils.getCurrentUid())
                    , AccountInfoUtils.getCurrentToken(), barId, RIGHT_MIC);
        }
        mic2Subscribe.start();
    }

    /*********************************************************************************** 发布/订阅 结束*/

    /**
     * 房管 制定上麦
     *
     * @param micUid
     * @param idx
     */
    public void managerDesignateGetMic(long micUid, final int idx) {
        ZhaiBarLogicSender.managerDesignateGetMic(micUid, idx, new YzImRequestCallBack<GetMicOrThrowMic>() {

            @Override
            public void onSuccess(GetMicOrThrowMic body) {
                /**
                 * code 1 表示成功
                 * uid	用户uid
                 * idx	麦位
                 */
                if (body.code == 1) {
                    // The reply is acted on only when the designated user is the current one; for
                    // anyone else nothing changes locally.
                    if (body.uid.equals(AccountInfoUtils.getCurrentUid())) {
                        // idx 1 switches the left slot from listening to publishing, idx 2 does
                        // the same for the right slot, and any other idx is ignored.
                        switch (body.idx) {
                            case LEFT_MIC:
                                stopMic1Subscribe();
                                startMic1Publish();

                                break;
                            case RIGHT_MIC:
                                stopMic2Subscribe();
                                startMic2Publish();
                                break;
                        }
                    }

                } else {
                    // Any code other than 1 shows the server's msg text to the user.
                    YzToastUtils.show(body.msg);
                }

            }

            @Override
            public void fail(int errorCode) {
                YzToastUtils.showNetWorkError();
            }
        });


    }


    /**
     * 我被 制定上麦
     *
     * @param getMicOrThrowMic
     */
    public void managerDesignateMeGetMicOrThrowMic(boolean isGetMic, GetMicOrThrowMic getMicOrThrowMic) {
        // Pushes about other users are ignored; only the current user's own streams are switched.
        if (getMicOrThrowMic.uid.equals(AccountInfoUtils.getCurrentUid())) {
            LogUtils.i("我被制定上麦，或者下麦：" + (getMicOrThrowMic != null ? getMicOrThrowMic.toString() : "null"));
            if (isGetMic) {// 制定上麦
                switch (getMicOrThrowMic.idx) {
                    case LEFT_MIC:
                        startMic1Publish();
                        stopMic1Subscribe();
                        break;
                    case RIGHT_MIC:
                        stopMic2Subscribe();
                        startMic2Publish();
                        break;
                }
            } else {// 制定下麦
                // When taken off, the user stops sending on that slot and listens to it again.
                switch (getMicOrThrowMic.idx) {
                    case LEFT_MIC:
                        stopMic1Publish();
                        startMic1Subscribe();
                        break;
                    case RIGHT_MIC:
                        stopMic2Publish();
                        startMic2Subscribe();
                        break;
                }
            }
        }
    }


    /**
     * 我 下麦 or 停播
     *
     * @param who
     */
    public void throwMic(long who) {
        // The request goes out with no callback, and the local streams change at once without
        // waiting for a reply.
        ZhaiBarLogicSender.throwMic(who, null);
        if (AccountInfoUtils.isMe(who)) {
            // The slots that were publishing are read before the stop calls so the earlier state
            // is known; if only slot 2 was publishing, onMic1 is false and onMic2 is true, so both
            // publishes stop but only slot 2 is subscribed again.
            boolean onMic1 = mic1Publish != null && mic1Publish.hasPublish();
            boolean onMic2 = mic2Publish != null && mic2Publish.hasPublish();
            stopMic1Publish();
            stopMic2Publish();
            if (onMic1) {
                startMic1Subscribe();
            }
            if (onMic2) {
                startMic2Subscribe();
            }
        }
    }

    /**
     * 房管强制下麦
     *
     * @param idx
     * @param listener
     */
    public void managerForceThrowMic(String idx, final ThrowMicListener listener) {
        ZhaiBarLogicSender.managerForceThrowMic(idx, new YzImRequestCallBack() {
            @Override
            public void onSuccess(Object body) {

            }

            @Override
            public void fail(int errorCode) {

            }
        });
    }

    //-----------------------------------Listener---------------------------------------------------

    public interface GetMicListener {
        void getMicSuccess(GetMicOrThrowMic getMicRsp);

        void getMicFail(int errorCode);
    }

    public interface ThrowMicListener {
        void throwsMicSuccess(GetMicOrThrowMic throwMicRsp);

        void throwsMicFail(int errorCode);
    }

    public void exit() {
        LogUtils.logIm("释放所有订阅和广播资源");
        // Subscriptions stop before publishes, and each stop acts only on a stream that is
        // running.
        stopMic1Subscribe();
        stopMic2Subscribe();
        stopMic1Publish();
        stopMic2Publish();
        // Nulling the stream objects makes the next start build new ones from the values of the
        // next inBarInit.
        mic1Publish = null;
        mic2Publish = null;
        mic1Subscribe = null;
        mic2Subscribe = null;
        micPort = 0;
        micIp = null;
        barId = 0l;
        // With the instance dropped, the next getInstance returns a new, empty object.
        instance = null;
    }
}

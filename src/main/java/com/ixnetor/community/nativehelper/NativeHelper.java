/*
 * Bridges Java and the native cocos2d-x scene in both directions. Java requests go through
 * addTaskToEventQueue, which wraps a MethodType and its arguments in a Runnable that calls one
 * static native method on the GL thread. Events going the other way enter through two private
 * static methods. These post Messages to jniHandler, which then calls whichever listener is
 * registered in the static fields at that moment. AnimationInfo bundles the values handed to the
 * animation calls. Loading the class runs nativeInit once, after the static fields above it are
 * set.
 */
package com.ixnetor.community.nativehelper;

import android.os.Handler;
import android.os.Message;

import com.ixnetor.community.utils.LogUtils;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class NativeHelper {

    /**
     * Message.what codes shared by the two posting methods and jniHandler's switch; they only need
     * to differ from each other.
     */
    private static final int JNI_CALLBACK_RailleryLayout          = 0x1;
    private static final int JNI_CALLBACK_FinishGuideAnimation    = 0X2;
    /**
     * Starts as a no-op, so a raillery message handled before setRailleryInterface is called does
     * nothing.
     */
    private static       NativeAppearRailleryInterface railleryInterface           =
            new NativeAppearRailleryInterface() {
                @Override
                public void appearRaillerLayout(int roleNume) {

            }};
   /**
    * Starts as a no-op, so a finish message handled before a listener is registered does nothing.
    */
   private static FinishGuideAnimationListener finishGuideAnimationListener = new FinishGuideAnimationListener() {
        @Override
        public void finishGuideAnimation() {

        }
    };
    /**
     * jniHandler reads this static field when it handles a message, not when the message is
     * posted. A message already queued therefore goes to whichever interface is set at handling
     * time.
     */
    public static void setRailleryInterface(NativeAppearRailleryInterface inter) {
        railleryInterface = inter;
    }

    /**
     * Posts instead of calling the interface directly, so appearRaillerLayout runs on jniHandler's
     * thread rather than on the caller's thread.
     */
    private static void disPlayRailleryLayout(int roleNume) {
        Message msg = Message.obtain();
        // The role number rides in arg1 and is read back from there in handleMessage; e.g. 3
        // arrives as roleNume 3.
        msg.arg1 = roleNume;
        msg.what = JNI_CALLBACK_RailleryLayout;
        jniHandler.sendMessage(msg);
    }
    /**
     * Like setRailleryInterface, this takes effect for any message handled after the call,
     * including ones already queued.
     */
    public static void setFinishGuideAnimationListener(FinishGuideAnimationListener listener) {
            finishGuideAnimationListener = listener;
    }
    /**
     * Carries no payload; the what code alone selects the finish listener.
     */
    private static void finishPlayGuideAnimation() {
        Message msg = Message.obtain();
        msg.what = JNI_CALLBACK_FinishGuideAnimation;
        jniHandler.sendMessage(msg);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class, so that thread needs a Looper or construction throws. All dispatch below then runs on
     * that thread.
     */
    private static Handler jniHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value fall through the switch and are ignored.
            switch (msg.what) {
                case JNI_CALLBACK_RailleryLayout:
                    int roleNume = msg.arg1;
                    railleryInterface.appearRaillerLayout(roleNume);
                    break;
                case JNI_CALLBACK_FinishGuideAnimation:
                    finishGuideAnimationListener.finishGuideAnimation();
                    break;
            }
        }
    };

    static {
        // Static initializers run in textual order, so the listeners and jniHandler are already
        // assigned when nativeInit runs; fields placed after this block would still be null during
        // it.
        nativeInit();
    }

    /**
     * Value bundle passed by reference to playAnimation, setStandbyAnimation,
     * InitEnterSceneCreateAnimation and playPreviewAnimation. Because the queued Runnable holds
     * the same object, setters called after queuing but before the Runnable runs change what
     * native receives.
     */
    public static class AnimationInfo {
        private String mActionConfig;//动作配置文件
        private String mRolePngPath;//角色配置
        private String mRolePlistPath;//角色配置
        private String mRoleFacePath;//角色配置
        private int mRoleNum;//席位号
        private int mAnimationType;//动画类型
        private int mSceneType;//场景类型
        private int animationID;//动画id
        private String nickname;//昵称
        /**
         * Both constructors overwrite this, so the null initializer matters only if an md5 of null
         * is passed.
         */
        private String md5 =null;
        private int railleryRoleNum;//调戏角色的角色编号
        //config文件里面的性别
        //1 男
        //2 女
        //0 瘦子
        private int sex = 0 ;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        /**
         * Converts the AnimationType enum to its int code through getAnimationType. It also fixes
         * railleryRoleNum at -1; use the other constructor to supply it.
         */
        public AnimationInfo(String actionConfig, String rolePngPath, String rolePlistPath, String roleFacePath, int roleNum, AnimationType animationType, int sceneType, int animationID, String nickname, int sex,String md5) {
            mActionConfig = actionConfig;
            mRolePngPath = rolePngPath;
            mRolePlistPath = rolePlistPath;
            mRoleFacePath = roleFacePath;
            mRoleNum = roleNum;
            mAnimationType = getAnimationType(animationType);
            mSceneType = sceneType;
            this.animationID = animationID;
            this.railleryRoleNum = -1;//此类型为默认为-1，即在此表示不使用该属性
            this.nickname = nickname;
            this.sex = sex;
            this.md5 = md5;
        }

         /**
          * Same as the first constructor, except railleryRoleNum comes from the caller instead of
          * being set to -1.
          */
         public AnimationInfo(String actionConfig, String rolePngPath, String rolePlistPath, String roleFacePath, int roleNum, AnimationType animationType, int sceneType, int animationID, int railleryRoleNum, String nickname,int sex, String md5) {
            mActionConfig = actionConfig;
            mRolePngPath = rolePngPath;
            mRolePlistPath = rolePlistPath;
            mRoleFacePath = roleFacePath;
            mRoleNum = roleNum;
            mAnimationType = getAnimationType(animationType);
            mSceneType = sceneType;
            this.animationID = animationID;
            this.railleryRoleNum = railleryRoleNum;
            this.nickname = nickname;
            this.sex = sex;
            this.md5 = md5;
        }

        public String getmActionConfig() {
            return mActionConfig;
        }

        public void setmActionConfig(String mActionConfig) {
            this.mActionConfig = mActionConfig;
        }

        public String getmRolePngPath() {
            return mRolePngPath;
        }

        public void setmRolePngPath(String mRolePngPath) {
            this.mRolePngPath = mRolePngPath;
        }

        public String getmRolePlistPath() {
            return mRolePlistPath;
        }

        public void setmRolePlistPath(String mRolePlistPath) {
            this.mRolePlistPath = mRolePlistPath;
        }

        public String getmRoleFacePath() {
            return mRoleFacePath;
        }

        public void setmRoleFacePath(String mRoleFacePath) {
            this.mRoleFacePath = mRoleFacePath;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getmSceneType() {
            return mSceneType;
        }

        public void setmSceneType(int mSceneType) {
            this.mSceneType = mSceneType;
        }

        public int getmAnimationType() {
            return mAnimationType;
        }

        /**
         * Stores the raw int without going through getAnimationType, so values outside 1 to 4 can
         * be set here.
         */
        public void setmAnimationType(int mAnimationType) {
            this.mAnimationType = mAnimationType;
        }

        public int getmRoleNum() {
            return mRoleNum;
        }

        public void setmRoleNum(int mRoleNum) {
            this.mRoleNum = mRoleNum;
        }

        public int getAnimationID() {
            return animationID;
        }

        public void setAnimationID(int animationID) {
            this.animationID = animationID;
        }

        public int getRailleryRoleNum() {
            return railleryRoleNum;
        }

        public void setRailleryRoleNum(int railleryRoleNum) {
            this.railleryRoleNum = railleryRoleNum;
        }

        /**
         * Maps each enum constant to a fixed code: ACTION 1, RAILLERY 2, EXPRESSION 3, STANDBY 4.
         * The code does not follow declaration order; EXPRESSION has ordinal 1 but code 3, so the
         * ordinal cannot be used in its place.
         */
        private int getAnimationType(AnimationType animationType) {
            // Starts at 1, so the result stays 1 if no case matches. A null animationType throws
            // NullPointerException at the switch.
            int type = 1;
            switch (animationType) {
                case ACTION:
                    type = 1;
                    break;
                case RAILLERY:
                    type = 2;
                    break;
                case EXPRESSION:
                    type = 3;
                    break;
                case STANDBY:
                    type = 4;
                    break;
            }
            return type;
        }

        /**
         * Declaration order differs from the int codes produced by getAnimationType; reordering
         * the constants does not change those codes.
         */
        public enum AnimationType {
            ACTION,
            EXPRESSION, RAILLERY, STANDBY//待机动画
        }
    }

    /**
     *
     * 需要native处理的请求
     */
    public static enum MethodType {
        /**
         * Each constant selects one case in addTaskToEventQueue. That case fixes which argument
         * types the varargs must hold, and at which positions.
         */
        PlayAnimation,//播放动画
        SetStandbyAnimation,
        InitEnterSceneCreateAnimation,//由native根据初始化监听， 调用该函数
        CreateGroupAnimation,//创建焖骚组动画
        ClearAnimation,//消除动画
        SetRoleLocation,
        PlayPreviewAnimation,
        DisappearPreviewAnimation,
        ClearRoleByRoleNume,
        PlayGuideAnimation,
        ClearGuideAnimation,
        CreateScenery,
        HideAllName,
        ClearBackGround
    }

    /**
     * A null runnable is skipped instead of being queued.
     */
    private static void addTaskToEventQueue(Runnable runnable) {
        if (runnable != null)
            Cocos2dxGLSurfaceView.getInstance().queueEvent(runnable);
    }

    public static void addTaskToEventQueue(MethodType method, final Object... animations) {
        // Copies the references into a new array, so later changes to the caller's varargs array
        // slots do not reach the queued task. The objects themselves stay shared.
        final Object[] animationInfo = new Object[animations.length];
        for (int i = 0; i < animations.length; i++) {
            animationInfo[i] = animations[i];
        }
        Runnable runnable;
        // Arguments are cast inside run() on the GL thread, so a wrong type or missing argument
        // fails there as ClassCastException or ArrayIndexOutOfBoundsException, not here.
        switch (method) {
            //native播放普通动画，可以是表情动画，也可以是普通动作动画
            case PlayAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.playAnimation((AnimationInfo) animationInfo[0]);
                    }
                };
                break;
            //给某人设置待机动画
            case SetStandbyAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.setStandbyAnimation((AnimationInfo) animationInfo[0]);
                    }
                };
                break;
            //消除动画
            case ClearAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.clearAnimation();
                    }
                };
                break;
            //创建组动画
            case CreateGroupAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.createGroupAnimation();
                    }
                };
                break;
            //native设置用户位置
            case SetRoleLocation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Unboxes the Integer and widens it to setRoleLocation's float parameter;
                        // e.g. 3 is passed as 3.0f.
                        NativeHelper.setRoleLocation(((Integer) animationInfo[0]).intValue());
                    }
                };
                break;
            case PlayPreviewAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // This is the only shown call of playPreviewAnimation, and it always
                        // passes 0x2 as name1Length.
                        NativeHelper.playPreviewAnimation((AnimationInfo) animationInfo[0], 0x2);
                    }
                };
                break;
            case DisappearPreviewAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.disappearPreviewAnimation();
                    }
                };
                break;
            //native由native根据初始化监听， 调用该函数
            case InitEnterSceneCreateAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.debug("-------------------初始化聊天场景----------------------");
                        String nickname = ((AnimationInfo) animationInfo[0]).getNickname();
                        // A null nickname is replaced by "" before the native call, so native
                        // always receives a non-null String here.
                        nickname = (null == nickname) ? "" : nickname;
                        NativeHelper.InitEnterSceneCreateAnimation(((AnimationInfo) animationInfo[0]), nickname);
                    }
                };
                break;
            //根据角色编号移除元素
            case ClearRoleByRoleNume:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Expects two Integers, at slots 0 and 1; each is unboxed to int, so a
                        // null in either slot throws NullPointerException during run().
                        NativeHelper.clearRoleByRoleNume((Integer) animationInfo[0], (Integer) animationInfo[1]);
                    }
                };
                break;
            case PlayGuideAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.playGuideAnimation();
                    }
                };
                break;
            case ClearGuideAnimation:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.clearGuidAnimation();
                    }
                };
                break;
            case CreateScenery:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.createScenery((String) animationInfo[0]);
                    }
                };
                break;
            case HideAllName:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.hideAllName();
                    }
                };
                break;
            case ClearBackGround:
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        NativeHelper.clearBackGround();
                    }
                };
                break;
            // Every MethodType has a case above. This return exists so the compiler sees runnable
            // definitely assigned before it is queued.
            default:
                return;
        }
        // queueEvent runs the Runnable later on the GL rendering thread, so this method returns
        // before the native call happens.
        Cocos2dxGLSurfaceView.getInstance().queueEvent(runnable);
    }

    /////////////////////////////native
    private native static void nativeInit();

    private native static void playAnimation(AnimationInfo animationInfo);

    private native static void setStandbyAnimation(AnimationInfo animationInfo);

    private native static void InitEnterSceneCreateAnimation(AnimationInfo animationInfo, String nickname);

    private native static void changeName(int roleNum, String name);

    private native static void createGroupAnimation();

    private native static void clearAnimation();

    /**
     * Takes a float; the SetRoleLocation case supplies an int, which is widened on the call.
     */
    private native static void setRoleLocation(float roleNum);

    private native static void playPreviewAnimation(AnimationInfo animationInfo, int name1Length);

    private native static void disappearPreviewAnimation();

    /**
     * Receives the two unboxed Integers from slots 0 and 1 of the ClearRoleByRoleNume arguments.
     */
    private native static void clearRoleByRoleNume(int roleNum, int type);

    private native static void playGuideAnimation();

    private native static void clearGuidAnimation();

    /**
     * Receives the String from slot 0 of the CreateScenery arguments.
     */
    private native static void createScenery(String animationtype);

    private native static void hideAllName();

    private native static void clearBackGround();

}

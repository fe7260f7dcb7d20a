/*
 * Builds and shows the app's modal dialogs: confirmations with one or two buttons, option menus, a
 * list picker, loading spinners, toasts with an expression image, payment prompts, and a user card
 * with follow, chat, zone and report or ban actions. Every builder that does not delegate goes
 * through createDialog or createDialogWithTheme, which store the new dialog in the static current
 * field. The loading builder also stores it in loading, so the static dismiss() can later close
 * whichever of the two is on screen. Views exist only once LayoutDialog calls the listener passed
 * to it, so all view setup sits inside onViewCreated callbacks. Buttons run the caller's listener
 * or, in several builders, fall back to dismissing the dialog, and some buttons start an activity
 * before calling the caller's listener.
 */
package com.ixnetor.community.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.YzApplication;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.entity.HouseUserInfo;
import com.ixnetor.community.entity.eventbus.CareRoomEvent;
import com.ixnetor.community.entity.eventbus.ViewControlEventBus;
import com.ixnetor.community.helper.ImageLoader;
import com.ixnetor.community.helper.LevelResources;
import com.ixnetor.community.helper.RoomServiceLauncher;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.HttpRequest;
import com.ixnetor.community.net.AppConfig;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.ui.activity.AddFriendVerifyInfoAct_;
import com.ixnetor.community.ui.activity.AnchorLiveActivity;
import com.ixnetor.community.ui.activity.ReportActivity_;
import com.ixnetor.community.ui.activity.SingleChatActivity_;
import com.ixnetor.community.ui.activity.TaskRoomActivity_;
import com.ixnetor.community.ui.activity.ViewerLiveActivity;
import com.ixnetor.community.ui.activity.WebViewActivity_;
import com.ixnetor.community.ui.activity.BuyOrangeDiamondActivity_;
import com.ixnetor.community.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.ixnetor.community.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.ixnetor.community.ui.view.CircleTextView;
import com.ixnetor.community.ui.view.LayoutDialog;
import com.ixnetor.community.ui.view.RichBgWithIconView;
import com.ixnetor.community.ui.view.SexStarAgeView;
import com.ixnetor.community.ui.view.YzImageView;
import com.ixnetor.community.ui.view.YzTextView;

import de.greenrobot.event.EventBus;

/**
 * Static factory for the app's dialogs. Each method builds a LayoutDialog, fills its views in
 * onViewCreated and shows it. Methods return the dialog so callers can dismiss it later.
 */
public class DialogUtils {
    /**
     * Follow state of the user on the house info card. It is set from the caller's argument when
     * the card is built, read when the card is drawn and on each tap of the follow button, and
     * flipped after a successful follow or unfollow. Being static it is shared, so building a
     * second card overwrites the state that the first card's button reads.
     */
    private static boolean followed;

    /**
     * Background of the spinner view in the last loading dialog built, started as an
     * AnimationDrawable in showLoadingDialog; each new loading dialog replaces it.
     */
    public static Drawable progressDrawable;

    /** The dialog made last; dismiss() closes it when no loading dialog is showing. */
    private static LayoutDialog current;

    /** The loading dialog made last; dismiss() closes it first while it is showing. */
    private static LayoutDialog loading;

    /**
     * Picks one dialog to close: the loading dialog when it is showing, otherwise current.
     * Example: a loading dialog followed by a two-button dialog leaves loading pointing at the
     * spinner and current at the two-button dialog. The first call closes only the spinner and
     * keeps current. A second call closes the two-button dialog and clears current. loading is
     * cleared on every main-thread call, whether or not anything was closed.
     */
    public static void dismiss() {
        // A network callback calls this on its own thread, often before the main thread has shown
        // the dialog: it then runs on the main thread, after the dialog is shown.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            // Returning here keeps the calling thread from reading or changing current and
            // loading; the posted call repeats all the checks below on the main thread.
            return;
        }
        // When the loading dialog was the last dialog built, loading and current are the same
        // object, so target equals current and both fields end up cleared.
        LayoutDialog target = (loading != null && loading.isShowing()) ? loading : current;
        if (target != null && target.isShowing()) {
            target.dismiss();
        }
        // current is cleared only when it is the dialog just handled, so a dialog created after a
        // still-showing spinner stays reachable for the next dismiss().
        if (target == current) {
            current = null;
        }
        loading = null;
    }

    /**
     * Delegates to dismiss() with no extra steps, so the same thread hop and loading-first rule
     * apply.
     */
    public static void dismissDialog() {
        dismiss();
    }

    /**
     * Overload without text; it shows the default loading string and records the dialog as
     * loading, so dismiss() closes it before any other dialog.
     */
    public static LayoutDialog showLoadingDialog(FragmentActivity activity) {
        return showDefaultLoadingDialog(activity);
    }

    /** Loading dialog that back cancels, cancelling the request with it. */
    public static LayoutDialog showLoadingCancelRequest(FragmentActivity activity, final HttpRequest handle) {
        // showLoadingDialog has already shown the dialog and made it non-cancelable. Turning
        // cancelable back on afterwards lets the back key cancel it. The cancel listener runs only
        // on a cancel, not on dismiss(), so closing the spinner from code leaves the request
        // running. With a null handle, cancelling only closes the dialog.
        LayoutDialog dialog = showDefaultLoadingDialog(activity);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (handle != null) {
                    handle.cancel();
                }
            }
        });
        return dialog;
    }

    /** 空间"更多"菜单：拉黑/取消拉黑、举报、修改分组。 */
    public static LayoutDialog showZoneMoreDialog(FragmentActivity activity, OnClickListener blackListener,
            OnClickListener reportListener, OnClickListener editListener, String blackText) {
        // blackText goes into the title row of the shared menu together with blackListener, so the
        // title acts as the first action; the fixed report and edit-group labels fill the top and
        // bottom rows.
        return showMoreOperateDialog(activity, blackText, "举报", "修改分组", blackListener, reportListener, editListener);
    }

    public static LayoutDialog showChoiceDialog(FragmentActivity activity, CharSequence title, CharSequence first,
            CharSequence second, OnClickListener firstListener, OnClickListener secondListener) {
        // The title row gets no listener here, so only the two option rows respond to taps; a null
        // title hides the title row and its divider line.
        return showMoreOperateDialog(activity, title, first, second, null, firstListener, secondListener);
    }

    /** Two buttons; the colours are resource ids, iconRes 0 shows no icon. */
    public static LayoutDialog showConfirmDialog(FragmentActivity activity, CharSequence title, CharSequence content,
            String leftText, String rightText, OnClickListener leftListener, OnClickListener rightListener,
            int leftColorRes, int rightColorRes, int iconRes) {
        // Turns both colour resource ids into colour values before delegating, and maps iconRes 0
        // to -1, the value showTwoButtonDialog reads as no icon. Both ids must name real colour
        // resources, because getColor is called for each of them unconditionally.
        return showTwoButtonDialog(activity, title, content, leftText, rightText, leftListener, rightListener,
                activity.getResources().getColor(leftColorRes), activity.getResources().getColor(rightColorRes),
                iconRes == 0 ? -1 : iconRes);
    }

    public static LayoutDialog showToastWithExpression(final FragmentActivity activity, final String content,
            final int expressionRes) {
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {
                layoutDialog.setImage(R.id.iv_expression, expressionRes);
                layoutDialog.setText(R.id.tv_content, content);
            }
        }, R.layout.dialog_toast2);
        // Shown with showAutoDismiss(true) rather than show(), unlike the other builders; the
        // expression image and text are applied when onViewCreated runs.
        if (dialog != null) {
            dialog.showAutoDismiss(true);
        }
        return dialog;
    }

    public static LayoutDialog showListDialog(final FragmentActivity activity, final String title, final String[] items,
            final OnItemClickListener itemListener) {
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {
                TextView tvTitle = (TextView) layoutDialog.findViewById(R.id.tv_title);
                ListView listView = (ListView) layoutDialog.findViewById(R.id.list_view);

                tvTitle.setText(title);
                // ArrayAdapter draws each string of items with dialog_alert_list_item1. Item taps
                // go only to itemListener and nothing here closes the dialog on a tap, so the
                // listener has to dismiss it if the list should close.
                listView.setAdapter(new ArrayAdapter(activity, R.layout.dialog_alert_list_item1, items));
                listView.setOnItemClickListener(itemListener);
            }
        }, R.layout.dialog_alert_layout1);
        if (dialog != null) {
            // Width is 90% of the screen width, truncated to int: a 1080 px wide screen gives 972
            // px. It is set before show().
            dialog.setWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.9));
            dialog.show();
        }
        return dialog;
    }

    public static LayoutDialog showHappyToast(FragmentActivity activity, String content) {
        // Fixes the expression to the happy icon; the text goes to the same tv_content view as in
        // showToastWithExpression.
        return showToastWithExpression(activity, content, R.mipmap.icon_motion_happy);
    }

    @Deprecated
    public static LayoutDialog showSadToast(FragmentActivity activity, String content) {
        return showToastWithExpression(activity, content, R.mipmap.icon_motion_sad);
    }

    /**
     * Builds a dialog with the theme passed in and records it as current. The listener is only
     * stored, so no views exist yet and the dialog is not shown; the caller sets width, gravity or
     * cancelability and then calls show(). Only the house info card uses this variant.
     */
    private static LayoutDialog createDialog(Context context, LayoutDialog.OnViewCreatedListener listener,
            int resourceId, int theme) {
        LayoutDialog dialog = new LayoutDialog(resourceId, context, theme);
        dialog.setCreateListener(listener);
        current = dialog;
        return dialog;
    }

    /**
     * Same as createDialog but with LayoutDialog's default theme. Each call overwrites current, so
     * current names the last dialog built, which is not necessarily the one on screen.
     */
    private static LayoutDialog createDialogWithTheme(Context context, LayoutDialog.OnViewCreatedListener listener,
            int resourceId) {
        LayoutDialog dialog = new LayoutDialog(resourceId, context);
        dialog.setCreateListener(listener);
        current = dialog;
        return dialog;
    }

    /**
     * DialogUtils 显示单按钮
     * 
     * @param activity
     * @param title
     * @param content
     * @param confirmText
     * @param confirmColor
     * @param listener
     */
    public static LayoutDialog showSingleButtonDialog(final FragmentActivity activity, final CharSequence title,
            final CharSequence content, final String confirmText, final int confirmColor,
            final OnClickListener listener) {
        // The views are filled in the listener, so they only exist once LayoutDialog calls
        // onViewCreated.
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {

                layoutDialog.setText(R.id.tv_confirm, confirmText);
                layoutDialog.setText(R.id.tv_content, content);
                layoutDialog.setText(R.id.tv_title, title);
                TextView tvConfirm = (TextView) layoutDialog.findViewById(R.id.tv_confirm);
                // The title's visibility is set both ways. Content is only hidden when null and
                // never made visible here, so tv_content keeps the layout's visibility when
                // content is given.
                if (title == null) {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                } else {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                }
                if (content == null) {
                    layoutDialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
                }
                // Here 0 means keep the layout's button colour, and showTitlelessConfirmDialog
                // relies on that; most other builders use -1 for the same purpose.
                if (confirmColor != 0) {
                    tvConfirm.setTextColor(confirmColor);
                }
                if (listener != null) {
                    tvConfirm.setOnClickListener(listener);
                }

            }
        }, R.layout.dialog_text_single_button);
        // Back cannot close this dialog, so it closes only through the confirm listener or a call
        // to dismiss; with a null listener, tapping confirm does nothing.
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * DialogUtils 显示带Title确定框
     * 
     * @param activity
     * @param title
     * @param content
     * @param listener
     * @return
     */
    public static LayoutDialog showConfirmDialog(FragmentActivity activity, CharSequence title, CharSequence content,
            OnClickListener listener) {
        // The button text comes from the confirm string resource and its colour is the orange text
        // colour, both read from the activity.
        return showSingleButtonDialog(activity, title, content, activity.getString(R.string.confirm), activity
                .getResources().getColor(R.color.orange_text_color), listener);
    }

    /**
     * DialogUtils 显示自定义button
     *
     * @param activity
     * @param title
     * @param content
     * @param confirmText
     * @param listener
     * @return
     */
    public static LayoutDialog showCustomConfirmDialog(FragmentActivity activity, CharSequence title,
                                                       CharSequence content, String confirmText, OnClickListener listener) {
        // Same orange button as the titled confirm dialog, but with the caller's button text.
        return showSingleButtonDialog(activity, title, content, confirmText, activity
                .getResources().getColor(R.color.orange_text_color), listener);
    }

    /**
     * DialogUtils 显示不带Title的确定框
     * 
     * @param activity
     * @param content
     * @param listener
     * @return
     */
    public static LayoutDialog showTitlelessConfirmDialog(FragmentActivity activity, CharSequence content,
            String confirmText, OnClickListener listener) {

        // A null title hides tv_title, and colour 0 keeps the layout's own button colour.
        return showSingleButtonDialog(activity, null, content, confirmText, 0, listener);
    }
    
    /**
     * DialogUtils 消息说明Dialog
     * 
     * @param activity
     * @param title
     * @param content
     * @param titleSize
     * @param contentSize
     * @param gravity
     * @param confirmText
     * @param confirmColor
     * @param listener
     * @return
     */
    public static LayoutDialog showLongTextSingleButtonDialog(final FragmentActivity activity, final CharSequence title,
            final CharSequence content, final int titleSize, final int contentSize, final int gravity, final String confirmText,
            final int confirmColor, final OnClickListener listener) {
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {
                layoutDialog.setText(R.id.tv_confirm, confirmText);
                // Title and content go through setTextWithSize with the given sizes; both sizes
                // are also written to the warn log each time the views are created.
                layoutDialog.setTextWithSize(R.id.tv_content, content, contentSize);
                Logger.warn("ContentSize:"+contentSize);
                Logger.warn("titleSize:"+titleSize);
                layoutDialog.setTextWithSize(R.id.tv_title, title, titleSize);
                TextView tvConfirm = (TextView) layoutDialog.findViewById(R.id.tv_confirm);
                TextView tvContent = (TextView) layoutDialog.findViewById(R.id.tv_content);
                // A gravity of -1 keeps the layout's alignment for the content; any other value,
                // such as Gravity.LEFT, is applied to tv_content.
                if (gravity != -1) {
                    tvContent.setGravity(gravity);
                }
                if (title == null) {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                } else {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                }
                if (content == null) {
                    layoutDialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
                }
                // Unlike showSingleButtonDialog, -1 is the keep-default value here, so passing 0
                // sets a fully transparent colour on the button text.
                if (confirmColor != -1) {
                    tvConfirm.setTextColor(confirmColor);
                }
                if (listener != null) {
                    tvConfirm.setOnClickListener(listener);
                }

            }
        }, R.layout.dialog_long_text_single_button);
        // Cancelability is left at LayoutDialog's default here, unlike showSingleButtonDialog,
        // which turns it off.
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }
    
    /**
     * DialogUtils 带text和color 的按钮
     *
     * @param activity
     * @param title
     * @param content
     * @param confirmText
     * @param confirmColor
     * @param listener
     * @return
     */
    public static LayoutDialog showColoredSingleButtonDialog(FragmentActivity activity, CharSequence title, CharSequence content,
                                                      String confirmText, int confirmColor, OnClickListener listener) {
        // Passes size 0 for both title and content and gravity -1; the gravity keeps the layout's
        // alignment, and the sizes go straight to setTextWithSize.
        return showLongTextSingleButtonDialog(activity, title, content, 0,0,-1, confirmText, confirmColor, listener);
    }

    /**
     * DialogUtils 带text 的按钮   orange_text_color
     *
     * @param activity
     * @param title
     * @param content
     * @param confirmText
     * @param listener
     * @return
     */
    public static LayoutDialog showSingleButtonDialogDefaultColor(FragmentActivity activity, CharSequence title, CharSequence content,
                                                             String confirmText, OnClickListener listener) {
        // Chains twice: to showColoredSingleButtonDialog with the orange colour value, and from
        // there to the long-text layout with default sizes and gravity.
        return showColoredSingleButtonDialog(activity, title, content, confirmText, activity
                .getResources().getColor(R.color.orange_text_color), listener);
    }
    /**
     * DialogUtils 显示带两个按钮的dialog
     * 
     * @param activity
     * @param title
     * @param content
     * @param leftText
     * @param rightText
     * @param leftListener
     *            Dialog消失方法需自己调LayOutDialog.dismiss()
     * @param rightListener
     *            Dialog消失方法需自己调LayOutDialog.dismiss()
     * @param leftColor
     * @param rightColor
     * @return
     */
    public static LayoutDialog showTwoButtonDialog(final FragmentActivity activity, final CharSequence title,
            final CharSequence content, final String leftText, final String rightText, final OnClickListener leftListener,
            final OnClickListener rightListener, final int leftColor, final int rightColor, final int iconRes) {
        // Each button falls back to dismissing the dialog when its listener is null, and a
        // non-null listener replaces that fallback entirely. -1 is the skip value for iconRes,
        // leftColor and rightColor. Because opaque white as a colour int (0xFFFFFFFF) equals -1,
        // passing it leaves the layout's colour in place.
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(final LayoutDialog layoutDialog) {
                // The icon is applied only when iconRes is not -1; the resource-id overload of
                // showConfirmDialog maps 0 to -1 before calling here.
                if (iconRes != -1) {
                layoutDialog.setImage(R.id.iv_expression, iconRes);
                }
                layoutDialog.setText(R.id.tv_content, content);
                layoutDialog.setText(R.id.tv_title, title);
                if (title == null) {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                } else {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                }
                if (content == null) {
                    layoutDialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
                }
                final TextView tvLeft = (TextView) layoutDialog.findViewById(R.id.tv_left_button);
                TextView tvRight = (TextView) layoutDialog.findViewById(R.id.tv_right_button);

                if (leftListener != null) {
                    tvLeft.setOnClickListener(leftListener);
                } else {
                    tvLeft.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            layoutDialog.dismiss();
                        }
                    });
                }
                if (rightListener != null) {
                    tvRight.setOnClickListener(rightListener);
                } else {
                    tvRight.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            layoutDialog.dismiss();
                        }
                    });
                }

                tvLeft.setText(leftText);
                tvRight.setText(rightText);

                if (leftColor != -1) {
                    tvLeft.setTextColor(leftColor);
                }
                if (rightColor != -1) {
                    tvRight.setTextColor(rightColor);
                }
            }
        }, R.layout.dialog_text_two_button);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }
    
    /**
     * DialogUtils 显示更多文本类型
     *
     * @param activity
     * @param title
     * @param content
     * @param leftText
     * @param rightText
     * @param leftListener
     *            Dialog消失方法需自己调LayOutDialog.dismiss()
     * @param rightListener
     *            Dialog消失方法需自己调LayOutDialog.dismiss()
     * @param leftColor
     * @param rightColor
     * @return
     */
    public static LayoutDialog showMoreRawTextTwoButtonDialog(final FragmentActivity activity, final CharSequence title,
                                                              final CharSequence content, final String leftText, final String rightText, final OnClickListener leftListener,
                                                              final OnClickListener rightListener, final int leftColor, final int rightColor, final int iconRes) {
        // Same steps as showTwoButtonDialog, including the -1 skip values and the dismiss
        // fallbacks, but inflated from dialog_more_raw_text_two_button. A change to button
        // handling in one of the two builders is not picked up by the other.
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(final LayoutDialog layoutDialog) {
                if (iconRes != -1) {
                    layoutDialog.setImage(R.id.iv_expression, iconRes);
                }
                layoutDialog.setText(R.id.tv_content, content);
                layoutDialog.setText(R.id.tv_title, title);
                if (title == null) {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                } else {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                }
                if (content == null) {
                    layoutDialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
                }
                final TextView tvLeft = (TextView) layoutDialog.findViewById(R.id.tv_left_button);
                TextView tvRight = (TextView) layoutDialog.findViewById(R.id.tv_right_button);

                if (leftListener != null) {
                    tvLeft.setOnClickListener(leftListener);
                } else {
                    tvLeft.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            layoutDialog.dismiss();
                        }
                    });
                }
                if (rightListener != null) {
                    tvRight.setOnClickListener(rightListener);
                } else {
                    tvRight.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            layoutDialog.dismiss();
                        }
                    });
                }

                tvLeft.setText(leftText);
                tvRight.setText(rightText);

                if (leftColor != -1) {
                    tvLeft.setTextColor(leftColor);
                }
                if (rightColor != -1) {
                    tvRight.setTextColor(rightColor);
                }
            }
        }, R.layout.dialog_more_raw_text_two_button);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }
    /**
     * DialogUtils 取消-确定弹框
     * 
     * @param activity
     * @param content
     * @param leftListener
     * @param rightListener
     * @return
     */
    public static LayoutDialog showCancelConfirmDialog(FragmentActivity activity, CharSequence content,
            OnClickListener leftListener, OnClickListener rightListener) {
        // The left button keeps the layout's colour (-1) and, when leftListener is null, only
        // closes the dialog. The right button is orange. There is no title and no icon.
        return showTwoButtonDialog(activity, null, content, "取消", "确定", leftListener, rightListener, -1, activity
                .getResources().getColor(R.color.orange_text_color), -1);
    }


    public static LayoutDialog showCustomTwoButtonDialog(FragmentActivity activity, CharSequence content,
                                                         String leftText, String rightText, OnClickListener
                                                                 leftListener, OnClickListener rightListener) {
        // Same shape as showCancelConfirmDialog, with button texts supplied by the caller.
        return showTwoButtonDialog(activity, null, content, leftText, rightText, leftListener, rightListener, -1, activity
                .getResources().getColor(R.color.orange_text_color), -1);
    }

    public static LayoutDialog showTwoButtonDialogWithColor(final FragmentActivity activity, CharSequence content,
            String leftText, String rightText, final OnClickListener rightListener, int rightTextColor) {
        // The left listener is always null here, so the left button only closes the dialog;
        // rightTextColor is a colour value, not a resource id.
        return showTwoButtonDialog(activity, null, content, leftText, rightText, null, rightListener, -1,
                rightTextColor, -1);
    }
    
    /**
     * DialogUtils 编辑照片
     * 
     * @param activity
     * @param title
     * @param topText
     * @param bottomText
     * @param topListener
     * @param bottomListener
     * @return
     */
    public static LayoutDialog showEditPhotoDialog(FragmentActivity activity, final CharSequence title,
            final CharSequence topText, final CharSequence bottomText, final OnClickListener topListener,
            final OnClickListener bottomListener) {
        // The title, top and bottom rows are each hidden when their text is null. A row with no
        // listener does nothing on tap, and no row closes the dialog by itself, so the listeners
        // have to handle dismissal.
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {
                layoutDialog.setText(R.id.tv_title, title);
                if (title == null) {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                }
                layoutDialog.setText(R.id.tv_content_top, topText);
                if (topText == null) {
                    layoutDialog.findViewById(R.id.tv_content_top).setVisibility(View.GONE);
                }
                layoutDialog.setText(R.id.tv_content_bottom, bottomText);
                if (bottomText == null) {
                    layoutDialog.findViewById(R.id.tv_content_bottom).setVisibility(View.GONE);
                }
                TextView topTitle = (TextView) layoutDialog.findViewById(R.id.tv_content_top);
                TextView bottomTile = (TextView) layoutDialog.findViewById(R.id.tv_content_bottom);
                if (topListener != null) {
                    topTitle.setOnClickListener(topListener);
                }
                if (bottomListener != null) {
                    bottomTile.setOnClickListener(bottomListener);
                }
            }
        }, R.layout.dialog_edit_photo);

        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * DialogUtils 更多操作
     * 
     * @param activity
     * @param title
     * @param topText
     * @param bottomText
     * @param titleListener
     * @param topListener
     * @param bottomListener
     * @return
     */
    public static LayoutDialog showMoreOperateDialog(FragmentActivity activity, final CharSequence title,
            final CharSequence topText, final CharSequence bottomText, final OnClickListener titleListener,
            final OnClickListener topListener, final OnClickListener bottomListener) {
        // A null title hides the title and the first divider, a null bottom text hides the bottom
        // row and the second divider, and a null top text hides only its own row. Example:
        // showReportDialog passes a null bottom text, so its menu shows just the nickname title
        // and the report row.
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {
                layoutDialog.setText(R.id.tv_title, title);
                if (title == null) {
                    layoutDialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
                    layoutDialog.findViewById(R.id.line_first).setVisibility(View.GONE);
                }
                layoutDialog.setText(R.id.tv_content_top, topText);
                if (topText == null) {
                    layoutDialog.findViewById(R.id.tv_content_top).setVisibility(View.GONE);
                }
                layoutDialog.setText(R.id.tv_content_bottom, bottomText);
                if (bottomText == null) {
                    layoutDialog.findViewById(R.id.tv_content_bottom).setVisibility(View.GONE);
                    layoutDialog.findViewById(R.id.line_second).setVisibility(View.GONE);
                }
                TextView txtTitle = (TextView) layoutDialog.findViewById(R.id.tv_title);
                TextView topTitle = (TextView) layoutDialog.findViewById(R.id.tv_content_top);
                TextView bottomTile = (TextView) layoutDialog.findViewById(R.id.tv_content_bottom);
                // The title row responds to taps only when titleListener is given;
                // showZoneMoreDialog and showReportDialog use it as an action, and
                // showChoiceDialog does not.
                if (titleListener != null) {
                    txtTitle.setOnClickListener(titleListener);
                }
                if (topListener != null) {
                    topTitle.setOnClickListener(topListener);
                }
                if (bottomListener != null) {
                    bottomTile.setOnClickListener(bottomListener);
                }
            }
        }, R.layout.dialog_more_operate);

        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示举报dialog
     * 
     * @param activity
     * @param firstListener
     * @param secondListener
     * @param thridListener
     * @param nickname
     * @return
     */
    public static LayoutDialog showReportDialog(FragmentActivity activity, OnClickListener firstListener,
            OnClickListener secondListener, OnClickListener thridListener, String nickname) {
        // The nickname row gets firstListener and the report row gets secondListener.
        return showMoreOperateDialog(activity, nickname, "举报", null, firstListener, secondListener, thridListener);

    }

    /**
     * Held statically so that the left and right listeners, which are created before the confirm
     * dialog exists, can reach it when tapped. The right listener clears it after use, while the
     * left one only dismisses it.
     */
    private  static LayoutDialog banConfirmDialog;
    /**
     * 最外层的dialog
     * 显示用户信息 有多种操作入口
     * @param activity
     * @param userInfo
     * @param followed 是否被关注
     * @param isBaned  是否被禁言
     * @return
     */
    public static LayoutDialog showHouseUserInfoDialog(final FragmentActivity activity, final HouseUserInfo userInfo, boolean followed, final boolean isBaned) {

        // Set before the dialog is built, because onViewCreated reads the static field to pick
        // the first button state.
        DialogUtils.followed  = followed;
        // Built with createDialog so the card gets its own style; below, it is stretched to the
        // full screen width and pinned to the top-left corner before show().
        LayoutDialog dialog = createDialog(activity, new LayoutDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(final LayoutDialog dialogInstance) {
                YzTextView likeMeTv = (YzTextView) dialogInstance.findViewById(R.id.private_msg_btn);
                final YzTextView careUserTv = (YzTextView) dialogInstance.findViewById(R.id.care_about_btn);
                YzTextView myZoneBtn = (YzTextView) dialogInstance.findViewById(R.id.zone_btn);
                YzTextView reportBtn = (YzTextView) dialogInstance.findViewById(R.id.report_btn);
                YzTextView careCountTv = (YzTextView) dialogInstance.findViewById(R.id.care_count_tv);
                YzImageView userFaceIv = (YzImageView) dialogInstance.findViewById(R.id.iv_user_icon);
                YzImageView userSexIv = (YzImageView) dialogInstance.findViewById(R.id.user_sex_iv);
                YzTextView nickNameTv = (YzTextView) dialogInstance.findViewById(R.id.nick_name_tv);
                CircleTextView userLevelTv = (CircleTextView) dialogInstance.findViewById(R.id.circle_tv_user_grade);
                YzTextView beikeCount = (YzTextView) dialogInstance.findViewById(R.id.fensi_count_tv);
                YzTextView zansongCount = (YzTextView) dialogInstance.findViewById(R.id.renqi_count);
                YzTextView renqiCount = (YzTextView) dialogInstance.findViewById(R.id.rich_man_count);
                RichBgWithIconView renqiIcon = (RichBgWithIconView) dialogInstance.findViewById(R.id.user_card_richbg_icon_view);
                beikeCount.setText(userInfo.likeme+"");
                zansongCount.setText(userInfo.user.charm+"");
                careCountTv.setText(userInfo.ilike+"");
                renqiCount.setText(userInfo.rich+"");
                userLevelTv.setTextContent(userInfo.user.lev+"");
                userFaceIv.setPlaceholderImage(R.mipmap.icon_placeholder_face);
                // The first follow state comes from the static flag set just before building, not
                // from userInfo.
                if (DialogUtils.followed) {
                    careUserTv.setText("已关注");
                    ViewStyler.setDrawableTop(careUserTv, R.mipmap.icon_followed);
                } else {
                    careUserTv.setText("关注");
                    ViewStyler.setDrawableTop(careUserTv, R.mipmap.icon_care);
                }
                // userInfo.user.level drives both the badge view and the nickname colour, the
                // latter through LevelResources.getLevelColor.
                renqiIcon.setLevel(userInfo.user.level,false);
                nickNameTv.setTextColor(activity.getResources().getColor(LevelResources.getLevelColor(userInfo.user.level, false)));
                nickNameTv.setText(userInfo.user.nickname);
                // The face is loaded at 100 by 100 from a fixed download prefix joined with
                // user.face.
                ImageLoader.loadImageSized("http://down.example/comm" + userInfo.user.face, userFaceIv, 100, 100);
                // A sex value of 1 shows the boy icon; every other value, including 0 or an
                // unknown code, shows the girl icon.
                if (1 == userInfo.user.sex) {
                    userSexIv.setImageResource(R.mipmap.icon_boy_color);
                } else {
                    userSexIv.setImageResource(R.mipmap.icon_girl_color);
                }
                // The request is chosen from the static flag at tap time, and each success flips
                // the flag, so repeated taps alternate between follow and unfollow. Both requests
                // send the user's roomId as a string. A reply whose code is not 1 toasts the
                // server's detail and leaves the state unchanged, and a failed request shows the
                // connection error toast.
                careUserTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DialogUtils.followed) {
                            ApiRequests.unfollowRoom("" + userInfo.user.roomId, (RequestCallback) new MainThreadCallback<BaseResponse>() {
                                @Override
                                public FragmentActivity getDialogContext() {
                                    return activity;
                                }

                                @Override
                                public void onSuccessUi(BaseResponse baseResponse) {
                                    // Only code 1 counts as success; the button text, the icon,
                                    // the static flag and a CareRoomEvent(false) for other
                                    // subscribers are all updated together.
                                    if (baseResponse.getCode() == 1) {
                                        careUserTv.setText("关注");
                                        ToastUtil.showToast("已取消关注");
                                        DialogUtils.followed = false;
                                        ViewStyler.setDrawableTop(careUserTv, R.mipmap.icon_care);
                                        EventBus.getDefault().post(new CareRoomEvent(false));
                                    } else {
                                        baseResponse.toastDetail();
                                    }
                                }
                                @Override
                                public void onFailureUi() {
                                    ToastUtil.showConnectError();
                                }
                            });
                        } else {
                            ApiRequests.followRoom("" + userInfo.user.roomId, (RequestCallback) new MainThreadCallback<BaseResponse>() {
                                @Override
                                public FragmentActivity getDialogContext() {
                                    return activity;
                                }
                                @Override
                                public void onSuccessUi(BaseResponse baseResponse) {
                                    if (baseResponse.getCode() == 1) {
                                        careUserTv.setText("已关注");
                                        ToastUtil.showToast("关注成功");
                                        DialogUtils.followed = true;
                                        ViewStyler.setDrawableTop(careUserTv, R.mipmap.icon_followed);
                                        EventBus.getDefault().post(new CareRoomEvent(true));
                                        // The first successful follow, tracked by the
                                        // key_fisrt_like preference, also posts
                                        // ViewControlEventBus(18). Setting the preference
                                        // afterwards keeps later follows from posting it again.
                                        if (!SharedPrefs.getBoolean("key_fisrt_like")) {
                                            ViewControlEventBus event = new ViewControlEventBus(18);
                                            EventBus.getDefault().post(event);
                                            SharedPrefs.putBoolean("key_fisrt_like", true);
                                        }
                                    } else {
                                        baseResponse.toastDetail();
                                    }
                                }
                                @Override
                                public void onFailureUi() {
                                    ToastUtil.showConnectError();
                                }
                            });
                        }

                    }
                });
                // The card closes first. The signed-in user's id is compared as a string with the
                // card's uid to open either the user's own zone page or the other user's zone page
                // with uid and sex.
                myZoneBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogInstance.dismiss();
                        if (!UserSession.getUserId().equals("" + userInfo.user.uid)) {
                            OtherZonePageFragmentActivity_.intent(activity).uid(userInfo.user.uid + "").sex(userInfo.user.sex).start();
                        } else {
                            MyZoneHomePageFragmeActivity_.intent(activity).start();
                        }

                    }
                });

                likeMeTv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialogInstance.dismiss();
                        // An isfriend value of 1 opens the chat directly; any other value opens
                        // the add-friend verification screen for the same uid.
                        if (userInfo.user.isfriend == 1) {
                            SingleChatActivity_.intent(activity).uid(userInfo.user.uid + "").start();
                        } else {
                            AddFriendVerifyInfoAct_.intent(activity).uid(userInfo.user.uid + "").start();
                        }
                    }
                });

                // What the report button does depends on the host activity. A viewer gets a report
                // screen and an anchor gets a ban action. In any other activity the button keeps
                // the layout's text and has no listener.
                if (activity instanceof ViewerLiveActivity) {
                    reportBtn.setText(activity.getResources().getString(R.string.report) );
                    reportBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogInstance.dismiss();
                            // The report screen's title joins the report string and the nickname,
                            // and uid is passed through Integer.valueOf.
                            ReportActivity_
                                    .intent(activity)
                                    .title(activity.getResources().getString(R.string.report) + userInfo.user.nickname)
                                    .uid(Integer.valueOf(userInfo.user.uid))
                                    .start();
                        }
                    });
                } else if (activity instanceof AnchorLiveActivity) {
                    reportBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String content = "确定要将 " + userInfo.user.nickname + " 禁言吗?";
                            SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
                            // Colours indexes 4 up to 5 plus the nickname length in orange. The
                            // text before the nickname is five characters long, four characters
                            // and a space, so index 4 is that space and the span ends right after
                            // the nickname: a three-character nickname gives indexes 4 to 7.
                            // SPAN_EXCLUSIVE_INCLUSIVE also colours any text later inserted at the
                            // span's end.
                            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.orange_text_color)),
                                    4, 5 + userInfo.user.nickname.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                            OnClickListener leftListener = new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    banConfirmDialog.dismiss();
                                }
                            };

                            OnClickListener rightListener = new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Closes the confirm dialog and then the card before sending
                                    // the ban for the user's uid through
                                    // RoomServiceLauncher.sendGag.
                                    banConfirmDialog.dismiss();
                                    banConfirmDialog = null;
                                    dialogInstance.dismiss();
                                    //发送禁言
                                    RoomServiceLauncher.sendGag(userInfo.user.uid);
                                }
                            };
                            // showTwoButtonDialog overwrites current, so a later dismiss() targets
                            // this confirm dialog rather than the card. It has no title and no
                            // icon, with a black left button and an orange right button.
                            banConfirmDialog =
                                showTwoButtonDialog(activity, null, spannableString,
                                        activity.getResources().getString(R.string.cancel), ((AnchorLiveActivity) activity).getResources
                                            ().getString(R.string.confirm), leftListener, rightListener, activity.getResources().getColor(R.color

.black), activity
                                            .getResources().getColor(R.color.orange_text_color), -1);
                        }
                    });
                    // setClickable(false) comes after setOnClickListener, which makes a view
                    // clickable again; reversing the two would re-enable the ban button for a user
                    // who is already banned.
                    if (isBaned){
                        reportBtn.setText(activity.getResources().getString(R.string.limit_speak_ed));
                        reportBtn.setClickable(false);
                    }else{
                        reportBtn.setText(activity.getResources().getString(R.string.limit_speak));
                    }
                }
                // When the card shows the signed-in user, chat and follow are greyed out and made
                // non-clickable, and report or ban is hidden but keeps its space. This block runs
                // after all listeners are set, because setOnClickListener would otherwise turn
                // clickability back on.
                if (UserSession.getUserId().equals("" + userInfo.user.uid)) {
                    //是自己不能发消息,关注，举报，0.2的透明度
                    likeMeTv.setClickable(false);
                    ViewStyler.setDrawableTop(likeMeTv, R.mipmap.icon_private_msg_gray);
                    likeMeTv.setTextColor(activity.getResources().getColor(R.color.white_20));
                    careUserTv.setClickable(false);
                    ViewStyler.setDrawableTop(careUserTv, R.mipmap.icon_care_gray);
                    careUserTv.setTextColor(activity.getResources().getColor(R.color.white_20));
                    reportBtn.setVisibility(View.INVISIBLE);
                }
            }
        }, R.layout.dialog_new_house_info_card,R.style.dialog_enter_animtion_from_top);
        if (dialog != null) {
            // Full screen width and Gravity.TOP | Gravity.LEFT anchor the card to the top edge;
            // both are applied before show().
            dialog.setWidth(ScreenUtils.getScreenWidth(activity));
            dialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
            dialog.show();
        }
        return dialog;
    }

    /**
     * DialogUtils 显示Loading
     * 
     * @param activity
     * @param content
     * @return
     */
    public static LayoutDialog showLoadingDialog(FragmentActivity activity, final String content) {
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {
                // A null content keeps the layout's default tip text.
                if(content !=null){
                layoutDialog.setText(R.id.tv_loading_tip, content);
                }

                // The spinner view's background is stored in progressDrawable and started. The
                // cast requires that background to be an AnimationDrawable, and a null background
                // skips the animation.
                progressDrawable = layoutDialog.findViewById(R.id.iv_Progress).getBackground();
                if (progressDrawable != null) {
                    ((AnimationDrawable) progressDrawable).start();
                }
            }
        }, R.layout.dialog_common_loading);
        // Recording the dialog in loading makes dismiss() close it ahead of current;
        // createDialogWithTheme has also already made it current.
        loading = dialog;
        // Not cancelable, so back does not close the spinner; showLoadingCancelRequest turns this
        // back on for its own dialog.
        dialog.setCancelable(false);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * 显示默认Loading
     * 
     * @param activity
     * @return
     */
    public static LayoutDialog showDefaultLoadingDialog(FragmentActivity activity) {

        // The loading string is read through YzApplication.appContext rather than the activity
        // passed in.
        return showLoadingDialog(activity, YzApplication.appContext.getString(R.string.loading));
    }


    /**
     * Each action button first does its own navigation and closes the prompt, then calls the
     * optional caller listener, which therefore cannot stop the navigation. The cancel button only
     * closes the prompt.
     */
    public static LayoutDialog showLackDiamondDialog(final FragmentActivity activity, final float diamondCount,int unUsedZhaiBi, final OnClickListener earnListener, final OnClickListener exchangeListener) {
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(final LayoutDialog layoutDialog) {
                //设置头文本
                layoutDialog.setText(R.id.tv_content_top, TextUtil.colorKeywords("您的寨币不足", activity.getResources().getColor(R.color.orange_text_color), new String[]{"不足"}));
                layoutDialog.setText(R.id.tv_content_bottom,"您可以使用橙钻支付");
                // The count is diamondCount divided by 100 and rounded up: 250 gives 2.5 and shows
                // *3, 200 shows *2, 1 shows *1, and 0 shows *0.
                layoutDialog.setText(R.id.tv_change_diamond, "*" + (int) Math.ceil(diamondCount * 1.0 / 100f));
                TextView tvLeft = (TextView) layoutDialog.findViewById(R.id.tv_left_button);
                TextView tvCenter = (TextView) layoutDialog.findViewById(R.id.tv_center_button);
                TextView tvRight = (TextView) layoutDialog.findViewById(R.id.tv_right_button);

                //设置左边文字
                tvLeft.setText("取消");
                //设置中间文字
                tvCenter.setText("赚取寨币");
                //设置右边文字
                tvRight.setText("橙钻兑换");

                tvLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutDialog.dismiss();
                    }
                });

                // Opens the task room screen, closes the prompt, then notifies earnListener if one
                // was given.
                tvCenter.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, TaskRoomActivity_.class));
                        layoutDialog.dismiss();
                        if (earnListener != null) {
                            earnListener.onClick(v);
                        }
                    }
                });

                tvRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutDialog.dismiss();
                        // The exchange page address is AppConfig.exchangeUrl with the session
                        // token and user id as query parameters; it opens in the web view screen
                        // after the prompt closes, then exchangeListener is notified.
                        String url = AppConfig.exchangeUrl + "?token=" + UserSession.getToken() + "&uid=" + UserSession.getUserId();
                        WebViewActivity_.intent(activity).url(url).start();
                        if (exchangeListener != null) {
                            exchangeListener.onClick(v);
                        }
                    }
                });
            }
        }, R.layout.dialog_lolipop_zhaibi_not_enough);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 普通dialog ----
     *
     * @param activity
     * @param mListener
     * @param content
     * @return
     */
    public static LayoutDialog showSimpleDialogWithTwoTexts(final FragmentActivity activity, final OnClickListener mListener, final String content,String confirmText) {
        // The title is hidden, the left button keeps the layout's text, and the right button's
        // text becomes confirmText; that button still opens the orange diamond purchase screen.
        return showDiamondNotEnoughDialog(activity, false, mListener, content, null, confirmText);
    }
    /**
     * 普通dialog ---取消 ---确定
     * @param activity
     * @param mListener
     * @param content
     * @return
     */
    public static LayoutDialog showSimpleDialog(final FragmentActivity activity, final OnClickListener mListener, final String content) {
        // Both button texts are null, so the layout's labels stay and the title is shown; the
        // right button still opens the purchase screen before calling mListener.
        return showDiamondNotEnoughDialog(activity, true, mListener, content, null, null);
    }

    /**
     * 钱不够的dialog ---取消 ---去充值
     * @param activity
     * @param isShowTitle
     * @param searchClick
     * @param content
     * @return
     */
    public static LayoutDialog showDiamondNotEnoughDialog(final FragmentActivity activity, final boolean isShowTitle, final OnClickListener searchClick, final String content, final String cancelText, final String gotoText) {
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(final LayoutDialog dialogInstance) {

                TextView contentTv = (TextView) dialogInstance.findViewById(R.id.tv_content);

                // isShowTitle sets tv_title visible or gone, and the title text itself comes from
                // the layout.
                if (isShowTitle){
                    dialogInstance.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                } else {
                    dialogInstance.findViewById(R.id.tv_title).setVisibility(View.GONE);
                }
                contentTv.setText(content);
                TextView cancelTv = (TextView) dialogInstance.findViewById(R.id.tv_left_button);
                TextView goToRechargeTv = (TextView) dialogInstance.findViewById(R.id.tv_right_button);
                // A null cancelText or gotoText keeps the label defined in the layout.
                if (cancelText!=null){
                    cancelTv.setText(cancelText);
                }
                if (gotoText!=null){
                    goToRechargeTv.setText(gotoText);
                }
                cancelTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogInstance.dismiss();
                    }
                });

                // The right button always starts BuyOrangeDiamondActivity_ and closes the dialog
                // before calling searchClick, so every wrapper of this builder leads to the
                // purchase screen.
                goToRechargeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, BuyOrangeDiamondActivity_.class));
                        dialogInstance.dismiss();
                        if (searchClick !=null){
                            searchClick.onClick(v);
                        }
                    }
                });


            }
        }, R.layout.dialog_diamond_not_enough);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }



    /**
     * Uses -1 as the colour skip value, like showTwoButtonDialog, but a null listener leaves its
     * button with no handler instead of falling back to dismiss.
     */
    public static LayoutDialog showRepayFriendUserInfoDialog(final FragmentActivity activity, final String uid, final int sex, final CharSequence nickName, final
    CharSequence age, final CharSequence sign, final String leftText, final String rightText, final OnClickListener leftListener, final OnClickListener
            rightListener, final int leftColor, final int rightColor, final String faceUrl) {
        LayoutDialog dialog = createDialogWithTheme(activity, new LayoutDialog.OnViewCreatedListener() {
            @Override
            public void onViewCreated(LayoutDialog layoutDialog) {
                layoutDialog.setText(R.id.tv_username, nickName);
                layoutDialog.setText(R.id.tv_constellation, sign);

                layoutDialog.setText(R.id.tv_uid, "寨号:" + uid);

                YzImageView ivFace = (YzImageView) layoutDialog.findViewById(R.id.yiv_head);
                // faceUrl is first turned into a download address by ViewHelper.getDownloadUrl,
                // and the face is requested at 53 dp square, converted to pixels for this
                // activity's density, with sex also passed to loadFaceImage.
                ImageLoader.loadFaceImage(ViewHelper.getDownloadUrl(faceUrl), ivFace, sex, DensityUtils.dpToPx(activity, 53.0F), DensityUtils.dpToPx(activity, 53.0F));
                SexStarAgeView sexAgeView = (SexStarAgeView) layoutDialog.findViewById(R.id.dialog_view_sex_star_age);
                // sign goes through toString, so it must not be null here, while age is joined
                // with an empty string, so a null age shows as the text null.
                sexAgeView.setAgeAndConstellation(age+"",sign.toString());
                sexAgeView.setSexDrawable(sex);


                final TextView tvLeft = (TextView) layoutDialog.findViewById(R.id.tv_left_button);
                TextView tvRight = (TextView) layoutDialog.findViewById(R.id.tv_right_button);

                if (leftListener != null) {
                    tvLeft.setOnClickListener(leftListener);
                }
                if (rightListener != null) {
                    tvRight.setOnClickListener(rightListener);
                }

                tvLeft.setText(leftText);
                tvRight.setText(rightText);

                if (leftColor != -1) {
                    tvLeft.setTextColor(leftColor);
                }
                if (rightColor != -1) {
                    tvRight.setTextColor(rightColor);
                }
            }
        }, R.layout.dialog_repay_friend_show_user_info);

        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

}

/*
 * Builds, shows and closes the app's pop-up dialogs, keeping at most one of them in a static field
 * as the current dialog. Each public show method passes a layout resource and an
 * OnViewCreatedListener to createDialog. createDialog dismisses any dialog still showing, creates
 * a new CustomDialog and stores it. The listener then fills that layout's views with text, images,
 * colours and click handlers, and the method shows the dialog. Most overloads only fill in
 * defaults and forward to a fuller variant, while dismiss closes the current dialog, drops its
 * references and stops the loading animation started by showCommonLoadingDialog.
 */
package com.ixnetor.community.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnetor.community.R;
import com.ixnetor.community.constant.CommonConstants;
import com.ixnetor.community.entity.UserInfo;
import com.ixnetor.community.helper.ImageLoaderHelper;
import com.ixnetor.community.ui.view.CustomDialog;
import com.ixnetor.community.ui.view.HeadView;
import com.ixnetor.community.ui.view.YzImageView;

public class CustomDialogUtils {
	/**
	 * The single current dialog. createDialog overwrites it on every show call, including in
	 * methods that also keep a local variable of the same name, so a later show replaces an
	 * earlier one and dismiss only ever closes the latest. Reads and writes are not synchronized.
	 */
	private static CustomDialog dialog;
	/**
	 * Background of the loading spinner from showCommonLoadingDialog, kept so dismiss can stop its
	 * animation. It is reset to null only when dismiss runs while a dialog is current.
	 */
	public static Drawable progressBg;

	/**
	 * Callback for the timed toast overload, run right after that toast has been closed by its own
	 * delayed task.
	 */
	public interface IDialogDismissListener {
		void onDialogDismiss();
	}


	/**
	 * Shows the toast layout but leaves filling it entirely to the caller's listener. Every toast
	 * variant here uses show(true), while the other dialogs use the plain show().
	 */
	public static CustomDialog showToastDialog(FragmentActivity activity, CustomDialog.OnViewCreatedListener onViewCreatedListener) {
		dialog = createDialog(activity, onViewCreatedListener, R.layout.dialog_toast2);
		dialog.show(true);
		return dialog;
	}

	/**
	 * Puts imgRes into the expression image and msg into the content text. The happy, attention
	 * and sad toast helpers only choose imgRes and forward here.
	 */
	public static CustomDialog showToastDialog(FragmentActivity activity, final String msg, final int imgRes) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setImageResrouce(R.id.iv_expression, imgRes);
				dialog.setText(R.id.tv_content, msg);
			}
		}, R.layout.dialog_toast2);
		if (dialog != null) {
			dialog.show(true);
		}
		return dialog;
	}

	/**
	 * Same layout and filling as the three-argument toast, plus a timed close. new Handler() binds
	 * to the calling thread's Looper, so this must be called on a thread that has one, and the
	 * delayed task runs back on that thread.
	 */
	public static CustomDialog showToastDialog(FragmentActivity activity, final String msg, final int imgRes, final IDialogDismissListener listener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setImageResrouce(R.id.iv_expression, imgRes);
				dialog.setText(R.id.tv_content, msg);
			}
		}, R.layout.dialog_toast2);

		dialog.show(true);
		// The delayed task dismisses this toast 1500 ms later only if it is still the current
		// dialog. If another dialog replaced it in the meantime, nothing is closed and the
		// listener is not called. Otherwise the listener is notified after dismissal.
		final CustomDialog toast = dialog;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A toast closed early through dismiss() also fails this identity test, because
				// dismiss empties the field, so its listener is then never called.
				if (CustomDialogUtils.dialog == toast) {
					CustomDialogUtils.dismiss();
					if (listener != null) {
						listener.onDialogDismiss();
					}
				}
			}
		}, 1500);
		return dialog;
	}

	/**
	 * Generic entry for any layout: the caller's listener fills the views, and the width is set to
	 * 90 percent of the screen. For example, a screen 1080 pixels wide gives (int)(1080 * 0.9) =
	 * 972.
	 */
	public static CustomDialog showDialog(FragmentActivity activity, int layoutId, CustomDialog.OnViewCreatedListener onViewCreatedListener) {
		dialog = createDialog(activity, onViewCreatedListener, layoutId);
		if (dialog != null) {
			dialog.setWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.9));
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Title plus one list row per entry of items. onItemClickListener receives the tapped
	 * position, which indexes directly into items. The width uses the same 90 percent rule as
	 * showDialog.
	 */
	public static CustomDialog showAlertDialog(final FragmentActivity activity, final String title, final String[] items, final AdapterView.OnItemClickListener onItemClickListener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				TextView textView = (TextView) dialog.findViewById(R.id.tv_title);
				ListView listView = (ListView) dialog.findViewById(R.id.list_view);
				textView.setText(title);
				// This ArrayAdapter constructor takes no text view id, so dialog_alert_list_item1
				// must itself be a TextView; each row shows items[i].toString().
				listView.setAdapter(new ArrayAdapter(activity, R.layout.dialog_alert_list_item1, items));
				listView.setOnItemClickListener(onItemClickListener);
			}
		}, R.layout.dialog_alert_layout1);
		if (dialog != null) {
			dialog.setWidth((int) (ScreenUtils.getScreenWidth(activity) * 0.9));
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Toast with the happy expression icon; the attention and sad helpers differ only in the icon
	 * they pass.
	 */
	public static CustomDialog showHappyToastDialog(FragmentActivity activity, String msg) {
		return showToastDialog(activity, msg, R.mipmap.icon_motion_happy);
	}

	public static CustomDialog showAttentionToastDialog(FragmentActivity activity, String msg) {

		return showToastDialog(activity, msg, R.mipmap.icon_dialog_expression_attention);
	}

	/**
	 * Single confirm button dialog. A textColor of 0 keeps the layout's button colour, so fully
	 * transparent text cannot be chosen. A null title hides the title view and a non-null one
	 * forces it visible. A null content hides the content, but nothing here makes it visible
	 * again, so otherwise the layout's own visibility applies. With a null listener the button
	 * keeps whatever click behaviour the layout gives it.
	 */
	@Deprecated
	public static CustomDialog showSingleButtonDialog(FragmentActivity activity, final CharSequence title, final CharSequence content, final String buttonText, final int textColor, final View.OnClickListener listener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_confirm, buttonText);
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				if (textColor != 0) {
					tv_confirm.setTextColor(textColor);
				}
				if (listener != null) {
					tv_confirm.setOnClickListener(listener);
				}
			}
		}, R.layout.dialog_singgle_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Forwards to the deprecated single button method with colour 0, so the layout's button colour
	 * is kept.
	 */
	public static CustomDialog showSingleSadButton(FragmentActivity activity, CharSequence title, CharSequence content, String buttonText, View.OnClickListener listener) {
		return showSingleButtonDialog(activity, title, content, buttonText, 0, listener);
	}

	/**
	 * Forwards with a null title, so the title row is always hidden and only content and button
	 * show.
	 */
	public static CustomDialog showSingleSadButton(FragmentActivity activity, CharSequence content, String buttonText, int textColor, View.OnClickListener listener) {
		return showSingleButtonDialog(activity, null, content, buttonText, textColor, listener);
	}

	/**
	 * @param leftColor  取-1不设置颜色（由shape文件决定）
	 * @param rightColor 取-1不设置颜色
	 */
	@Deprecated
	public static CustomDialog showTwoButtonDialog(FragmentActivity activity, final CharSequence title, final CharSequence content, final String leftButton, final String rightButton, final View.OnClickListener leftListener, final View.OnClickListener rightListener, final int leftColor, final int rightColor) {
		// Two-button layout. setCancelable(false) is applied, and nothing here closes the dialog
		// on a button tap, so a listener that should close it has to call dismiss itself. The
		// title and content follow the same null-hides rule as the single button dialog.
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setCancelable(false);
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				TextView leftTextView = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView rightTextView = (TextView) dialog.findViewById(R.id.tv_right_button);
				if (leftListener != null) {
					leftTextView.setOnClickListener(leftListener);
				}
				if (rightListener != null) {
					rightTextView.setOnClickListener(rightListener);
				}
				leftTextView.setText(leftButton);
				rightTextView.setText(rightButton);
				// Both colour checks use -1 as the keep-layout sentinel. Because -1 is also the
				// int value of opaque white, 0xFFFFFFFF, white cannot be set through these
				// parameters.
				if (leftColor != -1) {
					leftTextView.setTextColor(leftColor);
				}
				if (rightColor != -1) {
					rightTextView.setTextColor(rightColor);
				}
			}
		}, R.layout.dialog_two_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	/** dialog_two_button has no icon view, so iconRes is not shown. */
	public static CustomDialog showTwoButtonDialog(FragmentActivity activity, CharSequence title, CharSequence content, String leftButton, String rightButton, View.OnClickListener leftListener, View.OnClickListener rightListener, int leftColor, int rightColor, int iconRes) {
		return showTwoButtonDialog(activity, title, content, leftButton, rightButton, leftListener, rightListener, leftColor, rightColor);
	}

	/**
	 * Three stacked buttons plus an expression image from res, which, unlike
	 * showTextTwoButtonDialog, is always applied. The three views are cast to Button, so the
	 * layout must declare them as Button or a subclass. Colours use -1 as the keep-layout
	 * sentinel, and the dialog is made non-cancelable.
	 */
	public static CustomDialog showThreeButtonDialog(FragmentActivity activity, final CharSequence title, final CharSequence content, final String firstButton, final String secondButton, final String lastButton, final View.OnClickListener firstListener, final View.OnClickListener secondListener, final View.OnClickListener lastListener,
	                                                 final int firstColor, final int secondColor, final int lastColor, final int res) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setCancelable(false);
				dialog.setImageResrouce(R.id.iv_expression, res);
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				Button firstButtonView = (Button) dialog.findViewById(R.id.btn_first_button);
				Button secondButtonView = (Button) dialog.findViewById(R.id.btn_second_button);
				Button lastButtonView = (Button) dialog.findViewById(R.id.btn_last_button);
				if (firstListener != null) {
					firstButtonView.setOnClickListener(firstListener);
				}
				if (secondListener != null) {
					secondButtonView.setOnClickListener(secondListener);
				}
				if (lastListener != null) {
					lastButtonView.setOnClickListener(lastListener);
				}
				firstButtonView.setText(firstButton);
				secondButtonView.setText(secondButton);
				lastButtonView.setText(lastButton);
				if (firstColor != -1) {
					firstButtonView.setTextColor(firstColor);
				}
				if (secondColor != -1) {
					secondButtonView.setTextColor(secondColor);
				}
				if (lastColor != -1) {
					lastButtonView.setTextColor(lastColor);
				}
			}
		}, R.layout.dialog_three_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Resolves string resource ids before forwarding. A title or content id of 0 or less stays
	 * null, so that view is hidden; for example, content = 0 shows only the title and the two
	 * buttons. Button ids are always resolved, so they must be valid string resources.
	 */
	public static CustomDialog showSadTwoButtonDialog(FragmentActivity activity, int title, int content, int leftButton, int rightButton,
	                                                  View.OnClickListener leftListener, View.OnClickListener rightListener, int leftColor, int rightColor) {
		String strTitle = null;
		String strContent = null;
		if (title > 0) {
			strTitle = activity.getString(title);
		}
		if (content > 0) {
			strContent = activity.getString(content);
		}
		return showTwoButtonDialog(activity, strTitle, strContent, activity.getString(leftButton), activity.getString(rightButton), leftListener, rightListener, leftColor, rightColor);
	}

	/**
	 * This and the following sad and happy variants add nothing of their own: each forwards to
	 * showTwoButtonDialog with the same arguments.
	 */
	public static CustomDialog showSadTwoButtonDialog(FragmentActivity activity, String title, String content, String leftButton, String rightButton,
	                                                  View.OnClickListener leftListener, View.OnClickListener rightListener, int leftColor, int rightColor) {
		return showTwoButtonDialog(activity, title, content, leftButton, rightButton, leftListener, rightListener, leftColor, rightColor);

	}

	public static CustomDialog showHappyTwoButtonDialog(FragmentActivity activity, String title, String content, String leftButton, String rightButton,
	                                                    View.OnClickListener leftListener, View.OnClickListener rightListener, int leftColor, int rightColor) {

		return showTwoButtonDialog(activity, title, content, leftButton, rightButton, leftListener, rightListener, leftColor, rightColor);
	}

	/**
	 * The two shorter sad and happy overloads pass -1 for both colours, so both buttons keep the
	 * layout's colours.
	 */
	public static CustomDialog showSadTwoButtonDialog(FragmentActivity activity, String title, String content, String leftButton, String rightButton,
	                                                  View.OnClickListener leftListener, View.OnClickListener rightListener) {
		return showTwoButtonDialog(activity, title, content, leftButton, rightButton, leftListener, rightListener, -1, -1);
	}

	public static CustomDialog showHappyTwoButtonDialog(FragmentActivity activity, String title, String content, String leftButton, String rightButton,
	                                                    View.OnClickListener leftListener, View.OnClickListener rightListener) {
		return showTwoButtonDialog(activity, title, content, leftButton, rightButton, leftListener, rightListener, -1, -1);

	}

	public static CustomDialog showSadToastDialog(FragmentActivity activity, String msg) {
		return showToastDialog(activity, msg, R.mipmap.icon_motion_sad);
	}


	/**
	 * 显示经验值 等级 等 dialog
	 */
	public static CustomDialog showExperienceDialog(final FragmentActivity activity, final String experience, final String level, final String rank, final String getway) {
		// The local variable shadows the static field, but createDialog has already stored this
		// same instance there, so dismiss still closes it.
		CustomDialog dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_experience, experience);
				dialog.setText(R.id.tv_level, level);
				// rank is formatted into the rank_of_friends string. The full text and the bare
				// rank are then passed to StringUtils.processColor, and the resulting
				// SpannableString goes into the rank view.
				String ranking = String.format(activity.getString(R.string.rank_of_friends), rank);
				SpannableString resultRank = StringUtils.processColor(ranking, rank);
				dialog.setText(R.id.tv_rank, resultRank);
				dialog.setText(R.id.tv_get_way, getway);

			}
		}, R.layout.dialog_experience);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * QR dialog for a user. The dialog is set to the full screen width while paged_layout is set
	 * to 90 percent of it; for example, 1080 gives 972. The code bitmap cannot be sized until the
	 * container has been measured, so it is built in a pre-draw listener.
	 */
	public static CustomDialog showQrCodeDialog(final FragmentActivity activity, final String uid, final UserInfo.User user) {
		CustomDialog dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				View view = dialog.getContentView();
				View pagedLayout = view.findViewById(R.id.paged_layout);
				HeadView headView = (HeadView) view.findViewById(R.id.head_view);
				final ImageView ivContainer = (ImageView) view.findViewById(R.id.iv_qrcontainer);
				final ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
				final TextView tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
				final HeadView ivCenterHead = (HeadView) view.findViewById(R.id.iv_center_head);
				// user is read directly here and again inside the pre-draw listener, so it must be
				// non-null.
				tvNickname.setText(user.nickname);
				CommonConstants.Sex sex = CommonConstants.Sex.fromInt(user.sex);
				if (sex == CommonConstants.Sex.boy) {
				}
				ivContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The listener removes itself first, so the bitmap is generated once
						// rather than before every frame.
						ivContainer.getViewTreeObserver().removeOnPreDrawListener(this);
						// The code's side is 56 percent of the measured container width; for
						// example, 500 pixels gives (int)(500 * 0.56) = 280.
						int qrcodeWidth = (int) ((ivContainer.getWidth()) * 0.56);
						final Bitmap bitmap = QRCodeUtils.createAddFriendQRBitmap(uid, user.sex, qrcodeWidth);
						ivQrCode.setImageBitmap(bitmap);
						// Returning false cancels the current drawing pass. setImageBitmap has
						// already requested a new layout and draw, so the first frame the user
						// sees contains the code.
						return false;
					}
				});

				// The cast requires paged_layout's parent to supply MarginLayoutParams; otherwise
				// it throws ClassCastException.
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pagedLayout.getLayoutParams();
				lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.9);
				pagedLayout.setLayoutParams(lp);
			}
		}, R.layout.layout_qr_code);
		if (dialog != null) {
			dialog.setWidth(ScreenUtils.getScreenWidth(activity));
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Same layout and deferred sizing as the user variant, but it encodes groupId through
	 * createAddGroupQRBitmap and leaves paged_layout at its laid-out width.
	 */
	public static CustomDialog showQrCodeDialog(final FragmentActivity activity, final String groupId, final String face, final String nickName) {
		CustomDialog dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				View view = dialog.getContentView();
				HeadView headView = (HeadView) view.findViewById(R.id.head_view);
				final ImageView ivContainer = (ImageView) view.findViewById(R.id.iv_qrcontainer);
				final ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
				final TextView tvNickname = (TextView) view.findViewById(R.id.tv_nickname);
				final HeadView ivCenterHead = (HeadView) view.findViewById(R.id.iv_center_head);
				tvNickname.setText(nickName);
				ivContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						ivContainer.getViewTreeObserver().removeOnPreDrawListener(this);
						int qrcodeWidth = (int) ((ivContainer.getWidth()) * 0.56);
						final Bitmap bitmap = QRCodeUtils.createAddGroupQRBitmap(groupId, qrcodeWidth);
						ivQrCode.setImageBitmap(bitmap);
						return false;
					}
				});
			}
		}, R.layout.layout_qr_code);
		if (dialog != null) {
			dialog.setWidth(ScreenUtils.getScreenWidth(activity));
			dialog.show();
		}
		return dialog;
	}


	public static CustomDialog showSignSuccessDialog(FragmentActivity activity) {
		return dialog;
	}
	/**
	 * Does nothing when no dialog is current. Otherwise it closes the dialog, then clears the
	 * dialog's listener, activity and view references so the closed instance no longer holds them.
	 * It empties the field so the next show starts fresh. The loading background is cast to
	 * AnimationDrawable, the same cast showCommonLoadingDialog makes when starting it.
	 */
	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog.setOnViewCreatedListener(null);
			dialog.mActivity = null;
			dialog.mView = null;
			dialog = null;
			if (progressBg != null) {
				((AnimationDrawable) progressBg).stop();
				progressBg = null;
			}
		}
	}

	/**
	 * Only a dialog whose inner Dialog exists and is still showing gets dismissed. The old
	 * instance's listener and references are left as they are before the field is overwritten.
	 * type goes straight to CustomDialog.newInstance; every call in this class arrives through the
	 * three-argument overload with type 0.
	 */
	private static CustomDialog createDialog(FragmentActivity activity, CustomDialog.OnViewCreatedListener onViewCreatedListener, int layout, int type) {
		if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
			dialog.dismiss();
		}
		dialog = CustomDialog.newInstance(activity, layout, type);
		dialog.setOnViewCreatedListener(onViewCreatedListener);
		return dialog;
	}

	private static CustomDialog createDialog(FragmentActivity activity, CustomDialog.OnViewCreatedListener onViewCreatedListener, int layout) {
		return createDialog(activity, onViewCreatedListener, layout, 0);
	}
	/**
	 * Same filling rules as the deprecated single button dialog but with
	 * dialog_text_single_button, and a textColor of 0 again keeps the layout colour. The two
	 * overloads below default the colour to orange_text_color and, in the shortest one, the text
	 * to the confirm string.
	 */
	public static CustomDialog showTextSingleButtonDialog(FragmentActivity activity, final CharSequence title, final CharSequence content, final String buttonText, final int textColor, final View.OnClickListener listener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_confirm, buttonText);
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				if (textColor != 0) {
					tv_confirm.setTextColor(textColor);
				}
				if (listener != null) {
					tv_confirm.setOnClickListener(listener);
				}
			}
		}, R.layout.dialog_text_single_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	public static CustomDialog showTextSingleButtonDialog(FragmentActivity activity, CharSequence title, CharSequence content, View.OnClickListener listener) {
		return showTextSingleButtonDialog(activity, title, content, activity.getString(R.string.confirm), activity.getResources().getColor(R.color.orange_text_color), listener);
	}

	public static CustomDialog showTextSingleButtonDialog(FragmentActivity activity, CharSequence title, CharSequence content, String buttonText, View.OnClickListener listener) {
		return showTextSingleButtonDialog(activity, title, content, buttonText, activity.getResources().getColor(R.color.orange_text_color), listener);
	}

//	-------------------------------dialog_long_text_single_button.xml-----------------------------------
	public static CustomDialog showLongTextSingleButtonDialog(FragmentActivity activity, final CharSequence title, final CharSequence content, final String buttonText, final int textColor, final View.OnClickListener listener) {
		// Long-text layout with the same filling as the other single button dialogs. Here,
		// however, the colour sentinel is -1, not 0, so passing 0 sets fully transparent button
		// text.
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_confirm, buttonText);
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_confirm);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				if (textColor != -1) {
					tv_confirm.setTextColor(textColor);
				}
				if (listener != null) {
					tv_confirm.setOnClickListener(listener);
				}
			}
		}, R.layout.dialog_long_text_single_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	public static CustomDialog showLongTextSingleButtonDialog(FragmentActivity activity, CharSequence title, CharSequence content, View.OnClickListener listener) {
		return showLongTextSingleButtonDialog(activity, title, content, activity.getString(R.string.confirm), activity.getResources().getColor(R.color.orange_text_color), listener);
	}

	public static CustomDialog showLongTextSingleButtonDialog(FragmentActivity activity, CharSequence title, CharSequence content, String buttonText, View.OnClickListener listener) {
		return showLongTextSingleButtonDialog(activity, title, content, buttonText, activity.getResources().getColor(R.color.orange_text_color), listener);
	}
//	------------------------------两个按钮带提示------------dialog_text_two_button.xml
	public static CustomDialog showTextTwoButtonDialog(FragmentActivity activity, final CharSequence title, final CharSequence content, final String leftButton,
	                                                   final String rightButton, final View.OnClickListener leftListener, final View.OnClickListener rightListener,
	                                                   final int leftColor, final int rightColor, final int res) {
		// Two buttons with an optional expression image: res -1 skips setting it, and so does -1
		// for either colour. Unlike showTwoButtonDialog, this does not change whether the dialog
		// can be cancelled.
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				if (res != -1) {
					dialog.setImageResrouce(R.id.iv_expression, res);
				}
				dialog.setText(R.id.tv_content, content);
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				TextView leftTextView = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView rightTextView = (TextView) dialog.findViewById(R.id.tv_right_button);
				if (leftListener != null) {
					leftTextView.setOnClickListener(leftListener);
				}
				if (rightListener != null) {
					rightTextView.setOnClickListener(rightListener);
				}
				leftTextView.setText(leftButton);
				rightTextView.setText(rightButton);
				if (leftColor != -1) {
					leftTextView.setTextColor(leftColor);
				}
				if (rightColor != -1) {
					rightTextView.setTextColor(rightColor);
				}
			}
		}, R.layout.dialog_text_two_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * Content-only shortcut. The null title is hidden, and fixed Chinese cancel and confirm labels
	 * go left and right. The left button keeps its layout colour, the right one is orange, and res
	 * -1 leaves the image as the layout has it.
	 */
	public static CustomDialog showTextTwoButtonDialog(FragmentActivity activity, CharSequence content, View.OnClickListener leftListener, View.OnClickListener rightListener) {
		return showTextTwoButtonDialog(activity, null, content, "取消", "确定", leftListener, rightListener, -1, activity.getResources().getColor(R.color.orange_text_color), -1);
	}
//-------------------------------dialog_text_two_button.xml--------------------------------------

	public static CustomDialog showTextThreeButtonDialog(FragmentActivity activity, final CharSequence title, final CharSequence topContent, final CharSequence bottomContent, final String firstButton, final String secondButton,
	                                                     final String lastButton, final View.OnClickListener firstListener, final View.OnClickListener secondListener, final View.OnClickListener lastListener,
	                                                     final int firstColor, final int secondColor, final int lastColor, final int res) {
		// Title, two content lines and a row of three buttons. The first, second and last
		// arguments map to the left, centre and right views. res is always set into yiv_currency,
		// and each null text hides its view.
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setImageResrouce(R.id.yiv_currency, res);
				dialog.setText(R.id.tv_content_top, topContent);
				dialog.setText(R.id.tv_content_bottom, bottomContent);
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				} else {
					dialog.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
				}
				if (topContent == null) {
					dialog.findViewById(R.id.tv_content_top).setVisibility(View.GONE);
				}
				if (bottomContent == null) {
					dialog.findViewById(R.id.tv_content_bottom).setVisibility(View.GONE);
				}
				TextView firstButtonView = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView secondButtonView = (TextView) dialog.findViewById(R.id.tv_center_button);
				TextView lastButtonView = (TextView) dialog.findViewById(R.id.tv_right_button);
				if (firstListener != null) {
					firstButtonView.setOnClickListener(firstListener);
				}
				if (secondListener != null) {
					secondButtonView.setOnClickListener(secondListener);
				}
				if (lastListener != null) {
					lastButtonView.setOnClickListener(lastListener);
				}
				firstButtonView.setText(firstButton);
				secondButtonView.setText(secondButton);
				lastButtonView.setText(lastButton);
				if (firstColor != -1) {
					firstButtonView.setTextColor(firstColor);
				}
				if (secondColor != -1) {
					secondButtonView.setTextColor(secondColor);
				}
				if (lastColor != -1) {
					lastButtonView.setTextColor(lastColor);
				}
			}
		}, R.layout.dialog_text_three_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * 取消和确定 带有头像的用户信息对话框
	 */
	public static CustomDialog showFriendsInfoDialog(final FragmentActivity activity, final String uid, final int sex, final CharSequence userName, final CharSequence userAge, final CharSequence constellation,
	                                     final String leftButton, final String rightButton, final View.OnClickListener leftListener, final View.OnClickListener rightListener,
	                                     final int leftColor, final int rightColor, final String headPath) {
		// sex picks the age badge: 0 gets the girl background and a ♀ prefix, and 1 gets the boy
		// colour and a ♂ prefix. For example, sex 1 and userAge "18" give "♂18", while a null
		// userAge is shown as the text null. Any other sex leaves the age view as the layout has
		// it. The uid appears as "UID:" followed by its value, and headPath goes through
		// UiTool.getSrcPic before ImageLoaderHelper loads it.
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_username, userName);
				dialog.setText(R.id.tv_constellation, constellation);
				dialog.setText(R.id.tv_uid, "UID:" + uid);
				YzImageView yzImageView = (YzImageView) dialog.findViewById(R.id.yiv_head);
				ImageLoaderHelper.loadImageView(yzImageView, UiTool.getSrcPic(headPath));
				TextView tvUserAge = (TextView) dialog.findViewById(R.id.tv_userage);
				if (sex == 0) {
					tvUserAge.setBackgroundColor(activity.getResources().getColor(R.color.girl_txt_color_bg));
					dialog.setText(R.id.tv_userage, "♀" + String.valueOf(userAge));
				} else if (sex == 1) {
					tvUserAge.setBackgroundColor(activity.getResources().getColor(R.color.boy_txt_color));
					dialog.setText(R.id.tv_userage, "♂" + String.valueOf(userAge));
				}
				TextView leftTextView = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView rightTextView = (TextView) dialog.findViewById(R.id.tv_right_button);
				if (leftListener != null) {
					leftTextView.setOnClickListener(leftListener);
				}
				if (rightListener != null) {
					rightTextView.setOnClickListener(rightListener);
				}
				leftTextView.setText(leftButton);
				rightTextView.setText(rightButton);
				if (leftColor != -1) {
					leftTextView.setTextColor(leftColor);
				}
				if (rightColor != -1) {
					rightTextView.setTextColor(rightColor);
				}
			}
		}, R.layout.dialog_repay_friend_show_user_info);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}
	/**
	 * Content text, an input field and two buttons whose labels come from the layout.
	 * watcherListener is attached to the field and sees each edit. A null content hides the
	 * content view.
	 */
	public static CustomDialog showInputContentDialog(FragmentActivity activity, final CharSequence content,final TextWatcher watcherListener, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_content, content);
				if (content == null) {
					dialog.findViewById(R.id.tv_content).setVisibility(View.GONE);
				}
				EditText editText = (EditText)dialog.findViewById(R.id.et_input_content);
				TextView leftTextView = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView rightTextView = (TextView) dialog.findViewById(R.id.tv_right_button);
				if (leftListener != null) {
					leftTextView.setOnClickListener(leftListener);
				}
				if (rightListener != null) {
					rightTextView.setOnClickListener(rightListener);
				}
				if(watcherListener != null){
					editText.addTextChangedListener(watcherListener);
				}
			}
		}, R.layout.dialog_input_num_two_button);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}
	/**
	 * Title and two tappable text lines. A null value hides its line, but nothing here forces a
	 * line visible, so otherwise the layout's own visibility applies. Each click listener is
	 * attached only when non-null.
	 */
	public static CustomDialog showEditPhotoDialog(FragmentActivity activity, final CharSequence title, final CharSequence topContent,final CharSequence bottomContent, final View.OnClickListener topContentListener, final View.OnClickListener bottomContentListener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_top, topContent);
				if(topContent == null) {
					dialog.findViewById(R.id.tv_content_top).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_bottom, bottomContent);
				if(bottomContent == null) {
					dialog.findViewById(R.id.tv_content_bottom).setVisibility(View.GONE);
				}
				TextView topTextView = (TextView) dialog.findViewById(R.id.tv_content_top);
				TextView bottomTextView = (TextView) dialog.findViewById(R.id.tv_content_bottom);
				if (topContentListener != null) {
					topTextView.setOnClickListener(topContentListener);
				}
				if (bottomContentListener != null) {
					bottomTextView.setOnClickListener(bottomContentListener);
				}
			}
		}, R.layout.dialog_edit_photo);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}
	/**
	 * currency values 1, 2 and 3 choose the lollipop, coin and diamond icons; any other value
	 * leaves the layout's image. A time of "0" is shown as the fixed word 永久, and any other value
	 * is shown as given. canTestDrive only toggles the test drive image's visibility; its listener
	 * is attached either way.
	 */
	public static CustomDialog showTestDriveDialog(final FragmentActivity activity, final boolean canTestDrive, final String carIconUrl,
	                                               final int currency, final CharSequence carName, final CharSequence price, final String charm, final String time,
	                                               final View.OnClickListener testDriveListener, final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				YzImageView yivTestCar = (YzImageView) dialog.findViewById(R.id.yiv_test_car);
				ImageLoaderHelper.loadImageView(yivTestCar, UiTool.getSrcPic(carIconUrl));
				YzImageView yivCurrency = (YzImageView) dialog.findViewById(R.id.yiv_currency);
				if(currency == 1){
					yivCurrency.setImageResource(R.mipmap.icon_repayfriend_lollipop);
				}else if(currency == 2){
					yivCurrency.setImageResource(R.mipmap.icon_repayfriend_coin);
				}else if(currency == 3){
					yivCurrency.setImageResource(R.mipmap.icon_award_diamond);
				}
				dialog.setText(R.id.tv_test_car_name, carName);
				dialog.setText(R.id.tv_test_drive_price, price);
				// For example, charm "5" builds "魅力值+5" and passes it, orange_text_color and the
				// substring "+5" to StringUtils.processColor.
				dialog.setText(R.id.tv_test_drive_charm,StringUtils.processColor("魅力值+"+charm,activity.getResources().getColor(R.color.orange_text_color),"+"+charm));
				dialog.setText(R.id.tv_test_drive_time,"0".equals(time)? "永久":time);
				YzImageView yivTestDrive = (YzImageView) dialog.findViewById(R.id.yiv_test_drive);
				TextView leftTextView = (TextView) dialog.findViewById(R.id.tv_left_button);
				TextView rightTextView = (TextView) dialog.findViewById(R.id.tv_right_button);
				if(canTestDrive) {
					yivTestDrive.setVisibility(View.VISIBLE);
				}else{
					yivTestDrive.setVisibility(View.GONE);
				}
				if (testDriveListener != null) {
					yivTestDrive.setOnClickListener(testDriveListener);
				}
				if (leftListener != null) {
					leftTextView.setOnClickListener(leftListener);
				}
				if (rightListener != null) {
					rightTextView.setOnClickListener(rightListener);
				}
			}
		}, R.layout.dialog_zone_test_drive);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}
	/**
	 * Three tappable rows in dialog_more_operate. Unlike showEditPhotoDialog, the title row also
	 * takes a listener, and each null text hides its row.
	 */
	public static CustomDialog showVerticalTextThreeDialog(FragmentActivity activity, final CharSequence title, final CharSequence topContent, final CharSequence bottomContent,
	                                                       final View.OnClickListener titleContentListener, final View.OnClickListener topContentListener, final View.OnClickListener bottomContentListener) {
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				dialog.setText(R.id.tv_title, title);
				if (title == null) {
					dialog.findViewById(R.id.tv_title).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_top, topContent);
				if(topContent == null) {
					dialog.findViewById(R.id.tv_content_top).setVisibility(View.GONE);
				}
				dialog.setText(R.id.tv_content_bottom, bottomContent);
				if(bottomContent == null) {
					dialog.findViewById(R.id.tv_content_bottom).setVisibility(View.GONE);
				}
				TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_title);
				TextView topTextView = (TextView) dialog.findViewById(R.id.tv_content_top);
				TextView bottomTextView = (TextView) dialog.findViewById(R.id.tv_content_bottom);
				if (titleContentListener != null) {
					titleTextView.setOnClickListener(titleContentListener);
				}
				if (topContentListener != null) {
					topTextView.setOnClickListener(topContentListener);
				}
				if (bottomContentListener != null) {
					bottomTextView.setOnClickListener(bottomContentListener);
				}
			}
		}, R.layout.dialog_more_operate);
		if (dialog != null) {
			dialog.show();
		}
		return dialog;
	}
	/**
	 * black becomes the title row, so a null black hides it. The two lower rows get fixed labels,
	 * and the three listeners map to the title, top and bottom rows in that order.
	 */
	public static CustomDialog showMoreOperateDialog(FragmentActivity activity, final View.OnClickListener titleContentListener, final View.OnClickListener topContentListener, final View.OnClickListener bottomContentListener,String black) {
		return showVerticalTextThreeDialog(activity, black,  "举报", "更多",titleContentListener,topContentListener, bottomContentListener);
	}

	/**
	 * loading
	 */
	public static CustomDialog showCommonLoadingDialog(FragmentActivity activity, final String loadingTip) {
		// Loading dialog. A null loadingTip keeps the layout's tip text. The progress view's
		// background must be an AnimationDrawable; it is started here and kept in progressBg so
		// dismiss can stop it.
		dialog = createDialog(activity, new CustomDialog.OnViewCreatedListener() {
			@Override
			public void onViewCreated(CustomDialog dialog) {
				if (loadingTip != null) {
					dialog.setText(R.id.tv_loading_tip, loadingTip);
				}
				// The animation starts only when the view actually has a background. The reference
				// is stored even when it is null, which replaces any earlier value.
				progressBg = dialog.findViewById(R.id.iv_Progress).getBackground();
				if(progressBg != null){
					((AnimationDrawable)progressBg).start();
				}
			}
		}, R.layout.dialog_common_loading);
		// The dialog is made non-cancelable, so it stays on screen until dismiss or another show
		// call replaces it.
		dialog.setCancelable(false);
		if (dialog != null) {
			dialog.show();
		}

		return dialog;
	}

}

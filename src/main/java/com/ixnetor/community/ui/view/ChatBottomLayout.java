/*
 * Chat bottom bar that switches between the soft keyboard and three panels (expression, action,
 * douqu) held under one root layout. showWhat records the current choice: showView(int) hides the
 * keyboard, rebuilds visibility from it and calls MoveRoleCallBack.moveUp, while hideAllView
 * resets it to SHOW_NONE and calls moveDown. The first measure pass records the bar and panel
 * heights, then hides every panel.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnetor.community.R;
import com.ixnetor.community.entity.ActionBean;
import com.ixnetor.community.helper.ChatDataInitializer;
import com.ixnetor.community.ui.adapter.ActionRecycleViewAdapter;
import com.ixnetor.community.ui.adapter.RailleryRecycleViewAdapter;

import java.util.List;

public class ChatBottomLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * Values for showWhat; SHOW_NONE means nothing is requested.
     */
    public static final int SHOW_NONE = 0;
    public static final int SHOW_KEYBOARD = 1;
    public static final int SHOW_EXPRESSION = 2;
    public static final int SHOW_ACTION = 3;
    public static final int SHOW_DOUQU = 4;
    private View inputBottomBarLayout;
    private View actionRootLayout;
    private ImageView ivExpression;
    private ImageView ivSend;
    private ImageView ivAction;
    private EditText etInput;
    private View expressionLayout;
    private View actionLayout;
    private View douquLayout;
    private List<ActionBean> actions;
    private List<ActionBean> douquActions;
    private LinearLayout internalExpressionLayout;
    private RecyclerView rvDouquAction;
    private RecyclerView rvAction;
    private int expressionLayoutHeight;
    private int actionLayoutHeight;
    private int douquLayoutHeight;
    private int inputLayoutHeight;
    /**
     * The three panels, only ever hidden together by hideAllViewExceptKeyBoard.
     */
    private View[] layouts;
    /**
     * Set after the first measure so heights are read and the panels hidden just once.
     */
    private boolean initFrameHeight;
    private View expressionBackground, actionBackground, douquBackground;
    private int mLastCoverHeight;
    private int showWhat;
    private List<ChatDataInitializer.ActionItem> actionItems;
    private MoveRoleCallBack moveRoleCallBack;
    private ActionRecycleViewAdapter actionRecycleViewAdapter;
    private RailleryRecycleViewAdapter douquRecycleViewAdapter;
    private ChatDataInitializer chatDataInitializer;

    public void setMoveRoleCallBack(MoveRoleCallBack callBack) {
        this.moveRoleCallBack = callBack;
    }

    public ChatBottomLayout(Context context) {
        super(context);
        init(context);
    }

    public ChatBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_chat_bottom, this,
                true);
        inputBottomBarLayout = findViewById(R.id.input_bottom_bar);
        actionRootLayout = findViewById(R.id.action_root_layout);


        ivExpression = (ImageView) findViewById(R.id.iv_expression);
        ivAction = (ImageView) findViewById(R.id.iv_action);
        etInput = (EditText) findViewById(R.id.et_input);
        ivSend = (ImageView) findViewById(R.id.iv_send);


        douquLayout = findViewById(R.id.douqu_layout);
        expressionLayout = findViewById(R.id.expression_layout);
        internalExpressionLayout = (LinearLayout) findViewById(R.id.internal_expression_layout);
        rvAction = (RecyclerView) findViewById(R.id.rv_action);
        actionLayout = findViewById(R.id.action_layout);


        expressionBackground = findViewById(R.id.expression_background);
        actionBackground = findViewById(R.id.action_background);
        douquBackground = findViewById(R.id.douqu_background);
        layouts = new View[]{douquLayout, expressionLayout, actionLayout};
        ivExpression.setOnClickListener(this);
        ivAction.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        // The send icon and the input field are registered too, but onClick has no case for them.
        etInput.setOnClickListener(this);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Heights are read after super.onMeasure and before the panels are set GONE, so they come
        // from this first pass; the zero checks keep any height already recorded.
        if (!initFrameHeight) {
            inputLayoutHeight = inputBottomBarLayout.getMeasuredHeight();

            if (expressionLayoutHeight == 0) {
                expressionLayoutHeight = expressionLayout.getMeasuredHeight();
            }
            if (actionLayoutHeight == 0) {
                actionLayoutHeight = actionLayout.getMeasuredHeight();
            }
            if (douquLayoutHeight == 0) {
                douquLayoutHeight = douquLayout.getMeasuredHeight();
            }

            initFrameHeight = true;
            hideAllViewExceptKeyBoard();
        }
    }


    /**
     * 1 gives the expression and douqu backgrounds a drawable, 2 clears them to fully transparent,
     * and any other value changes nothing; the action background is not touched.
     */
    public void setColor(int placeHolder) {
        if (placeHolder == 1) {
            expressionBackground.setBackgroundResource(R.drawable.transparent_bg_pic);
            douquBackground.setBackgroundResource(R.drawable.transparent_bg_pic);
        } else if (placeHolder == 2) {
            expressionBackground.setBackgroundColor(0x0);
            douquBackground.setBackgroundColor(0x0);
        }
    }


    public void showView(int which) {
        //不管当前显示哪个View 先隐藏键盘
        hideSoftInput();
        showWhat = which;
        showViewInternal();
        // Called for every value, SHOW_KEYBOARD included.
        if (moveRoleCallBack != null) {
            moveRoleCallBack.moveUp();
        }
    }

    public boolean isAnyViewShow() {
        return showWhat != SHOW_NONE;
    }

    /**
     * Starts from all hidden, shows the root, then reveals one panel; SHOW_KEYBOARD hides the root
     * again, while SHOW_NONE or an unknown value leaves the root visible with every panel GONE.
     */
    private void showViewInternal() {
        hideAllViewExceptKeyBoard();
        actionRootLayout.setVisibility(VISIBLE);
        switch (showWhat) {
            case SHOW_ACTION:
                showView(actionLayout);
                break;
            case SHOW_DOUQU:
                showView(douquLayout);
                break;
            case SHOW_EXPRESSION:
                showView(expressionLayout);
                break;
            case SHOW_KEYBOARD:
                hideView(actionRootLayout);
                break;
        }

    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Leaves both the keyboard and showWhat unchanged.
     */
    public void hideAllViewExceptKeyBoard() {
        actionRootLayout.setVisibility(GONE);
        for (View layout : layouts) {
            hideView(layout);
        }
    }

    /**
     * Only records the state; visibility follows on the next showView(int).
     */
    public void setShowWhat(int showWhat) {
        this.showWhat = showWhat;
    }

    /**
     * Full reset: panels and keyboard hidden, state back to SHOW_NONE, then the callback's
     * moveDown.
     */
    public void hideAllView() {
        hideAllViewExceptKeyBoard();
        hideSoftInput();
        showWhat = SHOW_NONE;
        if (moveRoleCallBack != null) {
            moveRoleCallBack.moveDown();
        }
    }

    private void showView(View view) {
        view.setVisibility(VISIBLE);
    }

    private void hideView(View view) {
        view.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the expression and action icons switch panels; other clicks fall through.
        switch (v.getId()) {
            case R.id.iv_expression:
                showView(SHOW_EXPRESSION);
                break;
            case R.id.iv_action:
                showView(SHOW_ACTION);
                break;
        }
    }


    /**
     * Told moveUp after each showView(int) and moveDown after hideAllView.
     */
    public interface MoveRoleCallBack {
        void moveUp();

        void moveDown();

    }
}

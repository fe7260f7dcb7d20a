/*
 * Defines what a chat panel's data source supplies. Action and raillery lists are loaded
 * asynchronously and delivered through OnAsyncDataGotListener. Expression and douqu item lists are
 * built from a prefix and a start index, and adapters are provided for the two recycler views.
 * ActionItem pairs a resource id with an optional ActionBean.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.ActionBean;
import com.ixnetor.community.ui.adapter.ActionRecycleViewAdapter;
import com.ixnetor.community.ui.adapter.RailleryRecycleViewAdapter;

import java.util.List;

public interface ChatDataInitializer {
	void asyncGetAction();
	List<ActionItem> getExpressionItems(String prefix,int startIdx);
	List<ActionItem> getDouquItems(String prefix,int startIdx);
	ActionRecycleViewAdapter getActionRecycleViewAdapter();
	RailleryRecycleViewAdapter getRailleryRecycleViewAdapter();
	void setOnAsyncDataGotListener(OnAsyncDataGotListener listener);
	void asyncGetRaillery();
	void changeColor(int i);
	void updateExpression(String oldList);
	void updateAction(String oldList);
	void updateDouqu(String oldList);


	/**
	 * actionBean stays null when the no-argument or resId-only constructor is used.
	 */
	public static class ActionItem{
		public int resId;
		public ActionBean actionBean;
		public ActionItem(){}
		public ActionItem(int resId){
			this.resId = resId;
		}
		public ActionItem(int resId, ActionBean actionBean){
			this.resId = resId;
			this.actionBean = actionBean;
		}
	}


	interface OnAsyncDataGotListener{
		void onActionsGot(List<ActionBean> actions);
		void onRaiilerActionsGot(List<ActionBean> raillerActions);
	}
}

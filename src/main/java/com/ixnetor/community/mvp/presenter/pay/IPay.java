/*
 * Callbacks that a payment screen implements to follow each stage of a payment: creating the
 * order, paying, and loading the Alipay and WeChat settings.
 */
package com.ixnetor.community.mvp.presenter.pay;

/** 
 * 支付接口
 */
public interface IPay {
	public void onStartPay();
	public void onPaySuccess();
	public void onPayFail(String message);
	public void onPayProcessing();
	public void onPayOrderFail(String message);
	public void onPayOrderSuccess(String orderId);
	public void loadAlipayConfigSuccess();
	public void loadAlipayConfigFail();
	public void loadWeChatConfigSuccess();
	public void loadWeChatConfigFail();
	
}

/*
 * Lazily created singleton that turns gift selections into the comma-separated string sent to the
 * server.
 */
package com.ixnetor.community.helper;

import java.util.Map;

public class GiftSellHelper {
	
	private static GiftSellHelper giftSellHelper;
	
	public static GiftSellHelper getInstance(){
		if(giftSellHelper==null)
			giftSellHelper=new GiftSellHelper();
		return giftSellHelper;
	}
	/**
	 * 制作要发送的服务器的格式   例          101:1,102:5
	 */
	public String formatGiftSellString(Map<Integer, Integer> giftgidMap,Map<Integer, Integer> chooseNumMap){
		String giftSellString="";
		if(giftgidMap==null||giftgidMap.size()==0||chooseNumMap==null||chooseNumMap.size()==0)return giftSellString;
		StringBuffer sb = new StringBuffer();
		// Looks up keys 0 to size−1, so both maps need consecutive keys from 0: {0:101,1:102} with
		// {0:1,1:5} gives "101:1,102:5".
		for (int i = 0; i < giftgidMap.size(); i++) {
			sb.append(String.valueOf(giftgidMap.get(i))+":"+String.valueOf(chooseNumMap.get(i))+",");
		}
		sb.deleteCharAt(sb.length()-1);
		giftSellString=sb.toString();
		return giftSellString;
	}
}

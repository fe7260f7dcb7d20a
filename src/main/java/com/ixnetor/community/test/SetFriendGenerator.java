/*
 * Builds `count` SetFriend entries for test data. Each has a SetBean with a one-character id from
 * "12345", a random capacity and a six-character name. It also gets 0 to 29 friends produced by a
 * shared FriendGenerator, whose set fields are overwritten before each batch.
 */
package com.ixnetor.community.test;

import com.ixnetor.community.entity.yzcontacts.SetBean;
import com.ixnetor.community.entity.yzcontacts.SetFriend;

import java.util.ArrayList;
import java.util.List;

public class SetFriendGenerator extends DataGenerator<List<SetFriend>> {

	private StringGenerator stringGenerator=new StringGenerator();
	/**
	 * Single characters from five choices, so set ids can repeat across entries.
	 */
	private StringGenerator setIdGenerator=new StringGenerator("12345");
	private FriendGenerator friendGenerator=new FriendGenerator();
	
	@Override
	public List<SetFriend> getRandomData(int count) {
		List<SetFriend> setFriends=new ArrayList<SetFriend>();
		for (int i = 0; i < count; i++) {
			SetFriend setFriend=new SetFriend();
			SetBean setBean=new SetBean();
			setFriend.setBean=setBean;
			setBean.setId=setIdGenerator.getRandomData(1);
			// Capacity is 0 to 99 and is drawn independently of the friend count, so it can be
			// smaller than the list built below.
			setBean.capacity=getRandomIndex(100);
			setBean.setName=stringGenerator.getRandomData(6);
			friendGenerator.setSetId(setBean.setId);
			friendGenerator.setSetName(setBean.setName);
			setFriend.friends=friendGenerator.getRandomData(getRandomIndex(30));
			setFriends.add(setFriend);
		}
		return setFriends;
	}

}

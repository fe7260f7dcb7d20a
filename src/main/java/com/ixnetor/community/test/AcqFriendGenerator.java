/*
 * Builds `count` AcqFriend entries for test data. Each gets an AcqBean with a one-character id
 * drawn from "12345" and a random six-character name. It also gets 0 to 29 generated friends. One
 * FriendGenerator is reused, with its set id and set name overwritten with the acquaintance's id
 * and name before each batch.
 */
package com.ixnetor.community.test;

import com.ixnetor.community.entity.yzcontacts.AcqBean;
import com.ixnetor.community.entity.yzcontacts.AcqFriend;

import java.util.ArrayList;
import java.util.List;

public class AcqFriendGenerator extends DataGenerator<List<AcqFriend>> {

	private StringGenerator stringGenerator=new StringGenerator();
	/**
	 * Ids are single characters from five choices, so several entries can share an id.
	 */
	private StringGenerator setIdGenerator=new StringGenerator("12345");
	private FriendGenerator friendGenerator=new FriendGenerator();
	
	@Override
	public List<AcqFriend> getRandomData(int count) {
		List<AcqFriend> acqFriends=new ArrayList<AcqFriend>();
		for (int i = 0; i < count; i++) {
			AcqFriend acqFriend=new AcqFriend();
			AcqBean acqBean=new AcqBean();
			acqFriend.acqBean=acqBean;
			acqBean.acqId=setIdGenerator.getRandomData(1);
			acqBean.acqName=stringGenerator.getRandomData(6);
			friendGenerator.setSetId(acqBean.acqId);
			friendGenerator.setSetName(acqBean.acqName);
			// getRandomIndex(30) yields 0 to 29, so an entry can have an empty friend list.
			acqFriend.friends=friendGenerator.getRandomData(getRandomIndex(30));
			acqFriends.add(acqFriend);
		}
		return acqFriends;
	}

}

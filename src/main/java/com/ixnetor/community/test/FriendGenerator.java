/*
 * Generates `count` Friend objects with a random six-character nickname and a random sex of 0 or
 * 1. Each friend is stamped with the four group fields currently held by the generator. The fields
 * are mutable state: callers set them before each getRandomData call, and friends already built
 * keep the values they were given.
 */
package com.ixnetor.community.test;

import com.ixnetor.community.entity.yzcontacts.Friend;

import java.util.ArrayList;
import java.util.List;

public class FriendGenerator extends DataGenerator<List<Friend>> {
	
	private StringGenerator stringGenerator=new StringGenerator();
	
	/**
	 * These stay null unless set, and are copied unchanged into every generated friend.
	 */
	private String setId,acqId,acqName,setName;

	/**
	 * Leaves all four group fields null.
	 */
	public FriendGenerator() {
	}
	
	public FriendGenerator(String setId, String acqId, String acqName,
			String setName) {
		this.setId = setId;
		this.acqId = acqId;
		this.acqName = acqName;
		this.setName = setName;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public String getAcqId() {
		return acqId;
	}

	public void setAcqId(String acqId) {
		this.acqId = acqId;
	}

	public String getAcqName() {
		return acqName;
	}

	public void setAcqName(String acqName) {
		this.acqName = acqName;
	}

	public String getSetName() {
		return setName;
	}

	public void setSetName(String setName) {
		this.setName = setName;
	}

	@Override
	public List<Friend> getRandomData(int count) {
		List<Friend> friends=new ArrayList<Friend>();
		for (int i = 0; i < count; i++) {
			Friend friend=new Friend();
			friend.nickName=stringGenerator.getRandomData(6);
			friend.setId=setId;
			friend.acqId=acqId;
			friend.acqName=acqName;
			friend.setName=setName;
			// getRandomIndex(2) gives 0 or 1.
			friend.sex=getRandomIndex(2);
			friends.add(friend);
		}
		return friends;
	}

}

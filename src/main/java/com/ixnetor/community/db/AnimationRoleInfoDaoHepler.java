package com.ixnetor.community.db;

import com.ixnetor.community.base.BaseDaoHelper;

/**
 * Singleton helper whose getTableName returns null.
 */
public class AnimationRoleInfoDaoHepler extends BaseDaoHelper<Object> {

	private static AnimationRoleInfoDaoHepler animationInfoDaoHelper = null;

	private AnimationRoleInfoDaoHepler() {

	}

	public static synchronized AnimationRoleInfoDaoHepler getInstances() {
		if (animationInfoDaoHelper == null) {
			animationInfoDaoHelper = new AnimationRoleInfoDaoHepler();
		}
		return animationInfoDaoHelper;
	}

	@Override
	protected String getTableName() {
		return null;
	}

}

/*
 * Keeps one row per role in animation_role_info_table, holding the png, plist and action resource
 * paths of an AnimationRoleInfo. insertItem looks the role up by role_rid first, then updates that
 * row or inserts a new one with role_rid added. queryItemByRoleId reads the first matching row
 * into a new AnimationRoleInfo.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.AnimationRoleInfo;

/**
 * 角色资源表 animation_role_info_table 的读写。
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

	/** 保存角色资源路径（已有该角色时更新） */
	public boolean insertItem(AnimationRoleInfo info, String rid) {
		ContentValues values = newContentValues();
		putValue(values, "role_png", info.getResimg());
		putValue(values, "role_plist", info.getResplist());
		putValue(values, "action_res", info.getResfile());
		// role_rid is put only on the insert path, because the update already matches on it. The
		// single closeConnection that follows covers both the lookup and the write.
		boolean ok = queryItemByRoleId(rid) != null ? updateInTable(values, "role_rid=?", new String[]{rid}) > 0
				: insertWithRid(values, rid);
		closeConnection();
		return ok;
	}

	private boolean insertWithRid(ContentValues values, String rid) {
		putValue(values, "role_rid", rid);
		return insertInTable(values) > 0;
	}

	public AnimationRoleInfo queryItemByRoleId(String rid) {
		AnimationRoleInfo info = null;
		Cursor cursor = queryInTable("role_rid=?", new String[]{rid}, null);
		// Only the first matching row is read; the result stays null when no row matches.
		if (cursor != null && cursor.moveToFirst()) {
			info = new AnimationRoleInfo();
			info.setResimg(getString(cursor, "role_png"));
			info.setResplist(getString(cursor, "role_plist"));
			info.setResfile(getString(cursor, "action_res"));
		}
		closeCursor(cursor);
		return info;
	}

	@Override
	protected String getTableName() {
		return "animation_role_info_table";
	}

}

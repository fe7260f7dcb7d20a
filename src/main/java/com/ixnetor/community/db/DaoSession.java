/*
 * Wires greenDAO's single NetCacheBeanDao into a session: the constructor clones that DAO's config
 * from the map, gives the copy an identity scope of the requested type, builds the DAO and
 * registers it for NetCacheBean.
 */
package com.ixnetor.community.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

	private final DaoConfig netCacheBeanDaoConfig;

	private final NetCacheBeanDao netCacheBeanDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);

		netCacheBeanDaoConfig = daoConfigMap.get(NetCacheBeanDao.class).clone();
		netCacheBeanDaoConfig.initIdentityScope(type);

		netCacheBeanDao = new NetCacheBeanDao(netCacheBeanDaoConfig, this);

		registerDao(NetCacheBean.class, netCacheBeanDao);
	}

	/**
	 * Empties only the identity-scope cache of the config; stored rows stay in the database.
	 */
	public void clear() {
		netCacheBeanDaoConfig.getIdentityScope().clear();
	}

	public NetCacheBeanDao getNetCacheBeanDao() {
		return netCacheBeanDao;
	}

}

/*
 * Checks that each of the two database openers creates the tables its DAOs use. One test writes
 * and reads back through HttpCacheDao and RecentChatDao, the other through NetCacheDaoHelper and
 * FriendsDaoHelper. After each test, close() clears ChatTableUtil's data and closes every
 * connection the user opener holds.
 */
package com.ixnetor.community.core;

import com.ixnetor.community.database.ChatTableUtil;
import com.ixnetor.community.database.HttpCacheDao;
import com.ixnetor.community.database.RecentChatDao;
import com.ixnetor.community.db.FriendsDaoHelper;
import com.ixnetor.community.db.NetCacheDaoHelper;
import com.ixnetor.community.db.UserDatabaseOpenHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Each opener makes the tables its DAOs write and read. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @After
    public void close() {
        ChatTableUtil.clearAll();
        UserDatabaseOpenHelper.closeAllDbConnection();
    }

    @Test
    public void chatTableUtilMakesTablesOfItsDaos() {
        assertTrue(HttpCacheDao.getInstance().saveCache("k1", "{\"code\":1}", 5L));
        // getCache returns an object whose key field holds the cached JSON, and that is the field
        // checked.
        assertEquals("{\"code\":1}", HttpCacheDao.getInstance().getCache("k1").key);
        // Among insertRecent's positional arguments, the type 1 and uid 10002 are used for the
        // lookup, and the fifth argument, 3, is what comes back as unreadCount.
        assertTrue(RecentChatDao.getInstance().insertRecent(0, 7L, 1, "10002", 3, "你好", "{}", 0, 2));
        assertEquals(3, RecentChatDao.getInstance().findByTypeAndUid(1, "10002").unreadCount);
    }

    @Test
    public void userDatabaseOpenHelperMakesTablesOfItsDaos() {
        assertTrue(NetCacheDaoHelper.getInstance().insertCache("k2", "{\"code\":1}", 5L));
        assertEquals("{\"code\":1}", NetCacheDaoHelper.getInstance().queryCache("k2").jsonData);
        // queryFriends returns a list, and the first entry's remarkName is checked; the trailing 4
        // is not asserted.
        assertTrue(FriendsDaoHelper.getInstance().insertFriends("10003", "老王", 4));
        assertEquals("老王", FriendsDaoHelper.getInstance().queryFriends("10003").get(0).remarkName);
    }
}

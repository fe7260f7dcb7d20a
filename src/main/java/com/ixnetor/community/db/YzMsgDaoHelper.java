/*
 * Stores system messages, as PushvoEntity beans, in yz_msg_table through the insert, update,
 * delete and query hooks of BaseDaoHelper. Each bean field maps to one yz_msg_ column. The image
 * list is packed into the single yz_msg_img column by YzSystemMsg.getLink on write and unpacked by
 * YzSystemMsg.parserLinks on read. Every public operation calls closeConnection itself once its
 * table call returns, so callers do not manage the connection. A single shared instance is reached
 * through getInstance.
 */
package com.ixnetor.community.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.ixnetor.community.base.BaseDaoHelper;
import com.ixnetor.community.entity.yzcontacts.YzSystemMsg;
import com.ixnetor.community.entity.yzcontacts.YzSystemMsg.PushvoEntity;

import java.util.ArrayList;
import java.util.List;

public class YzMsgDaoHelper extends BaseDaoHelper<PushvoEntity> {
    /**
     * Creates the helper on the first call and returns that same object afterwards.
     */
    public static YzMsgDaoHelper getInstance() {
        if (instance == null) {
            instance = new YzMsgDaoHelper();
        }
        return instance;
    }

    /**
     * Takes the image links already flattened to one string, since the bean-level insert does that
     * flattening; _id is not written here.
     */
    public boolean insertYzMsg(String title, String subTitle, String img, String content, int type, String info, String url, long time) {
        ContentValues values = new ContentValues();
        putValue(values, "yz_msg_content", content);
        putValue(values, "yz_msg_info", info);
        putValue(values, "yz_msg_time", time);
        putValue(values, "yz_msg_img", img);
        putValue(values, "yz_msg_title", title);
        putValue(values, "yz_msg_sub_title", subTitle);
        putValue(values, "yz_msg_type", type);
        putValue(values, "yz_msg_url", url);
        long result = insertInTable(values);
        closeConnection();
        // A positive value from insertInTable counts as success; zero or a negative value gives
        // false.
        return result > 0;
    }

    @Override
    public boolean delete(PushvoEntity yzSystemMsg) {
        // The int id becomes a string by concatenation, so this path never passes null to
        // deleteYzMsg; a bean with id 7 deletes the row whose _id is "7".
        return deleteYzMsg(yzSystemMsg.id + "");
    }

    public boolean deleteYzMsg(String id) {
        boolean flag = false;
        // A null id skips both the table call and the connection close, and the method returns
        // false.
        if (id != null) {
            int result = deleteInTable("_id=?", new String[]{id});
            closeConnection();
            flag = result > 0;
        }
        return flag;
    }

    @Override
    public boolean insert(PushvoEntity yzSystemMsg) {
        return insertYzMsg(yzSystemMsg.title, yzSystemMsg.subTitle, YzSystemMsg.getLink(yzSystemMsg.img), yzSystemMsg.content, yzSystemMsg.type,
            yzSystemMsg.info,
            yzSystemMsg.url, yzSystemMsg.time);
    }

    @Override
    public boolean update(PushvoEntity yzSystemMsg) {

        return updateYzMsg(yzSystemMsg.id, yzSystemMsg.title, yzSystemMsg.subTitle, yzSystemMsg.url, yzSystemMsg.content, yzSystemMsg.type, yzSystemMsg
            .info, yzSystemMsg.img, yzSystemMsg.time);
    }

    /**
     * Unlike insertYzMsg, this takes the image list and flattens it itself; every column except
     * _id is written again, and the row is found by _id.
     */
    public boolean updateYzMsg(int id, String title, String subTitle, String url, String content, int type, String info, List<String> imgs, long
        time) {
        ContentValues values = new ContentValues();
        putValue(values, "yz_msg_content", content);
        putValue(values, "yz_msg_info", info);
        putValue(values, "yz_msg_img", YzSystemMsg.getLink(imgs));
        putValue(values, "yz_msg_title", title);
        putValue(values, "yz_msg_sub_title", subTitle);
        putValue(values, "yz_msg_type", type);
        putValue(values, "yz_msg_url", url);
        putValue(values, "yz_msg_time", time);
        int result = updateInTable(values, "_id=?", new String[]{id + ""});
        closeConnection();
        return result > 0;
    }

    public List<PushvoEntity> queryYzMsg(long cutOffTime, int count) {
        List<PushvoEntity> yzSystemMsgs = new ArrayList<>();
        // Paging is handed to queryFitStackBottomListView with the page size, the cut-off and the
        // yz_msg_time column; the null check in the loop makes a null cursor yield an empty list.
        Cursor cursor = queryFitStackBottomListView(count, cutOffTime, "yz_msg_time");
        while (cursor != null && cursor.moveToNext()) {
            PushvoEntity bean = new PushvoEntity();
            bean.type = getInt(cursor, "yz_msg_type");
            bean.id = getInt(cursor, "_id");
            bean.content = getString(cursor, "yz_msg_content");
            bean.info = getString(cursor, "yz_msg_info");
            bean.img = YzSystemMsg.parserLinks(getString(cursor, "yz_msg_img"));
            bean.title = getString(cursor, "yz_msg_title");
            bean.subTitle = getString(cursor, "yz_msg_sub_title");
            bean.url = getString(cursor, "yz_msg_url");
            bean.time = getLong(cursor, "yz_msg_time");
            yzSystemMsgs.add(bean);
        }
        // The cursor is closed before the connection, once all rows have been copied into beans.
        closeCursor(cursor);
        closeConnection();
        return yzSystemMsgs;
    }

    @Override
    public List<PushvoEntity> query(PushvoEntity pushvoEntity) {
        // The argument is ignored; this always asks for messages with count 100 and cut-off 0.
        return queryYzMsg(0, 100);
    }

    @Override
    protected String getTableName() {
        return "yz_msg_table";
    }

    /**
     * Set lazily by getInstance.
     */
    private static YzMsgDaoHelper instance;
}

/*
 * Reads the device contacts through the inherited loader and sends their names and phone numbers
 * as one JSON array to the add-friends-by-contacts request. On a successful reply it replaces the
 * PhoneContactDao table with the contacts just sent. addingFriends is set when run starts and
 * cleared by each callback path, so isAddingFriends reports an outstanding request.
 */
package com.ixnetor.community.service;

import android.content.Context;

import com.google.gson.Gson;
import com.ixnetor.community.base.BaseEntity.BaseResponse;
import com.ixnetor.community.database.PhoneContactDao;
import com.ixnetor.community.entity.yzcontacts.YzContact;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.RequestCallback;
import com.ixnetor.community.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoAddFriendTask extends LocalContactsLoader {

    private boolean addingFriends;

    /**
     * Every path clears addingFriends, and contactsLoaded ends true only when httpRequestSuccess
     * holds; the info log is written for both success and error responses.
     */
    private RequestCallback<BaseResponse> friendAddCallback = new RequestCallback<BaseResponse>() {

        @Override
        public void onSuccess(BaseResponse baseResponse) {
            onResponse(baseResponse);
        }

        public void onResponse(BaseResponse response) {
            if (response.httpRequestSuccess()) {

                contactsLoaded = true;
                addingFriends = false;
                PhoneContactDao.getInstance().clearAll();
                // Uses the contacts read during this run, so the stored table mirrors exactly what
                // was submitted.
                for (YzContact contact : contacts) {
                    PhoneContactDao.getInstance().insertContact(contact);
                }
            } else {
                contactsLoaded = false;
                addingFriends = false;
            }
            Logger.logInfo("=====自动请求加好友成功====");
        }

        @Override
        public void onFailure(Exception e) {
            contactsLoaded = false;
            addingFriends = false;
        }
    };
    private String requestTag;

    public AutoAddFriendTask(Context context, String requestTag) {
        super(context);
        this.requestTag = requestTag;
    }

    @Override
    public void run() {
        Logger.logInfo("======自动添加好友====");
        addingFriends = true;
        // super.run() has to finish first because it fills contacts, which contactsToJson reads.
        super.run();
        String contactsList = contactsToJson();
        Logger.logInfo("contactsList-append-str-->>" + contactsList);
        requestAddFriends(contactsList, requestTag);
    }

    /**
     * Example: one contact named A with phone 123 gives [{"name":"A","phone":"123"}], though
     * HashMap may emit phone before name.
     */
    private String contactsToJson() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("name", contacts.get(i).displayName);
            map.put("phone", contacts.get(i).phoneNumber);
            list.add(map);
        }
        return new Gson().toJson(list);
    }

    private void requestAddFriends(String contactsList, String requestTag) {
        ApiRequests.addFriendsByContacts(contactsList, requestTag, true, friendAddCallback);
    }

    public boolean isAddingFriends() {
        return addingFriends;
    }
}

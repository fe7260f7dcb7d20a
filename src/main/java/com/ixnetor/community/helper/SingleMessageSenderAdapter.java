/*
 * Provides one shared entry point for sending private-chat messages by type. Picture sending
 * passes the message's object state to PictureMessageSender along with the caller's callback.
 */
package com.ixnetor.community.helper;

import com.ixnetor.community.entity.im.chat.core.chat.SingleAnimationMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SinglePictureMessage;
import com.ixnetor.community.entity.im.chat.core.chat.SingleTextMessage;
import com.ixnetor.community.helper.picture.PictureMessageSender;

public class SingleMessageSenderAdapter {
    private SingleMessageSenderAdapter (){}
    
    private static SingleMessageSenderAdapter instance;
    
    /**
     * Double-checked locking: the lock is taken only while instance is null, and the second check
     * stops two threads that both saw null from creating two objects.
     */
    public static SingleMessageSenderAdapter getInstance() {
        
        if( instance == null ){
            synchronized( SingleMessageSenderAdapter.class ){
                if( instance == null ){
                    instance = new SingleMessageSenderAdapter();
                }
            }
        }
        return instance;
    }
    
    public void sendTextMessage(SingleTextMessage textMessage){
        
    }
    /**
     * Only the message's object state is forwarded, and the callback is passed through unchanged.
     */
    public void sendPictureMessage(SinglePictureMessage pictureMessage, PictureMessageSender.PictureUploadCallback callback) {
        PictureMessageSender.getInstance().sendPicture(pictureMessage.getObjectState(),callback);
    }
    
    public void sendAnimationMessage(String uid,SingleAnimationMessage animationMessage) {
        
    }
}

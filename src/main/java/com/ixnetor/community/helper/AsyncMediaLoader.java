/*
 * Moves each MediaStoreQuery lookup onto a new background thread and hands the resulting list back
 * to a caller's callback. Every method follows the same pattern. It creates a Handler on the
 * calling thread and starts a thread that runs the query and posts the list as the message object.
 * handleMessage then casts msg.obj back to the list type and passes it on. The query methods
 * return an empty list rather than null, so callbacks receive a non-null list.
 */
package com.ixnetor.community.helper;

import android.os.Handler;
import android.os.Message;

import com.ixnetor.community.entity.AlbumEntity;
import com.ixnetor.community.entity.photo.PhotoEntity;

import java.util.List;

public class AsyncMediaLoader {


    public interface PhotoListCallback{
        void onPhotosLoaded(List<PhotoEntity> photoList);
    }
    public interface AlbumListCallback{
        void onAlbumsLoaded(List<AlbumEntity> albums);
    }


    public static void loadAlbums(final AlbumListCallback callback){
        // The no-argument Handler binds to the calling thread's Looper, so callers need a Looper
        // thread, and the callback runs on that same thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                callback.onAlbumsLoaded((List<AlbumEntity>) msg.obj);
            }
        };
        new Thread(new Runnable(){
            @Override
            public void run() {
                List<AlbumEntity> allEntity = MediaStoreQuery.getAlbums();
                Message message1 = handler.obtainMessage();
                message1.obj = allEntity;
                handler.sendMessage(message1);
            }
        }).start();

    }

    public static void loadPhotosInAlbum(final String albumName,final PhotoListCallback callback){
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                callback.onPhotosLoaded((List<PhotoEntity>) msg.obj);
            }
        };
        new Thread(new Runnable(){
            @Override
            public void run() {
                // albumName is captured by the thread and used as the bucket name filter.
                List<PhotoEntity> photos = MediaStoreQuery.getPhotosInAlbum(albumName);
                Message message = handler.obtainMessage();
                message.obj = photos;
                handler.sendMessage(message);
            }
        }).start();

    }

    public static void loadAllPhotos(final PhotoListCallback callback){
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                 callback.onPhotosLoaded((List<PhotoEntity>) msg.obj);

            }
        };
        new Thread(new Runnable(){
            @Override
            public void run() {
                List<PhotoEntity> photoEntity = MediaStoreQuery.getAllPhotos();
                Message message = handler.obtainMessage();
                message.obj = photoEntity;
                handler.sendMessage(message);

            }
        }).start();

    }
}

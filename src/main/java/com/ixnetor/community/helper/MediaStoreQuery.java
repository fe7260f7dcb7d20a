/*
 * Queries the external image store for JPEG and PNG rows and turns them into album or photo
 * entities, dropping images of about 10 KB or less. Each method checks that the cursor has a row,
 * then walks it from the last row back to the first, so results begin with the final row.
 * getAlbums groups rows by bucket name behind a leading album that counts every kept image. The
 * two photo methods differ only in the bucket filter. A null or empty cursor gives an empty list,
 * never null.
 */
package com.ixnetor.community.helper;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnetor.community.YzApplication;
import com.ixnetor.community.entity.AlbumEntity;
import com.ixnetor.community.entity.photo.PhotoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaStoreQuery {


    public static List<AlbumEntity> getAlbums() {

        List<AlbumEntity> allEntity         = new ArrayList<>();
        Map<String, AlbumEntity> albumMap   = new HashMap<String, AlbumEntity>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.SIZE};

        String[] args = new String[]{"image/jpeg", "image/png"};

        ContentResolver contentResolver = YzApplication.appContext.getContentResolver();

        Cursor cursor = contentResolver.query(uri, projection, "mime_type=? or mime_type=?", args, null);

        // moveToNext only confirms there is at least one row; traversal then starts from the last
        // row and walks back with moveToPrevious.
        if (cursor != null && cursor.moveToNext()) {
            cursor.moveToLast();
            // The leading album starts at count 0 and takes the last row's image as cover, even if
            // that image is later skipped as too small.
            AlbumEntity firstAlbum =  new AlbumEntity("最近照片", 0, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)), true);
            allEntity.add(firstAlbum);
            do {

                long size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                // continue in a do-while jumps to the condition, so moveToPrevious still runs.
                // Only sizes below 10240 bytes are dropped here, while the photo queries also drop
                // exactly 10240.
                if (size < 1024 * 10) continue;
                firstAlbum.increaseCount();
                String dir = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                // Example, in cursor order A (Camera, 50 KB), B (Screenshots, 5 KB), C (Camera, 20
                // KB): walking C, B, A creates Camera with cover C, skips B, then raises Camera to
                // 2. The result is the leading album (2, cover C), then Camera (2, cover C).
                if (albumMap.keySet().contains(dir)){
                    AlbumEntity album = albumMap.get(dir);
                    album.increaseCount();
                } else{
                    AlbumEntity album = new AlbumEntity(dir, 1, cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                    albumMap.put(dir, album);
                    allEntity.add(album);
                }

            }while (cursor.moveToPrevious());
            cursor.close();

        }
        else{
            allEntity = new ArrayList<>();

        }

        return allEntity;

    }


    public static List<PhotoEntity> getPhotosInAlbum(String albumName) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE};

        String[] args = new String[]{albumName, "image/jpeg", "image/png"};
        String order = MediaStore.Images.Media.DATE_ADDED;
        ContentResolver contentResolver = YzApplication.appContext.getContentResolver();

        // The selection args fill the placeholders in order: the bucket name first, then the two
        // MIME types.
        Cursor cursor = contentResolver.query(uri, projection, "bucket_display_name = ? and (mime_type=? or mime_type=?)", args, order);

        List<PhotoEntity> photos;

        if (cursor != null && cursor.moveToNext()) {
            photos = new ArrayList<PhotoEntity>();


            // Rows are sorted by DATE_ADDED ascending, so walking back from the last row yields
            // newest first.
            cursor.moveToLast();

            do {

                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                if (size > 1024 * 10) {
                    // Only the file path is set on each entity.
                    PhotoEntity entity = new PhotoEntity();
                    String s = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    entity.setOriginalPath(s);
                    photos.add(entity);
                }
            } while (cursor.moveToPrevious());

            cursor.close();


        }
        else{
            photos = new ArrayList<>();
        }

        return photos;

    }

    public static List<PhotoEntity> getAllPhotos() {

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{

                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE};


        String[] args = new String[]{"image/jpeg", "image/png"};
        String order = MediaStore.Images.Media.DATE_ADDED;
        ContentResolver contentResolver = YzApplication.appContext.getContentResolver();

        // Same query as getPhotosInAlbum, without the bucket filter.
        Cursor cursor = contentResolver.query(uri, projection, "mime_type=? or mime_type=?", args, order);

        List<PhotoEntity> photos;

        if (cursor != null && cursor.moveToNext()) {
            photos = new ArrayList<PhotoEntity>();


            cursor.moveToLast();

            do {

                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                if (size > 1024 * 10) {
                    PhotoEntity entity = new PhotoEntity();
                    String s = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    entity.setOriginalPath(s);
                    photos.add(entity);
                }
            } while (cursor.moveToPrevious());

            cursor.close();


        }
        else{
            photos = new ArrayList<>();
        }

        return photos;
    }
}

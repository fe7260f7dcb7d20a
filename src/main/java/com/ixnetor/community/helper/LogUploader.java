/*
 * Uploads a log file chosen by key and retries failed uploads. It deletes the local copies once an
 * upload succeeds or attempts run out, and writeLog appends timestamped lines to such files.
 * upload turns its argument into a path, counts the attempt, and sends the file. Above 2 MB it
 * first copies the file's head into a new file on an AsyncTask and sends that copy. Failures
 * re-enter upload, so retryCount, logPath and cutPath carry state across attempts on one instance.
 */
package com.ixnetor.community.helper;

import android.os.AsyncTask;

import com.ixnetor.community.base.BaseEntity.*;
import com.ixnetor.community.net.ApiRequests;
import com.ixnetor.community.net.MainThreadCallback;
import com.ixnetor.community.utils.FileUtils;
import com.ixnetor.community.utils.HashUtils;
import com.ixnetor.community.utils.Logger;
import com.ixnetor.community.utils.StorageUtils;
import com.ixnetor.community.utils.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogUploader {
    private int retryCount = 0;
    /**日志文件路径，不宜定义为final */
    private String logPath = "";
    /**
     * Empty until a trim runs; deleteLogFiles only removes it when set.
     */
    private String cutPath = "";
    private final int maxFileSize =  2*1024*1024;//2M
    private LogUploader() {

    }

    public static LogUploader create() {
        return new LogUploader();
    }

    public void upload(String content) {

        // The argument serves only as the file key and is passed unchanged on every retry, so each
        // attempt recomputes the same path.
        logPath = getLogPath(content);
        // Counted before the check, so calls one to three try an upload and the fourth deletes the
        // files and stops: at most three uploads per instance.
        retryCount++;
        if (retryCount >= 4) {
            Logger.logDebug("重试次数过多，不再重试");
            deleteLogFiles();
            return;
        }

        final File logFile = new File(logPath);

        // A missing file has length 0 and so takes the direct send path.
        if (logFile.length() > maxFileSize) {
            Logger.logDebug("文件超过2M，截取上传");
            new LogTrimTask(logPath,content).execute();
        }
        else{
            sendLog(logPath,content);
        }
    }

    /**
     * A non-success response and a transport failure both re-enter upload.
     */
    public void sendLog(final String path, final String content) {
            ApiRequests.uploadLog(path,new MainThreadCallback<BaseResponse>() {

                @Override
                public void onSuccessUi(BaseResponse baseResponse) {
                    if (baseResponse.httpRequestSuccess()) {
                        Logger.logDebug("上传日志："+path+" 成功");
                        deleteLogFiles();
                    } else {
                        upload(content);
                        Logger.logDebug("上传日志："+path+" 失败，上传次数："+retryCount);
                    }
                }

                @Override
                public void onFailureUi() {
                    upload(content);
                    Logger.logDebug("上传日志："+path+" 失败，上传次数："+retryCount);
                }
            });

    }

    /**
     * Copies the start of srcPath in 1 KB chunks into a new file keyed by the current time,
     * stopping before the chunk that would reach maxFileSize. After 2047 chunks l is 2096128, and
     * 2096128 + 1024 reaches 2097152, so the copy ends at 2096128 bytes. Errors are only printed,
     * and cutPath is returned regardless.
     */
    private  String cutFile(String srcPath) {
        cutPath = getLogPath(System.currentTimeMillis() + "");
        InputStream is = null;
        OutputStream os = null;
        File srcFile = new File(srcPath);
        File cutFile = new File(cutPath);
        try {
            is = new FileInputStream(srcFile);
            os = new FileOutputStream(cutFile);
            byte[] buffer = new byte[1024];
            int length;
            int l = 0;
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                if (l + length >= maxFileSize) {
                    break;
                }
                l += length;
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cutPath;
    }

    /**
     * Inner class so it can call the outer cutFile and sendLog; its logPath field shadows the
     * outer one, and params is unused because execute is called without arguments.
     */
    public class LogTrimTask extends AsyncTask<String, Integer, String> {
        private String logPath = "";
        private String content = "";


        public LogTrimTask(String path,String content) {
            super();
            this.logPath = path;
            this.content = content;
        }

        @Override
        protected String doInBackground(String... params) {

                Logger.logDebug("-------doInBackground--------- 后台截取文件任务已经开启 ");
                return cutFile(logPath);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Logger.logDebug("-------onPostExecute--------- 文件截取完成 准备上传 ");
            sendLog(result, content);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }
    }


    /**删除日志文件。*/
    private void deleteLogFiles() {
        File logFile = new File(logPath);
        Logger.logDebug("删除日志 " + logPath + " 结果：" + logFile.delete());
        if (!TextUtil.isBlank(cutPath)) {
            File cutFile = new File(cutPath);
            Logger.logDebug("删除截取日志 " + cutPath + " 结果：" + cutFile.delete());
        }
    }


    /**
     * Appends one line to the file for key dir: a [yyyy-MM-dd HH:mm:ss] timestamp followed
     * directly by s and a newline. Blank s or dir writes nothing, and all exceptions are
     * swallowed.
     */
    public static void writeLog(String dir, String s) {
        try {
            if (TextUtil.isBlank(s) || TextUtil.isBlank(dir)) {
                return;
            }

            Logger.logWarn("写入的日志内容：" + s);

            File logFile = new File(getLogPath(dir));

            if (!FileUtils.createFile(logFile)) {
                Logger.logDebug("文件create不成功：" + logFile.getAbsolutePath());
                return;
            }
            FileOutputStream fos = new FileOutputStream(logFile, true);
            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss]");
            String time = formatter.format(curDate);
            byte[] log = (time + s + "\n").getBytes();
            fos.write(log);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e1) {

        } catch (Exception e2) {

        }
    }

    /**
     * 根据key生成日志文件路径。
     *
     */
    public static String getLogPath(String key) {
        // The file name is HashUtils.hash of the key plus .log inside the public log directory;
        // upload, cutFile and writeLog all resolve their paths here.
        return StorageUtils.getPublicDir(StorageUtils.StorageType.PUB_DIR_TYPE_LOG) + "/"
                + HashUtils.hash(key) + ".log";
    }

}

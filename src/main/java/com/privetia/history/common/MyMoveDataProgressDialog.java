/*
 * Copies data to a new storage location on a background thread while a modal progress dialog
 * counts files. moveDataToNewStorage sizes the bar by counting every file under fromPath and shows
 * the dialog. A worker thread then copies five fixed files from the external storage root into the
 * package store path and copies the fromPath tree into toPath. It posts progress (what 2) and an
 * end message (20) to handler. loadCount is written by the worker and read and reset by handler,
 * which runs on the looper of the thread that built this object.
 */
package com.privetia.history.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 移动本地数据到新存储目录
 */
public class MyMoveDataProgressDialog {

    private Context mContext;
    private String fromPath;
    private String toPath;

    public MyMoveDataProgressDialog(Context context, String from, String to, ICopyResultListen listener){
        this.mContext = context;
        this.fromPath = from;
        this.toPath = to;
        this.mICopyResultListen = listener;
    }
    /**
     * 进度对话框
     */
    private MyProgressDialog progressDialog;
    /**
     * Counts tree files copied in this run. Copies made by copyDbData and skipped existing targets
     * never raise it. It is reset to 0 after the end message.
     */
    private int loadCount;
    private ICopyResultListen mICopyResultListen;

    public interface ICopyResultListen{
        void copyFailed();
        void copySuccess();
    }

    /**
     * Returns without showing a dialog or calling the listener when fromPath does not exist. The
     * bar's max and its progress both count every file at any depth.
     */
    public void moveDataToNewStorage(){
        File fromFile = new File(fromPath);
        if(!fromFile.exists()){
            return;
        }
        File[] files = fromFile.listFiles();

        progressDialog = new MyProgressDialog(mContext, false);
        progressDialog.setGoneSearch();
        // The bar's max is a file count, not bytes. MyProgressDialog.setProgress cancels the
        // dialog when progress equals max, so the dialog closes as the last counted file is
        // copied, before the end message arrives.
        progressDialog.setMax(countFiles(files));
        progressDialog.setProgress(0);
        progressDialog.setTip("新版课件加载中，请稍候...\n（不消耗流量，请勿中途退出）");
        progressDialog.show();
        moveData();
    }

    /**
     * A Handler built without a Looper binds to the looper of the constructing thread, so this
     * object must be created on the UI thread for the dialog calls to be legal.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    if(msg.obj != null) {
                        progressDialog.setProgress(Integer.valueOf(msg.obj.toString()));
                    }
                    break;
                case MSG_INSERT_DB_END:
                    cancelProgressDialog();
                    // Success only means at least one tree file was newly copied. If every target
                    // already existed, loadCount stays 0 and copyFailed is reported.
                    if(loadCount>0){
                        mICopyResultListen.copySuccess();
                    }else{
                        mICopyResultListen.copyFailed();
                    }
                    loadCount = 0;
                    break;
                default:
                    break;
            }
        }
    };
    private static final int MSG_INSERT_DB_END = 20;
    /**
     * Counts files at any depth, with directories adding only their contents: a folder holding
     * a.txt, c.txt and sub/b.txt gives 3.
     */
    private int countFiles(File[] files){
        int count = 0;
        for(File f : files){
            count += f.isDirectory() ? countFiles(f.listFiles()) : 1;
        }
        return count;
    }

    /**
     * 移动数据
     */
    private void moveData(){
        // The end message is sent after copyFileFolder returns, even when it stops early on a
        // failed file, so a partial copy still reaches the listener.
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyDbData();
                copyFileFolder(fromPath,toPath);
                handler.sendEmptyMessage(MSG_INSERT_DB_END);
            }
        }).start();
    }

    /**
     * 1、拷贝db文件以及temp文件
     */
    private void copyDbData(){
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String pkgStorePath = CommonUtil.getPackageStorePath(mContext);
        String pkg_dbPath = pkgStorePath + "/.sys_renvonor_high/downloaded.db";
        String pkg_sobPath = pkgStorePath + "/.yuefuhigh02/temp.txt";
        String pkg_vipPath = pkgStorePath + "/des/temp.txt";
        String pkg_liyuPath = pkgStorePath + "/qqloyuefu/temp.txt";
        String pkg_unique_liyuPath = pkgStorePath + "/.UNIQUE_LIYU/temp.txt";

        String sd_dbPath = sdPath + "/.sys_renvonor_high/downloaded.db";
        String sd_sobPath = sdPath + "/.yuefuhigh02/temp.txt";
        String sd_vipPath = sdPath + "/des/temp.txt";
        String sd_liyuPath = sdPath + "/qqloyuefu/temp.txt";
        String sd_unique_liyuPath = sdPath + "/.UNIQUE_LIYU/temp.txt";
        // copyFile catches its own exceptions and returns false, which is ignored here, so a
        // missing source does not stop the remaining copies. isCount is false, so these copies
        // send progress messages without raising loadCount.
        try{
            copyFile(sd_dbPath,pkg_dbPath,false);
            copyFile(sd_sobPath,pkg_sobPath,false);
            copyFile(sd_vipPath,pkg_vipPath,false);
            copyFile(sd_liyuPath,pkg_liyuPath,false);
            copyFile(sd_unique_liyuPath,pkg_unique_liyuPath,false);
        }catch (Exception e){

        }
    }

    public void cancelProgressDialog(){
        try {
            if(progressDialog!=null) {
                progressDialog.setProgress(0);
                progressDialog.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 2、移动课件 递归循环文件夹下所有文件 并生成同结构文件夹
     */
    private boolean copyFileFolder(String fromPath, String toPath){
        File startFiles = new File(fromPath);
        if(!startFiles.exists()){
            return false;
        }
        File[] fileList = startFiles.listFiles();

        File newDir = new File(toPath);
        if(!newDir.exists()){
            newDir.mkdirs();
        }

        // Subdirectories are copied recursively and their result is ignored. Only a failed file in
        // this directory ends the loop and returns false, leaving later entries uncopied.
        for(int i=0;i<fileList.length;i++){
            if(fileList[i].isDirectory()){
                copyFileFolder(fileList[i].getPath()+File.separator,toPath+fileList[i].getName()+File.separator);
            }else{
                if(!copyFile(fileList[i].getPath(),toPath+File.separator+fileList[i].getName(),true))
                    return false;
            }
        }
        return true;
    }

    /**
     * 拷贝一个文件
     */
    private boolean copyFile(String fromFile, String toFile, boolean isCount){
        try {
            File toFileObj = new File(toFile);
            if(toFileObj.exists()){ //目标文件存在时候=跳过
                // Skipping returns before the progress message, so neither loadCount nor the bar
                // moves for an existing target.
                return true;
            }else {
                createFile(toFile);
            }

            InputStream fromStream = null;
            OutputStream toStream = null;
            try {
                fromStream = new FileInputStream(fromFile);
                toStream = new FileOutputStream(toFile);
                byte mByte[] = new byte[1024];
                int sum =-1;
                while ((sum = fromStream.read(mByte))>0) {
                    toStream.write(mByte, 0, sum);
                }
            } finally {
                if(fromStream != null) {
                    try {
                        fromStream.close();
                    } catch (Exception ce) {
                    }
                }
                if(toStream != null) {
                    // A failure closing the output stream is not swallowed; it reaches the outer
                    // catch, which deletes the partial target.
                    toStream.close();
                }
            }
            if(isCount) {
                loadCount++;
            }
            Message message  = handler.obtainMessage(2,loadCount);
            message.sendToTarget();

            File oldFile = new File(fromFile);
            if(oldFile.exists()){
                String oldName = oldFile.getName();
                // Only sources whose name contains "_v" or "v_" are removed after a successful
                // copy; other sources stay.
                if(oldName.contains("_v") || oldName.contains("v_")){
                    oldFile.delete();
                }
            }

            return true;
        } catch (Exception e) {
            // Removes a partially written target so a later run does not skip it as already
            // present.
            try{
                File delFile = new File(toFile);
                if(delFile.exists()){
                    delFile.delete();
                }
            }catch (Exception ee){

            }
            return false;
        }
    }
    /**
     * 创建目标文件所在的目录
     * @param fileName 目标文件路径
     */
    private void createFile(String fileName){
        File file = new File(fileName);
        if(file.exists()){
            return;
        }
        // Takes everything before the last '/'. A path with no '/' makes substring throw, which
        // copyFile's catch turns into a false result.
        String pathName = fileName.substring(0, fileName.lastIndexOf("/"));
        File finalFile = new File(pathName);
        if (!finalFile.exists()) {
            finalFile.mkdirs();
        }
    }
}

/*
 * Static helpers for files on the device: reading a whole file into bytes, writing or appending
 * bytes, copying, deleting a file or a directory tree, and saving a rendered view as a PNG in an
 * app-named folder on external storage. Methods that need a Context but take none (fileToAppDir
 * and scanPhoto, and generateCollectionCodeToSave through them) read the static context field, so
 * init must run first. generateCollectionCodeToSave chains createViewBitmap, fileToAppDir and
 * scanPhoto so the saved image shows up in the gallery. Most failures are swallowed and reported
 * as a printed stack trace, null or -1 rather than thrown.
 */
package com.telsario.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.telsario.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件操作util
 */
public class FileUtil {
    /**
     * Shared Context set by init and read by fileToAppDir and scanPhoto; while it is still null
     * those calls throw a NullPointerException.
     */
    public static Context context;

    public static void init(Context context) {
        FileUtil.context = context;
    }

    /**
     * 读取文件的全部数据，返回一个字节数组
     *
     * @param filePath 文件绝对路径
     */
    public static byte[] readFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        } else {
            try {
                InputStream is = new FileInputStream(file);
                // The buffer is sized from file.length() cast to int, so the whole file is held in
                // memory at once. An empty file gives a zero-length array, while a missing file
                // has already returned null above.
                byte[] bytes = new byte[(int) file.length()];
                is.read(bytes);
                is.close();
                return bytes;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * 将files 写入文件中，文件已存在时追加写入
     *
     * @param filePath 拼接好的文件地址
     **/
    public static void saveFile(String filePath, byte[] bytes) {//写文件
        File savefile = new File(filePath);
        try {
            // A missing file is created and written from the start, but an existing one is opened
            // in append mode on the else branch. Saving 3 bytes twice to the same path therefore
            // leaves a 6-byte file rather than replacing the first write.
            if (!savefile.exists()) {
                savefile.createNewFile();
                FileOutputStream fos = new FileOutputStream(savefile);
                try {
                    fos.write(bytes);
                } finally {
                    fos.close();
                }
            } else {
                FileOutputStream fos = new FileOutputStream(savefile, true);
                try {
                    fos.write(bytes);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return 成功返回0，失败返回-1
     */
    public static int copyFile(String oldPath, String newPath) {
        try {

            InputStream inStream = new FileInputStream(oldPath); //读入原文件
            try {
                FileOutputStream fs = new FileOutputStream(newPath);
                try {
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream. The
                    // nested finally blocks close the output and then the input even when a write
                    // fails. Any exception, including a missing source file, becomes -1.
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, length);
                    }
                } finally {
                    fs.close();
                }
            } finally {
                inStream.close();
            }
            return 0;

        } catch (Exception e) {
            return -1;
        }

    }

    /**
     * 删除单个文件
     *
     * @param sPath 被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            file.delete();
            flag = true;
        }
        return flag;
    }


    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // Deletion is depth-first: each child file goes through deleteFile and each subdirectory
        // recurses into this method. The first false stops the loop, so the directory itself is
        // kept and false is returned.
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = FileUtil.deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } //删除子目录
            else {
                flag = FileUtil.deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前目录
        if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 更新相册方法：保存图片到本地后，调用这个方法进行图片刷新，才能从相册看到刚刚保存的图片
     */
    public static void mediaScan(Context context, String file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file)));
        context.sendBroadcast(intent);
        //这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了！，记得要传你更新的file哦
    }

    /** * sd卡上以应用名命名的目录 */

    private static File appDir;

    public static File fileToAppDir() {
        if (appDir != null)
            return appDir;
        else {
            // Built once and cached in appDir, so later calls return the same File without
            // checking that the folder still exists. The folder is named by the app_name string
            // resource and sits under the external storage root.
            appDir = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            return appDir;
        }
    }

    public static String generateCollectionCodeToSave(View line_qrcode, String file, boolean state) {
        File img_sfile = new File(fileToAppDir(), file);
        Bitmap bp = createViewBitmap(line_qrcode);//生成指定的view bitmap

        boolean ret = ImageUtils.save(bp, img_sfile, Bitmap.CompressFormat.PNG);

        // The gallery scan is sent whether or not the save succeeded; ret only reaches the log
        // line.
        scanPhoto(img_sfile);

        if (state)
            ToastUtils.showMessage("已保存在" + img_sfile.toString().substring(fileToAppDir().toString().lastIndexOf("/")));
        LogUtil.simpleLog("保存的文件路径+" + img_sfile.getAbsolutePath() + ",保存是否成功：" + ret);
        return img_sfile.getPath();
    }

    /**
     * 让Gallery上能马上看到该图片
     */
    public static void scanPhoto(File imgFileName) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(imgFileName);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * 生成指定的view bitmap
     */
    public static Bitmap createViewBitmap(View v) {
        // The bitmap takes the view's current width and height, so the view must already be laid
        // out with a non-zero size, because createBitmap rejects zero dimensions. Drawing onto the
        // canvas captures what the view shows at this moment.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean isSDCardAvailable() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

}

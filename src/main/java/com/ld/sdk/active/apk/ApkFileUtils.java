/*
 * Finds where downloaded APK and XAPK files live on external storage, and reads, extracts and
 * deletes them. getApkDir caches in a static flag that the store's apk directory exists, and falls
 * back to the Download directory when storage is unmounted or the directory can't be made;
 * getDirOrDefault and deleteFile use it for an empty directory. An XAPK is handled as a zip:
 * readZipEntryText reads a text entry, parseXapkManifest turns that JSON into a string map whose
 * first expansion gives a file name, install location and path, and extractXapkEntry writes such
 * an entry out. Root detection needs both a su binary on disk and a su command that RootShell runs
 * with exit code 0.
 */
package com.ld.sdk.active.apk;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApkFileUtils {

    /**
     * These paths are fixed when the class loads, from the external storage root at that moment; a
     * later change of that root is not seen.
     */
    private final static String downloadDir = android.os.Environment.getExternalStorageDirectory() + "/Download"; //下载APK存储位置
    private final static String apkDir = android.os.Environment.getExternalStorageDirectory() + "/ldAppStore/apk"; //下载显示APK存储位置
    private final static String updateDir = android.os.Environment.getExternalStorageDirectory() + "/ldAppStore/update"; //下载更新
    /**
     * Once true, getApkDir skips the mount and existence checks; it stays false after a fallback,
     * so the next call tries again.
     */
    private static boolean apkDirReady = false;

    /**
     * Always returns a path ending in "/", so callers can append a file name directly.
     */
    public static String getApkDir() {
        if(apkDirReady) return apkDir + "/";
        if(!isExternalStorageMounted()) return downloadDir + "/"; //检测SDcard是否挂载，如果没有挂载，则存放在download目录
        File file = new File(apkDir);
        if(!file.exists()) {
            apkDirReady = file.mkdirs(); //创建目录
            if(!apkDirReady) return downloadDir + "/"; //创建失败
        }
        // Reached both when the directory already existed and when mkdirs just succeeded.
        apkDirReady = true;
        return apkDir + "/";
    }

    /**
     * dir must not be null, since equals is called on it; only the exact empty string selects the
     * default.
     */
    public static String getDirOrDefault(String dir) {
        //路径为空时使用默认目录
        return (dir.equals("") ? getApkDir() : dir);
    }

    /**
     * Example: fileName "game" with filePath "/d/game.xapk" gives "game.xapk", with "/d/game.apk"
     * gives "game.apk". Both checks are needed because ".xapk" does not contain ".apk", and
     * contains (not endsWith) leaves "a.apk.bak" unchanged.
     */
    public static String appendApkExtension(String filePath, String fileName) {
        //文件名不带apk或xapk后缀时，按filePath的后缀补上.xapk，否则补上.apk
        return (fileName.contains(".apk") || fileName.contains(".xapk")) ? fileName : fileName + (filePath.endsWith(".xapk") ? ".xapk" : ".apk");
    }

    /**
     * Returns true even when no entry matched, and false on an IOException or a target outside
     * external storage. Without EXTERNAL_STORAGE the output path is installToPath + entryName as
     * plain string concatenation, so installToPath should end with a separator.
     */
    public static boolean extractXapkEntry(String xapkPath, String entryName, String installToPath, String installLocation)
    {
        File xapkFile = new File(xapkPath);
        try (ZipFile zipFile = new ZipFile(xapkFile)) {
            String extractionTarget = installToPath;
            String outputName = entryName;
            if(installLocation.equals("EXTERNAL_STORAGE"))
            {
                // Example: "Android/obb/com.x/main.obb" gives mainDirName "Android/obb/com.x/" and
                // outputName "main.obb"; with no "/", nameStart is 0 and the whole path becomes
                // the file name.
                int nameStart = installToPath.lastIndexOf("/")+1;
                String mainDirName = installToPath.substring(0,nameStart);
                outputName = installToPath.substring(nameStart,installToPath.length());
                extractionTarget = Environment.getExternalStorageDirectory() + "/" + mainDirName;
                // Canonical paths resolve ".." segments, so a path such as "../../data/x" is
                // rejected before any directory is created.
                if(!isInsideDirectory(Environment.getExternalStorageDirectory(), new File(extractionTarget + outputName))) {
                    Log.i("xapkInstall", "install path outside external storage : " + installToPath);
                    return false;
                }
            }
            File targetDir = new File(extractionTarget);
            // A failed mkdirs is only logged; opening the output file then throws and the method
            // returns false.
            if(!targetDir.exists()){
                boolean created = targetDir.mkdirs();
                Log.i("xapkInstall","create file " + extractionTarget + " : " + created);
            }
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            // The scan goes on after a match instead of stopping at the first one.
            while (entries.hasMoreElements()){
                ZipEntry entry = entries.nextElement();
                String currentName = entry.getName();
                if (currentName.equals(entryName)){
                    BufferedInputStream bis;
                    FileOutputStream fos;
                    BufferedOutputStream bos;

                    File outFile;
                    byte data[] = new byte[1024];
                    int count;
                    Log.d("xapkInstall","Extracting " + extractionTarget);

                    bis = new BufferedInputStream(zipFile.getInputStream(entry));
                    outFile = new File(extractionTarget + outputName);
                    fos = new FileOutputStream(outFile);
                    bos = new BufferedOutputStream(fos, 1024);
                    try {
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // entry.
                        while ((count = bis.read(data, 0, 1024)) != -1){
                            bos.write(data, 0, count);
                        }

                        bos.flush();
                    } finally {
                        // Closing the buffered stream also closes the FileOutputStream under it.
                        bos.close();
                        bis.close();
                    }
                }
            }
            return true;
        } catch (IOException e) {
            Log.i("xapkInstall", "IOError :" + e);
            return false;
        }
    }

    /**
     * The trailing separator stops "/storage/emulated/0" from matching "/storage/emulated/01/x" by
     * prefix; an IOException from canonicalisation reaches the caller's catch and yields false.
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount returns false.
     */
    public static boolean isExternalStorageMounted() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Any exception from starting or running the shell counts as no root.
     */
    public static boolean canUseRoot() {
        try {
            return RootShell.checkRoot();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Only the fixed path /system/bin/su is checked.
     */
    public static boolean hasSuBinary() {
        try {
            return new File("/system/bin/su").exists();
        } catch(Exception ex) {
            return false;
        }
    }

    /**
     * The cheap file test runs first; && then starts a su process only when that binary exists.
     */
    public static boolean hasRootAccess() {
        return ApkFileUtils.hasSuBinary() && ApkFileUtils.canUseRoot();
    }

    /**
     * dir is joined to fileName without a separator, so it must end with one.
     */
    public static boolean fileExists(String dir, String fileName) {
        //判断文件是否存在
        File dirApk = new File(dir + fileName);
        if(dirApk.exists()) return true;
        return false;
    }

    /**
     * Lines are joined with no line breaks. Returns "" when no entry matches and null on an
     * IOException. Scanner swallows read errors, so ioException is checked and rethrown to give
     * null instead of partial text.
     */
    public static String readZipEntryText(String xapkPath,String entryName){
        StringBuilder jsonString = new StringBuilder();
        File xapkFile = new File(xapkPath);
        try (ZipFile zipFile = new ZipFile(xapkFile)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()){
                ZipEntry entry = entries.nextElement();
                String currentName = entry.getName();
                if (currentName.equals(entryName)){
                    Scanner scanner = new Scanner(zipFile.getInputStream(entry));
                    while (scanner.hasNextLine()) {
                        jsonString.append( scanner.nextLine() );
                    }
                    scanner.close();
                    if (scanner.ioException() != null) {
                        throw scanner.ioException();
                    }
                }
            }
            zipFile.close();
        }catch(IOException e){
            e.printStackTrace();
            return null;
        }
        return jsonString.toString();
    }

    /**
     * Returns null when the text isn't valid JSON. A missing key or wrong type throws after the
     * map exists, so the keys filled so far are returned, e.g. a manifest without "expansions"
     * yields just the first six keys. Only the first expansion is read.
     */
    public static Map parseXapkManifest(String manifestString) {
        Map<String, String> map = null;
        try {
            JSONObject jsonObject = new JSONObject(manifestString);
            map = new HashMap<String, String>();
            map.put("package_name", jsonObject.getString("package_name"));
            map.put("version", "" + jsonObject.getInt("xapk_version"));
            map.put("name", jsonObject.getString("name"));
            map.put("min_sdk_version", jsonObject.getString("min_sdk_version"));
            map.put("target_sdk_version", jsonObject.getString("target_sdk_version"));
            map.put("total_size", "" + jsonObject.getInt("total_size"));
            JSONArray expansions = jsonObject.getJSONArray("expansions");
            if(expansions.length() > 0) {
                JSONObject expansion = expansions.getJSONObject(0);
                map.put("file", expansion.getString("file"));
                map.put("install_location", expansion.getString("install_location"));
                map.put("install_path", expansion.getString("install_path"));
            }
        } catch(Exception ex) {
            Log.i("apkinstaller","analysisManifest error " + ex);
        }
        return map;
    }

    /**
     * Returns true when the path is missing or not a directory. It stops at the first failed
     * delete, leaving the rest in place and returning false.
     */
    public static boolean deleteDirectory(String sPath) {
        //如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        //如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return true;
        }
        boolean flag = true;
        //删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        for (int i = 0; i < files.length; i++) {
            //删除子文件
            if (files[i].isFile()) {
                flag = new File(files[i].getAbsolutePath()).delete();
                if (!flag) break;
            }
            //删除子目录
            else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i]
                        .getAbsolutePath());
                if (!flag) break;
            }
        }
        // A directory can be removed only once empty, so any earlier failure returns here without
        // trying.
        if (!flag) return false;
        //删除当前目录
        if (new File(sPath).delete())
            return true;
        else {
            return false;
        }
    }

    /**
     * When the file exists, the result is that of deleting the directory named by the same path
     * with every "xapk" removed, e.g. "/sd/apk/game.xapk" gives "/sd/apk/game."; the file's own
     * delete result is ignored, and a missing directory counts as success.
     */
    public static boolean deleteFile(String dir, String fileName) {
        if(dir.equals("")) dir = getApkDir();
        File file = new File(dir + fileName);
        if (file.exists()) {
            file.delete();
            return deleteDirectory((dir + fileName).replace("xapk", ""));
        }
        File dirFile = new File(dir + fileName);
        if(dirFile.exists()) return dirFile.delete();
        return false;
    }

}

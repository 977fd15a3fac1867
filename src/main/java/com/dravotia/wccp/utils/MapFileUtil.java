/*
 * Keeps map data files in two directories on external storage: one under the storage root and one
 * under the app's Android/data files folder. Loading the class creates both directories and
 * decides from the OS release string whether the second one is in use. exists() reports whether
 * the root-level directory holds a file whose name contains "dat_svc". On release 4.4 or later, it
 * also starts a background copy of those files into the second directory when that one lacks them.
 * readZip() extracts an archive from the storage root into the root-level directory, supplying the
 * files these checks look for.
 */
package com.dravotia.wccp.utils;

import android.os.Build;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class MapFileUtil
{
    private static final String TAG = "MapFileUtil";
    private static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String mapPath = "BaiduMapSDK/vmp/h";
    /**
     * Both paths are fixed at class load; extraction and the copy source use lowVersionPath,
     * copies are written into upperVersionPath.
     */
    private static String lowVersionPath = rootDir + "/" + mapPath;
    private static String upperVersionPath = rootDir + "/Android/data/com.dravotia.wccp/files/" + mapPath;

    private static boolean isUpperVersion = false;

    static
    {
        createPath();
    }

    public void setCurrentVersion(double currentVersion)
    {
    }

    /**
     * Runs from the static initializer. Example: release "4.4.2" has its first dot at 1, keeps
     * substring(0, 3) = "4.4" and sets the flag; "10" has no dot and parses as 10.0; only one
     * digit after the dot survives, so "4.10" reads as 4.1. A kept part that is not a plain number
     * makes Double.valueOf throw, failing class initialization.
     */
    private static void createPath()
    {
        File lowFile = new File(lowVersionPath);
        File upperFile = new File(upperVersionPath);
        if (!lowFile.exists())
        {
            lowFile.mkdirs();
        }

        if (!upperFile.exists())
        {
            upperFile.mkdirs();
        }
        // 根据系统版本判断是否使用高版本地图路经
        String version = Build.VERSION.RELEASE;
        int index = version.indexOf(".");
        if (index > 0)
        {
            version = version.substring(0, index + 2);
        }
        double currentVersion = Double.valueOf(version);
        // Double.valueOf("4.4") equals the literal 4.4 exactly, so release 4.4 itself counts as
        // the newer layout.
        if (currentVersion >= 4.4)
        {
            isUpperVersion = true;
        }
    }

    private static boolean checkLowVersionMap()
    {
        return checkMap(lowVersionPath);
    }

    private static boolean checkUpperVersionMap()
    {
        return checkMap(upperVersionPath);
    }

    /**
     * Returns false when the directory is missing or unreadable (listFiles gives null), and true
     * at the first entry whose name contains the marker; a matching subdirectory counts as well.
     */
    private static boolean checkMap(String path)
    {
        boolean isExist = false;
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null)
        {
            return isExist;
        }
        for (File file1 : files)
        {
            String fileName = file1.getName();
            if (fileName.contains("dat_svc"))
            {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * The result reflects only the root-level directory; the newer-directory check just decides
     * whether to start a copy, and the method returns without waiting for it, so true does not
     * mean the newer directory is filled yet.
     */
    public static boolean exists()
    {
        boolean result = true;
        boolean isLowExist = checkLowVersionMap();
        if (!isLowExist)
        {
            result = false;
        }
        else
        {
            if (isUpperVersion)
            {
                boolean isUpperExist = checkUpperVersionMap();
                if (!isUpperExist)
                {
                    copyMapFiles();
                }
            }
        }
        return result;
    }

    /**
     * Reached only after checkMap found a matching file in lowVersionPath, so the listing taken on
     * the new thread was non-null at that check.
     */
    private static void copyMapFiles()
    {

        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                File file = new File(lowVersionPath);
                File[] files = file.listFiles();
                // 搜寻地图文件
                for (File file1 : files)
                {
                    String fileName = file1.getName();
                    if (fileName.contains("dat_svc"))
                    {
                        copyFile(file1);
                    }

                }

            }
        };
        thread.start();
    }

    /**
     * An existing target is deleted and recreated, then the source is streamed across in 1 MiB
     * chunks; failures are printed and not rethrown, leaving whatever was written in place.
     */
    private static void copyFile(File srcFile)
    {
        File cFile = new File(upperVersionPath + "/" + srcFile.getName());
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try
        {

            if (cFile.exists())
            {
                cFile.delete();
            }
            cFile.createNewFile();
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(cFile);
            int len = 0;
            byte[] buffer = new byte[1024 * 1024];
            while ((len = fis.read(buffer)) != -1)
            {

                fos.write(buffer, 0, len);
            }

            fos.flush();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (fos != null)
                    fos.close();

                if (fis != null)
                    fis.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    public static void readZip() throws Exception
    {
        // The archive path is built from rootDir each time, so a second call finds the same file.
        String zipPath = rootDir + "/BaiduMapSDK.zip";
        File file = new File(zipPath);

        readZipFile(file);
    }

    /**
     * Entries are walked with ZipInputStream but their bytes are read through ZipFile. Directory
     * entries and empty entries are skipped; those ZipInputStream reports as -1 (unknown, written
     * with a data descriptor) are extracted.
     */
    public static void readZipFile(File file) throws Exception
    {

        ZipFile zf = new ZipFile(file);

        InputStream in = new BufferedInputStream(new FileInputStream(file));

        ZipInputStream zin = new ZipInputStream(in);

        ZipEntry ze;

        while ((ze = zin.getNextEntry()) != null)
        {

            if (ze.isDirectory())
            {

            }
            else
            {

                if (ze.getSize() != 0)

                {

                    // Example: entry "maps/h/x_dat_svc" has its last '/' at 6, leaving
                    // "x_dat_svc"; the backslash search applies only when no '/' is present.
                    // Entries from different folders with the same base name land on one file, the
                    // later overwriting the earlier.
                    String name = ze.getName();

                    // 去掉目录部分，只保留文件名

                    int lastIndex1 = name.lastIndexOf("/");

                    int lastIndex2 = name.lastIndexOf("\\");

                    if (lastIndex1 > -1)
                    {

                        name = name.substring(lastIndex1 + 1);

                    }
                    else if (lastIndex2 > -1)
                    {

                        name = name.substring(lastIndex2 + 1);

                    }

                    // Every entry is flattened into lowVersionPath, the directory exists() checks;
                    // an existing file is deleted first so the output starts empty.
                    File mFile = new File(lowVersionPath + "/" + name);

                    if (mFile.exists())
                    {
                        mFile.delete();
                    }

                    mFile.createNewFile();

                    OutputStream fos = new FileOutputStream(mFile);

                    InputStream fis = zf.getInputStream(ze);

                    int len = 0;

                    byte[] buffer = new byte[1024 * 1024];

                    while ((len = fis.read(buffer)) != -1)
                    {

                        fos.write(buffer, 0, len);

                    }

                    if (fos != null)
                    {

                        fos.close();

                    }

                    if (fis != null)
                    {

                        fis.close();

                    }

                    System.out.println(name + " 解压完毕");

                }

            }

        }

        zin.closeEntry();

    }
}

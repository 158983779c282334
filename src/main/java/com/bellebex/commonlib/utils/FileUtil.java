package com.bellebex.commonlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Utilities for files.
 */
public class FileUtil {

    /**
     * Delete file by suffix.
     * @param dirPath path of directory
     * @param fileSuffixName e.g. ".debug.log"
     */
    public static void deleteFileBySuffix(String dirPath, String fileSuffixName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            return;
        }
        if (!dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Only direct children are checked; subdirectories and their files are left alone. The
        // suffix match is case-sensitive.
        for (File file : files) {
            if (file.isFile()) {
                String fileName = file.getName();
                if (!fileName.endsWith(fileSuffixName)) {
                    continue;
                } else {
                    file.delete();
                }
            }
        }
    }

    /**
     * Delete file or directory
     * WARNING: Be care of this method!
     *
     * @param path file or directory
     */
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    /**
     * Delete file or directory
     *
     * @param file file or directory
     */
    public static void deleteFile(File file) {
        // Depth-first: children go before their directory, because File.delete fails on a
        // non-empty directory. Failed deletes are ignored.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (File f : files) {
                deleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * Delete files with size = 0
     *
     * @param path file or directory
     */
    public static void deleteDamageFiles(String path) {
        // Only zero-length files are removed; a directory is scanned one level deep, not
        // recursively.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // file
        if (file.isFile() && file.length() == 0) {
            file.delete();
            return;
        }
        // directory
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isFile() && f.length() == 0) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Create file.
     *
     * @param path abs path
     * @return File. null when there is exception.
     */
    public static File createFile(String path) {
        File file = null;
        try {
            file = new File(path);
            if (file.exists()) {
                // An existing file is deleted, so its old content is lost.
                file.delete(); // errases file content
            } else {
                // mkdirs creates the full path as directories, then delete removes only the last
                // one, leaving the parent directories in place.
                file.mkdirs();
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Create file.
     *
     * @param path abs path
     * @param override whether override the content
     * @return File. null when there is exception.
     */
    public static File createFile(String path, boolean override) {
        File file = null;
        try {
            file = new File(path);
            if (file.exists()) {
                // With override false an existing file is returned untouched.
                if (!override) {
                    return file;
                }
                file.delete(); // errases file content
            } else {
                file.mkdirs();
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Create directory
     *
     * @param path abs path
     */
    public static void createDir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Suffix, no dot.
     *
     * @param fileName "abc.png"
     * @return "png"
     */
    public static String getFileSuffix(String fileName) {
        // With no dot, lastIndexOf gives -1 and the whole name is returned, e.g. "abc" gives
        // "abc".
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * "abc.png"
     *
     * @param absolutePath "dir/abc.png"
     */
    public static String getFileNameWithSuffix(String absolutePath) {
        // With no "/", the whole path is returned; a trailing "/" gives "".
        return absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
    }

    /**
     * "xxx"
     *
     * @param absolutePath "dir/xxx"
     */
    public static String getLastFileDirName(String absolutePath) {
        return absolutePath.substring(absolutePath.lastIndexOf("/") + 1);
    }

    /**
     * Get file's last dir.
     *
     * @param absolutePath "dir/xxx/abc.png"
     * @return "dir/xxx"
     * "dir"
     * ""
     */
    public static String getLastFileDir(String absolutePath) {
        // A bare name such as "abc.png" has no "/" and gives "".
        int index = absolutePath.lastIndexOf("/");
        if (index == -1) {
            return "";
        }
        return absolutePath.substring(0, index);
    }

    /**
     * "abc"
     *
     * @param absolutePath "dir/abc.png"
     * @return "abc"
     */
    public static String getFileNameWithOutSuffix(String absolutePath) {
        String fileName = getFileNameWithSuffix(absolutePath);
        int dotIndex = fileName.lastIndexOf(".");
        // A name starting with its only dot, e.g. ".log", gives "".
        if (dotIndex == -1) {
            return fileName;
        }
        return fileName.substring(0, dotIndex);
    }

    /**
     * Save file.
     *
     * @param srcFile  original file
     * @param destPath target file's abs path
     */
    public static boolean saveFile(File srcFile, String destPath) {
        if (srcFile == null) {
            return false;
        }
        if (!srcFile.exists()) {
            return false;
        }
        // The destination is recreated empty before the copy.
        File newFile = FileUtil.createFile(destPath);
        if (newFile == null) {
            LogUtil.print("FileUtil", "保存文件失败");
            return false;
        }
        return saveFile(srcFile, newFile);
    }

    public static boolean saveFile(String srcPath, String destPath) {
        File srcFile = new File(srcPath);
        return saveFile(srcFile, destPath);
    }

    public static boolean saveFile(File src, File dest) {
        if (src == null || !src.exists()) {
            return false;
        }
        if (dest == null) {
            return false;
        }
        // Both streams are closed on every path, a failed read or write included.
        try (FileInputStream fis = new FileInputStream(src);
             FileOutputStream fos = new FileOutputStream(dest)) {
            // Copies in 1 MiB chunks; the last read may fill only part of the buffer, hence the
            // byteCount bound.
            byte[] buffer = new byte[1024 * 1024];
            int byteCount = 0;
            while ((byteCount = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Get a list containing abstract paths of all files in the specified directory,
     * including files in its subdirectories.
     *
     * @param dirPath the specified directory
     * @return a list containing abstract paths of all files
     */
    public static ArrayList<String> getDirSubFileAbsolutePath(String dirPath) {
        // Only files are listed, never directories; a path that is missing or not a directory
        // yields an empty list.
        ArrayList<String> filePaths = new ArrayList<>();
        File dirFile = new File(dirPath);
        if (dirFile.isDirectory()) {
            File files[] = dirFile.listFiles();
            // A directory that can't be read lists as null and adds nothing.
            if (files == null) {
                return filePaths;
            }
            for (File file : files) {
                if (file.isFile()) {
                    filePaths.add(file.getAbsolutePath());
                } else if (file.isDirectory()) {
                    filePaths.addAll(getDirSubFileAbsolutePath(file.getAbsolutePath()));
                }
            }
        }
        return filePaths;
    }
}

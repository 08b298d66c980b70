/*
 * Loads the native ApkPatchLibrary when the class initializes and lazily creates one shared
 * instance. genDiff passes old, new and patch file paths to native code.
 */
package com.telmevia.lib.bsdiff;

public class DiffUtils {

    static DiffUtils instance;

    public static DiffUtils getInstance() {
        if (instance == null) {
            instance = new DiffUtils();
        }
        return instance;
    }

    static {
        System.loadLibrary("ApkPatchLibrary");
    }

    public native int genDiff(String oldPath, String newPath, String patchPath);

}

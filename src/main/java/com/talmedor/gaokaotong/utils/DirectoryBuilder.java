package com.talmedor.gaokaotong.utils;

import com.talmedor.gaokaotong.configs.Const;

/**
 * Name of the app's own folder. App sets it to the package name on start; the updater saves the
 * downloaded apk under it.
 */
public class DirectoryBuilder {

    public static String ROOT_NAME = Const.APP_NAME;

    public static void updateRootName(String rootName) {
        ROOT_NAME = rootName;
    }
}

package com.mad.ad;

/** Where the SDK's images sit under Utils.baseDir. */
final class AppPaths {

    static String folder() {
        return "images";
    }
}

package com.dravotia.wccp.model.https.entity;

/**
 * Enumeration of attributes describing HTTP multipart entities.
 */
public enum HttpMultipartMode {

    STRICT,

    BROWSER_COMPATIBLE,

    /*
    只有UTF-8是国际能通用的，所以RFC6532建议用utf - 8来encode的文件名取代GBK或其他按照原语言保存的
    文件名*/
    RFC6532
}

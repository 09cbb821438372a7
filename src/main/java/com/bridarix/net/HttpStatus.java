package com.bridarix.net;

/**
 * @ClassName: HttpStatus
 * @Description: HTTP状态码类
 */

public class HttpStatus {

    public static final int SC_OK = 200;
}

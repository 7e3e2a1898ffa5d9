/*
 * Reply of the auth call: data holds the token, and time holds the server's timestamp.
 */
package com.dalsania.device;

/**
 * @description 鉴权返回参数实体
 *
 */
public class AuthRespone {

    public int code;
    public String msg;
    public int time;
    public _DATA data;

    public class _DATA {
        public String token;
    }
}

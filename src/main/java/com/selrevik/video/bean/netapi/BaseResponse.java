package com.selrevik.video.bean.netapi;

/**
 * What every API answer carries: a result code and a message. Written in Java so that callers can
 * read the success test both as the property {@code isSucceed} and as the call {@code isSucceed()}.
 */
public class BaseResponse {

    /** The code of a successful answer. A response built here, not by the server, is never one. */
    public static final int CODE_SUCCEED = 200;

    public int code;
    public String msg;

    public boolean isSucceed() {
        return code == CODE_SUCCEED;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(code=" + code + ", msg=" + msg + ")";
    }
}

/*
 * Holds public fields and no methods: the parts of the requested URL, the connection's method and
 * timeouts, and the response code, message, type, encoding and content. Until they are filled, the
 * int fields are 0 and the references null.
 */
package com.pet.rescue.legend.tapfrenzy.utils;

import java.util.Vector;

/**
 * Plain result of an HttpRequester call; HttpRequester fills every field.
 */
public class HttpRespons {
    public String urlString;
    public int defaultPort;
    public String file;
    public String host;
    public String path;
    public int port;
    public String protocol;
    public String query;
    public String ref;
    public String userInfo;
    public String contentEncoding;
    public String content;
    public String contentType;
    public int code;
    public String message;
    public String method;
    public int connectTimeout;
    public int readTimeout;
    public Vector<String> contentCollection;
}

package com.pet.rescue.legend.tapfrenzy.utils;

import java.util.Vector;

/**
 * Plain result of an HttpRequester call; HttpRequester fills every field.
 */
public class HttpRespons {
    String urlString;
    int defaultPort;
    String file;
    String host;
    String path;
    int port;
    String protocol;
    String query;
    String ref;
    String userInfo;
    String contentEncoding;
    String content;
    String contentType;
    int code;
    String message;
    String method;
    int connectTimeout;
    int readTimeout;
    Vector<String> contentCollection;
}

package com.pet.rescue.legend.tapfrenzy.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Vector;

/**
 * Blocking HTTP helper; each call opens a new connection and disconnects it when done.
 */
public class HttpRequester {
    private String defaultContentEncoding;

    public HttpRequester() {
        // Used only when the response has no Content-Encoding header.
        this.defaultContentEncoding = Charset.defaultCharset().name();
    }

    private HttpRespons makeContent(String urlString, HttpURLConnection con) throws IOException {
        HttpRespons hr = new HttpRespons();

        try {
            // For status 400 and above this throws IOException, so error responses never produce
            // an HttpRespons.
            InputStream in = con.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            hr.contentCollection = new Vector<>();

            StringBuffer sb = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                hr.contentCollection.add(line);
                // Lines are rejoined with CRLF, so the original line endings are lost and content
                // always ends with CRLF.
                sb.append(line + "\r\n");
            }
            reader.close();

            String ecod = con.getContentEncoding();

            if (ecod == null) {
                ecod = this.defaultContentEncoding;
            }

            hr.urlString = urlString;

            hr.defaultPort = con.getURL().getDefaultPort();

            hr.file = con.getURL().getFile();

            hr.host = con.getURL().getHost();

            hr.path = con.getURL().getPath();

            hr.port = con.getURL().getPort();

            hr.protocol = con.getURL().getProtocol();

            hr.query = con.getURL().getQuery();

            hr.ref = con.getURL().getRef();

            hr.userInfo = con.getURL().getUserInfo();

            // Bytes come from the platform charset and are decoded with ecod; a header value that
            // is not a charset name throws UnsupportedEncodingException.
            hr.content = new String(sb.toString().getBytes(), ecod);
            hr.contentEncoding = ecod;

            hr.code = con.getResponseCode();

            hr.message = con.getResponseMessage();

            hr.contentType = con.getContentType();

            hr.method = con.getRequestMethod();

            hr.connectTimeout = con.getConnectTimeout();

            hr.readTimeout = con.getReadTimeout();
        } catch (IOException e) {
            throw e;
        } finally {
            // Runs on success and on failure, so the connection is always released.
            if (con != null) {
                con.disconnect();
            }
        }

        return hr;
    }

    private HttpRespons send(String urlString, String method, Map<String, String> parameters, Map<String, String> propertys)
            throws IOException {
        // Keys and values are appended unencoded in map order; a URL that already has a query gets
        // a second '?'.
        if (method.equalsIgnoreCase("GET") && parameters != null) {
            StringBuffer param = new StringBuffer();
            int i = 0;
            for (String key : parameters.keySet()) {
                if (i == 0) {
                    param.append("?");
                } else {
                    param.append("&");
                }
                param.append(key).append("=").append(parameters.get(key));
                ++i;
            }
            urlString = urlString + param;
        }

        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod(method);

        con.setDoOutput(true);
        con.setDoInput(true);
        con.setUseCaches(false);

        if (propertys != null) {
            for (String key : propertys.keySet()) {
                con.addRequestProperty(key, propertys.get(key));
            }
        }

        // The body begins with '&': {a=1, b=2} becomes "&a=1&b=2", written in the platform
        // charset. Without parameters, no body is sent.
        if (method.equalsIgnoreCase("POST") && parameters != null) {
            StringBuffer param = new StringBuffer();
            for (String key : parameters.keySet()) {
                param.append("&");
                param.append(key).append("=").append(parameters.get(key));
            }
            con.getOutputStream().write(param.toString().getBytes());
            con.getOutputStream().flush();
            con.getOutputStream().close();
        }

        return makeContent(urlString, con);
    }

    public String getDefaultContentEncoding() {
        return this.defaultContentEncoding;
    }

    public HttpRespons sendGet(String urlString) throws IOException {
        return send(urlString, "GET", null, null);
    }

    public HttpRespons sendGet(String urlString, Map<String, String> parameters) throws IOException {
        return send(urlString, "GET", parameters, null);
    }

    public HttpRespons sendGet(String urlString, Map<String, String> parameters, Map<String, String> propertys) throws IOException {
        return send(urlString, "GET", parameters, propertys);
    }

    public HttpRespons sendPost(String urlString) throws IOException {
        return send(urlString, "POST", null, null);
    }

    public HttpRespons sendPost(String urlString, Map<String, String> parameters) throws IOException {
        return send(urlString, "POST", parameters, null);
    }

    public HttpRespons sendPost(String urlString, Map<String, String> parameters, Map<String, String> propertys) throws IOException {
        return send(urlString, "POST", parameters, propertys);
    }

    public void setDefaultContentEncoding(String defaultContentEncoding) {
        this.defaultContentEncoding = defaultContentEncoding;
    }
}

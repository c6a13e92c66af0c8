/*
 * Sends blocking HTTP GET or POST requests through HttpURLConnection and returns the whole
 * response as an HttpRespons. Every public overload calls send, which puts the parameters into the
 * query string for GET or the body for POST, adds request headers, and hands the connection to
 * makeContent. makeContent reads the body in the Content-Type charset, or else in
 * defaultContentEncoding. It copies the URL parts, status and timeouts into the result and
 * disconnects in every case. Any IOException reaches the caller.
 */
package com.pet.rescue.legend.tapfrenzy.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Vector;

public class HttpRequester {
    private String defaultContentEncoding;

    public HttpRequester() {
        // Used only when the response's Content-Type names no charset.
        this.defaultContentEncoding = Charset.defaultCharset().name();
    }

    private HttpRespons makeContent(String urlString, HttpURLConnection con) throws IOException {
        HttpRespons hr = new HttpRespons();

        try {
            // For an error status such as 404, getInputStream throws, so the caller gets the
            // IOException and no HttpRespons.
            InputStream in = con.getInputStream();

            // The charset is the one the Content-Type names; Content-Encoding names a compression.
            String charset = this.defaultContentEncoding;
            String type = con.getContentType();
            if (type != null && type.toLowerCase().contains("charset=")) {
                // For example, "text/html; charset=\"UTF-8\"; x=1" is cut after "charset=", split
                // at ';' and stripped of quotes, which leaves UTF-8. A charset name the JVM does
                // not know makes the reader throw UnsupportedEncodingException.
                charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).split(";")[0].replace("\"", "").trim();
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));

            hr.contentCollection = new Vector<>();

            // The content keeps its own line endings; contentCollection holds its lines.
            StringBuffer sb = new StringBuffer();
            char[] buf = new char[4096];
            for (int n; (n = reader.read(buf)) != -1; ) {
                sb.append(buf, 0, n);
            }
            reader.close();
            // The body is read whole into sb first, so hr.content keeps the exact text while the
            // line split drops the line terminators.
            BufferedReader lines = new BufferedReader(new StringReader(sb.toString()));
            String line;
            while ((line = lines.readLine()) != null) {
                hr.contentCollection.add(line);
            }

            // urlString is kept as sent, including any GET query that send appended. The other
            // parts come from con.getURL().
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

            hr.content = sb.toString();
            hr.contentEncoding = charset;

            // The response has already been read, so these calls return the stored status line
            // without sending again.
            hr.code = con.getResponseCode();

            hr.message = con.getResponseMessage();

            hr.contentType = con.getContentType();

            hr.method = con.getRequestMethod();

            hr.connectTimeout = con.getConnectTimeout();

            hr.readTimeout = con.getReadTimeout();
        } catch (IOException e) {
            throw e;
        } finally {
            // The disconnect in finally runs on success and on failure.
            if (con != null) {
                con.disconnect();
            }
        }

        return hr;
    }

    private HttpRespons send(String urlString, String method, Map<String, String> parameters, Map<String, String> propertys)
            throws IOException {
        // Keys and values are URL-encoded (UTF-8) and appended in map order, after '&' when the URL
        // already has a query.
        if (method.equalsIgnoreCase("GET") && parameters != null) {
            StringBuffer param = new StringBuffer();
            int i = 0;
            for (String key : parameters.keySet()) {
                if (i == 0) {
                    param.append(urlString.contains("?") ? "&" : "?");
                } else {
                    param.append("&");
                }
                param.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(parameters.get(key), "UTF-8"));
                ++i;
            }
            urlString = urlString + param;
        }

        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // setRequestMethod throws ProtocolException, an IOException, for a method name it does not
        // support.
        con.setRequestMethod(method);

        // Only a POST writes a body; an output-enabled GET may be sent as a POST.
        con.setDoOutput(method.equalsIgnoreCase("POST"));
        con.setDoInput(true);
        // Caching is off, so each call reaches the server instead of reusing a cached response.
        con.setUseCaches(false);

        if (propertys != null) {
            for (String key : propertys.keySet()) {
                // addRequestProperty adds to any header of the same name that is already set,
                // instead of replacing it.
                con.addRequestProperty(key, propertys.get(key));
            }
        }

        // The body begins with '&': {a=1, b=2} becomes "&a=1&b=2", URL-encoded. Without parameters,
        // no body is sent. A failed write releases the connection.
        if (method.equalsIgnoreCase("POST") && parameters != null) {
            StringBuffer param = new StringBuffer();
            for (String key : parameters.keySet()) {
                param.append("&");
                param.append(URLEncoder.encode(key, "UTF-8")).append("=").append(URLEncoder.encode(parameters.get(key), "UTF-8"));
            }
            try {
                // URL-encoded text is ASCII, so the default charset used by getBytes() does not
                // change the bytes.
                con.getOutputStream().write(param.toString().getBytes());
                con.getOutputStream().flush();
                con.getOutputStream().close();
            } catch (IOException e) {
                con.disconnect();
                throw e;
            }
        }

        // The returned response may carry any status below the range that makes getInputStream
        // throw.
        return makeContent(urlString, con);
    }

    public String getDefaultContentEncoding() {
        return this.defaultContentEncoding;
    }

    /**
     * A null map means no parameters and no extra headers.
     */
    public HttpRespons sendGet(String urlString) throws IOException {
        return send(urlString, "GET", null, null);
    }

    public HttpRespons sendGet(String urlString, Map<String, String> parameters) throws IOException {
        return send(urlString, "GET", parameters, null);
    }

    public HttpRespons sendGet(String urlString, Map<String, String> parameters, Map<String, String> propertys) throws IOException {
        return send(urlString, "GET", parameters, propertys);
    }

    /**
     * With no parameters, the POST goes out with an empty body.
     */
    public HttpRespons sendPost(String urlString) throws IOException {
        return send(urlString, "POST", null, null);
    }

    public HttpRespons sendPost(String urlString, Map<String, String> parameters) throws IOException {
        return send(urlString, "POST", parameters, null);
    }

    public HttpRespons sendPost(String urlString, Map<String, String> parameters, Map<String, String> propertys) throws IOException {
        return send(urlString, "POST", parameters, propertys);
    }

    /**
     * The new charset applies only to responses read after this call and only when the response
     * names no charset.
     */
    public void setDefaultContentEncoding(String defaultContentEncoding) {
        this.defaultContentEncoding = defaultContentEncoding;
    }
}

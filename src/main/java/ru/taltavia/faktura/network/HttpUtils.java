/*
 * Static helpers for HTTP code. BOUNDARY, getFilePartHeader and EOF frame a multipart form-data
 * upload, and the file bytes are written between the part header and EOF. getCharset picks the
 * response charset from Content-Type, and convertStreamToString reads and closes a response stream
 * using that charset. appendParameter adds one query parameter to a URL string.
 */
package ru.taltavia.faktura.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import ru.taltavia.faktura.network.impl.NetworkConnectionImpl;
import ru.taltavia.faktura.utils.FakturaLog;

public class HttpUtils {
    private static final String CHARSET_PREFIX = "charset=";
    public static final String LINE_FEED = "\r\n";
    public static final String BOUNDARY = "******";
    /**
     * Closes the multipart body: CRLF, then "--", the boundary, "--" and CRLF.
     */
    public static final String EOF = LINE_FEED + "--" + BOUNDARY + "--" + LINE_FEED;

    public static String getFilePartHeader(String fileName) throws UnsupportedEncodingException {
        // The file name is URL-encoded as UTF-8, so "my file.pdf" becomes "my+file.pdf". The two
        // line feeds at the end separate the part headers from the file bytes.
        return "--" + BOUNDARY + LINE_FEED +
                "Content-Disposition: form-data; name=\"file\"; filename=\""
                + URLEncoder.encode(fileName, "UTF-8") + "\"" + LINE_FEED + LINE_FEED;
    }

    public static Charset getCharset(HttpURLConnection httpURLConnection) {
        //determine best charset for response: if found content-type in headers then use it,
        //else use UTF-8 as default.
        if (httpURLConnection.getContentType() != null) {
            int start = httpURLConnection.getContentType().indexOf(CHARSET_PREFIX);
            // The test needs "charset=" after position 0. Everything after the prefix is taken, so
            // "text/html; charset=windows-1251" yields "windows-1251". Charset.forName throws for
            // names it does not know.
            if (start > 0) {
                String encoding = httpURLConnection.getContentType().substring(start + CHARSET_PREFIX.length());
                FakturaLog.i(NetworkConnectionImpl.TAG, String.format("Charset = \"%s\". Processing content with Reader", encoding));
                return Charset.forName(encoding);
            }
        }
        FakturaLog.i(NetworkConnectionImpl.TAG, "Unable to detect encoding or raw data. Processing content with InputStream");
        return Constants.UTF_8;
    }

    /**
     * To convert the InputStream to String we use the BufferedReader.readLine() method. We iterate until the BufferedReader return null which means
     * there's no more data to read.
     */
    public static String convertStreamToString(InputStream is, Charset charset) throws IOException {
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(is, charset));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine strips line terminators and each line gets "\n" added back, so CRLF becomes
            // LF and non-empty output always ends with "\n". An empty stream gives "".
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }

            // The caller's stream is closed here too, even when reading fails, so it cannot be
            // reused afterwards.
            is.close();
        }
    }

    public static String appendParameter(String url, String name, String value) {
        // The name and value are appended as given, so they must already be encoded. "a/b" with
        // x=1 gives "a/b?x=1", and adding y=2 then gives "a/b?x=1&y=2".
        return url + (url.contains("?") ? "&" : "?") + name + "=" + value;
    }
}

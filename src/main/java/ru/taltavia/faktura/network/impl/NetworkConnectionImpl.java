/*
 * Sends one Request over HttpURLConnection and reads its answer, all on the calling thread.
 * execute gathers the parameters plus sessionId and reqId and chooses the body kind. It resolves
 * the url, writes the body through writeBody or writeFile, checks the status and passes the answer
 * to the request's parse or parseIs. Network and status failures become ConnectionException,
 * unreadable answers or files become DataException, and CustomRequestException from parse passes
 * through. Only a successful answer refreshes the session time in AbstractSession.
 */
package ru.taltavia.faktura.network.impl;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.taltavia.faktura.R;
import ru.taltavia.faktura.network.AbstractSession;
import ru.taltavia.faktura.network.Constants;
import ru.taltavia.faktura.network.HttpUtils;
import ru.taltavia.faktura.network.exception.ConnectionException;
import ru.taltavia.faktura.network.exception.CustomRequestException;
import ru.taltavia.faktura.network.exception.DataException;
import ru.taltavia.faktura.network.request.Request;
import ru.taltavia.faktura.utils.CoreApp;
import ru.taltavia.faktura.utils.FakturaLog;
import ru.taltavia.faktura.utils.FileInfo;

/**
 * HTTP exchange of one request. A POST without body or file sends its parameters as
 * application/x-www-form-urlencoded; GET, JSON-body and file requests carry them in the query
 * string. The session id ("sessionId", when logged in) and the request id ("reqId") travel as
 * parameters too. The answer goes to the request's parse, or to parseIs for a file.
 */
public final class NetworkConnectionImpl {

    public static final String TAG = "NetworkConnectionImpl";

    /**
     * 30 seconds to connect, then up to 60 seconds of silence between reads.
     */
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 60000;
    /**
     * The file copy buffer, so upload progress is reported once per read of up to 64 KiB.
     */
    private static final int BUFFER_SIZE = 64 * 1024;

    interface ProgressListener {
        void onProgress(double bytes);
    }

    private NetworkConnectionImpl() {
    }

    static Bundle execute(Request request, ProgressListener progressListener)
            throws ConnectionException, DataException, CustomRequestException {
        // Copies, so the sessionId and reqId added below never enter the request's own lists, and
        // sending the same request again does not duplicate them.
        List<String> names = new ArrayList<>(request.getParameterNames());
        List<String> values = new ArrayList<>(request.getParameterValues());
        String sessionId = AbstractSession.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            names.add("sessionId");
            values.add(sessionId);
        }
        names.add("reqId");
        values.add(String.valueOf(request.getReqId()));

        String body = request.getBody();
        FileInfo fileInfo = request.getFileInfo();
        // Example: a POST with neither body nor file sends its parameters as a form; a POST with a
        // JSON body sends them in the query string.
        boolean formBody = request.getMethod() == NetworkConnection.Method.POST && body == null && fileInfo == null;

        String url = getFullUrl(request.getUrl());
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            // Names and values are both URL-encoded; a null value becomes an empty string and a
            // space becomes "+".
            String value = encode(values.get(i));
            if (formBody) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(encode(names.get(i))).append('=').append(value);
            } else {
                url = HttpUtils.appendParameter(url, encode(names.get(i)), value);
            }
        }

        HttpURLConnection connection = null;
        try {
            FakturaLog.d(TAG, request.getMethod() + " " + request.getUrl());
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(request.getMethod().name());
            connection.setRequestProperty("Accept-Charset", Constants.UTF_8.name());

            // A file takes precedence over a body, and a body over form fields; a GET with neither
            // writes nothing.
            if (fileInfo != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + HttpUtils.BOUNDARY);
                writeFile(connection, fileInfo, progressListener);
            } else if (body != null) {
                writeBody(connection, "application/json; charset=UTF-8", body);
            } else if (formBody) {
                writeBody(connection, "application/x-www-form-urlencoded; charset=UTF-8", form.toString());
            }

            int status = connection.getResponseCode();
            // A 3xx that reaches here was not followed by the connection; it fails with the target
            // taken from the Location header.
            if (status >= 300 && status < 400) {
                throw new ConnectionException("Redirected with HTTP " + status, connection.getHeaderField("Location"));
            }
            // Any other status outside 2xx, e.g. 500, fails with the generic network message and
            // the status.
            if (status < 200 || status >= 300) {
                throw new ConnectionException(R.string.network_error, status);
            }

            Bundle result;
            InputStream inputStream = connection.getInputStream();
            String responseType = connection.getContentType();
            // A request with a non-zero content type reads the stream unless the answer says json;
            // a missing content type also counts as a file. Example: content type 1 with
            // "application/pdf" goes to parseIs, with "application/json" to parse.
            if (request.getContentType() != 0 && (responseType == null || !responseType.contains("json"))) {
                result = new Bundle();
                try {
                    // If parseIs returns false the call fails with DataException; the stream is
                    // closed either way.
                    if (!request.parseIs(inputStream, result)) {
                        throw new DataException(R.string.error_try_again_later);
                    }
                } finally {
                    inputStream.close();
                }
            } else {
                String response = HttpUtils.convertStreamToString(inputStream, HttpUtils.getCharset(connection));
                result = request.parse(response);
            }
            // Any answered call keeps the session alive for another timeout period.
            AbstractSession.updateLastUpdateSessionTime();
            return result;
        } catch (JSONException e) {
            throw new DataException(R.string.server_error_no_code, e);
        } catch (IOException e) {
            throw new ConnectionException(R.string.error_no_network, e);
        } finally {
            // The connection is released on every exit path, including the exceptions above.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Relative urls ("json/login") are resolved against the service address; a space in the url
     * is sent percent-encoded.
     */
    private static String getFullUrl(String url) {
        // Only spaces are encoded here; any other character in the url must already be valid.
        String full = url.startsWith("http://") || url.startsWith("https://") ? url : Request.getBaseUrl() + url;
        return full.replace(" ", "%20");
    }

    private static String encode(String value) {
        try {
            // UTF-8 is supported on every Java platform, so the wrapped exception is not expected.
            return value == null ? "" : URLEncoder.encode(value, Constants.UTF_8.name());
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void writeBody(HttpURLConnection connection, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(Constants.UTF_8);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", contentType);
        // The length is counted in bytes, not characters: "é" is two bytes in UTF-8.
        connection.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = connection.getOutputStream();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    private static void writeFile(HttpURLConnection connection, FileInfo fileInfo, ProgressListener progressListener)
            throws IOException, DataException {
        InputStream in;
        try {
            in = CoreApp.getAppContext().getContentResolver().openInputStream(fileInfo.getUri());
        } catch (IOException | SecurityException e) {
            throw new DataException(R.string.error_try_again_later, e);
        }
        if (in == null) {
            throw new DataException(R.string.error_try_again_later);
        }
        // Chunked mode with 0 takes the default chunk size; the file length need not be known, and
        // the connection does not buffer the whole file.
        connection.setChunkedStreamingMode(0);
        OutputStream out = connection.getOutputStream();
        try {
            // The part header from HttpUtils goes first, then the raw file bytes, then
            // HttpUtils.EOF to close the multipart body.
            out.write(HttpUtils.getFilePartHeader(fileInfo.getName()).getBytes(Constants.UTF_8));
            byte[] buffer = new byte[BUFFER_SIZE];
            long sent = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                sent += read;
                // Running total: three full reads report 65536, 131072 and 196608.
                progressListener.onProgress(sent);
            }
            out.write(HttpUtils.EOF.getBytes(Constants.UTF_8));
        } finally {
            in.close();
            out.close();
        }
    }
}

/*
 * Sends one HTTP GET or POST off the main thread, retries it after failures, and hands the result
 * to a main-thread hook. doInBackground passes the first RequestInfo to requestWithRetry, which
 * calls executeRequest until one attempt gets HTTP 200 or the retry budget runs out. Every attempt
 * writes into one shared StringBuilder. executeRequest also records the last response code in
 * statusCode, and onPostExecute passes that code and the collected text to onResponse.
 * buildRequestData and onResponse are public and overridable; here one returns null and the other
 * is empty.
 */
package com.caldarex.messagesdk.a;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpRequestTask extends AsyncTask<RequestInfo, Integer, String> {
    /**
     * Last HTTP response code seen by executeRequest. It stays 0 until an attempt gets a response,
     * and an attempt that throws leaves the previous value in place.
     */
    private int statusCode = 0;
    private int retryDelay = 1000;
    /**
     * Used as both the connect timeout and the read timeout, in milliseconds.
     */
    private int timeout = 5 * 1000;

    /**
     * Performs one attempt and returns true only for HTTP 200, after replacing responseContent
     * with the body lines joined without separators. Any other code returns false and leaves
     * responseContent as it was; an exception appends its toString() instead. The conn argument is
     * overwritten before use, so callers pass null.
     */
    private boolean executeRequest(HttpURLConnection conn, RequestInfo requestInfo, StringBuilder responseContent) {
        boolean ret = false;
        try {
            byte[] post = null;
            URL url;
            if (requestInfo.getMethod() == 1) {
                // For GET (method 1) the data goes into the query string. buildRequestData is
                // called a second time to build the URL, so both calls must return the same text.
                String getData = buildRequestData();
                url = new URL(requestInfo.getUrl() + "?" + buildRequestData());
                MessageLog.info("message-HttpUtils", "request GET data = " + getData);
            } else {
                url = new URL(requestInfo.getUrl());
                String postData = buildRequestData();
                post = postData.getBytes("utf-8");
                MessageLog.info("message-HttpUtils", "request POST data = " + "post = " + postData);
            }
            MessageLog.info("message-HttpUtils", "url = " + url);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, new SecureRandom());
            // This replaces the default socket factory for every HttpsURLConnection in the
            // process, not just this one. init with null managers uses the platform's default key
            // and trust managers.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());

            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");

            String method = requestInfo.getMethod() == 1 ? "GET" : "POST";
            conn.setRequestMethod(method);

            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            conn.connect();

            if (post != null && requestInfo.getMethod() != 1) {
                OutputStream outStream = conn.getOutputStream();
                DataOutputStream wr = new DataOutputStream(outStream);
                wr.write(post);
                wr.flush();
                wr.close();
                outStream.close();
            }

            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // Clearing first drops error text appended by earlier failed attempts, so a
                // success returns only the body.
                responseContent.delete(0, responseContent.length());

                // Decodes with the platform default charset, which on Android is UTF-8.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    responseContent.append(line);
                }

                ret = true;
            }

            statusCode = code;
            MessageLog.info("message-HttpUtils", "onResponse : responseCode = " + statusCode + " & response = " + responseContent);
        } catch (Exception err) {
            responseContent.append(err.toString());
            err.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        return ret;
    }

    public String buildRequestData() {
        return null;
    }

    /**
     * Only args[0] is used. Returns the body on success. When no attempt got HTTP 200, it returns
     * the collected exception texts followed by the " + Retry failed " marker.
     */
    protected String requestWithRetry(RequestInfo... args) {
        RequestInfo request = args[0];
        boolean ret = false;
        int retry = 0;
        StringBuilder responseContent = new StringBuilder();
        try {
            ret = executeRequest(null, request, responseContent);
            // The condition allows up to request.retryCount + 1 retries after the first try, each preceded
            // by retryDelay ms. For example, retryCount = 2 gives 4 calls in total, with 3 s of sleeping.
            while (!ret && retry <= request.retryCount) {
                Thread.sleep(retryDelay);
                ++retry;
                ret = executeRequest(null, request, responseContent);
                MessageLog.warn("message-HttpUtils", "retry = " + retry);
            }
            if (!ret) {
                responseContent.append(" + Retry failed ");
            }

        } catch (InterruptedException err) {
            // Restores the interrupt flag that catching InterruptedException cleared, so code
            // further up this thread can still see it.
            Thread.currentThread().interrupt();
            responseContent.append(" + Retry failed ");
        } catch (Exception err) {
        }


        return responseContent.toString();
    }

    public void onResponse(int statusCode, String responseData) {
    }

    @Override
    protected String doInBackground(RequestInfo... args) {
        return requestWithRetry(args);
    }

    @Override
    protected void onPostExecute(String responseData) {
        super.onPostExecute(responseData);
        // Runs on the main thread after doInBackground. It passes the code from the last attempt
        // that got any response, or 0 if none did.
        onResponse(statusCode, responseData);
    }
}

/*
 * Base for an Apache HttpClient wrapper. initHttps builds one client from two BKS keystores, the
 * client key and the trust store, which share one password. The client uses an SSL socket factory
 * on the caller's HTTPS port and plain HTTP on port 80, and is kept in mHttpClient for subclass
 * get, post and download methods. If the SSL setup throws, a default client is stored instead, and
 * inited() reports false. initHttps must run before any request method, since those methods
 * dereference mHttpClient.
 */
package com.dravotia.wccp.model.https;

import com.dravotia.wccp.utils.Log;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public abstract class HttpsClient {

    /**
     * Null until initHttps runs; subclasses call execute on it directly.
     */
    public HttpClient mHttpClient;

    /**
     * Becomes true only when every keystore and scheme step in getHttpClient has succeeded; it
     * stays false when the fallback client is built.
     */
    private boolean isInited = false;
    /**
     * Success, ExecuteError and ParamError are used by the subclass as the numeric prefix of
     * "code:text" result strings, for example "-201:..." when a request body cannot be built.
     */
    public static final int Success = 0;
    public static final int ExecuteError = -200;
    public static final int ParamError = -201;
    public static final String LoginFail = "2";

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    protected String TAG = this.getClass().getSimpleName();

    public abstract Object doGet(String Url, String params);

    public abstract Object doPost(String Url, List<NameValuePair> params, String SessionId);

    public abstract Object doPost(String Url, List<NameValuePair> params, String fileType,
                                  File file, String fileName, String SessionId);

    public abstract Object downloadFile(String url, List<NameValuePair> params, String SessionId);

    /**
     * Only the first call builds a client. Later calls with other streams or another port are
     * ignored unless mHttpClient is set back to null.
     */
    public void initHttps(InputStream clientKey,
                          InputStream clientTrust,
                          String clientKeyPassword,
                          int serverPort) {

        if (mHttpClient == null) {
            mHttpClient = getHttpClient(clientKey, clientTrust, clientKeyPassword, serverPort);
        }
    }

    public boolean inited() {
        return isInited;
    }

    /**
     * Each log helper repeats TAG inside the message, as in "HttpsClientImpl, text".
     */
    protected void logVerbose(String msg) {
        Log.v(TAG, TAG + ", " + msg);
    }

    protected void logDebug(String msg) {
        Log.d(TAG, TAG + ", " + msg);
    }

    protected void logInfo(String msg) {
        Log.i(TAG, TAG + ", " + msg);
    }

    protected void logWarn(String msg) {
        Log.w(TAG, TAG + ", " + msg);
    }

    protected void logError(String msg) {
        Log.e(TAG, TAG + ", " + msg);
    }

    /**
     * Loads both keystores with clientKeyPassword. A null password throws a NullPointerException,
     * and like any load or parse failure it is caught below and produces the fallback client.
     */
    protected HttpClient getHttpClient(InputStream clientKey,
                                       InputStream clientTrust,
                                       String clientKeyPassword,
                                       int serverPort) {
        HttpClient client;
        try {
            final KeyStore clientKeyStore = KeyStore.getInstance("BKS");
            final KeyStore clientTrustStore = KeyStore.getInstance("BKS");

            clientKeyStore.load(clientKey, clientKeyPassword.toCharArray());
            clientTrustStore.load(clientTrust, clientKeyPassword.toCharArray());

            final SSLSocketFactory sf = new SSLSocketFactoryEx(clientKeyStore, clientKeyPassword, clientTrustStore);
            sf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);

            final HttpParams params = new BasicHttpParams();
            // Forces HTTP/1.1 and UTF-8 as the content charset for the whole client.
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            final SchemeRegistry schReg = new SchemeRegistry();
            //非ssl端口80
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            //SSL 端口由调用方指定
            schReg.register(new Scheme("https", sf, serverPort));
            // A thread-safe pooled connection manager lets the single client serve concurrent
            // requests.
            final ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

            // Reached only after both loads and the scheme setup have succeeded, so a true value
            // means the SSL client is the one returned.
            isInited = true;
            client = new DefaultHttpClient(conMgr, params);
        } catch (Exception e) {
            // The fallback has default schemes and no client certificate. isInited stays false, so
            // callers can detect this through inited().
            client = new DefaultHttpClient();
        }
        return client;
    }

    /**
     * Builds new parameters for each call, with 60000 ms connect and socket timeouts and Nagle's
     * algorithm turned off; the subclass attaches them to every POST.
     */
    protected HttpParams getHttpParams() {
        //设置连接超时和请求超时时间（单位毫秒）
        int timeOut = 60000;
        HttpParams param = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(param, timeOut);
        HttpConnectionParams.setSoTimeout(param, timeOut);
        HttpConnectionParams.setTcpNoDelay(param, true);
        return param;
    }

    /**
     * Changes the shared client's own parameters to 20000 ms timeouts. It needs mHttpClient to be
     * set already, or it throws a NullPointerException.
     */
    protected void getHttpClientParams() {
        //设置连接超时和请求超时时间（单位毫秒）
        mHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
        mHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
    }
}

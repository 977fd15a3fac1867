/*
 * Concrete client that sends requests through the shared mHttpClient. doGet and both doPost
 * variants return a string "code:text", where code is Success (0), ExecuteError (-200) or
 * ParamError (-201). downloadFile returns the raw response stream, or null. Both POST variants
 * build an entity, attach the per-request timeouts and hand off to doPostResult, which reads the
 * body and checks the status. A non-empty session id is sent as a JSESSIONID cookie.
 */
package com.dravotia.wccp.model.https;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import com.dravotia.wccp.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class HttpsClientImpl extends HttpsClient {

    @Override
    public Object doGet(String Url, String params) {


        HttpGet httpGet = new HttpGet(Url + params);

        String result;
        try {
            // The HTTP status is not checked here: any response, including 404 or 500, yields a
            // Success prefix with that body, and only exceptions yield ExecuteError.
            HttpResponse httpResponse = mHttpClient.execute(httpGet);
            HttpEntity resEntity = httpResponse.getEntity();

            //获取输入流
            BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity.getContent()));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }
            // For a body {"r":1} the result is "0:{"r":1}"; a refused connection gives "-200:"
            // plus the exception message.
            result = HttpsClient.Success + ":" + builder.toString();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = HttpsClient.ExecuteError + ":" + e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            result = HttpsClient.ExecuteError + ":" + e.getMessage();
        }
        return result;      //(HttpsClient.Success或HttpsClient.ExecuteError):json串
    }

    /**
     * 提交表单数据
     */
    @Override
    public Object doPost(String Url, List<NameValuePair> params, String SessionId) {
        HttpPost httpPost = new HttpPost(Url);
        logInfo("--->>>request.url:" + Url);
        // params must be non-null here, because toArray is called before the body is built; the
        // multipart variant, by contrast, accepts null.
        logInfo("--->>>request.params:" + Arrays.toString(params.toArray()));
        if (!Utils.isNullOrEmpty(SessionId)) {
            // Sends the session as a cookie only when SessionId is non-empty, so an empty id makes
            // an anonymous request.
            httpPost.setHeader("Cookie", "JSESSIONID=" + SessionId);
        }

        try {
            // Form-encodes the pairs as UTF-8. If the encoding is rejected, the method returns
            // "-201:..." without sending anything.
            HttpEntity httpEntity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(httpEntity);
            httpPost.setParams(getHttpParams());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return HttpsClient.ParamError + ":" + e.getMessage();
        }

        return doPostResult(httpPost);
    }

    /**
     * 提交表单数据及单个文件
     */
    @Override
    public Object doPost(String Url, List<NameValuePair> params, String fileType, File files, String fileName, String SessionId) {
        HttpPost request = new HttpPost(Url);
        if (!Utils.isNullOrEmpty(SessionId)) {
            request.setHeader("Cookie", "JSESSIONID=" + SessionId);
        }
        try {

            MultipartEntityBuilder builder = MultipartEntityBuilder.create();

            // A null params list is skipped, and each pair becomes a plain-text UTF-8 part.
            if (null != params) {
                for (NameValuePair nvPair : params) {
                    builder.addTextBody(nvPair.getName(), nvPair.getValue(), ContentType.TEXT_PLAIN.withCharset("UTF-8"));
                }
            }

            // The file part is added only when fileType, file and fileName are all non-null, and
            // fileType serves as the part's field name. Otherwise a text-only multipart body is
            // sent.
            if (null != fileType && null != files && null != fileName) {
                builder.addBinaryBody(fileType, files, ContentType.MULTIPART_FORM_DATA, fileName);
            }
            HttpEntity httpEntity = builder.build();
            request.setEntity(httpEntity);
            request.setParams(getHttpParams());
        } catch (Exception e) {
            e.printStackTrace();
            return HttpsClient.ParamError + ":" + e.getMessage();
        }
        return doPostResult(request);
    }

    /**
     * post 请求结果处理
     */
    private String doPostResult(HttpPost httpPost) {
        String result;
        try {
            HttpResponse httpResponse = mHttpClient.execute(httpPost);
            HttpEntity resEntity = httpResponse.getEntity();

            //获取输入流
            BufferedReader reader = new BufferedReader(new InputStreamReader(resEntity.getContent()));
            StringBuilder builder = new StringBuilder();
            String str;
            while ((str = reader.readLine()) != null) {
                builder.append(str);
            }
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                return HttpsClient.ExecuteError + ":" + httpResponse.getStatusLine().getStatusCode();
            }
            result = HttpsClient.Success + ":" + builder.toString();
            logInfo(result + "--->>>response.getStatusCode():" + httpResponse.getStatusLine().getStatusCode());

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            result = HttpsClient.ExecuteError + ":" + e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            result = HttpsClient.ExecuteError + ":" + e.getMessage();
        }
        return result;
    }

    /**
     * File 下载处理
     */
    @Override
    public InputStream downloadFile(String url, List<NameValuePair> params, String SessionId) {
        HttpPost request = new HttpPost(url);
        if (!Utils.isNullOrEmpty(SessionId)) {
            request.setHeader("Cookie", "JSESSIONID=" + SessionId);
        }
        try {
            if (null != params) {
                HttpEntity httpEntity = new UrlEncodedFormEntity(params, "utf-8");
                logDebug(params.toString());
                request.setEntity(httpEntity);
            }
            request.setParams(getHttpParams());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        InputStream in = null;
        try {
            HttpResponse resp = mHttpClient.execute(request);
            HttpEntity entity = resp.getEntity();
            long length = entity.getContentLength();
            int statusCode = resp.getStatusLine().getStatusCode();
            logDebug(statusCode + "");
            if (statusCode == 200) {
                in = entity.getContent();
            }
            // Only an explicit zero length discards the stream; an unknown length (-1, such as a
            // chunked reply) still returns it.
            if (length == 0) {
                in = null;
            }
            // Consumes the entity whenever no stream is handed back, so the connection returns to
            // the pool.
            if (in == null) {
                EntityUtils.consumeQuietly(entity);
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }
}

/*
 * Base for operators that talk to one HTTPS server: it builds the HTTPS client once, adds the
 * shared token to request parameters, and turns each reply into a packet passed to onReceive. Text
 * replies are parsed by onResult, the three-argument onSave writes a download stream to one file,
 * and the two-argument onSave unpacks a zip stream into the download folder. Token and SessionId
 * are static, so every instance sends the same values. init must run before sendRequest or any
 * send method, because they all use mHttpsClient.
 */
package com.dravotia.wccp.model.logic;

import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravotia.wccp.bean.Bean;
import com.dravotia.wccp.model.https.HttpsClient;
import com.dravotia.wccp.model.https.HttpsClientImpl;
import com.dravotia.wccp.model.packet.DownLoadPacket;
import com.dravotia.wccp.model.packet.HttpsPacket;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class CtcOperator extends Operator {
    /**
     * Shared by all instances and read on each request; a null or empty Token is left out of POST
     * and upload parameters.
     */
    public static String Token, SessionId;
    private boolean isInited;
    protected HttpsClient mHttpsClient;
    protected InputStream mCrtStream;
    protected InputStream mTrustStream;
    private int BUFFER_SIZE = 1024;

    public boolean isInited() {
        return isInited;
    }

    /**
     * Only the first call builds the client; later calls return it and ignore the new streams. The
     * streams are kept so sendRequest can set up HTTPS again.
     */
    public HttpsClient init(InputStream crtStream, InputStream trustStream) {
        if (isInited) {
            return mHttpsClient;
        }

        isInited = true;
        mCrtStream = crtStream;
        mTrustStream = trustStream;
        mHttpsClient = new HttpsClientImpl();
        mHttpsClient.initHttps(mCrtStream, mTrustStream,
                "<keystore-password>", Uri.mCtcPort);
        return mHttpsClient;
    }

    /**
     * Runs on the shared data thread for each queued message and repeats HTTPS setup with the
     * stored streams and the current Uri.mCtcPort when the client reports it is not set up.
     */
    @Override
    protected void sendRequest(Message msg) {
        if (!mHttpsClient.inited()) {
            mHttpsClient.initHttps(mCrtStream, mTrustStream,
                    "<keystore-password>", Uri.mCtcPort);
        }
    }

    /**
     * The token pair is appended to the caller's list, so the list is changed in place.
     */
    protected String sendHttpPost(String strUrl, List<NameValuePair> lstPost) {
        if (!Utils.isNullOrEmpty(Token)) {
            lstPost.add(new BasicNameValuePair("token", Token));
        }
        Log.e("ctcoperator", "请求的token+" + "***" + "请求的SessionId" + "***");
        return (String) mHttpsClient.doPost(strUrl, lstPost, SessionId);
    }

    // 为下载文件添加token
    protected InputStream sendHttpDownload(String strUrl, List<NameValuePair> lstPost) {
        // Unlike the POST paths, the token pair is added even when Token is null or empty; a null
        // list is passed on without it.
        if (lstPost != null) {
            lstPost.add(new BasicNameValuePair("token", Token));
        }
        return (InputStream) mHttpsClient.downloadFile(strUrl, lstPost, SessionId);
    }

    protected String sendUpload(String strUrl, List<NameValuePair> lstPost, String fileTag,
                                File file, String boundary) {
        if (!Utils.isNullOrEmpty(Token)) {
            lstPost.add(new BasicNameValuePair("token", Token));
        }
        return (String) mHttpsClient.doPost(strUrl, lstPost, fileTag, file, boundary, SessionId);
    }

    protected void onResult(String result, Class<?> classz, Bean bean) {
        // The reply has the form code:payload and only the first colon splits it, so a JSON body
        // may hold colons: for 5:{a:b} the index is 1, the code is 5 and, after index++, data is
        // {a:b}.
        int index = result.indexOf(":");
        String strCode = result.substring(0, index);
        int code = Integer.valueOf(strCode);
        HttpsPacket packet = null;
        switch (code) {
            case HttpsClient.ExecuteError:
                packet = new HttpsPacket();
                packet.setResult(String.valueOf(HttpsClient.ExecuteError));
                packet.setResultMsg("网络连接失败");
                break;
            case HttpsClient.ParamError:
                packet = new HttpsPacket();
                packet.setResult(String.valueOf(HttpsClient.ParamError));
                packet.setResultMsg("请求参数有误");
                break;
            case HttpsClient.Success:// 返回成功,JSON
                index++;
                String data = result.substring(index);
                try {
                    // The cast is inside the try, so a parse failure and a classz that is not an
                    // HttpsPacket type both leave packet null and lead to the -1 packet below.
                    packet = (HttpsPacket) JSONObject.parseObject(data, classz);
                } catch (Exception e) {
                    logError(e.getMessage());
                }
                if (packet == null) {
                    packet = new HttpsPacket();
                    packet.setResult("-1");
                    packet.setResultMsg("返回结果格式(JSON)有误");
                }
                break;
        }

        // The key copied here is what Operator.onListener uses to pick the listener.
        packet.setRid(bean.getRid());
        packet.setKey(bean.getKey());
        packet.setBean(bean);

        onReceive(packet);
    }

    /**
     * Replaces any file at savePath with the stream's contents. A null stream or an IO error reports
     * save path "0".
     */
    protected void onSave(InputStream in, Bean bean, String savePath) {
        DownLoadPacket packet = new DownLoadPacket();
        if (in != null) {
            try {
                File file = new File(savePath);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file));
                byte[] b = new byte[BUFFER_SIZE];
                int len;
                // Copies up to BUFFER_SIZE bytes per read until end of stream; writing only len
                // bytes keeps a short last read from adding stale bytes.
                while ((len = in.read(b)) != -1) {
                    bos.write(b, 0, len);
                }
                if (bos != null) {
                    bos.close();
                }
                in.close();

            } catch (IOException e) {
                e.printStackTrace();
                savePath = "0";
            }

            packet.setSavePath(savePath);
        } else {
            packet.setSavePath("0");
        }

        packet.setRid(bean.getRid());
        packet.setKey(bean.getKey());

        onReceive(packet);
    }

    /**
     * 解压缩文件
     */
    protected void onSave(InputStream in, Bean bean) {
        Log.e("gggg", "开始请求黑名单压缩" + SystemClock.currentThreadTimeMillis());
        DownLoadPacket packet = new DownLoadPacket();
        String savePath = null;
        // str starts as null, so the first += makes it the text null, then &, then the path; the
        // substring(5) below strips that five-character prefix.
        String str = null;
        if (in != null) {

            try {
                ZipEntry ze;
                ZipInputStream zin = new ZipInputStream(in);
                while ((ze = zin.getNextEntry()) != null) {
                    String name = ze.getName();
                    if (name != null) {
                        String entryPath;
                        // These nine names are saved as .txt and every other entry as .png, with
                        // the entry name as the file stem.
                        if (name.equals("bl") || "json".equals(name) || name.equals("psn") || name.equals("sms") || "danger".equals(name) || "dangerUpdate".equals(name)
                                || "bnlUpdate".equals(name) || "pnsnUpdate".equals(name) || "snmsUpdate".equals(name)) {
                            entryPath = FileUtils.getDownloadFilePath() + "/" + name + ".txt";
                        } else {
                            entryPath = FileUtils.getDownloadFilePath() + "/" + name + ".png";
                        }
                        File file = new File(entryPath);
                        // An entry whose path resolves outside the download folder, such as a name
                        // with ../ parts, is skipped without writing.
                        if (!isInsideFolder(new File(FileUtils.getDownloadFilePath() + "/"), file)) {
                            zin.closeEntry();
                            continue;
                        }
                        savePath = entryPath;
                        if (file.exists()) {
                            file.delete();
                        }
                        BufferedOutputStream fout = new BufferedOutputStream(
                                new FileOutputStream(savePath));
                        byte[] b = new byte[BUFFER_SIZE];

                        try {
                            // zin yields only the current entry's bytes, so the copy ends at the
                            // entry's end, and the finally closes the file even when copying
                            // fails.
                            FileUtils.copyStream(zin, fout, b, BUFFER_SIZE);
                        } finally {
                            fout.close();
                        }

                        //str返回以&拼接的路径
                        str += "&" + savePath;
                        zin.closeEntry();
                    }
                }
                zin.close();
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                logVerbose(e.getMessage());
                // A cut-off package is a failed download, not a partial success.
                savePath = "0";
                str = null;
            }
            // savePath is the last entry written. It is overwritten below by the joined list when any
            // entry was written.
            packet.setSavePath(savePath);
        } else {
            packet.setSavePath("0");
        }
        if (str != null) {
            // With D as the download path, entries bl and json give str null&D/bl.txt&D/json.txt,
            // and this leaves D/bl.txt&D/json.txt. If no entry was written, str and savePath both
            // stay null, so the save path is null rather than 0.
            packet.setSavePath(str.substring(5));
        }
        packet.setRid(bean.getRid());
        packet.setKey(bean.getKey());

        onReceive(packet);
    }

    /**
     * Canonical paths resolve .. and links before comparing. The separator is appended so that a
     * base of /a/dl does not match /a/dl2/x.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }
}

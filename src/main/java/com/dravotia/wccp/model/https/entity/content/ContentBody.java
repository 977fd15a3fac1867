/*
 * Describes one part of a multipart HTTP body, adding a way to write its bytes to a stream and a
 * file name to the inherited descriptor.
 */
package com.dravotia.wccp.model.https.entity.content;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.ContentDescriptor;

/**
 * ContentBody用来描述Multipart Http Entity中的一个部分(part).它是一般的{@link org.apache.http.HttpEntity}的一个扩张,它包含内容的MIME类型的媒体类型信息，在某些情况下也包含了字符编码方式
 */
public interface ContentBody extends ContentDescriptor {
    void writeTo(OutputStream out) throws IOException;

    String getFilename();
}

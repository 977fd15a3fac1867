/*
 * Builds an Apache HttpClient SSL socket factory from a client keystore, its password and a
 * truststore, passing all three straight to the parent constructor.
 */
package com.dravotia.wccp.model.https;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS套接字工厂：客户端证书取自keystore（密码keystorePassword），
 * 只信任truststore中的服务端证书。主机名校验由调用方设置。
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {

    public SSLSocketFactoryEx(KeyStore keystore, String keystorePassword, KeyStore truststore)
            throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException,
            UnrecoverableKeyException {
        // Any failure to load the keys or build the SSL context reaches the caller as one of the
        // declared exceptions.
        super(keystore, keystorePassword, truststore);
    }
}

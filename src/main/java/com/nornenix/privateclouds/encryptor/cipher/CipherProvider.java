/*
 * Produces initialized Cipher objects for encrypting and decrypting from the algorithm name and
 * key string held in one shared instance. Each call builds a fresh cipher, so every stream gets
 * its own cipher state.
 */
package com.nornenix.privateclouds.encryptor.cipher;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密器的生成工厂类
 */
public class CipherProvider {
	
	String algorithm;
	String key;
	/**
	 * During class initialization, build finds instance still null, creates the object, fills in
	 * the default settings and returns it, so this field ends up holding that same object.
	 */
	static CipherProvider  instance = new CipherConfig().build();
	CipherProvider(){
		
	}
	
	/**
	 * 获取CipherProvider实例
	 * @return 单例
	 */
	public static CipherProvider getInstance(){
		return instance;
	}
	
	public Cipher createDecryptCipher() throws InvalidKeyException,NoSuchAlgorithmException,NoSuchPaddingException{
		 // The key bytes come from getBytes with the platform default charset and are used whole;
		 // both methods derive the key the same way, so encryption and decryption match.
		 byte[] keyRaw = key.getBytes();
		 SecretKeySpec skey = new SecretKeySpec(keyRaw, 0,
		    keyRaw.length, algorithm);
		 Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(Cipher.DECRYPT_MODE, skey);
		return cipher;
	}
	
	public Cipher createEncryptCipher() throws InvalidKeyException,NoSuchAlgorithmException,NoSuchPaddingException{
		byte[] keyRaw = key.getBytes();
		 SecretKeySpec skey = new SecretKeySpec(keyRaw, 0,
		    keyRaw.length, algorithm);

		 Cipher cipher = Cipher.getInstance(algorithm);
		 cipher.init(Cipher.ENCRYPT_MODE, skey);
		return cipher;
	}
}

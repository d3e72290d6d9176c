/*
 * Holds an algorithm name and key string with setters that return this for chaining. build copies
 * both into the single shared CipherProvider and creates it on first use, so each later build
 * changes the settings every caller sees.
 */
package com.nornenix.privateclouds.encryptor.cipher;

/**
 * 配置参数
 */
public class CipherConfig {

	private String key="CIPHER_KEY_PLACEHOLDER";
	private String algorithm="RC4";
	
	public CipherProvider build(){
		if(CipherProvider.instance==null){
			CipherProvider.instance=new CipherProvider();
		}
		CipherProvider.instance.algorithm=algorithm;
		CipherProvider.instance.key=key;
		return  CipherProvider.instance;
	}

	public CipherConfig setKey(String key) {
		this.key = key;
		return this;
	}

	public CipherConfig setAlgorithm(String algorithm) {
		this.algorithm = algorithm;
		return this;
	}
}

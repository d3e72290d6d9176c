/*
 * Image decoder for Universal Image Loader that decrypts images stored under the encrypt folder
 * while they are decoded, and reads all other images unchanged.
 */
package com.nornenix.privateclouds.encryptor.cipher;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nornenix.privateclouds.encryptor.EncryptManager;
import com.nornenix.privateclouds.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.CipherInputStream;

/**
 * 默认加载方式解码未经解密的图片 ，继承它重写getImageStream方法实现具备解密功能的解码方式
 */
public class DecryptingImageDecoder extends BaseImageDecoder {

	public DecryptingImageDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}
	
	@Override
	protected InputStream getImageStream(ImageDecodingInfo decodingInfo) throws IOException {
		InputStream imageStream = super.getImageStream(decodingInfo);
		//只有经过加密的文件才需要解密
		if(decodingInfo.getOriginalImageUri().contains(EncryptManager.encryptDir)){
			LogUtil.log("进入解密方法");
			try {
				imageStream =new CipherInputStream(imageStream, CipherProvider.getInstance().createDecryptCipher());
			} catch (Exception e) {
				e.printStackTrace();
				// If no cipher can be made, the raw stream is closed and null is returned rather
				// than undecryptable bytes.
				imageStream.close();
				imageStream=null;
			}
		}
		return imageStream;
	}
}

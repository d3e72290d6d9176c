/*
 * Encrypts files into a folder under external storage and decrypts them back out, with each batch
 * running on a new background thread. importFiles and exportFiles store the listener and start an
 * ImportTask or ExportTask. The task calls importFile or exportFile once per file. Each of these
 * wraps a FileInputStream in a CipherInputStream from the shared CipherProvider and streams it
 * into a .tmp file, which is renamed into place when the copy succeeds. Results return through
 * importHandler and exportHandler, which read the stored listeners. The caller sets the cancel
 * flags, and the running task reads and resets them.
 */
package com.nornenix.privateclouds.encryptor;

import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.nostra13.universalimageloader.utils.IoUtils;
import com.nornenix.privateclouds.encryptor.cipher.CipherConfig;
import com.nornenix.privateclouds.encryptor.cipher.CipherProvider;
import com.nornenix.privateclouds.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import javax.crypto.CipherInputStream;

/**
 * 加密管理类
 */
public class EncryptManager {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static EncryptManager instance = null;

	// 加密文件的存放目录
	public final static String encryptDir = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "PrivateClouds"
			+ File.separator + "encrypt";

	/**
	 * Set by importFiles and exportFiles and read by the result handlers; starting a second batch
	 * before the first ends makes the first batch's remaining callbacks go to the new listener.
	 */
	ImportListener importListener;
	ExportListener exportListener;

	/**
	 * Buffer size in bytes, used both for the BufferedOutputStream and as the copy chunk size.
	 */
	int bufferSize = 1024;

	// 正在导入时，是否取消
	boolean importCancelled = false;

	// 正在导出时，是否取消
	boolean exportCancelled = false;

	/**
	 * build() writes the algorithm and key into the static CipherProvider instance, so its return
	 * value need not be kept; later createEncryptCipher and createDecryptCipher calls use these
	 * settings.
	 */
	private EncryptManager() {
		CipherConfig cipherConfig = new CipherConfig();
		cipherConfig.setAlgorithm("RC4").setKey("CIPHER_KEY_PLACEHOLDER").build();
	}

	public static EncryptManager getInstance() {
		if (instance == null) {
			instance = new EncryptManager();
		}
		return instance;
	}

	/**
	 * 把加密输入流中的内容写入加密目录下的文件
	 * 
	 * @param filePathSrc
	 *            原始文件路径
	 * @param inputStream
	 *            加密后的原始文件输入流
	 * @param encryptSubDir
	 *            存放经过加密文件的子文件夹
	 * @return 新的文件，如果保存失败，返回null.
	 */
	private File writeEncryptedFile(String filePathSrc, InputStream inputStream,
			String encryptSubDir) {
		// 目标文件
		File targetFile = resolveTargetFile(filePathSrc, encryptSubDir);
		// Writing to a .tmp sibling and renaming only after a full copy keeps partial output off
		// the target name, e.g. target a_1 is written as a_1.tmp first.
		File temporary = new File(targetFile.getAbsolutePath() + ".tmp");
		Log.d("nimei", "tmpFileName=" + temporary.getName());
		boolean result = false;
		try {
			BufferedOutputStream os = new BufferedOutputStream(
					new FileOutputStream(temporary), bufferSize);
			try {
				// Reading through the CipherInputStream encrypts the bytes as they are copied; the
				// copy's return value becomes the success flag.
				result = IoUtils.copyStream(inputStream, os, null, bufferSize);
			} finally {
				IoUtils.closeSilently(os);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The input stream is always closed here, so this method owns it. A failed rename
			// turns success into failure, and any failure deletes the temp file, so null is
			// returned and no file is left behind.
			IoUtils.closeSilently(inputStream);
			if (result && !temporary.renameTo(targetFile)) {
				result = false;
			}
			if (!result) {
				temporary.delete();
			}
		}
		// 写入完毕，返回创建的文件
		return result ? targetFile : null;
	}

	/**
	 * 读取文件并且加密
	 * 
	 * @param fileSrcPath
	 *            要导入的文件路径
	 * @param encryptSubDir
	 *            存放经过加密文件的子文件夹
	 * @return 加密后的文件，失败时返回null
	 */
	File importFile(String fileSrcPath, String encryptSubDir) {
		Log.d("nimei", "filePath=" + fileSrcPath);
		InputStream anIn = null;
		// Any exception while opening the file or building the cipher (missing file, unknown
		// algorithm, bad key) is printed and leads to a null return, which ImportTask reports as a
		// failure.
		try {
			anIn = new CipherInputStream(new FileInputStream(fileSrcPath),
					CipherProvider.getInstance().createEncryptCipher());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (anIn != null)
			return writeEncryptedFile(fileSrcPath, anIn, encryptSubDir);
		return null;
	}

	/**
	 * 保存解密文件到本地
	 * 
	 * @param filePathToExport
	 *            要导出到的路径
	 * @param anIn
	 *            CipherInputStream解密输入流
	 * @return 导出结果
	 */
	private boolean saveDecryptedFile(String filePathToExport,
			InputStream anIn) {
		boolean result = false;
		File file = new File(filePathToExport);
		// Creates the export path's parent folders before writing, cutting at the last '/' of the
		// absolute path.
		File dir = new File(filePathToExport.substring(0,
				file.getAbsolutePath().lastIndexOf("/")));
		if (!dir.exists())
			dir.mkdirs();
		File temporary = new File(file.getAbsolutePath() + ".tmp");
		try {
			BufferedOutputStream os = new BufferedOutputStream(
					new FileOutputStream(temporary), bufferSize);
			try {
				result = IoUtils.copyStream(anIn, os, null, bufferSize);
			} finally {
				IoUtils.closeSilently(os);
			}
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			IoUtils.closeSilently(anIn);
			// Same temp-then-rename rule as writeEncryptedFile: a failed renameTo also counts as
			// failure, and the temp file is removed on any failure.
			if (result) {
				result = temporary.renameTo(file);
			}

			if (!result)
				temporary.delete();
		}

		return result;
	}

	/**
	 * The stored name is the source file name with its last extension removed, e.g.
	 * /sdcard/DCIM/a.b.jpg gives a.b. A name such as .nomedia keeps its dot because index 0 is not
	 * > 0. A null or empty subfolder means the top encrypt folder, which is created if it is
	 * missing.
	 */
	private File resolveTargetFile(String filePath, String encryptSubDir) {
		String fileName = filePath.substring(filePath
				.lastIndexOf(File.separator) + 1);
		LogUtil.log("fileName=" + fileName);
		if (fileName.lastIndexOf('.') > 0) {
			fileName = fileName.substring(0, fileName.lastIndexOf('.'));
		}
		LogUtil.log("fileName=" + fileName);
		File encryptDirFile;
		if (encryptSubDir != null && !"".equals(encryptSubDir)) {
			encryptDirFile = new File(encryptDir + File.separator
					+ encryptSubDir);
		} else {
			encryptDirFile = new File(encryptDir);
		}
		Log.d("nimei", "fileName=" + fileName);
		if (!encryptDirFile.exists()) {
			encryptDirFile.mkdirs();
		}
		// The loop appends _1, _2, … until a name is free, e.g. a.jpg stored first as a, then
		// a.png stored as a_1.
		File targetFile = new File(encryptDirFile, fileName);
		// 同名文件（扩展名或目录不同）各存一份
		for (int i = 1; targetFile.exists(); i++) {
			targetFile = new File(encryptDirFile, fileName + "_" + i);
		}
		return targetFile;
	}

	/**
	 * The first argument is the encrypted file read here and the second is the destination for the
	 * decrypted copy, matching ExportTask passing filePath then exportPath.
	 */
	final boolean exportFile(String filePathToExport, String filePathSrc) {
		InputStream anIn = null;
		try {
			anIn = new CipherInputStream(new FileInputStream(filePathToExport),
					CipherProvider.getInstance().createDecryptCipher());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (anIn != null)
			return saveDecryptedFile(filePathSrc, anIn);
		return false;
	}

	/**
	 * 导出文件
	 * 
	 * @param files
	 * @param listener
	 */
	public void exportFiles(List<HashMap<String, String>> files,
			ExportListener listener) {
		this.exportListener = listener;
		// Each call starts its own thread and returns at once; results arrive later through
		// exportHandler.
		new Thread(new ExportTask(this, files)).start();
	}

	/**
	 * 导入文件
	 * 
	 * @param files
	 * @param listener
	 */
	public void importFiles(List<String> files, ImportListener listener) {
		this.importListener = listener;
		// The subfolder passed is always empty, so imports go to the top encrypt folder.
		new Thread(new ImportTask(this, files, "")).start();
	}

	/**
	 * Created with the manager, so they bind to the looper of the thread that first calls
	 * getInstance, and listener callbacks run on that thread.
	 */
	Handler importHandler = new ImportResultHandler(this);
	Handler exportHandler = new ExportResultHandler(this);

	/**
	 * 取消导入
	 */
	public void cancelImport() {
		// Only a request: the task checks the flag before each file, so the file in progress
		// finishes first, and the task resets the flag to false when it stops.
		importCancelled = true;
	}

	/**
	 * 取消导出
	 */
	public void cancelExport() {
		exportCancelled = true;
	}
}

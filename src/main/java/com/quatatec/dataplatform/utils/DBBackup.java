/*
 * Appends one encrypted record per call to a backup file. saveDaoToFile checks every argument and
 * creates the missing parent directories and the file. It then encrypts content with
 * AES.encryptToBase64, keyed by AESKey, and appends a "method|operation|ciphertext" line. Each
 * failure returns false and appends a reason to errMsg.
 */
package com.quatatec.dataplatform.utils;

import java.io.File;
import java.io.FileWriter;

import org.apache.commons.lang.StringUtils;

public class DBBackup {

	public static boolean saveDaoToFile(String path,String method, String operation, String content, String AESKey, StringBuffer errMsg){

		// With no errMsg there is nowhere to report a reason, so the call just returns false.
		if(errMsg == null){
			return false;
		}
		if(StringUtils.isBlank(path)){
			errMsg.append("参数path为空！");
			return false;
		}
		if(StringUtils.isBlank(method)){
			errMsg.append("参数method为空！");
			return false;
		}
		if(StringUtils.isBlank(operation)){
			errMsg.append("参数operation为空！");
			return false;
		}
		if(StringUtils.isBlank(content)){
			errMsg.append("参数content为空！");
			return false;
		}
		if(StringUtils.isBlank(AESKey)){
			errMsg.append("参数AESKey为空！");
			return false;
		}
		//约定AESKey长度是8字节整数倍
		if(AESKey.length()%8 != 0){
			errMsg.append("AESKey长度不是8字节的整数倍");
			return false;
		}
		// The absolute form is used so that getParentFile is non-null even for a bare file name.
		File file = new File(path).getAbsoluteFile();
		//目录不存在，则创建目录
		if(! file.getParentFile().exists()){
			if(!file.getParentFile().mkdirs()){
				errMsg.append("创建目录"+file.getParentFile().getPath()+"失败！");
				return false;
			}
		}
		//文件不存在，则创建文件
		if(!file.exists()){
			try{
				if(! file.createNewFile()){
					errMsg.append("创建文件"+file.getName()+"失败！");
					return false;
				}
			}catch(Exception e){
				errMsg.append("创建文件"+file.getName()+"异常！");
				return false;
			}
		}
		String encodeStr = AES.encryptToBase64(content, AESKey);
		StringBuffer sb = new StringBuffer();
		sb.append(method);
		sb.append("|");
		sb.append(operation);
		sb.append("|");
		sb.append(encodeStr);

		FileWriter writer = null;
		try{
			//写入文件为同步操作，防止并发情况下数据错乱
			synchronized(DBBackup.class){
				// Append mode keeps earlier records, and each record ends in a newline, giving one
				// record per line.
				writer = new FileWriter(path, true);
				writer.write(sb.toString()+"\n");
				writer.flush();
			}
		}catch(Exception e){
			errMsg.append("写入文件"+path+"异常！");
			return false;
		}finally{
			// Close errors are ignored because the record has already been flushed.
			try{
				if(writer != null){
					writer.close();
				}
			}catch(Exception ex){
			}
		}

		return true;
	}
}

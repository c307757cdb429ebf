/*
 * Extracts every entry of a zip file under a target folder, streaming file bytes through a 1 KB
 * buffer, then reports completion through IUnzipCallback. Each entry path goes through
 * resolveEntry, which rejects any path whose canonical form leaves the target folder, so one such
 * entry stops extraction with an IOException.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

	public static void unzipFolder(String zipFilePath, String targetUnzipFolder, IUnzipCallback callback) throws Exception {
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFilePath));
		ZipEntry zipEntry;
		String szName = "";
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();

			// Directory entry names end with a separator, e.g. "img/" becomes "img" before the
			// folder is created.
			if (zipEntry.isDirectory()) {
				// 获取部件的文件夹名
				szName = szName.substring(0, szName.length() - 1);
				File folder = resolveEntry(targetUnzipFolder, szName);
				folder.mkdirs();
			} else {
				File file = resolveEntry(targetUnzipFolder, szName);
				// Parent folders are made here too, as an archive need not list them as entries.
				file.getParentFile().mkdirs();
				file.createNewFile();
				// 获取文件的输出流
				FileOutputStream out = new FileOutputStream(file);
				int len;
				byte[] buffer = new byte[1024];
				// 读取（字节）字节到缓冲区
				while ((len = inZip.read(buffer)) != -1) {
					// 从缓冲区（0）位置写入（字节）字节
					out.write(buffer, 0, len);
					out.flush();
				}
				out.close();
			}
		}
		// Reached only when every entry was extracted without an exception.
		callback.completed();
		inZip.close();
	}

	private static File resolveEntry(String targetUnzipFolder, String name) throws IOException {
		String basePath = new File(targetUnzipFolder + File.separator).getCanonicalPath();
		File target = new File(targetUnzipFolder + File.separator + name);
		String targetPath = target.getCanonicalPath();
		// A trailing separator on the prefix keeps a sibling such as "/data/outX" from passing as
		// inside "/data/out".
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + name);
		}
		return target;
	}

	public interface IUnzipCallback {
		public void completed();
	}

}

/*
 * Opens a stream to the URL for a download. If currentPosition is nonzero, it asks for a byte
 * range; otherwise it records the reported content length as size. The record is then passed to
 * MyDbDao.addDownload whether or not the connection succeeded.
 */
package com.zalbetro.game.service.http;

import com.zalbetro.game.service.bean.DownloadInfo;
import com.zalbetro.game.service.db.MyDbDao;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DonwLoadHelper {



	public static InputStream download(String urlPath,DownloadInfo info) {
		// 发请求
		InputStream inputStream = null;
		try {
			URL url = new URL(urlPath);
			// 获取URLConnection---一旦建立了这个连接 你的HTtp的请求信息就准备好了
			URLConnection conn = url.openConnection();
			if (info.currentPosition != 0) {
				// 需要断点续传
				conn.addRequestProperty("Range", "bytes=" + info.currentPosition + "-" + info.size);
				inputStream = conn.getInputStream();
			}else {
				// 发服务器发请求
				inputStream = conn.getInputStream();
				int contentLength = conn.getContentLength();
				// getContentLength returns -1 when the length is unknown, so size is kept
				// unchanged in that case.
				if(contentLength > 0) {
					info.size = "" + contentLength;
				}
			}//end of else
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Runs even after an exception, so the record is stored while the method returns null.
			MyDbDao.getInstance().addDownload(info);
		}
		return inputStream;
	}

}

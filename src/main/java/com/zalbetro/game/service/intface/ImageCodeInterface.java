/*
 * Single callback that takes a URL, an ImageCodeDialog and an image URL.
 */
package com.zalbetro.game.service.intface;

import com.zalbetro.game.ui.widget.ImageCodeDialog;

public interface ImageCodeInterface {
	void getCode(String url, ImageCodeDialog imageCodeDialog, String imgurl);
}

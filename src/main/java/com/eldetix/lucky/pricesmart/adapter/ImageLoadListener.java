/*
 * Receives ImageLoader callbacks for one grid cell and acts only on a successful load, hiding the
 * title TextView it was given and making the loaded image view visible. Start, failure and
 * cancellation leave both views unchanged, so the title stays on screen.
 */
package com.eldetix.lucky.pricesmart.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
	private TextView titleView;

	public ImageLoadListener(TextView titleView) {
		this.titleView = titleView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	// 图片加载完成后隐藏文字、显示图片
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		titleView.setVisibility(View.GONE);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}

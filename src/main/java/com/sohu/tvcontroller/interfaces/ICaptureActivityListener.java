/*
 * Lists what the barcode capture code needs from its host: viewfinder drawing and access, result,
 * finish and start calls, a Handler, and delivery of each decoded result with its bitmap.
 */
package com.sohu.tvcontroller.interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.barcode.core.ViewfinderView;

public interface ICaptureActivityListener {
	void drawViewfinder();

	ViewfinderView getViewfinderView();

	void setResult(int resultCode, Intent data);

	void finish();

	void startActivity(Intent intent);

	Handler getHandler();

	void handleDecode(Result rawResult, Bitmap barcode);
}

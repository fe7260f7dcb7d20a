// Stand-in for the zxing sample app's decode callback (com.zxing.decoding, not a served library).
package com.zxing.decoding;

import android.graphics.Bitmap;

import com.google.zxing.Result;

public interface IHandleDecode {
    void handleDecode(Result result, Bitmap barcode);
}

package com.nornenix.commonlib.util.wifiUtils;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

public class QrCodeCreator {

    /** A square black QR code of content, width pixels wide, with logo in its centre. */
    public static Bitmap create(String content, int width, int height, Bitmap logo) {
        return QRCodeEncoder.syncEncodeQRCode(content, width, Color.BLACK, logo);
    }
}

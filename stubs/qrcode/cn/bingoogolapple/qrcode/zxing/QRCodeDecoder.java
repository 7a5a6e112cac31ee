package cn.bingoogolapple.qrcode.zxing;

/**
 * Plain stand-in for BGAQRCode's picture decoder (not served here): finds no code in any
 * picture.
 */
public class QRCodeDecoder {

    public static String syncDecodeQRCode(String picturePath) {
        return null;
    }
}

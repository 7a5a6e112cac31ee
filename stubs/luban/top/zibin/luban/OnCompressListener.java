package top.zibin.luban;

import java.io.File;

/**
 * Stand-in for Luban's listener (not served here): told, on the main thread, when compression
 * starts, each compressed file, or the error that stopped it.
 */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

package com.zhihu.matisse.engine.impl;

/**
 * Stand-in for Matisse's Glide image engine (not served here): the stand-in picker is the
 * system's, which draws its own thumbnails, so the engine has nothing to load.
 */
public class GlideEngine {
}

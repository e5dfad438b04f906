/* Stand-in for Matisse's GlideEngine (com.zhihu.matisse): the picker stand-in draws no thumbnails itself. */
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}

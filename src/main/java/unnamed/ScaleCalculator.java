/*
 * Computes the 3D viewport's zoom and bounds for a screen area and writes them to client fields.
 * scaleToFit picks a base zoom from the height, then keeps the aspect ratio between
 * client.minScaleRatio and client.maxScaleRatio. When the zoom limits cannot hold that ratio, it
 * narrows the area and can paint black bars over the cut-off parts.
 */
package unnamed;

public final class ScaleCalculator {
	static final int DEFAULT_MARGIN = 15;
	static void setCurrentScene(SceneRegion regionKeys, int guard) {
		try {
			// Setting the same scene again leaves it unchanged, and it throws once guard reaches
			// the threshold; any runtime error is wrapped with a location tag.
			if (SceneHolder.current == regionKeys) {
				if (guard >= 1546383445) {
					throw new IllegalStateException();
				}
			} else {
				SceneHolder.current = regionKeys;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("rl.hg(").append(')').toString());
		}
	}
	static final void scaleToFit(int x, int y, int width, int height, boolean redraw, int opaque) {
		if (redraw) {
			CacheLoader.reset(AbstractEntry.sharedCache);
		}

		// Width and height are clamped to at least 1 so the ratio and zoom divisions below never
		// divide by zero.
		if (width < 1) {
			width = 1;
		}

		if (height < 1) {
			height = 1;
		}

		// zoom is interpolated between the low and high values for heights 334..434
		int heightOffset = height - 334;
		double zoom;
		if (heightOffset < 0) {
			zoom = client.lowZoom;
		} else if (heightOffset >= 100) {
			zoom = client.highZoom;
		} else {
			// Example: with lowZoom 200, highZoom 400 and height 384, heightOffset is 50, so zoom
			// is 200 * 50 / 100 + 200 = 300.
			zoom = (client.highZoom - client.lowZoom) * heightOffset / 100 + client.lowZoom;
		}

		double ratio = height * zoom * 512.0 / (width * 334);
		if (ratio < client.minScaleRatio) {
			double limit = client.minScaleRatio;
			zoom = limit * width * 334.0 / (height * 512);
			if (zoom > client.maxZoom) {
				// too wide: fill black bars on the left and right
				zoom = client.maxZoom;
				// Border is half the width left over once the area is cut to the widest size that
				// fits at maxZoom and the minimum ratio.
				int border = (int) ((width - height * zoom * 512.0 / (limit * 334.0)) / 2.0);
				if (redraw) {
					ModelRenderer.flushPixels();
					ModelRenderer.drawFilledRect(x, y, border, height, -16777216);
					ModelRenderer.drawFilledRect(x + width - border, y, border, height, -16777216);
				}

				x += border;
				width -= border * 2;
			}
		} else if (ratio > client.maxScaleRatio) {
			double limit = client.maxScaleRatio;
			zoom = limit * width * 334.0 / (height * 512);
			if (zoom < client.minZoom) {
				// too tall: fill black bars at the top and bottom
				zoom = client.minZoom;
				int border = (int) ((height - limit * width * 334.0 / (zoom * 512.0)) / 2.0);
				if (redraw) {
					ModelRenderer.flushPixels();
					ModelRenderer.drawFilledRect(x, y, width, border, -16777216);
					ModelRenderer.drawFilledRect(x, height + y - border, width, border, -16777216);
				}

				y += border;
				height -= border * 2;
			}
		}

		client.viewportZoom = (int) (height * zoom / 334.0) * -2119426297;
		// The resize hook runs only when the final size differs from the stored viewport size.
		if (width != client.viewportWidth * 27064125 || height != client.viewportHeight * 1158148203) {
			client.onViewportResized(width, height);
		}

		client.viewportOffsetX = x * -1668620689;
		client.viewportOffsetY = y * 1239417841;
		client.viewportWidth = width * -505800683;
		client.viewportHeight = height * 1350122563;
	}
	final int width;
	final int height;
	final boolean fixedAspect;

	ScaleCalculator(int width, int height, boolean fixedAspect) {
		this.width = width * 1582851707;
		this.height = -833668557 * height;
		this.fixedAspect = fixedAspect;
	}
}

/*
 * Stand-in for the camera's sensor (the device itself): what it "sees" is an image file.
 *
 * Under Robolectric, android.hardware.Camera (opened by DefaultOpenCameraInterface) is
 * Robolectric's ShadowCamera: it keeps the preview callback that CameraManager sets, and its
 * invokePreviewCallback(byte[]) delivers a frame to it. This class makes that frame: the image
 * named by the system property "camera.image" (PNG, JPEG, GIF or BMP), scaled to fit the camera's
 * preview size, centred on white, as an NV21 preview frame (luminance plane, then neutral
 * chroma), so zxing decodes the image's real pixels.
 */
package com.google.zxing.camera;

import android.hardware.Camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ImageFileCamera {

  /** The system property naming the image file the camera sees. */
  public static final String IMAGE_PROPERTY = "camera.image";

  private ImageFileCamera() {
  }

  /**
   * @return one NV21 preview frame of the image file, at the camera's preview size
   * @throws IOException if the property is unset or the file cannot be read as an image
   */
  public static byte[] previewFrame(Camera camera) throws IOException {
    String path = System.getProperty(IMAGE_PROPERTY);
    if (path == null) {
      throw new IOException("Set -D" + IMAGE_PROPERTY + "=<image file> for the camera");
    }
    BufferedImage image = ImageIO.read(new File(path));
    if (image == null) {
      throw new IOException("Not an image: " + path);
    }
    Camera.Size size = camera.getParameters().getPreviewSize();
    int width = size.width;
    int height = size.height;
    double scale = Math.min((double) width / image.getWidth(), (double) height / image.getHeight());
    int drawnWidth = (int) (image.getWidth() * scale);
    int drawnHeight = (int) (image.getHeight() * scale);
    int left = (width - drawnWidth) / 2;
    int top = (height - drawnHeight) / 2;

    byte[] frame = new byte[width * height * 3 / 2];
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int luminance = 255;
        int dx = x - left;
        int dy = y - top;
        if (dx >= 0 && dx < drawnWidth && dy >= 0 && dy < drawnHeight) {
          int rgb = image.getRGB((int) (dx / scale), (int) (dy / scale));
          luminance = (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
        }
        frame[y * width + x] = (byte) luminance;
      }
    }
    for (int i = width * height; i < frame.length; i++) {
      frame[i] = (byte) 128;
    }
    return frame;
  }

}

package com.jalvimex.nethospital.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 压缩图片对象的工具类
 */
public class ImageCompressUtils {
	
	//可调整以下3个参数
	static final private int MAX_WIDTH=720; 
	static final private int MAX_HEIGHT=1280;
	static final private int QUALITY = 70;
	
	/**
	 * Scales the image to fit 720x1280, lowers JPEG quality (down to 0) until it is under maxSize KB, then
	 * writes it to target as JPEG at quality 70. Returns false if no bitmap results.
	 */
	public static boolean compressImage(String src,String target,int maxSize){
		Bitmap bm = compressBitmap(src, maxSize);
		return saveBitmap(bm,target);
	}
	
	/**
	 * 存储图像，并返回存储结果状态
	 * @param bm
	 * @param savePath
	 * @return
	 */
	public static boolean saveBitmap(Bitmap bm,String savePath){  
		return saveBitmap(bm,savePath,QUALITY,Bitmap.CompressFormat.JPEG);  
    } 
 
	public static boolean saveBitmap(Bitmap bm, String savePath, int quality, Bitmap.CompressFormat format) {
		boolean isSaveSuccess = false;
		if (bm != null) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(savePath);
				isSaveSuccess = bm.compress(format, quality, fos);
				fos.flush();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
						fos = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isSaveSuccess;
	}
 
	/**
	 * 压缩图片
	 * @param imgPath
	 * @param maxSize
	 * @return
	 */
	public static Bitmap compressBitmap(String imgPath,int maxSize){
		ImageSize image = measureImage(imgPath);
		Bitmap bm = null;
		// A width of 0 means the bounds could not be read; bm stays null and the method returns
		// null.
		if (image.width != 0) {
			try {
				bm = BitmapFactory.decodeFile(imgPath);
				if (null != bm) {
					// The full-size bitmap is decoded first, and the scale matrix is then applied
					// by createBitmap.
					bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm
							.getHeight(), image.matrix, false);
				}
			} catch (OutOfMemoryError e) {
				//解码位图时内存不足，则捕获异常
				e.printStackTrace();
			}
		}
		return compressBitmap(bm, maxSize);
	}
	/**
	 * 测量图像
	 * @param src
	 * @return
	 */
	private static ImageSize measureImage(String src) {
		ImageSize image = getImageSize(src);
		int originWidth = image.width;
		// Uses the smaller of the two limits, only when a side exceeds its maximum, so images
		// never grow. For example, 1440x1920 gives width 0.5 and height 0.667, so ratio 0.5 yields
		// 720x960.
		float ratio_height = MAX_HEIGHT / (float) image.height;
		float ratio_width = MAX_WIDTH / (float) originWidth;
		
		image.matrix = new Matrix();
		float ratio = 1;
		
		if (ratio_height < 1 || ratio_width < 1) {
			// A positive difference means height is the tighter limit.
			float ratio_poor = ratio_width - ratio_height;
			if (ratio_poor > 0) {
				ratio = ratio_height;
			} else {
				ratio = ratio_width;
			}
		}
		//按比例更改图片宽度和高度
		image.width *= ratio;
		image.height *= ratio;
		image.matrix.setScale(ratio, ratio);
		return image;
	}
 
	private static ImageSize getImageSize(String src) {
		ImageSize image = new ImageSize();
		BitmapFactory.Options ops = new BitmapFactory.Options();
		// A bounds-only decode reads the size without allocating pixels.
		ops.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, ops);
		image.width = ops.outWidth;
		image.height = ops.outHeight;
		return image;
	}
 
	/**
	 * 压缩图片
	 * @param image  对象
	 * @param maxSize  以K为单位
	 * @return
	 */
	private static Bitmap compressBitmap(Bitmap image,int maxSize) {
		if (image == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //options表示压缩质量
        int options = 100;  
        // Quality starts at 100 and drops by 10 per pass, down to 0. Integer division lets up to 1023
        // extra bytes pass; for example, with maxSize 200, 205000 bytes (200 KB) stops the loop.
        while ( baos.toByteArray().length / 1024>maxSize && options >= 0) {  
            baos.reset();  
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);  
            //质量压缩以10为间隔  
            options -= 10;  
        }  
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());  
        // The result is decoded again from the JPEG bytes, so it carries compression loss.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);  
        return bitmap;  
	}
 
	/**
	 * 图像信息的描述
	 */
	private static class ImageSize {
		/**
		 * After measureImage, width and height hold the scaled size and matrix holds the scale.
		 */
		int width;
		int height;
		Matrix matrix;
	}
}

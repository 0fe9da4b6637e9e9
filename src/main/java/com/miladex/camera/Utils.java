/*
 * Static helpers for the camera screens: temporary files in the app's external cache, dp and
 * screen metrics, bitmap rotation, cropping and scaling, saving captured JPEG bytes either whole
 * or as a square, MediaStore lookups, EXIF orientation, and file-type checks by extension.
 * getThumbnail picks getBitmap for image names and a platform video thumbnail for everything else.
 * getBitmap reads the EXIF degrees, decodes the file, shrinks large images and rotates them.
 * Helpers with a recycle flag free their input only when a new bitmap was created, so callers must
 * stop using the input in that case.
 */
package com.miladex.camera;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils
{

	public static File getTmpFolder(Context ctx)
	{
		File f = ctx.getExternalCacheDir();

		if (!f.exists())
		{
			f.mkdirs();
		}

		return f;
	}

	public static String getTmpName()
	{
		// Gives a 14-digit timestamp with one-second resolution, so two calls within the same
		// second return the same name.
		return new SimpleDateFormat("yyyyMMddHHmmss",Locale.US).format(new Date());
	}

	public static File getTmpFile(Context ctx,String extension)
	{
		File f = getTmpFolder(ctx);

		// The name is fixed as "tmp." plus the extension, so each call for a given extension
		// points at the same file and overwrites the previous one.
		return new File(f,"tmp."+extension);
	}	

	public static String getExtention(File f)
	{
		String extension;

		if(f.isDirectory())
			extension = "";
		else
		{
			String name = f.getName();
			int dotIndex = name.lastIndexOf('.');
			// Takes the text after the last dot. "clip.final.mp4" gives "mp4", "README" gives "",
			// and ".hidden" gives "hidden".
			extension = (dotIndex >= 0) ? name.substring(dotIndex+1) : "";
		}

		return extension;
	}

	public static int dp2pix(Context ctx,float dip)
	{
		final float scale = ctx.getResources().getDisplayMetrics().density;

		// The result is truncated, not rounded. At density 1.5, 14 dp gives 21 px, and at density
		// 0.75, 1 dp gives 0.
		return (int)(scale*dip);
	}

	// This method is to get the width of this screen
	public static int getScreenWidth(Context ctx)
	{
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}
	// This method is to get the height of this screen
	public static int getScreenHeight(Context ctx)
	{
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	// Returns the rotation angle (degrees) of the orientation of the screen
	public static int getScreenRotation(Context ctx)
	{
		Display display = ((WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int displayRotation = display.getRotation();
		
		int rotation;

		// Maps the Surface rotation constants to degrees, and any other value is treated as 0.
		switch (displayRotation)
		{
			case Surface.ROTATION_0:		rotation = 0;	break;
			case Surface.ROTATION_90:		rotation = 90;	break;
			case Surface.ROTATION_180:		rotation = 180;	break;
			case Surface.ROTATION_270:		rotation = 270;	break;
			default:	rotation = 0;	break;
		}

		return rotation;
	}    
	
	//Rotar una imagen
	public static Bitmap rotate(Bitmap bmp,int orientation,boolean recycle)
	{
		Matrix matrix = new Matrix();		
		matrix.postRotate(orientation);

		// Bitmap.createBitmap can return the source itself, which is why the input is recycled
		// only when the returned bitmap is a different object.
		Bitmap bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);

		if(recycle && bmp!=bitmap)
			bmp.recycle();

		return bitmap;
	}

	public static Bitmap rotateGalleryIcon(Context context,Bitmap bmp,int orientation,boolean recycle)
	{
		Bitmap bitmap=bmp;

		// Orientation 0 skips the copy and returns the same bitmap, which is never recycled.
		if(orientation!=0)
		{
			Matrix matrix = new Matrix();		
			matrix.postRotate(orientation);

			// Rotates the whole thumbnail. With orientation 0 the input comes back unchanged.
			bitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);

			if(recycle && bmp!=bitmap)
				bmp.recycle();
		}		

		return bitmap;
	}	
	
	// Recorta la bitmap como un rectangul que tiene como tamaño de width resolution
	public static Bitmap crop(Bitmap bmp,Rect rect,int resolution,boolean recycle)
	{
		Matrix matrix = new Matrix();		
		// Scales only downward. With a 1000 px rect and resolution 600 the factor is 0.6; with
		// resolution 1200 no scaling is applied.
		float scaleFactor = resolution/(float)rect.width();
		if(scaleFactor < 1)
			matrix.postScale(scaleFactor, scaleFactor);

		Bitmap bitmap = Bitmap.createBitmap(bmp, rect.left, rect.top, rect.width(), rect.height(),matrix, true);

		if(recycle && bmp!=bitmap)
			bmp.recycle();

		return bitmap;
	}	
	
	public  static void savePicture(byte[] data,File destination,int resolution,
			int rotation,boolean applyMirror) throws IOException
	{		
		BitmapFactory.Options opts = new BitmapFactory.Options();

		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,opts);

		// Rotation and the optional horizontal mirror are applied to the full-size decode, and the
		// result is written as JPEG at quality 85.
		bitmap = rotateBitmap(bitmap,rotation,applyMirror);

		FileOutputStream fos = new FileOutputStream(destination);
		bitmap.compress(Bitmap.CompressFormat.JPEG,85,fos);			
		fos.close();
		bitmap.recycle();
	}
	
	//Generar un cuadrado de la imagen jpeg
	public  static void toSquarePicture(byte[] data,File destination,int resolution,
			int rotation,boolean applyMirror) throws IOException
	{
		BitmapFactory.Options opts = new BitmapFactory.Options();

		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,opts);

		// The crop origin depends on rotation, and getCropStartPoint explains the offsets.
		Point point = getCropStartPoint(rotation,bitmap.getWidth(),bitmap.getHeight());

		// The square side is the shorter edge. For 1920x1080 with resolution 640 the side is 1080
		// and the factor is about 0.59.
		int dimension = Math.min(bitmap.getWidth(), bitmap.getHeight());
		float scaleFactor = resolution/(float)dimension;
		Matrix matrix = new Matrix();
		// The rotation goes first, then the downscale, then the mirror, so the flip is horizontal
		// in the already rotated output.
		matrix.preRotate(rotation);
		if(scaleFactor < 1)
			matrix.postScale(scaleFactor, scaleFactor);

		if(applyMirror)
			matrix.postScale(-1, 1);	        	 

		Bitmap bmp = Bitmap.createBitmap(bitmap, point.x, point.y, dimension, dimension, matrix, true);

		// The decoded source is no longer needed once the square copy exists, unless createBitmap
		// returned the same object.
		if(bmp!=bitmap)
			bitmap.recycle();

		FileOutputStream fos = new FileOutputStream(destination);
		bmp.compress(Bitmap.CompressFormat.JPEG,85,fos);
		fos.close();       

		bmp.recycle();

	}	
	
	// Rotar una bmp de acuerdo al angulo pasado como parametro
	public static Bitmap rotateBitmap(Bitmap source, float angle,boolean applyMirror) 
	{
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);

		if(applyMirror)
			matrix.postScale(-1, 1);	 

		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	// Obtener el punto de inicio del recorte cuadrado segun la rotacion
	private static Point getCropStartPoint(int rotation,int width,int height)
	{
		// For 0 and 90 the square starts at the top-left corner, and for 180 and 270 it starts at
		// the bottom-right. A 1920x1080 frame at 180 starts at (840, 0).
		int dimension = Math.min(width, height);

		Point point;

		switch (rotation)
		{
			case 0:   
				point = new Point(0,0);
				break;
			case 90:  
				point = new Point(0,0);
				break;
			case 180:  
				point = new Point(width-dimension,height-dimension);
				break;
			case 270:  
				point = new Point(width-dimension,height-dimension);
				break;
			default:
				point = new Point(0,0);
				break;
		}   

		return point;
	}

	public static String getRealPathFromURI(Context ctx,Uri contentUri)
	{
		String res = null;

		if(contentUri!=null)
		{
			// A file URI resolves directly to its absolute path.
			if (contentUri.getScheme().equals("file"))
			{
				res = new File(contentUri.getPath()).getAbsolutePath();
			}
			else if(contentUri.toString().startsWith("content://com.google.android.apps.photos.content"))
			{
				// A Google Photos content URI is returned as the URI string, not as a filesystem
				// path.
				res = contentUri.toString();
			}
			else
			{
				Cursor cursor = null;
				try { 				
					String[] proj = {MediaStore.Images.Media.DATA};
					// Other URIs are looked up through the DATA column. Any exception leaves res
					// null, and only the first row is read.
					cursor = ctx.getContentResolver().query(contentUri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					res = cursor.getString(column_index);
				} 
				catch (Exception e)
				{			
				}
				finally
				{
					if(cursor!=null)
						cursor.close();
				}
			}
		}

		return res;
	}

	private static List<ActivityInfo> getAvailableApplications(Context ctx,Intent intent)
	{		
		// With flags 0, every activity that matches the intent is listed, in the order the package
		// manager returns them.
		List<ResolveInfo> list = ctx.getPackageManager().queryIntentActivities(intent, 0);		

		final List<ActivityInfo> res = new ArrayList<ActivityInfo>();		

		for(final ResolveInfo info:list) 
		{
			res.add(info.activityInfo);    
		}

		return res;
	}

	public static Intent getDefaultMediaIntent(Context ctx,String type)
	{
		//-- Checking for any media APP in the device
		Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType(type);    

		List<ActivityInfo> list = getAvailableApplications(ctx,intent);

		// When no app can handle the pick intent, an ActivityNotFoundException is thrown whose
		// message is the intent's package, which is unset here.
		if(list.size()==0)
			throw new ActivityNotFoundException(intent.getPackage());
		else
		{
			// Prefers the first activity whose package starts with "com.android" and otherwise
			// takes the first one found. The explicit component then bypasses the chooser.
			ActivityInfo selected = list.get(0);

			for(ActivityInfo res:list)
			{
				if(res.packageName.startsWith("com.android"))
				{
					selected = res;
					break;
				}
			}
			intent.setComponent(new ComponentName(selected.packageName, selected.name));
			return intent;
		}
	}

	public static Bitmap getLastGalleryThumbnail(Context ctx)
	{
		Bitmap bitmap = null;

		String[] columns = {
				MediaStore.Images.Media._ID, 
				MediaStore.Images.Media.ORIENTATION,
				MediaStore.Images.Media.DATE_TAKEN};

		// Sorting by DATE_TAKEN in descending order makes the first row the newest image.
		Cursor cursor =ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");

		if(cursor.moveToFirst())
		{	
			long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));    
			// The stored orientation in degrees is applied to the micro thumbnail, and
			// rotateGalleryIcon recycles that thumbnail if it makes a rotated copy.
			int ori  = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));	    	

			Bitmap bmp = MediaStore.Images.Thumbnails.getThumbnail(ctx.getContentResolver(),id,MediaStore.Images.Thumbnails.MICRO_KIND, null);

			if(bmp!=null)
			{
				bitmap = rotateGalleryIcon(ctx,bmp,ori,true);
			}
		}
		cursor.close();
		
		return bitmap;
	}

	/**
	 * Images with either side at or above this many pixels are downscaled in getBitmap.
	 */
	private final static int MAX_RESOLUTION = 2000;
	
	public static Bitmap getBitmap(File file)
	{
		Bitmap bitmap;
		System.gc();
		if (file == null||!file.exists()) {
			bitmap = null;
		} else {
			int orientation = getExifDegrees(file);

			final int maxOutWidth = 800;
			final int maxOutHeight = 800;
			
			String path = file.getAbsolutePath();

			Bitmap resizedBitmap = null;

			Bitmap bmp = BitmapFactory.decodeFile(path, null);
			// An image with both sides under 2000 px is only rotated. A larger one is scaled to
			// fit 800x800 first, so 4000x3000 uses factor min(0.2, 0.267) = 0.2 and becomes
			// 800x600.
			if (bmp.getWidth() < MAX_RESOLUTION && bmp.getHeight() < MAX_RESOLUTION) {
				bitmap = rotate(bmp, orientation, true);
			} else {
				float scaleWidth = Math.min((float) maxOutWidth / bmp.getWidth(), (float) maxOutHeight / bmp.getHeight());

				// CREATE A MATRIX FOR THE MANIPULATION
				Matrix matrix = new Matrix();
				// RESIZE THE BIT MAP
				matrix.postScale(scaleWidth, scaleWidth);

				// "RECREATE" THE NEW BITMAP
				resizedBitmap = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

				bitmap = rotate(resizedBitmap, orientation, true);
			}
		}

		return bitmap;
	}
	
    public static Bitmap getBitmapForFilter(File file)
    {    
    	Bitmap original = BitmapFactory.decodeFile(file.getAbsolutePath(), null);  
         
      	// Forces an 80x80 square without keeping the aspect ratio.
      	return Bitmap.createScaledBitmap( original, 80, 80, true); 
    }    	      
	
    public static Bitmap getScaleBitmap(File file)
    {    

    	Bitmap original = BitmapFactory.decodeFile(file.getAbsolutePath(), null);  
   	
    	// Halves each side with integer division, so 1001 px becomes 500 px.
    	return Bitmap.createScaledBitmap( original, original.getWidth()/2, original.getHeight()/2, true); 
 
    }
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize)
    {    	
        // Fits the image inside a square of maxImageSize, keeping its aspect ratio. 1600x900 at
        // 400 gives ratio 0.25 and an output of 400x225, and a ratio above 1 enlarges the image.
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
	    int width = Math.round(ratio * realImage.getWidth());
	    int height = Math.round(ratio * realImage.getHeight());
	
	    return Bitmap.createScaledBitmap(realImage, width, height,false);
	}    
    
	private static int getExifDegrees(File image) 
	{
		int degrees = 0;

		try 
		{
			ExifInterface exif = new ExifInterface(image.getAbsolutePath());

			// A missing tag counts as normal. Flip and transpose values, like any exception while
			// reading, yield 0 degrees.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) 
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
				default:
					degrees = 0;
					break;
			}
		} 
		catch (Exception e) 
		{

		}

		return degrees;
	}

	public static Bitmap getThumbnail(File f)
	{
		// Any name that isn't an image extension is handed to the video thumbnailer, whether or
		// not it is a video.
		return isImage(f)?getBitmap(f):ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
	}

	public static boolean isImage(File f)
	{
		String name = f.getName().toLowerCase(Locale.US);		

		// The check is case-insensitive and matches the suffix without a dot, so a name such as
		// "xjpg" also counts as an image.
		return name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("png") ;
	}

	public static boolean isImageOrVideo(File f)
	{
		String name = f.getName().toLowerCase(Locale.US);		

		return name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("png") || 
				name.endsWith("mp4") || name.endsWith("avi")  ;
	}
	
	public static int getExifOrientation(String filepath)
	{
		int degree = 0;
		ExifInterface exif = null;

		try
		{
			exif = new ExifInterface(filepath);
		} 
		catch (IOException ex) 
		{
			// An unreadable file is logged, and the method returns 0 degrees.
			Log.e("revival", "cannot read exif", ex);
		}

		if (exif != null)
		{
			// A default of -1 marks a missing tag, and unlisted values such as flips leave degree
			// at 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);    		
			
			if (orientation != -1) 
			{
				// We only recognize a subset of orientation tag values
				switch (orientation) 
				{
					case ExifInterface.ORIENTATION_ROTATE_90: degree = 90;  break;    			    		
					case ExifInterface.ORIENTATION_ROTATE_180:degree = 180; break;
					case ExifInterface.ORIENTATION_ROTATE_270:degree = 270; break;
				}   		    		
			}
		}
		
		return degree;
	}	
}

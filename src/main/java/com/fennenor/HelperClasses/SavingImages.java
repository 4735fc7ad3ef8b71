/*
 * Stores a bitmap as a JPEG in a folder under the external storage directory and loads one back by
 * file name. The save paths are relative to the external storage root and are meant for SaveImage.
 * The get paths are absolute prefixes for getBitmap. Both methods take the folder as a parameter
 * that hides the static field of the same name.
 */
package com.fennenor.HelperClasses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class SavingImages {
	public static String RoadImageSavePath = "/com.fennenor/RoadImages/";
	public static String RoadImageGetPath = "/sdcard/com.fennenor/RoadImages/";
	
	public static String ThumnailSavePath = "/com.fennenor/thumbnail/";
	public static String ThumnailGetPath = "/sdcard/com.fennenor/thumbnail/";
	
	/**
	 * Returns only the file name, so a caller must join it with the matching get path to read the
	 * image back. Returns null if opening or compressing fails.
	 */
	public static String SaveImage(Bitmap finalBitmap,String RoadImageSavePath) {
		 String name="";
	    String root = Environment.getExternalStorageDirectory().toString();
	    File myDir = new File(root + RoadImageSavePath);    
	    myDir.mkdirs();
	    Random generator = new Random(); 
	    int n = 10000;
	    // Names range from SavedImages0 to SavedImages9999; a name already in use is skipped,
	    // so an older file is never deleted and replaced.
	    n = generator.nextInt(n);
	    String fname = "SavedImages"+ n +".jpg";
	    File file = new File (myDir, fname);
	    while (file.exists ()) {
	        n = generator.nextInt(10000);
	        fname = "SavedImages"+ n +".jpg";
	        file = new File (myDir, fname);
	    }
	    try {
	           FileOutputStream out = new FileOutputStream(file);
	           finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
	           out.flush();
	           out.close();
	              name=fname;
	            
	    } 	catch (Exception e) {
	           e.printStackTrace();
	           name=null;
	    }
	   return name;	
	}
	
	
	
	
	/**
	 * Folder and name are joined by plain concatenation, so the folder must end with a slash. A
	 * missing or undecodable file gives null, as does any exception.
	 */
	public static Bitmap getBitmap(String FileName,String RoadImageGetPath){
		
	    Bitmap bitmap = null;

	    try {
	         File f = new File(RoadImageGetPath + FileName);

	         bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
	         if (!(bitmap != null)){
	          bitmap = null;
	         }

	  } catch (Exception ex) { }
	     return bitmap;
	    
		}
	
	
	
}

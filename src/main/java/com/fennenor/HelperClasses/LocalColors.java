/*
 * Maps a small integer index to one of six colour strings, with Yellow as the fallback.
 */
package com.fennenor.HelperClasses;

public class LocalColors {

	public static String Yellow="#9E9E9E";
	public  static String Green="#2E7D32";
	public  static String Purple="#6A1B9A";
	public  static String Pink="#E91E63";
	public  static String Brown="#795548";
	public  static String Orange="#FF5722";
	
	
	/**
	 * Indices 1 to 5 pick Green, Purple, Pink, Brown and Orange. Any other value, such as 0, -1 or
	 * 6, returns Yellow.
	 */
	public static String GetColor(int Index)
	{
		int ColorIndex=Index;
		
		String Color=Yellow;
		
		if(ColorIndex==1)
		{
			Color=Green;
		}else if(ColorIndex==2)
		{
			Color=Purple;
		}else if(ColorIndex==3)
		{
			Color=Pink;
		}else if(ColorIndex==4)
		{
			Color=Brown;
		}else if(ColorIndex==5)
		{
			Color=Orange;
		}
		
		
		
		
		return Color;
	}
	
	
}

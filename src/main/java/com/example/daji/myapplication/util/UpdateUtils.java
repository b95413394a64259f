/*
 * Reads the installed package's version code and name into a CheckUpdate; getSaveFilePath ignores
 * its argument.
 */
package com.example.daji.myapplication.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.daji.myapplication.entity.CheckUpdate;

/**
 * 版本更新工具类，检查版本号等
 */
public class UpdateUtils 
{

	public UpdateUtils()
	{
	}
	

	/** 
	 * 获取当前的版本号 
	 */ 
	public static CheckUpdate getVersionCode(Context ctx) 
	{  
	    CheckUpdate result = new CheckUpdate();  
	    try 
	    {  
	        PackageManager manager = ctx.getPackageManager();  
	        PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);  
	        // String concatenation turns the int code into text, e.g. 12 becomes "12".
	        result.setVersionCode("" + info.versionCode);
	        result.setVersionName(info.versionName);
	    } 
	    catch (Exception e) 
	    {  
	        // On any failure the partly filled CheckUpdate is still returned rather than null.
	        e.printStackTrace();  
	    }  
	    
	    return result;  
	}  
	

	/** 
	 * 始终返回 null
	 */ 
	public static String getSaveFilePath(String fileUrl) 
	{  
	    return null;
	}
	
}

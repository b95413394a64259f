/*
 * Makes a random four-character code and draws it on a 200 by 70 bitmap. Callers keep the string
 * from createCode and pass it to createBitmap, and getInstance hands out one shared instance and
 * Random.
 */
package com.example.daji.myapplication.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码工具类，生成验证码并画成图片
 */
public class CodeUtils
{
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int LENGTH = 4;
	private static final int WIDTH = 200, HEIGHT = 70;

	private static CodeUtils mCodeUtils;
	private Random mRandom = new Random();

	public static CodeUtils getInstance()
	{
		if (mCodeUtils == null)
		{
			mCodeUtils = new CodeUtils();
		}
		return mCodeUtils;
	}

	/**
	 * 生成随机验证码
	 */
	public String createCode()
	{
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < LENGTH; i++)
		{
			buffer.append(CHARS[mRandom.nextInt(CHARS.length)]);
		}
		return buffer.toString();
	}

	/**
	 * 把验证码画成图片
	 */
	public Bitmap createBitmap(String code)
	{
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(HEIGHT * 0.6f);
		for (int i = 0; i < code.length(); i++)
		{
			// Channels below 160 keep letters darker than the 238 grey background.
			paint.setColor(Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160)));
			paint.setFakeBoldText(mRandom.nextBoolean());
			// With four letters x is 15, 57, 100 and 142 (15 + i*170/4, integer division), on a
			// baseline of 49; an empty code draws no text.
			canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 30) / code.length(), HEIGHT * 0.7f, paint);
		}
		for (int i = 0; i < 3; i++)
		{
			paint.setColor(Color.rgb(mRandom.nextInt(256), mRandom.nextInt(256), mRandom.nextInt(256)));
			canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}
}

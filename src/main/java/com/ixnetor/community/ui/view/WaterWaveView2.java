/*
 * Draws a filled wave inside the lower half of a circle. It does this by drawing one vertical line
 * per pixel column, from a sine-shaped top edge down to a circular arc. onSizeChanged must run
 * first. It precomputes the sine samples and the arc, sizes the two wave arrays and starts
 * RefreshThread. About every 50 ms that worker thread rotates the sine samples into waveOneY and
 * waveTwoY by the current offsets, then posts an invalidate. The following onDraw draws both waves
 * in wavePaint's color and advances the two offsets by their speeds. The offsets are written on
 * the UI thread and read by the worker, while the wave arrays are written by the worker and read
 * in onDraw.
 */
package com.ixnetor.community.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.ixnetor.community.utils.DensityUtils;
import com.ixnetor.community.utils.Logger;

public class WaterWaveView2 extends View
{

	private RefreshThread refreshThread;


	public WaterWaveView2(Context context)
	{
		super(context);
		init(context);
	}

	public WaterWaveView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public WaterWaveView2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private Paint	wavePaint;
	private int		translateXSpeedOne;
	private int		translateXSpeedTwo;
	private Paint	clearPaint;

	private void init(Context context)
	{
		setBackgroundColor(Color.TRANSPARENT);
		// The two speeds are pixels added to the offsets per drawn frame (4 dp and 2 dp), so the
		// two waves slide at different rates and drift apart.
		translateXSpeedOne = DensityUtils.dip2px(context, 4.0f);
		translateXSpeedTwo = DensityUtils.dip2px(context, 2.0f);
		wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		wavePaint.setStyle(Paint.Style.FILL);
		wavePaint.setColor(Color.parseColor("#3ECA43"));
		// Applied to the canvas in drawWave so every line is drawn with antialiasing and bitmap
		// filtering.
		drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		clearPaint = new Paint();
		clearPaint.setColor(Color.TRANSPARENT);
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		refreshThread = new RefreshThread();
	}

	public void setWaveColor(int color)
	{
		wavePaint.setColor(color);
	}

	public void setTranslateXSpeedOne(int translateXSpeed)
	{
		this.translateXSpeedOne = translateXSpeed;
	}

	public void setTranslateXSpeedTwo(int translateXSpeed)
	{
		this.translateXSpeedTwo = translateXSpeed;
	}

	private float	waveFrequency;			// 频率
	private float[]	baseWaveY;				// 每一个X对应的正弦Y值数组
	private float[]	waveEndX;				// 端线X值数组
	private int waveLeft;				// 波形图左边的X
	private int waveRight;				// 波形图右边的X
	private int waveWidth;			// 波形图的宽度
	private int offsetY;							// 平衡线Y值
	/**
	 * Set true only at the end of onSizeChanged, after all arrays exist, and never reset; until
	 * then the worker loop only sleeps.
	 */
	private boolean ready = false;


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A Thread can be started only once, so a started thread is stopped and replaced before
		// the new sizes are used; the old thread ends after its current sleep.
		if ( refreshThread.getState() != Thread.State.NEW )
		{
			refreshThread.running = false;
			refreshThread = new RefreshThread();
		}
		int width = getWidth();
		// 2 * π / Z（Z=控件宽）为频率
		offsetY = getHeight() / 2;
		computeWaveBounds();
		// One full sine period spans the view width, e.g. width 200 gives about 0.0314 radians per
		// pixel.
		waveFrequency = (float) (2 * Math.PI / width);
		// 初始化每个X位置对应的Y值 + 其实高度 ，减到后面去
		baseWaveY = new float[waveWidth];
		// 起始距离Y轴距离
		waveEndX = new float[waveWidth];
		for ( int i = 0; i < waveWidth; i++ )
		{
			int yHalfWidth = (getWidth() / 2);
			// 10 为最大离中心点偏移的距离
			baseWaveY[i] = (float) (10 * Math.sin(waveFrequency * i) + offsetY);
			// For index i this is width/2 + sqrt(i*(width-i)), the lower half of a circle whose
			// diameter is the width; for width 200 and i = 100 it is 100 + 100 = 200, the bottom
			// of the circle.
			waveEndX[i] = (float) Math.sqrt((width - i) * i) + yHalfWidth;
		}

		// 波形图
		waveOneY = new float[waveWidth];
		waveTwoY = new float[waveWidth];
		translateXOne = 0;
		translateXTwo = 0;
		ready = true;
		refreshThread.start();
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		refreshThread.running = false;
		Logger.logInfo("onDetachedFromWindow");
	}

	/**
	 * Finds where a horizontal line at offsetY crosses a circle of radius width/2 centered at
	 * (width/2, width/2). With width 200 and height 100, halfWidth is 100 and offsetY is 50, so
	 * asin(0.5) gives cos 0.866, waveLeft 13, waveRight 186 and waveWidth 173. A square view gives
	 * asin(0), so the wave spans the full width.
	 */
	private void computeWaveBounds()
	{
		int width = getWidth();
		int halfWidth = width / 2;
		double asin = Math.asin((halfWidth - offsetY) / (double) halfWidth);
		// 左边的X
		waveLeft = (int) (halfWidth - Math.cos(asin) * (halfWidth));
		// 右边的X
		waveRight = (int) (halfWidth + Math.cos(asin) * (halfWidth));
		// 整个的宽度
		waveWidth = waveRight - waveLeft;
	}


	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		drawWave(canvas);
	}

	/**
	 * offsetY is read by computeWaveBounds and the sine samples, both in onSizeChanged, which
	 * first sets it to half the height, so a value set here is replaced on the next size change.
	 */
	public void setOffsetY(int offsetY)
	{
		this.offsetY = offsetY;
	}

	private DrawFilter	drawFilter;
	private int						translateXOne;	// 现在偏离的X轴
	private int						translateXTwo;
	private float[]					waveOneY;						// 波形图的数组
	private float[]					waveTwoY;

	private void drawWave(Canvas canvas)
	{
		canvas.setDrawFilter(drawFilter);
		int width = getWidth();
		int height = getHeight();
		for ( int i = waveLeft; i < waveRight; i++ )
		{
			// Each wave column runs from height minus the shifted sine value down to the arc; with
			// height 100 the sine values lie in 40..60, so the top edge stays between y 40 and 60.
			canvas.drawLine(i, height - waveOneY[i - waveLeft], i, waveEndX[i - waveLeft], wavePaint);
			canvas.drawLine(i, height - waveTwoY[i - waveLeft], i, waveEndX[i - waveLeft], wavePaint);
		}
		translateXOne += translateXSpeedOne;
		translateXTwo += translateXSpeedTwo;
		// With non-negative speeds this keeps each offset in 0..waveWidth-1, which shiftWaveData
		// needs so that neither copy length goes negative.
		if ( translateXOne >= (waveWidth) )
		{
			translateXOne = 0;
		}
		if ( translateXTwo >= (waveWidth) )
		{
			translateXTwo = 0;
		}
	}


	/**
	 * Rotates baseWaveY left by each offset. For length 5 and offset 2, waveOneY becomes base[2],
	 * base[3], base[4], base[0], base[1], which makes the wave appear to scroll.
	 */
	private void shiftWaveData()
	{
		int offsetOne = translateXOne;
		int translateX = baseWaveY.length - offsetOne;
		System.arraycopy(baseWaveY, offsetOne, waveOneY, 0, translateX);
		System.arraycopy(baseWaveY, 0, waveOneY, translateX, offsetOne);

		int offsetTwo = translateXTwo;
		translateX = baseWaveY.length - offsetTwo;
		System.arraycopy(baseWaveY, offsetTwo, waveTwoY, 0, translateX);
		System.arraycopy(baseWaveY, 0, waveTwoY, translateX, offsetTwo);
	}

	class RefreshThread extends Thread
	{
		boolean	running;

		@Override
		public synchronized void start()
		{
			// The running check makes a second start call a no-op while the thread runs; a
			// stopped thread cannot start again, so onSizeChanged replaces it.
			if ( !running )
			{
				running = true;
				super.start();
			}
		}

		@Override
		public void run()
		{
			while (running)
			{
				// currentThreadTimeMillis counts only this thread's own running time, so the sleep
				// below aims at roughly 20 updates per second.
				long startTime = SystemClock.currentThreadTimeMillis();
				if ( ready )
				{
					shiftWaveData();
					// postInvalidate is the form callable off the UI thread; it schedules onDraw
					// there.
					postInvalidate();
				}
				long endTime = SystemClock.currentThreadTimeMillis();
				long consume = endTime - startTime;
				if ( consume < 50 )
				{
					try
					{
						Thread.sleep( 50 - consume );
					}
					catch (InterruptedException e)
					{
						// An interrupt only cuts one sleep short; the loop ends only when running
						// becomes false.
						e.printStackTrace();
					}
				}
			}
		}
	}

}

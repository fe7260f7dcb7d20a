/*
 * Transparent SurfaceView kept above the window that renders animated sprites on its own thread.
 * The UI thread registers sprites, animations, particles and an optional fade decorator. Each
 * frame the render thread steps the AnimationSet, draws sprites, decorator and particles into a
 * screen-sized offscreen bitmap, and copies it to the surface shifted by offsetY. One lock guards
 * that bitmap and its canvas against detach and is also the monitor the thread waits on until
 * start is called. surfaceCreated launches the thread, start releases it, and stop or
 * surfaceDestroyed end it.
 */
package com.ixnetor.community.surface_animation.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ixnetor.community.surface_animation.animation.AnimationSet;
import com.ixnetor.community.surface_animation.animation.BaseAnimation;
import com.ixnetor.community.surface_animation.util.AnimationLog;
import com.ixnetor.community.surface_animation.util.BitmapCache;
import com.ixnetor.community.surface_animation.util.ScreenUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 动画最顶层画布
 *
 */
public class WorldSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private boolean running;
    private SurfaceHolder holder;
    /**
     * Static, so every instance shares it: the last view initialized wins, and detaching any view
     * clears it for all.
     */
    private static Context context;
    private RenderThread renderThread;
    /**
     * Set true by start and false by stop; the render thread waits before its first frame until
     * this is true.
     */
    private boolean paused;
    private static int spf;//每帧毫秒数
    private AnimationSet animationController;
    private Object lock = new Object();
    private Matrix matrix;
    public List<Sprite> sprites;
    private ParticleSource particleSource;
    private boolean surfaceReady;
    private static int fps = 24;//帧率
    private int canvasWidth, canvasHeight;
    private Xfermode clearMode;
    private ShaderDecorator shaderDecorator;
    private Canvas canvas;
    private Bitmap buffer;
    private int statusBarHeight;
    private int offsetY;

    public WorldSurfaceView(Context context) {
        super(context);
        initialize(context);
    }

    public WorldSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public WorldSurfaceView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * 提供绘制所用的Context实例
     */
    public static Context getSurfaceContext() {
        return context;
    }

    private void initialize(Context context) {
        WorldSurfaceView.context = context;
        // At 24 fps this is 1000/24 = 41.67, truncated to 41 ms per frame.
        spf = (int) (1000f / fps * 1f);
        holder = this.getHolder();
        holder.addCallback(this);
        // 将surface背景透明
        this.setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        animationController = new AnimationSet();
        // Copy-on-write lets other threads add or remove sprites while the render thread iterates
        // a snapshot.
        sprites = new CopyOnWriteArrayList<Sprite>();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        statusBarHeight = ScreenUtils.getStatusBarHeight(context);
        matrix=new Matrix( );
        // The context must be an Activity, and the buffer matches the screen size rather than the
        // view's size.
        canvasWidth = ScreenUtils.getScreenWidth((Activity) context);
        canvasHeight = ScreenUtils.getScreenHeight((Activity) context);
        buffer = Bitmap.createBitmap(canvasWidth, canvasHeight,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(buffer);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
       AnimationLog.logDebug( "WorldSurfaceView onConfigurationChanged");
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCanvasHeight() {
        return canvasHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        context = null;
        // Recycling under the lock keeps the render thread, which checks canvas for null inside
        // the same lock, from drawing into a recycled bitmap.
        synchronized (lock) {
            if (buffer != null && !buffer.isRecycled()) {
                buffer.recycle();
            }
            buffer = null;
            canvas = null;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (lock) {
            // Recreates a buffer dropped by an earlier detach; the first attach reuses the one
            // made in initialize.
            if (buffer == null) {
                buffer = Bitmap.createBitmap(canvasWidth, canvasHeight,
                        Bitmap.Config.ARGB_8888);
                canvas = new Canvas(buffer);
            }
        }
    }

    /**
     * 清除之前添加的动画 [AnimationSet#clear]，并设置新的动画
     */
    public void setSurfaceAnimation(BaseAnimation animation) {
        animationController.clear();
        if (animation != null) {
            this.animationController.addParallel(animation);
        }
    }

    /**
     * 根据参数 添加动画 [AnimationSet#addParallel]
     */
    public void addAnimations(BaseAnimation... animations) {
        if (animations != null) {
            this.animationController.addParallel(animations);
        }
    }

    public void start() {
        // If the surface is not ready yet, only the flag is set, and the thread that
        // surfaceCreated starts skips its wait. If a thread is running, notify wakes it from that
        // wait; after stop, a new thread is started.
        paused = true;
        if (surfaceReady) {
            if (running) {
                synchronized (this.lock) {
                    this.lock.notify();
                }
            } else {
                running = true;
                renderThread = new RenderThread();
                renderThread.start();
            }
        }
    }

    /**
     * 设置粒子效果,可以为空，为空时 取消粒子
     *
     * @param particalesGenerator
     */
    public void setParticalesGenerator(ParticleSource particalesGenerator) {
        this.particleSource = particalesGenerator;
    }

    /**
     * 停止绘画线程，取消粒子并清除当前的绘画元素
     */
    public void stop() {
        paused = false;
        running = false;
        // Clearing renderThread ends the thread's loops, which require renderThread == this, and
        // notifyAll wakes the thread if it is still waiting. The AnimationSet is left as is.
        renderThread = null;
        synchronized (lock) {
            lock.notifyAll();
        }
        if (particleSource != null) {
            setParticalesGenerator(null);
        }
        sprites.clear();
    }

    /**
     * 创建surface 后开启 绘画线程，但处于等待状态
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // The notify only wakes a thread that is already waiting, and that thread then re-checks
        // the start flag.
        running = true;
        renderThread = new RenderThread();
        renderThread.start();
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * 根据surface的实际高度 计算绘制时的纵向偏移
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Rect surfaceframe = holder.getSurfaceFrame();
       AnimationLog.logDebug("surfaceframe rect-->>" + surfaceframe);
        // Aligns the buffer's bottom with the surface's: a 1800px surface with a 1920px screen
        // height gives -120, which moves the bitmap up 120px.
        offsetY = surfaceframe.height() - canvasHeight;
       AnimationLog.logDebug("offsetY-->>" + offsetY);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        running = false;
        surfaceReady = false;
        if (renderThread != null) {
            // Interrupting breaks the thread out of wait or sleep; with running false, both loops
            // then end.
            renderThread.interrupt();
            renderThread = null;
        }
        BitmapCache.getInstance().evictAll();
    }

    /**
     * 设置 绘画列表
     */
    public void setSprites(List<Sprite> sprites) {
        this.sprites.clear();
        this.sprites.addAll(sprites);
    }

    /**
     * 在sprites 列表中 添加 绘画元素 [Sprite ]
     */
    public void addSprites(Sprite... sprites) {
        Collections.addAll(this.sprites, sprites);
    }

    /**
     * 移除sprites列表中的元素
     */
    public void removeSprites(Sprite... sprites) {
        for (Sprite s : sprites) {
            this.sprites.remove(s);
        }
    }

    /** 唤醒绘制线程，画出刚加入的元素 */
    public void refresh() {
        synchronized (lock) {
            lock.notify();
        }
    }

    public void addAnimation(BaseAnimation animation) {
        addAnimations(animation);
    }

    public void addSprite(Sprite sprite) {
        addSprites(sprite);
    }

    public void removeSprite(Sprite sprite) {
        removeSprites(sprite);
    }

    public static int getFps() {
        return fps;
    }

    public static int getSpf() {
        return spf;
    }

    private class RenderThread extends Thread {
        private Paint paint;

        public RenderThread() {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(Color.RED);
        }

        @Override
        public void run() {
            // Phase one: block on lock until start sets the flag or the thread is retired; an
            // interrupt is caught and the condition re-checked.
            while (running && renderThread == this && !paused) {
                synchronized (lock) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            while (running && renderThread == this) {
                // Phase two: one frame per pass while this thread is current. lockCanvas returns
                // null when the surface is unavailable, and the pass is then skipped.
                Canvas c = holder.lockCanvas();
                if (c != null) {
                    long start = SystemClock.currentThreadTimeMillis();
                    synchronized (lock) {
                        // canvas is null between detach and re-attach; the surface canvas is still
                        // posted below so its lock is released.
                        if (canvas != null) {
                            Xfermode f = this.paint.getXfermode();
                            // CLEAR wipes both the surface and the buffer to transparent, then the
                            // previous mode is restored so sprites blend normally.
                            this.paint.setXfermode(clearMode);
                            //清除上一视图
                            c.drawPaint(paint);
                            canvas.drawPaint(paint);
                            this.paint.setXfermode(f);
                            if (animationController != null && !animationController.isFinished()) {
                                // Stepping before drawing makes this frame show the animation's
                                // new state.
                                animationController.step();
                            }
                            for (Sprite s : sprites) {
                                s.draw(canvas, matrix, paint);
                            }
                            // The decorator fades the whole buffer after sprites and before
                            // particles, so particles are never faded.
                            if (shaderDecorator != null) {
                                matrix.reset();
                                shaderDecorator.draw(canvas, paint, buffer, matrix);
                            }
                            if (particleSource != null) {
                                List<Sprite> particles = particleSource.getSprites();
                                for (Sprite s : particles) {
                                    s.draw(canvas, matrix, paint);
                                }
                            }
                            c.save();
                            c.translate(0, offsetY);
                            c.drawBitmap(buffer, 0, 0, null);
                            c.restore();
                        }
                        holder.unlockCanvasAndPost(c);
                    }
                    // Timing uses this thread's CPU time, so waits in lockCanvas or on the lock
                    // are not counted; e.g. a 10 ms frame with spf 41 sleeps 31 ms.
                    long now = SystemClock.currentThreadTimeMillis();
                    if ((now - start) < spf) {
                        try {
                            Thread.sleep(spf - (now - start));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public void setShaderDecorator(ShaderDecorator shaderDecorator) {
        this.shaderDecorator = shaderDecorator;
    }


}

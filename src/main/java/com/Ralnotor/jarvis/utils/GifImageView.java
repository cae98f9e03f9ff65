/*
 * A View that decodes a GIF resource into a Movie and draws it looping, fitted and centred. When
 * Movie cannot decode the resource, it draws a bitmap decoded from the same resource instead.
 * setGifImageResource resets the three fields that onDraw reads. onDraw computes the fit scale
 * and, for a movie, the frame time counted from the first draw, then invalidates itself so
 * animation continues.
 */
package com.Ralnotor.jarvis.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF resource frame by frame in a loop, scaled to fit the view and centred. It draws
 * nothing until a resource is set. Where the platform has no movie decoder, the first frame is
 * shown still.
 */
public class GifImageView extends View {
    private Movie movie;
    private Bitmap still;
    private long movieStart;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifImageResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        // At most one of movie and still is non-null; if both decodes fail, width stays 0 and
        // onDraw returns without drawing.
        still = movie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        // Zero means not started, so the next onDraw restarts the loop from the first frame.
        movieStart = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = movie != null ? movie.width() : still != null ? still.getWidth() : 0;
        int height = movie != null ? movie.height() : still != null ? still.getHeight() : 0;
        if (width == 0 || height == 0) {
            return;
        }
        // The fit is uniform: a 100x50 GIF in a 300x300 view gets scale min(3, 6) = 3, so it is
        // drawn 300x150 and translated by (0, 75).
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        canvas.save();
        canvas.translate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        canvas.scale(scale, scale);
        if (movie == null) {
            canvas.drawBitmap(still, 0, 0, null);
        } else {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            // A single-frame GIF has no duration; it is shown as it is.
            int duration = movie.duration();
            // The elapsed time modulo the duration loops the animation; 2500 ms elapsed on a 1000
            // ms GIF shows time 500.
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            movie.draw(canvas, 0, 0);
            if (duration > 0) {
                // Requesting another draw after each frame keeps the loop running for as long as
                // the view is drawn.
                invalidate();
            }
        }
        canvas.restore();
    }
}

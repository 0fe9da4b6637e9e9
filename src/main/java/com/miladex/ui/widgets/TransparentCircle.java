package com.miladex.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dark veil with a clear circle in its middle, laid over the square profile camera to show the
 * part of the photo the round avatar keeps.
 */
public class TransparentCircle extends View {

    private static final int VEIL_COLOR = 0x99000000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public TransparentCircle(Context context) {
        super(context);
        init();
    }

    public TransparentCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TransparentCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setColor(VEIL_COLOR);
        paint.setStyle(Paint.Style.FILL);
        // Even-odd filling leaves the circle inside the rectangle unpainted.
        path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        path.addRect(0, 0, w, h, Path.Direction.CW);
        path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}

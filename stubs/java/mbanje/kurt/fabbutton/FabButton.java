// Stand-in for the FabButton library's mbanje.kurt.fabbutton.FabButton (not served here): a round
// button (a circle in the theme's accent colour) showing an icon, with a spinning ring around it
// while progress is shown; when the progress completes the button shows its end icon.
package mbanje.kurt.fabbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FabButton extends FrameLayout {

    private static final long RING_TURN_MILLIS = 1000;
    private static final float RING_SWEEP = 90;

    private final ImageView iconView;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();

    private int endIcon;
    private boolean progressShown;

    public FabButton(Context context) {
        this(context, null);
    }

    public FabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TypedArray array = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        circlePaint.setColor(array.getColor(0, Color.rgb(0xFF, 0x40, 0x81)));
        array.recycle();

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        ringPaint.setColor(Color.WHITE);
    }

    /**
     * Shows icon now; endIcon is shown once onProgressCompleted is called.
     */
    public void setIcon(int icon, int endIcon) {
        this.endIcon = endIcon;
        iconView.setImageResource(icon);
    }

    public void showProgress(boolean show) {
        progressShown = show;
        invalidate();
    }

    public void onProgressCompleted() {
        showProgress(false);
        iconView.setImageResource(endIcon);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        if (progressShown) {
            float ringRadius = radius - ringPaint.getStrokeWidth() * 2;
            ringBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
            float startAngle = 360f * (SystemClock.uptimeMillis() % RING_TURN_MILLIS) / RING_TURN_MILLIS;
            canvas.drawArc(ringBounds, startAngle, RING_SWEEP, false, ringPaint);
            // Keeps turning while the progress is shown and the button is drawn.
            postInvalidateOnAnimation();
        }
    }
}

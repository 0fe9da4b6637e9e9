// Stand-in for the Circle-Progress-View library's at.grabner.circleprogress.CircleProgressView (not
// served here): a ring whose arc, from the top clockwise, shows a value out of 100 and whose centre
// shows a text (TextMode.TEXT) or the value as a percentage (TextMode.PERCENT, the default).
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100f;
    private static final long ANIMATION_DURATION = 900;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();

    private float value;
    private String text;
    private TextMode textMode = TextMode.PERCENT;
    private ValueAnimator animator;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to View. The library reads its cpv_ XML attributes, such as bar
     * colour, width and value. This stub ignores them and takes colours from the theme and a fixed
     * 4 dp bar and 12 sp text.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float barWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int barColor = themeColor(android.R.attr.colorAccent, Color.rgb(0x33, 0x99, 0xCC));

        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(barWidth);
        rimPaint.setColor(Color.argb(0x40, Color.red(barColor), Color.green(barColor), Color.blue(barColor)));

        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(barColor);

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(themeColor(android.R.attr.textColorPrimary, Color.DKGRAY));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    /**
     * Moves the arc from the current value to the given one (clamped to 0..100) in a short animation.
     */
    public void setValueAnimated(float newValue) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(value, Math.max(0, Math.min(MAX_VALUE, newValue)));
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = barPaint.getStrokeWidth() / 2;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height) - 2 * inset;
        if (diameter <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2;
        float centerY = getPaddingTop() + height / 2;
        circleBounds.set(centerX - diameter / 2, centerY - diameter / 2, centerX + diameter / 2, centerY + diameter / 2);

        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        canvas.drawArc(circleBounds, -90, 360 * value / MAX_VALUE, false, barPaint);

        String centerText = textMode == TextMode.TEXT ? text : Math.round(value) + "%";
        if (centerText == null || centerText.isEmpty()) {
            return;
        }
        String[] lines = centerText.split("\n");
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float baseline = centerY - lineHeight * lines.length / 2 - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, centerX, baseline, textPaint);
            baseline += lineHeight;
        }
    }

    private int themeColor(int attribute, int fallback) {
        TypedArray array = getContext().obtainStyledAttributes(new int[]{attribute});
        int color = array.getColor(0, fallback);
        array.recycle();
        return color;
    }
}

/*
 * Draws an open ring of ticks around a percentage readout, with a moving glow and trail. A second
 * fading mode instead walks a bright band along the ticks. onLayout derives all geometry from the
 * view size, and onDraw combines that geometry with the package-visible counters sweepTicks,
 * fillTicks and fadeTicks. This class only resets those counters, posting and cancelling messages
 * on animHandler. start and startFade each cancel the other mode first, and the fading flag picks
 * which picture onDraw paints.
 */
package com.quanovel.xgg.home;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.quanovel.search.R;

import java.text.DecimalFormat;

public class TickRingView extends View {

	private int colorGradientDarkStart;
	private int colorGradientDarkMid;
	private int colorGradientDarkEnd;
	private int colorDisable;
	private int colorSweep;

	private float startAngle;
	private int tickRadius;
	private int tickLength;
	private int tickWidth;
	private float spacingFactor;
	private int padding;

	int activeTickCount;
	private int tickCount;
	private int arcRadius;
	private Drawable glowDrawable;
	private float sweepRatio;

	private int cycleLength;
	private int progressScale;
	int scaleMax;
	int lowThreshold;
	int highThreshold;
	int sweepTicks;
	int fillTicks;
	int fadeTicks;

	boolean running;
	boolean fading;

	private DecimalFormat percentFormat = new DecimalFormat("#0.00");
	private Paint fillPaint = new Paint();
	private Paint arcPaint = new Paint();
	private Paint valuePaint = new Paint();
	private Paint unitPaint = new Paint();
	/**
	 * Message codes posted to animHandler; stop removes the two sweep codes and stopFade the two
	 * fade codes.
	 */
	private static final int MSG_SWEEP_START = 127;
	private static final int MSG_SWEEP_STEP = 128;
	private static final int MSG_FADE_START = 129;
	private static final int MSG_FADE_STEP = 130;
	@SuppressLint("HandlerLeak")
	private Handler animHandler = new AnimationHandler(this);

	public TickRingView(Context context) {
		super(context);
		init(context);
	}

	public TickRingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TickRingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * With startAngle -60 the ring covers 180 - 2 * -60 = 300 degrees, leaving a 60-degree gap,
	 * and progressScale 75 makes activeTickCount three quarters of all ticks.
	 */
	private void init(Context context) {
		Resources res = context.getResources();
		colorGradientDarkEnd = Color.parseColor("#D1E74B");
		colorGradientDarkMid = Color.parseColor("#C1AEFA");
		colorGradientDarkStart = Color.parseColor("#FF1C37");
		colorDisable = Color.parseColor("#66FFFFFF");
		colorSweep = Color.parseColor("#FFFFFFFF");

		startAngle = -60f;
		tickWidth = res.getDimensionPixelSize(R.dimen.dp_2);
		tickLength = res.getDimensionPixelSize(R.dimen.dp_15);
		spacingFactor = 3.5f;
		padding = 0;
		sweepRatio = 0.5f;
		glowDrawable = res.getDrawable(R.drawable.glow);
		progressScale = 75;
		scaleMax = 100;
		lowThreshold = 40;
		highThreshold = 30;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each value feeds the next, so the order matters; onDraw reads all of them, including
		// cycleLength as a modulo divisor.
		int radius = getTotalRadius();
		arcRadius = computeArcRadius(radius);
		tickRadius = computeTickRadius(arcRadius);
		tickCount = computeTickCount(tickRadius);
		activeTickCount = computeActiveTicks(tickCount);
		cycleLength = computeCycleLength(tickCount);
	}

	public void start() {
		stopFade();
		running = true;
		animHandler.sendEmptyMessageDelayed(MSG_SWEEP_START, 100);
	}

	public void stop() {
		running = false;
		sweepTicks = 0;
		fillTicks = 0;
		animHandler.removeMessages(MSG_SWEEP_START);
		animHandler.removeMessages(MSG_SWEEP_STEP);
	}

	public void startFade() {
		stop();
		fading = true;
		animHandler.sendEmptyMessageDelayed(MSG_FADE_START, 100);
	}

	public void stopFade() {
		fading = false;
		fadeTicks = 0;
		animHandler.removeMessages(MSG_FADE_START);
		animHandler.removeMessages(MSG_FADE_STEP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		translateToCenter(canvas);
		if (!fading) {
			drawGlow(canvas);
			drawTicks(canvas);
			drawValue(canvas);
		} else {
			drawFadeTicks(canvas);
		}
		canvas.restore();
	}

	private void drawGlow(Canvas canvas) {
		int cycleLength = this.cycleLength;
		// The glow shows only for a nonzero remainder, so it vanishes at each cycle boundary.
		int cycleCurrent = this.sweepTicks % cycleLength;
		if (cycleCurrent != 0) {
			int radius = arcRadius;
			// The head advances one tick per count but holds at the last tick; counts beyond
			// activeTickCount form the wait phase used for fading.
			int lastWidth = Math.min(cycleCurrent, tickCount);
			int waitWidth = Math.max(cycleCurrent - activeTickCount, 0);
			int waitLength = cycleLength - activeTickCount;
			float tickAngle = computeTickAngle(tickRadius);
			// startAngle + 180 equals -(startAngle + 300) modulo 360, the far end of the tick arc
			// near the last tick; increasing rotation then moves the glow toward tick 0.
			float startAngle = this.startAngle + 180;
			float rotateAngle = lastWidth * tickAngle;
			int extra = glowDrawable.getIntrinsicWidth() >> 1;
			int extra2 = glowDrawable.getIntrinsicHeight() >> 1;
			drawSweep(canvas, startAngle, rotateAngle);
			canvas.save();
			canvas.rotate(startAngle + rotateAngle);
			canvas.translate(radius, 0);
			// After the quarter turn the drawable's negative y axis points outward, so bounds from
			// -height to 0 place it outside the arc, in the band computeArcRadius reserved.
			canvas.rotate(90);
			glowDrawable.setBounds(-extra, -extra2 << 1, extra, 0);
			// Opaque until the wait phase, then fading 1.7 per count: with waitLength 12,
			// waitWidth 4 gives (12 - 6.8) * 255 / 12 = 110, and 0 from waitWidth 8.
			int alpha = (int) (Math.max(waitLength - waitWidth * 1.7f, 0) * 255 / waitLength);
			glowDrawable.setAlpha(alpha);
			glowDrawable.draw(canvas);
			canvas.restore();
		}
	}

	private void drawSweep(Canvas canvas, float start, float sweep) {
		int cycleLength = this.cycleLength;
		int cycleCurrent = this.sweepTicks % cycleLength;
		int waitLength = this.cycleLength - activeTickCount;
		int waitWidth = Math.max(cycleCurrent - activeTickCount, 0);
		// The trail disappears for the second half of the wait phase: with waitLength 12 it stops
		// once waitWidth reaches 6.
		if (waitWidth != 0 && waitWidth * 2f >= waitLength) {
			return;
		}
		int radius = arcRadius;
		int extra = glowDrawable.getIntrinsicWidth() >> 1;
		int extra2 = glowDrawable.getIntrinsicHeight() >> 1;
		RectF bounds = new RectF();
		bounds.left = -radius - extra2;
		bounds.top = -radius - extra2;
		bounds.right = radius + extra2;
		bounds.bottom = radius + extra2;
		float sweepRatio = 0.5f;
		// The tail starts at half the sweep, and fadeAngle pushes it forward until it meets the
		// head at the halfway point of the wait.
		float closeAngle = sweep * sweepRatio;
		float fadeAngle = (sweep - closeAngle) * (waitWidth * 2f / waitLength);
		float fadeDP = getResources().getDimension(R.dimen.dp_2);
		int alpha = Color.parseColor("#00FFFFFF");
		int colorStart = Color.parseColor("#80FFFFFF");
		Shader shader = arcPaint.getShader();
		arcPaint.setStyle(Style.STROKE);
		boolean antiAlias = getResources().getDisplayMetrics().density <= 2.0f;
		arcPaint.setAntiAlias(antiAlias);
		arcPaint.setStrokeWidth(1);

		canvas.save();
		canvas.rotate(start);
		float fadeWidth = 1f;
		int fadeCount = (int) (fadeDP / fadeWidth);
		float alphaAngle = (sweep - closeAngle - fadeAngle) / fadeCount;
		// Concentric 1px arcs inside and outside the glow radius form the trail
		for (int i = 0; i < fadeCount; i++) {
			// dir -1 widens the bounds and dir 1 shrinks them by i pixels, each undone right
			// after; i = 0 draws the centre arc twice.
			for (int dir = -1; dir <= 1; dir += 2) {
				float distance = i * dir * fadeWidth;
				bounds.inset(distance, distance);
				arcPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), alpha, colorStart));
				// Arcs further from the glow-centre circle start later by alphaAngle per pixel, so
				// the trail tapers; every arc ends at sweep, under the glow.
				start = (closeAngle + fadeAngle) + i * alphaAngle;
				canvas.drawArc(bounds, start, sweep - start, false, arcPaint);
				bounds.inset(-distance, -distance);
			}
		}
		canvas.restore();
		arcPaint.setShader(shader);
	}

	private void drawTicks(Canvas canvas) {
		// Only the last colorUsePos ticks are coloured, at the high-index end where the glow
		// starts.
		int colorUsePos = Math.min(fillTicks, activeTickCount);
		float tickAngle = computeTickAngle(tickRadius);
		ArgbEvaluator evaluator = new ArgbEvaluator();
		fillPaint.setStyle(Style.FILL);
		int colorDisableCount = tickCount - colorUsePos;
		// With 21 coloured ticks changePos is 10: j 0 to 9 blend start to mid at 0 to 0.9, and j
		// 10 to 20 blend mid to end at 0 to 1.0; the max keeps the divisor nonzero.
		int changePos = Math.max(colorUsePos >> 1, 1);
		int i = 0, j = 0;
		while (i < tickCount) {
			canvas.save();
			float degrees = startAngle + i * tickAngle;
			canvas.rotate(-degrees);
			canvas.translate(tickRadius, 0);
			int color;
			if (i < colorDisableCount) {
				color = colorDisable;
			} else {
				if (j < changePos) {
					color = (Integer) evaluator.evaluate(j / (float) changePos, colorGradientDarkStart,
															 colorGradientDarkMid);
				} else {
					color = (Integer) evaluator.evaluate((j - changePos) / (float) changePos, colorGradientDarkMid,
															 colorGradientDarkEnd);
				}
				j++;
			}
			fillPaint.setColor(color);
			fillPaint.setAntiAlias(true);
			canvas.drawRect(0, -tickWidth, tickLength, 0, fillPaint);
			canvas.restore();
			i++;
		}
	}

	private void drawValue(Canvas canvas) {
		int fillTicks = Math.min(this.fillTicks, activeTickCount);
		valuePaint.setColor(Color.WHITE);
		valuePaint.setStyle(Style.FILL);
		valuePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_50));
		valuePaint.setTextAlign(Paint.Align.LEFT);
		valuePaint.setAntiAlias(true);
		unitPaint.setColor(Color.WHITE);
		unitPaint.setStyle(Style.FILL);
		unitPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.dp_20));
		unitPaint.setTextAlign(Paint.Align.LEFT);
		unitPaint.setAntiAlias(true);
		// With 21 active ticks, 7 filled gives 7 * 75 / 21 = 25.00; capping fillTicks keeps the
		// readout at most 75.00.
		double percent = fillTicks * progressScale / (float) activeTickCount;
		String value = percentFormat.format(percent);
		float valueWidth = valuePaint.measureText(value);
		String unit = "%";
		float unitWidth = unitPaint.measureText(unit);
		float indicatorFactor = 1.2f;
		// Counts two unit widths plus 20 percent; if this exceeds the tick circle's diameter, both
		// text sizes shrink by the same factor, e.g. 240 px into 200 px scales by 0.833.
		float totalWidth = 2 * unitWidth + valueWidth;
		totalWidth *= indicatorFactor;
		float maxWidth = tickRadius * 2;
		float scale = maxWidth / totalWidth;
		if (scale < 1) {
			float valueTextSize = valuePaint.getTextSize();
			valuePaint.setTextSize(valueTextSize * scale);
			float unitTextSize = unitPaint.getTextSize();
			unitPaint.setTextSize(unitTextSize * scale);
			valueWidth *= scale;
			unitWidth *= scale;
		}
		FontMetrics valueFont = valuePaint.getFontMetrics();
		FontMetrics unitFont = unitPaint.getFontMetrics();
		float valueHeight = valueFont.bottom - valueFont.top;
		float unitHeight = unitFont.bottom - unitFont.top;
		float x = -valueWidth / 2 - unitWidth / 2;
		// Centres the value's font box vertically on the ring centre; the unit baseline then rises
		// by half the height difference.
		float y = -valueFont.top - valueHeight / 2;
		canvas.drawText(value, x, y, valuePaint);
		x += valueWidth + unitWidth / 2;
		y -= (valueHeight - unitHeight) / 2;
		canvas.drawText(unit, x, y, unitPaint);
	}

	private void drawFadeTicks(Canvas canvas) {
		int cycleLength = this.cycleLength;
		int tickCount = this.tickCount;
		int tickRadius = this.tickRadius;
		// Tick i is lit when tickCount - i lies between cycleCurrent - 8 and cycleCurrent, a band
		// of up to nine ticks moving down from the high-index end.
		int cycleCurrent = this.fadeTicks % cycleLength;
		float tickAngle = computeTickAngle(tickRadius);
		ArgbEvaluator evaluator = new ArgbEvaluator();
		fillPaint.setStyle(Style.FILL);
		for (int i = 0; i < tickCount; i++) {
			canvas.save();
			float degrees = startAngle + i * tickAngle;
			canvas.rotate(-degrees);
			canvas.translate(tickRadius, 0);
			int color;
			if (tickCount - i > cycleCurrent || tickCount - i < cycleCurrent - 8) {
				color = colorDisable;
			} else {
				// Brightness falls from head to tail: with tickCount 29 and cycleCurrent 10, tick
				// 19 gets j 8 and full colorSweep, while tick 27 gets j 0 and colorDisable.
				int j = 8 - (cycleCurrent - (tickCount - i));
				float rate = cycleCurrent == 0 ? 0 : j / 8f;
				color = (Integer) evaluator.evaluate(rate, colorDisable, colorSweep);
			}
			fillPaint.setColor(color);
			fillPaint.setAntiAlias(true);
			canvas.drawRect(0, -tickWidth, tickLength, 0, fillPaint);
			canvas.restore();
		}
	}

	// The centre of the padded area
	private void translateToCenter(Canvas canvas) {
		int centerX = getWidth();
		int centerY = getHeight();
		// Width 300 with left padding 20 and none on the right gives (20 + 300) >> 1 = 160.
		centerX = (getPaddingLeft() + centerX - getPaddingRight()) >> 1;
		centerY = (getPaddingTop() + centerY - getPaddingBottom()) >> 1;
		canvas.translate(centerX, centerY);
	}

	private int getTotalRadius() {
		int radiusX = getWidth() - getPaddingLeft() - getPaddingRight();
		int radiusY = getHeight() - getPaddingTop() - getPaddingBottom();
		int radius = Math.min(radiusX, radiusY);
		return radius >> 1;
	}

	private int computeArcRadius(int range) {
		Resources res = getResources();
		int gap = glowDrawable.getIntrinsicHeight();
		gap += res.getDimensionPixelSize(R.dimen.dp_0);
		// Leaves room outside the arc for the glow's intrinsic height plus the dp_0 dimension.
		return range - gap;
	}

	private int computeTickRadius(int arcRadius) {
		// Each tick spans outward from tickRadius by tickLength, ending at arcRadius minus
		// padding.
		return arcRadius - padding - tickLength;
	}

	// Each tick takes one tick width plus spacingFactor tick widths of gap along the arc
	private int computeTickCount(int tickRadius) {
		double halfPeriphery = tickRadius * Math.PI;
		// For tickRadius 100 and tickWidth 4, the 300-degree arc is 523.6, rounded to 524, giving
		// (131 + 3.5) / 4.5 = 29 ticks after truncation.
		double arcLength = (180 - 2 * startAngle) * halfPeriphery / 180;
		float roundedLength = (int) Math.round(arcLength);
		return (int) ((roundedLength / tickWidth + spacingFactor) / (1 + spacingFactor));
	}

	private int computeActiveTicks(int tickCount) {
		// 29 ticks at 75 gives 2175 / 100 = 21.
		return (tickCount * progressScale) / 100;
	}

	private int computeCycleLength(int tickCount) {
		// Scales the 300-degree arc to a full turn: 28 * 360 / 300 = 33.6, truncated to 33, which
		// leaves counts past the last tick for the glow fade and the band's exit.
		return (int) ((tickCount - 1) * 360 / (180 - startAngle * 2));
	}

	private float computeTickAngle(int tickRadius) {

		// One tick plus gap: 4.5 * 4 * 180 / (100 * pi) is about 10.31 degrees, so 29 ticks span
		// about 299 degrees.
		float cache =
				(float) ((1 + spacingFactor) * tickWidth * 180 / (tickRadius * Math.PI));

				return cache;
	}

}

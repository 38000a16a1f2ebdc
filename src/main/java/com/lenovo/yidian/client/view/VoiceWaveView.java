/*
 * Draws five vertical bars around the view's centre line, the middle one tallest, all sized from
 * one level. setLevel clamps the level, scales it for each bar and restarts five 200 ms integer
 * animators from the bars' current values. Each updater copies its animated value into one field.
 * Only the middle bar's updater invalidates, and onDraw then repaints all five fields in the order
 * edge, inner, middle, inner, edge.
 */
package com.lenovo.yidian.client.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the voice level as five bars. waveValue is the middle bar, waveValue1..4 the bars beside
 * it; each is eased towards the last level by its own animator, whose updater writes the field.
 */
public class VoiceWaveView extends View {
	/**
	 * Full scale: at MAX_LEVEL the middle bar spans the whole height of dirtyRect in onDraw.
	 */
	static final int MAX_LEVEL = 100;
	// height of each bar against the middle one: waveValue, waveValue1..4
	private static final float[] SCALES = { 1F, 0.75F, 0.75F, 0.45F, 0.45F };

	int waveValue;
	int waveValue1;
	int waveValue2;
	int waveValue3;
	int waveValue4;
	// the area the bars are drawn in
	Rect dirtyRect = new Rect();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index i here pairs with SCALES[i] and with the i-th value of the from array in setLevel, so
	 * these three orders must change together.
	 */
	private final ValueAnimator[] animators = { animator(new WaveValueUpdater(this)),
			animator(new WaveValue1Updater(this)), animator(new WaveValue2Updater(this)),
			animator(new WaveValue3Updater(this)), animator(new WaveValue4Updater(this)) };

	public VoiceWaveView(Context context) {
		this(context, null);
	}

	public VoiceWaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(0xFF33B5E5);
	}

	/**
	 * Only the duration and the listener are set here; setLevel supplies int values before each
	 * start, which is why getAnimatedValue returns an Integer.
	 */
	private static ValueAnimator animator(ValueAnimator.AnimatorUpdateListener updater) {
		ValueAnimator animator = new ValueAnimator();
		animator.setDuration(200L);
		animator.addUpdateListener(updater);
		return animator;
	}

	/** Level 0..MAX_LEVEL; higher values draw as MAX_LEVEL. */
	public void setLevel(int level) {
		// Both ends are clamped: -5 becomes 0 and 130 becomes 100. A level of 80 gives targets 80,
		// 60, 60, 36 and 36 after the int cast.
		level = Math.max(0, Math.min(level, MAX_LEVEL));
		// Each run starts from the bars' current values, not from the last targets, so a new level
		// takes over mid-animation without a jump; cancel stops the old run first.
		int[] from = { waveValue, waveValue1, waveValue2, waveValue3, waveValue4 };
		for (int i = 0; i < animators.length; i++) {
			animators[i].cancel();
			animators[i].setIntValues(from[i], (int) (level * SCALES[i]));
			animators[i].start();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Padding is left out. Until the first size change the rect is empty, so slot and half are
		// 0 and the bars have no width.
		dirtyRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Left to right, the 0.45 bars sit at the edges and the 0.75 bars beside the middle one.
		int[] values = { waveValue4, waveValue2, waveValue, waveValue1, waveValue3 };
		float slot = dirtyRect.width() / (float) values.length;
		float half = slot / 4;
		float cy = dirtyRect.exactCenterY();
		for (int i = 0; i < values.length; i++) {
			// h is a half-height. With dirtyRect 200x100, slot is 40 and half is 10, so bars are
			// 20 wide, and a value of 60 gives h = 30. Any value under 20 is floored to h = 10, so
			// a silent level still draws a 20x20 square.
			float h = Math.max(half, values[i] * dirtyRect.height() / (2F * MAX_LEVEL));
			float cx = dirtyRect.left + slot * (i + 0.5F);
			canvas.drawRect(cx - half, cy - h, cx + half, cy + h, paint);
		}
	}

	private static class WaveValueUpdater implements ValueAnimator.AnimatorUpdateListener {

		final VoiceWaveView view;

		WaveValueUpdater(VoiceWaveView voicewaveview) {
			view = voicewaveview;

		}

		@Override
		public void onAnimationUpdate(ValueAnimator valueanimator) {

			// Expects Integer animated values; only this updater redraws, and only dirtyRect.
			view.waveValue = ((Integer) valueanimator.getAnimatedValue()).intValue();
			view.invalidate(view.dirtyRect);
		}

	}

	private static class WaveValue1Updater implements ValueAnimator.AnimatorUpdateListener {

		final VoiceWaveView view;

		WaveValue1Updater(VoiceWaveView voicewaveview) {
			view = voicewaveview;

		}

		@Override
		public void onAnimationUpdate(ValueAnimator valueanimator) {
			// Expects Integer values; no redraw here, so it shows on the next draw.
			view.waveValue1 = ((Integer) valueanimator.getAnimatedValue()).intValue();
		}
	}

	private static class WaveValue2Updater implements ValueAnimator.AnimatorUpdateListener {

		final VoiceWaveView view;

		WaveValue2Updater(VoiceWaveView voicewaveview) {
			view = voicewaveview;

		}

		@Override
		public void onAnimationUpdate(ValueAnimator valueanimator) {
			// Expects Integer values; no invalidate here, the next redraw picks it up.
			view.waveValue2 = ((Integer) valueanimator.getAnimatedValue()).intValue();
		}
	}

	private static class WaveValue3Updater implements ValueAnimator.AnimatorUpdateListener {

		final VoiceWaveView view;

		WaveValue3Updater(VoiceWaveView voicewaveview) {
			view = voicewaveview;

		}

		@Override
		public void onAnimationUpdate(ValueAnimator valueanimator) {
			// Expects Integer values; the change appears only when the view next redraws.
			view.waveValue3 = ((Integer) valueanimator.getAnimatedValue()).intValue();
		}

	}

	private static class WaveValue4Updater
		implements ValueAnimator.AnimatorUpdateListener
	{

		final VoiceWaveView view;

		WaveValue4Updater(VoiceWaveView voicewaveview)
		{
			view = voicewaveview;

		}

		@Override
		public void onAnimationUpdate(ValueAnimator valueanimator)
		{
			// Expects Integer values; nothing is invalidated, so the next draw shows it.
			view.waveValue4 = ((Integer)valueanimator.getAnimatedValue()).intValue();
		}

	}
}

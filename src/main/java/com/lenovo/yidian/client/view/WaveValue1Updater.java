package com.lenovo.yidian.client.view;

import android.animation.ValueAnimator;

class WaveValue1Updater implements ValueAnimator.AnimatorUpdateListener {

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

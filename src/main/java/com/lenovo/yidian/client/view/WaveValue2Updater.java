package com.lenovo.yidian.client.view;

import android.animation.ValueAnimator;

class WaveValue2Updater implements ValueAnimator.AnimatorUpdateListener {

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

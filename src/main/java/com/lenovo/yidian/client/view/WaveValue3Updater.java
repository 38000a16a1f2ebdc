package com.lenovo.yidian.client.view;

import android.animation.ValueAnimator;

class WaveValue3Updater implements ValueAnimator.AnimatorUpdateListener {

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

package com.lenovo.yidian.client.view;

import android.animation.ValueAnimator;

class WaveValue4Updater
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

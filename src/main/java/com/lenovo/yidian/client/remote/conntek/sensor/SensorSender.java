/*
 * Streams accelerometer readings to the remote side: while the listener is registered, each sensor
 * event becomes one small packet sent through DataPackageSender. start() and stop() register and
 * unregister the listener at most once each, tracked by registered, and both return false on every
 * path.
 */
package com.lenovo.yidian.client.remote.conntek.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lenovo.yidian.client.remote.conntek.protocol.PacketUtil;
import com.lenovo.yidian.client.remote.conntek.receiver.DataPackageSender;

public class SensorSender implements SensorEventListener {

	private SensorManager sensorManager;
	private Sensor accelerometer;

	private Context context;

	private boolean registered = false;

	private int counter = 0;
	private int seqId = 0;

	public SensorSender(Context context) {
		this.context = context;
		sensorManager = (SensorManager) this.context
				.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

	/**
	 * Keeps the low 24 bits, so the top byte that DataPackageReceiver reads with pid >> 24 is
	 * always 0. For example, counter 0x01000005 gives 5.
	 */
	public int maskSeqId(int seqId) {
		return 0x00 + (0X00FFFFFF & seqId); // keeps the lower 3 bytes
	}

	public boolean start() {
		if (!registered) {
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
			registered = true;
		}
		return false;
	}

	public boolean stop() {
		if (registered) {
			sensorManager.unregisterListener(this);
			registered = false;
		}
		return false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// counter rises by one per event, so each packet carries the next sequence id.
		counter++;

		seqId = maskSeqId(counter);

		// Each axis value, in m/s², is scaled by 1000 and truncated, which keeps three decimals:
		// 9.81 becomes 9810.
		int x = (int) (event.values[0] * 1000);
		int y = (int) (event.values[1] * 1000);
		int z = (int) (event.values[2] * 1000);

		// The values are packed big-endian, four bytes per axis in x, y, z order: 9810 becomes 00
		// 00 26 52, and -1500 becomes FF FF FA 24.
		byte[] sData = new byte[12];
		sData[0] = (byte) (x >> 24);
		sData[1] = (byte) (x >> 16);
		sData[2] = (byte) (x >> 8);
		sData[3] = (byte) (x);
		sData[4] = (byte) (y >> 24);
		sData[5] = (byte) (y >> 16);
		sData[6] = (byte) (y >> 8);
		sData[7] = (byte) (y);
		sData[8] = (byte) (z >> 24);
		sData[9] = (byte) (z >> 16);
		sData[10] = (byte) (z >> 8);
		sData[11] = (byte) (z);

		byte[] sensorDataBytes = PacketUtil.buildPacket(seqId,
				2, 0, 0, (byte) 0, sData, sData.length);
		DataPackageSender.getInstance().sendDataPackage(sensorDataBytes, 
				seqId, 2);
	}

}

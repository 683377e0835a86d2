package cn.talrozo;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

/**
 * 把加速度传感器的 x,y,z 交给 Handler (Talrozo.HANLER_SENOR)
 */
public class TalrozoSensorEventListener implements SensorEventListener {
	private Handler handler;

	public TalrozoSensorEventListener(Handler handler) {
		this.handler = handler;
	}

	public void onSensorChanged(SensorEvent event) {
		Message m = new Message();
		m.what = Talrozo.HANLER_SENOR;
		m.obj = event.values[0] + "," + event.values[1] + "," + event.values[2];
		handler.sendMessage(m);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

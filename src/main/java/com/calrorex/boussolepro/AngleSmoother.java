/*
 * Turns yaw, pitch and roll from a CapteursInertiels into eased angles. Repeated updateAngle calls
 * take a new sample at most every 200 ms. On the calls in between, each exposed angle moves from
 * the previous sample (suffix 1) toward the new one (suffix 2). One of each pair may be shifted by
 * a full turn so the step stays within 180 degrees. updateOrientationValue relies on currTime as
 * left by updateAngle and, every 500 ms, shows the raw yaw when a display view was given.
 */
package com.calrorex.boussolepro;

import android.content.Context;
import android.os.SystemClock;
import android.widget.TextView;

public class AngleSmoother {
	
	private CapteursInertiels capt;
	
	private long startTime = 0;
	private long currTime = 0, lastSampleTime = 0;
	
	private float _anglex1 = -1, _anglex2 = 0, _anglex = 0, _angley = 0, _anglez = 0, _angley1 = -1, _angley2 = 0,
	_anglez1 = -1, _anglez2 = 0;
	
    private HeadingDisplayer mHeadingDisplayer;

    
	public AngleSmoother(Context context) {
		startTime = SystemClock.uptimeMillis();
        capt = new CapteursInertiels();
		capt.startListeningOrientation(context);
	}
	
	public AngleSmoother(Context context, TextView yawView) {
		startTime = SystemClock.uptimeMillis();
        capt = new CapteursInertiels();
		capt.startListeningOrientation(context);
        mHeadingDisplayer = new HeadingDisplayer(yawView);
	}
	
	public void updateAngle() {
		currTime = SystemClock.uptimeMillis();
		
		if (currTime - lastSampleTime > 200) {
			
			lastSampleTime = currTime;
			

			// A target above 360 comes from an earlier unwrap, so the next start is brought back
			// by a turn. Example: start 350 and sample 10 give (350+180)%360=170 > 10 and
			// 350-10=340 > 180, so the target becomes 370 and the motion runs 350 to 370. The next
			// sample then starts from 10.
			if (_anglex2 > 360)
				_anglex1 = _anglex2 - 360;
			else
				_anglex1 = _anglex2;
			_anglex2 = (float) capt.getYaw();

			if ((_anglex1 + 180) % 360 > _anglex2) {
				if (_anglex1 - _anglex2 > 180)
					_anglex2 += 360;
			} else {
				if (_anglex2 - _anglex1 > 180)
					_anglex1 += 360;
			}

			if (_angley2 > 360)
				_angley1 = _angley2 - 360;
			else
				_angley1 = _angley2;
			// Pitch readings of 90 or more in magnitude are ignored, leaving the target at its
			// previous value; roll below follows the same rule.
			if (Math.abs((float) capt.getPitch()) < 90)
				_angley2 = (float) capt.getPitch();

			if ((_angley1 + 180) % 360 > _angley2) {
				if (_angley1 - _angley2 > 180) {
					_angley2 += 360;
				}
			} else {
				if (_angley2 - _angley1 > 180)
					_angley1 += 360;
			}
			
			if (_anglez2 > 360)
				_anglez1 = _anglez2 - 360;
			else
				_anglez1 = _anglez2;
			if (Math.abs((float) capt.getRoll()) < 90)				
			_anglez2 =  (float) capt.getRoll();

			if ((_anglez1 + 180) % 360 > _anglez2) {
				if (_anglez1 - _anglez2 > 180) {
					_anglez2 += 360;
				}
			} else {
				if (_anglez2 - _anglez1 > 180)
					_anglez1 += 360;
			}
			
		} else { // interpolate between previous pos and new pos
			// The sine gives an ease-out. Example: 100 ms after a sample pc is 0.5 and sin(0.785)
			// is about 0.707, so about 71% of the step is done.
			float pc = (currTime - lastSampleTime) / 200f;
			pc = (float) Math.sin(1.57f * pc);
			
			_anglex = _anglex1 + (_anglex2 - _anglex1) * pc;
			
			_angley = _angley1 + (_angley2 - _angley1) * pc;
			
			_anglez = _anglez1 + (_anglez2 - _anglez1) * pc;
		}
	}
	
	public void updateOrientationValue() {
		// currTime changes only in updateAngle, so without those calls this 500 ms check never
		// passes.
		if (currTime - startTime >= 500) {
			if (mHeadingDisplayer != null) {
				mHeadingDisplayer.displayHeading((int) capt.getYaw());
			}
			startTime = SystemClock.uptimeMillis();
		}
	}
	
	public void updateOrientationValueWithSleep(long millisec) {
		if (currTime - startTime >= 500) {
			if (mHeadingDisplayer != null) {
				mHeadingDisplayer.displayHeading((int) capt.getYaw());
			}
			startTime = SystemClock.uptimeMillis();
		}
		try {
			Thread.sleep(millisec);
		} catch (InterruptedException e) {
		}
	}
	
	public float getAngleX(){ return _anglex; }
	
	public float getAngleY(){ return _angley; }
	
	public float getAngleZ(){ return _anglez; }
	
	public float getRawAngleY(){ return (float)capt.getPitch(); }
	
	public float getRawAngleZ(){ return (float)capt.getRoll(); }

}

package com.calrorex.boussolepro.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.calrorex.boussolepro.OpenGLRenderer;

/**
 * This class creates a touch listener to determine the angle of the disk
 * from the position of the finger.
 * 
 */
public class MySmoothTouchListener implements OnTouchListener {
	/** TextView of the result of the rotation */
	private TextView wantedDir;
	/** Renderer where to rotate the disk */
	private OpenGLRenderer glRenderer;

	float command_x;
	float command_y;

	/**
	 * Constructor of the listener with reference to the renderer and the text
	 * view for the result of the new disk position.
	 * 
	 * @param renderer
	 *            , The {@link OpenGLRenderer} drawing the compass.
	 * @param wDir
	 *            , The {@link TextView} to give feedback on the new angle disk
	 *            position.
	 */
	public MySmoothTouchListener(OpenGLRenderer renderer, TextView wDir) {
		glRenderer = renderer;
		wantedDir = wDir;
	}

	/**
	 * Rotates the disk to follow the finger while the renderer is leading
	 * north.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches are consumed but ignored unless the renderer is leading north.
		if (glRenderer.getLeadingNorth()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				wantedDir.setVisibility(View.VISIBLE);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				wantedDir.setVisibility(View.GONE);
			}

			// Angle in degrees between the x axis through the center of the
			// view and the finger.
			float pos_x = (-v.getWidth() / 2.0f + event.getX()) * 2.0f / v.getWidth();
			// Screen y grows downward, hence the flipped y. atan only returns -90..90 degrees, and
			// pos_x = 0 divides to infinity, giving ±90.
			float angle = (float) (180.0f * Math.atan((v.getHeight() / 2.0f - event.getY()) * 2.0f
					/ v.getHeight() / pos_x) / Math.PI);

			// The left half of the view adds 180, so the angle covers -90..270.
			if (pos_x < 0.0f) {
				angle += 180.0f;
			}

			// Do the GL rotation and change the textview of the angle.
			glRenderer.setAngle(angle);
			// The angle of the compass to display the North.
			int intAngle = (int) (360.0f - (90 + angle) + 180.0f);
			// intAngle is 450 - angle, which falls in 180..540. Values above 360 wrap. For
			// example, angle 0 gives 90, and angle 90 stays 360.
			if (intAngle > 360) {
				intAngle -= 360;
			}
			wantedDir.setText(String.valueOf(intAngle) + " °");
		}
		// Always true, so later move and up events keep arriving.
		return true;
	}
}

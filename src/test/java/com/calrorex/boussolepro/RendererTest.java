package com.calrorex.boussolepro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.hardware.Sensor;
import android.widget.TextView;

import com.calrorex.boussolepro.util.ModeBoussole;
import com.calrorex.boussolepro.util.ObjectType3D;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gl.RecordingGL;

/**
 * The renderers' frames on the GL10 stand-in: textures, needle, indicator colour, case and
 * chooser preview.
 */
@RunWith(RobolectricTestRunner.class)
public class RendererTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private Sensor orientation;
	private RecordingGL gl = new RecordingGL();

	@Before
	public void addOrientationSensor() {
		orientation = Device.addSensor(Sensor.TYPE_ORIENTATION);
	}

	/** A renderer as Boussole sets it up, heading 90, with its surface created. */
	private OpenGLRenderer renderer(ModeBoussole mode, boolean leadingNorth) {
		OpenGLRenderer renderer = new OpenGLRenderer(context);
		renderer.setLeadingNorth(leadingNorth);
		renderer.postloadGLTexture(ObjectType3D.CAPOT, R.drawable.capot3);
		renderer.postloadGLTexture(ObjectType3D.INTERIEUR, R.drawable.interior2);
		renderer.postloadGLTexture(ObjectType3D.AIGUILLE, R.drawable.aiguille4);
		renderer.postloadGLTexture(ObjectType3D.LANDSCAPE, R.drawable.background5);
		renderer.setMode(mode);
		renderer.setHeadingView(new TextView(context));
		Device.send(orientation, 0, 90, 0, 0);
		renderer.onSurfaceCreated(gl.gl, null);
		Device.frames(renderer, gl.gl, 30);
		return renderer;
	}

	/** The calls of the last frame. */
	private List<String> frame(OpenGLRenderer renderer) {
		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		return gl.calls;
	}

	private static List<Float> zRotations(List<String> calls) {
		return Device.rotations(calls, "0.0 0.0 1.0");
	}

	private static int count(List<String> calls, String prefix) {
		int count = 0;
		for (String call : calls) {
			if (call.startsWith(prefix)) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void eachStyleDrawsItsTexturesAndTurnsTheNeedleByTheHeading() {
		for (ModeBoussole mode : ModeBoussole.values()) {
			gl = new RecordingGL();
			OpenGLRenderer renderer = renderer(mode, true);
			// Indicator, needle, case, dial and landscape, then the needle again for its mode.
			assertEquals(mode.name(), 6, count(gl.calls, "glGenTextures"));

			List<String> calls = frame(renderer);
			Set<String> bound = new HashSet<String>();
			for (String call : calls) {
				if (call.startsWith("glBindTexture")) {
					bound.add(call);
				}
			}
			assertEquals(mode.name(), 5, bound.size());
			assertFalse(mode.name(), bound.contains("glBindTexture 3553 0"));

			List<Float> z = zRotations(calls);
			// The case style turns the body first; the needle's turn comes last and undoes it.
			float needle = z.get(z.size() - 1) + (mode == ModeBoussole.MODE_NEW_CAPOT ? z.get(0) : 0);
			assertEquals(mode.name(), 180 + 90, needle, 0.001);
		}
	}

	/** The colour given to the indicator, which is drawn with depth writes off. */
	private String indicatorColour(OpenGLRenderer renderer) {
		List<String> calls = frame(renderer);
		for (int i = calls.indexOf("glDepthMask false"); i < calls.size(); i++) {
			if (calls.get(i).startsWith("glColor4f")) {
				return calls.get(i);
			}
		}
		return null;
	}

	@Test
	public void indicatorIsWhiteNorthUpAndRedToGreenHeadingUp() {
		OpenGLRenderer renderer = renderer(ModeBoussole.MODE_OLD, true);
		renderer.setAngle(180);
		assertEquals("glColor4f 1.0 1.0 1.0 1.0", indicatorColour(renderer));

		// Angle 180 is the wanted direction 270, opposite the heading 90: red.
		renderer.setLeadingNorth(false);
		assertEquals("glColor4f 1.0 0.0 0.0 1.0", indicatorColour(renderer));
		// Angle 0 is the wanted direction 90, the heading: green.
		renderer.setAngle(0);
		assertEquals("glColor4f 0.0 1.0 0.0 1.0", indicatorColour(renderer));
		// 90 degrees off: 200 of 255 towards red.
		renderer.setAngle(90);
		assertEquals("glColor4f " + 200 / 255f + " " + 55 / 255f + " 0.0 1.0", indicatorColour(renderer));
	}

	/** The lid's swing, its last turn about the X axis. */
	private float lid(OpenGLRenderer renderer) {
		List<Float> angles = Device.rotations(frame(renderer), "1.0 0.0 0.0");
		return angles.get(angles.size() - 1);
	}

	/** Sets a static field of OpenGLRenderer, which earlier tests in this process have changed. */
	private static void setStatic(String name, Object value) throws Exception {
		Field field = OpenGLRenderer.class.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	@Test
	public void caseStyleTurnsTheBodyUnlessLockedAndSwingsTheLid() throws Exception {
		// The lid as at a fresh start: open at 90, closing by 2 degrees a frame.
		setStatic("mIsOpened", false);
		setStatic("mAngleBoussole", 90f);
		OpenGLRenderer renderer = renderer(ModeBoussole.MODE_NEW_CAPOT, true);
		// 30 frames brought it to 30; lifted by half a degree, it stops just past closed.
		renderer.openCloseBoussole(5);
		Device.frames(renderer, gl.gl, 50);
		assertEquals(1.5, lid(renderer), 0.001);
		float body = zRotations(frame(renderer)).get(0);
		renderer.rotateBoussole(50);
		assertEquals(body + 5, zRotations(frame(renderer)).get(0), 0.001);
		renderer.setLock(true);
		renderer.rotateBoussole(50);
		assertEquals(body + 5, zRotations(frame(renderer)).get(0), 0.001);
		renderer.setLock(false);
		renderer.rotateBoussole(-50);

		renderer.openCloseBoussole(-300);
		assertEquals(5, lid(renderer), 0.001);
		renderer.openCloseBoussole(400);
		assertEquals(-35, lid(renderer), 0.001);
		renderer.openCloseBoussole(2000);
		assertEquals(-90, lid(renderer), 0.001);
	}

	@Test
	public void chooserPreviewReloadsOnlyTheTexturesThatChanged() {
		OpenGLRendererChooser renderer = new OpenGLRendererChooser(context);
		renderer.postloadGLTexture(ObjectType3D.CAPOT, R.drawable.capot2);
		renderer.postloadGLTexture(ObjectType3D.INTERIEUR, R.drawable.interior);
		renderer.postloadGLTexture(ObjectType3D.AIGUILLE, R.drawable.aiguille);
		renderer.postloadGLTexture(ObjectType3D.LANDSCAPE, R.drawable.background1);
		renderer.onSurfaceCreated(gl.gl, null);
		assertEquals(4, count(gl.calls, "glGenTextures"));

		renderer.onDrawFrame(gl.gl);
		assertEquals(4, count(gl.calls, "glGenTextures"));
		renderer.mRessourceAiguille = R.drawable.aiguille3;
		renderer.mRessourceLandscape = R.drawable.background2;
		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		assertEquals(2, count(gl.calls, "glGenTextures"));
		// Landscape, body, dial, needle and lid.
		assertEquals(5, count(gl.calls, "glDrawElements"));
	}
}

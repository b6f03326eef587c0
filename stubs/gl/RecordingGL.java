package gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the GL10 of a real GL context, which Robolectric never gives: it draws nothing,
 * records each call as its name and arguments ("glRotatef 90.0 0.0 0.0 1.0"), and hands out
 * texture names 1, 2, 3... from glGenTextures.
 */
public class RecordingGL implements InvocationHandler {

	public final List<String> calls = new ArrayList<String>();
	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, this);
	private int nextTexture = 1;

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
		if (method.getDeclaringClass() == Object.class) {
			return method.invoke(this, args);
		}
		if (method.getName().equals("glGenTextures") && args[1] instanceof int[]) {
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = nextTexture++;
			}
		}
		StringBuilder call = new StringBuilder(method.getName());
		for (Object arg : args == null ? new Object[0] : args) {
			call.append(' ').append(arg instanceof int[] ? Arrays.toString((int[]) arg) : arg);
		}
		calls.add(call.toString());
		Class<?> type = method.getReturnType();
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
	}
}

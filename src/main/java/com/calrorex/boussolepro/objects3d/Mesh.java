package com.calrorex.boussolepro.objects3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the 3D objects: vertices, texture coordinates and byte indices, one texture, and a
 * colour that tints the texture.
 */
public class Mesh {

	protected FloatBuffer vertexBuffer;
	protected FloatBuffer textureBuffer;
	protected ByteBuffer indexBuffer;

	/** The GL name of the texture, 0 until loadGLTexture runs. */
	protected int[] textures = new int[1];

	protected float r = 1, g = 1, b = 1, a = 1;

	protected void setVertices(float[] vertices) {
		vertexBuffer = toFloatBuffer(vertices);
	}

	protected void setTextures(float[] texture) {
		textureBuffer = toFloatBuffer(texture);
	}

	protected void setIndices(byte[] indices) {
		indexBuffer = ByteBuffer.allocateDirect(indices.length);
		indexBuffer.put(indices);
		indexBuffer.position(0);
	}

	private static FloatBuffer toFloatBuffer(float[] values) {
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buffer = byteBuffer.asFloatBuffer();
		buffer.put(values);
		buffer.position(0);
		return buffer;
	}

	public void setColor(float red, float green, float blue, float alpha) {
		r = red;
		g = green;
		b = blue;
		a = alpha;
	}

	/**
	 * Decodes the image and makes it this object's texture. Must run on the GL thread.
	 */
	public void loadGLTexture(GL10 gl, Context context, InputStream is) {
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		gl.glGenTextures(1, textures, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
	}

	/**
	 * Draws the indexed triangles with the texture tinted by the colour.
	 */
	public void draw(GL10 gl) {
		draw(gl, GL10.GL_TRIANGLES);
	}

	/**
	 * Draws the indices as primitives of the mode, such as GL_TRIANGLE_FAN, with the texture
	 * tinted by the colour.
	 */
	protected void draw(GL10 gl, int mode) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		gl.glColor4f(r, g, b, a);
		gl.glDrawElements(mode, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE, indexBuffer);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}

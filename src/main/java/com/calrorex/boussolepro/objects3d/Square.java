package com.calrorex.boussolepro.objects3d;

/**
 * A textured rectangle in the XY plane, centred on the origin: the landscape.
 */
public class Square extends Mesh {

	public Square(float width, float height) {
		this(width, height, 0);
	}

	Square(float width, float height, float z) {
		float x = width / 2, y = height / 2;
		setVertices(new float[] { -x, -y, z, x, -y, z, -x, y, z, x, y, z });
		// The image's top row goes to the top edge.
		setTextures(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 });
		setIndices(new byte[] { 0, 1, 2, 1, 3, 2 });
	}
}

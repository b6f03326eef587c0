package com.calrorex.boussolepro.objects3d;

import javax.microedition.khronos.opengles.GL10;

/**
 * The disk is a disk in the XY plane.
 * 
 */
public class Disk extends Mesh {

	private int nbVertices = 8;

	/**
	 * 
	 * @param radius
	 *            , The radius of the disk.
	 * @param nbVertices
	 *            , The number of vertices on the edge of the disk.
	 */
	public Disk(float radius, int nbVertices) {

		this.nbVertices = nbVertices;

		// Room for one center vertex plus nbVertices + 1 rim vertices. The last rim vertex repeats
		// the first so the fan closes. With the default of 16, that gives 18 vertices and 54
		// floats.
		float vertices[] = new float[(this.nbVertices + 2) * 3];
		// Indices are drawn as GL_UNSIGNED_BYTE, so the highest index, nbVertices + 1, must stay
		// at or below 255.
		byte indices[] = new byte[this.nbVertices + 2];
		float texture[] = new float[(this.nbVertices + 2) * 2];

		// Vertex 0 is the hub of the triangle fan and takes the middle of the texture.
		vertices[0] = 0;
		vertices[1] = 0;
		vertices[2] = 0;
		indices[0] = 0;
		texture[0] = 0.5f;
		texture[1] = 0.5f;

		/* La texture est une angulaire: on prend son milieu sur le centre du
		 * disque, puis on fait une rotation d'angle theta sur la texture pour
		 * que les sommets du disque se trouve sur les angles aproprié de la
		 * texture
		 */
		
		for (int i = 1; i <= nbVertices + 1; i++) {
			// The (i - 1) puts vertex 1 at angle 0 and vertex nbVertices + 1 at 2π, on the same
			// point.
			vertices[3 * i] = (float) Math.cos(((i - 1) * 2 * Math.PI) / this.nbVertices) * radius;
			vertices[3 * i + 1] = (float) Math.sin(((i - 1) * 2 * Math.PI) / this.nbVertices) * radius;
			vertices[3 * i + 2] = 0;
			indices[i] = (byte) i;
			// u = 0.5 - 0.5 * x / radius keeps the rim inside [0, 1] for any radius. For example,
			// x = radius gives u = 0 and x = -radius gives u = 1.
			texture[2 * i] = (float) (0.5 - 0.5 * vertices[3 * i] / radius);
			texture[2 * i + 1] = (float) (0.5 - 0.5 * vertices[3 * i + 1] / radius);
		}
		setVertices(vertices);
		setTextures(texture);
		setIndices(indices);
	}

        /**
         * Disk with a radius of 1 and the default number of vertices 16.
         * 
         */
	public Disk() {
		this(1, 16);
	}

	/**
	 * Display color
	 * 
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public Disk(float red, float green, float blue, float alpha) {
		this();
		r = red;
		g = green;
		b = blue;
		a = alpha;
	}

	/**
	 * Display color
	 * 
	 * @param radius
	 * @param nbVertices
	 * @param red
	 * @param green
	 * @param blue
	 * @param alpha
	 */
	public Disk(float radius, int nbVertices, float red, float green, float blue, float alpha) {
            this(radius, nbVertices);
            r = red;
            g = green;
            b = blue;
            a = alpha;
	}

	/**
	 * Draw this mesh [GL10]
	 * 
	 * @param gl
	 *            , The GL context.
	 */
	@Override
	public void draw(GL10 gl) {
		// GL_MODULATE multiplies the texture by the glColor4f color, so r, g, b, a tint the
		// texture, and alpha blending fades it.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);

		// The count comes from the index buffer, nbVertices + 2, with the hub first as a fan
		// needs.
		draw(gl, GL10.GL_TRIANGLE_FAN);
	}
}

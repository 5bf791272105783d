/*
 * Holds the property keys for an article's model size along three axes, its grain, and the
 * edgeband material on each of four sides.
 */
package com.zallavo.db;

public class ArticleProperties
{
	public static final String MODEL_SIZE_X = "modelSizeX";
	public static final String MODEL_SIZE_Y = "modelSizeY";
	public static final String MODEL_SIZE_Z = "modelSizeZ";
	public static final String GRAIN = "grain";
	public static final String EDGEBAND_MATERIAL_LEFT = "edgebandMaterialLeft";
	public static final String EDGEBAND_MATERIAL_FRONT = "edgebandMaterialFront";
	public static final String EDGEBAND_MATERIAL_REAR = "edgebandMaterialRear";
	public static final String EDGEBAND_MATERIAL_RIGHT = "edgebandMaterialRight";

	private ArticleProperties()
	{
		// Keep this object from being instantiated.
	}
}

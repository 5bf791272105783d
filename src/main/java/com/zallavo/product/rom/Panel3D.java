/*
 * Builds the 3D scene node for a panel from a prepared Panel3DModel. The shape mode chooses
 * between a box fitted to the outline bounds and a mesh made by Panel3DMeshBuilder. The two
 * conversion modes control whether operations and side finishes are applied to that mesh. All
 * three modes are plain mutable fields read on each build, and the node is tagged only when tags
 * are enabled.
 */
package com.zallavo.product.rom;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.model.Box3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Object3D;
import ab.j3d.model.Transform3D;

import com.rentario.rom.geom.Path3D;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Panel3D
	extends Product3D
{
	public enum ShapeMode
	{
		NONE,
		BOUNDING_BOX,
		MESH,
	}

	public enum ConversionMode
	{
		NONE,
		APPLIED_TO_PANEL,
		ADDITIONAL_GEOMETRY,
	}

	/**
	 * The shape reported by {@link #createPanelContent3D(Object, Panel3DModel)}.
	 */
	private ShapeMode _shapeMode = ShapeMode.MESH;

	/**
	 * Determines how to convert the shape of (CNC) operations. By default, this
	 * is adjusted on the panel shape.
	 */
	private ConversionMode _operationConversionMode = ConversionMode.APPLIED_TO_PANEL;

	/**
	 * Determines how to convert the shape of side finishes. By default, this is
	 * adjusted on the panel shape.
	 */
	private ConversionMode _sideFinishConversionMode = ConversionMode.APPLIED_TO_PANEL;

	@NotNull
	public Node3D createPanelContent3D( @Nullable final Object tag , @NotNull final Panel3DModel panelModel )
	{
		final Node3D result;

		// The modes are read once into locals, so the whole build uses one consistent set.
		final ShapeMode shapeMode = _shapeMode;
		final ConversionMode operationConversionMode = _operationConversionMode;
		final ConversionMode sideFinishConversionMode = _sideFinishConversionMode;

		// Only APPLIED_TO_PANEL yields true; NONE and ADDITIONAL_GEOMETRY both give false. The
		// flag is passed as both the second and third arguments of buildMesh.
		final boolean applyOperations = operationConversionMode == ConversionMode.APPLIED_TO_PANEL;

		switch ( shapeMode )
		{
			case BOUNDING_BOX:
			{
				final double dz = panelModel.totalThickness;
				final Path3D outline = panelModel.modelOutline;
				final Bounds3D bounds = outline.getBounds();
				// The box is sized by the outline's x and y extent, with totalThickness as its
				// height. Example: bounds x 100..700 and y 50..450 give a 600 x 400 x thickness
				// box. The four sides get the side appearance with the core map, then top and
				// bottom get their own.
				final Box3D box3d = new Box3D( bounds.v2.x - bounds.v1.x , bounds.v2.y - bounds.v1.y , dz ,
				                               panelModel.sideAppearance , panelModel.coreMap ,
				                               panelModel.sideAppearance , panelModel.coreMap ,
				                               panelModel.sideAppearance , panelModel.coreMap ,
				                               panelModel.sideAppearance , panelModel.coreMap ,
				                               panelModel.topAppearance , panelModel.topMap ,
				                               panelModel.bottomAppearance , panelModel.bottomMap );

				// With the bounds above, the box is translated by (100, 50, 0): the outline's
				// minimum x and y, with no z shift.
				final Transform3D boxTransform = new Transform3D( Matrix3D.getTranslation( bounds.v1.x , bounds.v1.y , 0.0 ) );
				boxTransform.addChild( box3d );

				result = boxTransform;
			}
			break;
			case MESH:
			{
				final Object3D mesh = Panel3DMeshBuilder.buildMesh( panelModel , applyOperations , applyOperations , sideFinishConversionMode );
				result = mesh;
			}
			break;
			default:
				// NONE also lands here, so a panel set to ShapeMode.NONE throws instead of
				// returning an empty node.
				throw new IllegalArgumentException( "Unsupported: " + shapeMode );
		}

		// Whether tags are included is inherited from Product3D; when it is off, the tag argument
		// is ignored.
		if ( isIncludeTags() )
			result.setTag( tag );

		return result;
	}

	public ConversionMode getOperationConversionMode()
	{
		return _operationConversionMode;
	}

	public void setOperationConversionMode( final ConversionMode operationConversionMode )
	{
		_operationConversionMode = operationConversionMode;
	}

	public ConversionMode getSideFinishConversionMode()
	{
		return _sideFinishConversionMode;
	}

	public void setSideFinishConversionMode( final ConversionMode conversionMode )
	{
		_sideFinishConversionMode = conversionMode;
	}

	public ShapeMode getShapeMode()
	{
		return _shapeMode;
	}

	/**
	 * No check is made here; NONE is accepted but makes createPanelContent3D throw.
	 */
	public void setShapeMode( final ShapeMode shapeMode )
	{
		_shapeMode = shapeMode;
	}
}

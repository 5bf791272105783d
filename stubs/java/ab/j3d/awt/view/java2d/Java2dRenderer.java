/*
 * Stand-in for the ab.j3d 3D toolkit, which is not available to this project. It paints the faces
 * of a node as flat polygons with the fill and stroke of a render style, back to front; there is
 * no lighting or texturing.
 */
package ab.j3d.awt.view.java2d;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ab.j3d.Color4;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Face3D;
import ab.j3d.model.FaceGroup;
import ab.j3d.model.Node3D;
import ab.j3d.model.Node3DTreeWalker;
import ab.j3d.model.Object3D;
import ab.j3d.model.Vertex3D;
import ab.j3d.view.RenderStyle;
import ab.j3d.view.RenderStyleFilter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Paints nodes with Java 2D.
 */
public final class Java2dRenderer
{
	/**
	 * Utility class.
	 */
	private Java2dRenderer()
	{
	}

	/**
	 * Face to paint, with its style and its outline in image coordinates.
	 */
	private static class PaintedFace
	{
		/**
		 * Face outline in image coordinates.
		 */
		final Path2D.Double _outline;

		/**
		 * Style of the face.
		 */
		final RenderStyle _style;

		/**
		 * Mean view Z of the face (larger is nearer).
		 */
		final double _depth;

		/**
		 * Create face to paint.
		 *
		 * @param outline Face outline in image coordinates.
		 * @param style   Style of the face.
		 * @param depth   Mean view Z of the face.
		 */
		PaintedFace( final Path2D.Double outline, final RenderStyle style, final double depth )
		{
			_outline = outline;
			_style = style;
			_depth = depth;
		}
	}

	/**
	 * Paint the faces of a node and its children as flat polygons, the farthest first. The style
	 * of each object is the given style passed through the filter with the object's node path as
	 * context.
	 *
	 * @param g          Graphics to paint on.
	 * @param view2image Transform from view to image coordinates (X and Y are used).
	 * @param node2view  Transform from node to view coordinates.
	 * @param node       Node to paint.
	 * @param style      Style to start from.
	 * @param filter     Filter for the style of each object; {@code null} for none.
	 */
	public static void paintNode( @NotNull final Graphics2D g, @NotNull final Matrix3D view2image, @NotNull final Matrix3D node2view, @NotNull final Node3D node, @NotNull final RenderStyle style, @Nullable final RenderStyleFilter filter )
	{
		final List<PaintedFace> faces = new ArrayList<>();
		Node3DTreeWalker.walk( path -> {
			if ( path.getNode() instanceof Object3D )
			{
				final RenderStyle objectStyle = ( filter != null ) ? filter.applyFilter( style, path ) : style;
				final Matrix3D object2view = path.getTransform();
				for ( final FaceGroup faceGroup : ( (Object3D)path.getNode() ).getFaceGroups() )
				{
					for ( final Face3D face : faceGroup.getFaces() )
					{
						final Path2D.Double outline = new Path2D.Double();
						double depth = 0.0;
						for ( final Vertex3D vertex : face.getVertices() )
						{
							final Vector3D view = object2view.transform( vertex.point );
							final double x = view2image.transformX( view );
							final double y = view2image.transformY( view );
							if ( outline.getCurrentPoint() == null )
							{
								outline.moveTo( x, y );
							}
							else
							{
								outline.lineTo( x, y );
							}
							depth += view.z;
						}
						if ( face.getVertexCount() > 0 )
						{
							outline.closePath();
							faces.add( new PaintedFace( outline, objectStyle, depth / (double)face.getVertexCount() ) );
						}
					}
				}
			}
			return true;
		}, node2view, node );

		faces.sort( Comparator.comparingDouble( face -> face._depth ) );

		for ( final PaintedFace face : faces )
		{
			final RenderStyle faceStyle = face._style;
			final Color fillColor = faceStyle.isFillEnabled() ? toColor( faceStyle.getFillColor(), faceStyle.getExtraAlpha() ) : null;
			if ( fillColor != null )
			{
				g.setColor( fillColor );
				g.fill( face._outline );
			}
			final Color strokeColor = faceStyle.isStrokeEnabled() ? toColor( faceStyle.getStrokeColor(), faceStyle.getExtraAlpha() ) : null;
			if ( strokeColor != null )
			{
				g.setColor( strokeColor );
				g.setStroke( new BasicStroke( faceStyle.getStrokeWidth() ) );
				g.draw( face._outline );
			}
		}
	}

	/**
	 * Convert a color, applying extra alpha.
	 *
	 * @param color      Color; {@code null} if none.
	 * @param extraAlpha Extra alpha.
	 *
	 * @return AWT color; {@code null} if there is no color.
	 */
	@Nullable
	private static Color toColor( @Nullable final Color4 color, final float extraAlpha )
	{
		return ( color == null ) ? null : new Color( clamp( color.getRedFloat() ), clamp( color.getGreenFloat() ), clamp( color.getBlueFloat() ), clamp( color.getAlphaFloat() * extraAlpha ) );
	}

	/**
	 * Limit a color component to the range 0 to 1.
	 *
	 * @param value Component.
	 *
	 * @return Component in range.
	 */
	private static float clamp( final float value )
	{
		return Math.max( 0.0f, Math.min( 1.0f, value ) );
	}
}

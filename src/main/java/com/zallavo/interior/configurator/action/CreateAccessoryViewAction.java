/*
 * Places boxed accessories from a hardware article inside a division space (VerdeelRuimte) or on
 * one side of a corner cabinet, and moves them afterwards. Allowed heights are handled as flat
 * lists of start/end pairs. The list starts from the free span or spans, then subtractRange cuts
 * out the Z extent of every other accessory, and applyMinMaxPositionZ shrinks each pair by the
 * article's minPosZ/maxPosZ measures. createPlaceholder builds a preview from the article's
 * hardware geometry, driven by 13 float variables read from the target's panels and sizes.
 * performAction creates the accessory through InteriorController, and moveObject stores a new Z
 * offset, optionally inside a DRAG transaction.
 */
package com.zallavo.interior.configurator.action;

import ab.j3d.Bounds3D;
import ab.j3d.Matrix3D;
import ab.j3d.Vector3D;
import ab.j3d.model.Node3D;
import ab.j3d.model.Transform3D;

import com.zallavo.cabinet.rom.BoxedAccessoire;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.zallavo.commons.ResourceProvider;
import com.zallavo.db.ArticleDSO;
import com.zallavo.db.HardwareArticle;
import com.zallavo.hardware.HardwareGeometryCache;
import com.zallavo.hardware.geometry.HardwareGeometry;
import com.zallavo.hardware.geometry.HardwareVariables;
import com.zallavo.interior.rom.CornerCabinet;
import com.zallavo.interior.rom.CornerCabinetAccessory;
import com.zallavo.interior.rom.CornerFrontCabinet;
import com.zallavo.interior.rom.CornerPanelPosition;
import com.zallavo.interior.rom.InteriorController;
import com.zallavo.interior.rom.SnappingGrid;
import com.zallavo.product.rom.BoxedMountingApplication;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.ZallavoRomModel;
import com.rentario.propertyeditors.IconResource;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This view action is used to create boxed accessories.
 */
public class CreateAccessoryViewAction
extends ViewAction
{
	/**
	 * Article whose geometry is drawn in the placeholder and which is passed to InteriorController
	 * when the accessory is created.
	 */
	@NotNull
	private final ArticleDSO _article;

	/**
	 * Source of the named measures (minPosZ, presetPosX, and so on) that limit and offset the
	 * accessory's position.
	 */
	@NotNull
	private final HardwareArticle _hardwareArticle;

	public CreateAccessoryViewAction( @NotNull final String name, @NotNull final IconResource icon, @NotNull final ArticleDSO article, @NotNull final HardwareArticle hardwareArticle )
	{
		super( name, icon );
		_article = article;
		_hardwareArticle = hardwareArticle;
	}

	@NotNull
	public ArticleDSO getArticle()
	{
		return _article;
	}

	@NotNull
	public HardwareArticle getHardwareArticle()
	{
		return _hardwareArticle;
	}

	@Override
	public boolean isValidTarget( @NotNull final Object target )
	{
		boolean result;

		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			result = space.getObjecten().isEmpty() && !( space.getKast() instanceof CornerFrontCabinet );
			// only objects can be added to spaces that are used for objects

			if ( result )
			{
				// Space height, used to scale the factor measures.
				final double dz = space.getKcsZ2() - space.getKcsZ1();

				// A space is rejected when the article's lowest allowed offset is above its
				// highest one. Each bound is the fixed measure plus its factor times the space
				// height.
				final double minPosZ = _hardwareArticle.getMeasure( "minPosZ", 0 ) + _hardwareArticle.getMeasure( "minPosZFactor", 0 ) * dz;
				final double maxPosZ = _hardwareArticle.getMeasure( "maxPosZ", 0 ) + _hardwareArticle.getMeasure( "maxPosZFactor", 0 ) * dz;

				result = minPosZ <= maxPosZ;
			}
		}
		else if ( target instanceof CornerCabinet )
		{
			// Corner cabinets are accepted without any emptiness or range check; the free gaps are
			// worked out later by getValidRanges.
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	@Override
	public List<Double> getValidRanges( final Object target )
	{
		final List<Double> result;
		if ( target instanceof VerdeelRuimte )
		{
			// A null accessory means nothing is excluded, because a new accessory is being placed.
			result = getValidRanges( (VerdeelRuimte)target, null );
		}
		else if ( target instanceof CornerCabinet )
		{
			result = getValidRanges( (CornerCabinet)target, null );
		}
		else
		{
			result = Collections.emptyList();
		}
		return result;
	}

	@Override
	@NotNull
	public List<@NotNull String> getOrientations( @NotNull final Object target )
	{
		// Corner cabinets offer a "left" and a "right" side. The chosen side later picks the
		// panels and the transform used for the placeholder and for creation.
		return target instanceof CornerCabinet ? Arrays.asList( "left", "right" ) : super.getOrientations( target );
	}

	@Override
	public boolean isMoveSupported( @NotNull final Object target, @NotNull final Object source )
	{
		boolean result = false;
		if ( target instanceof VerdeelRuimte && source instanceof BoxedAccessoire )
		{
			final VerdeelRuimte targetSpace = (VerdeelRuimte)target;
			final BoxedAccessoire accessory = (BoxedAccessoire)source;

			final VerdeelRuimte parentSpace = accessory.getParent();

			// Moving is allowed only into an empty space that is the accessory's own parent, or
			// one for which the parent's isAncestor check returns true.
			result = ( targetSpace.getObjecten().isEmpty() && ( targetSpace == parentSpace || parentSpace.isAncestor( targetSpace ) ) );
		}
		else if ( target instanceof CornerCabinet && source instanceof CornerCabinetAccessory )
		{
			// TODO: afhankelijk van article?
			// TODO: aparte target's voor linker en rechter kant of kast?
			result = ( target == ( (CornerCabinetAccessory)source ).getParent() );
		}

		return result;
	}

	@Override
	@NotNull
	public List<Double> getMoveRanges( @NotNull final Object target, @NotNull final Object source )
	{
		final List<Double> result;

		if ( target instanceof VerdeelRuimte )
		{
			// The source is cast without a check, so callers must pair targets and sources as
			// isMoveSupported does; a mismatched source throws ClassCastException.
			result = getValidRanges( (VerdeelRuimte)target, (BoxedAccessoire)source );
		}
		else if ( target instanceof CornerCabinet )
		{
			result = getValidRanges( (CornerCabinet)target, (CornerCabinetAccessory)source );
		}
		else
		{
			// Unlike the public getValidRanges, which returns an empty list for unknown targets,
			// this method throws.
			throw new IllegalArgumentException( "Unsupported target: " + target );
		}
		return result;
	}

	/**
	 * Get valid position ranges along the Z-axis within a particular space, given optional accessory to further shrink
	 * the valid ranges.
	 * @param targetSpace Space for which to find the valid positions.
	 * @param boxedAccessory Accessory to ignore when calculating valid positions.
	 * @return List of valid ranges along Z-axis.  The order is: Z1-0, Z2-0, Z1-1, Z2-1, Z1-2, Z2-2, ...
	 */
	private List<Double> getValidRanges( @NotNull final VerdeelRuimte targetSpace, @Nullable final BoxedAccessoire boxedAccessory )
	{
		final List<Double> result = new ArrayList<>();

		final VerdeelRuimte space = targetSpace;
		// When no space with the requested orientation is found, the list stays empty and no
		// position is valid.
		final VerdeelRuimte movementSpace = InteriorController.getSpaceWithOrientation( space, true );

		if ( movementSpace != null )
		{
			final double spaceZ1 = space.getKcsZ1();

			// The initial range runs over the whole space in coordinates local to its Z1. For
			// example, Z1=100 and Z2=700 give [0, 600].
			result.add( 0.0 );
			result.add( space.getKcsZ2() - spaceZ1 );

			final ArrayList<BoxedAccessoire> accessories = new ArrayList<>( space.getKast().getBoxedAccessoires( space ) );
			// Accessories in the movement space also block positions when that space differs from
			// the target.
			if ( movementSpace != space ) accessories.addAll( space.getKast().getBoxedAccessoires( movementSpace ) );

			if ( boxedAccessory != null )
			{
				// The accessory being moved must not block its own current spot.
				accessories.remove( boxedAccessory );
			}

			for ( final BoxedAccessoire accessory : accessories )
			{
				final Bounds3D kcsBounds = accessory.getTransformedBounds();

				// Cabinet Z bounds are made local to the space. For example, an accessory from 300
				// to 400 with Z1=100 removes 200..300, turning [0, 600] into [0, 200, 300, 600].
				subtractRange( result, kcsBounds.minZ() - spaceZ1, kcsBounds.maxZ() - spaceZ1 );
			}

			applyMinMaxPositionZ( result );
		}

		return result;
	}

	/**
	 * Get valid position ranges along the Z-axis within a particular space, given optional accessory to further shrink
	 * the valid ranges.
	 * @param targetCabinet Cabinet for which to find the valid positions.
	 * @param source Accessory to ignore when calculating valid positions.
	 * @return List of valid ranges along Z-axis.  The order is: Z1-0, Z2-0, Z1-1, Z2-1, Z1-2, Z2-2, ...
	 */
	private List<Double> getValidRanges( @NotNull final CornerCabinet targetCabinet, @Nullable final CornerCabinetAccessory source )
	{
		final List<Double> result = new ArrayList<>();

		// Free gaps are built between consecutive panels. The first panel adds its top as a start,
		// each middle panel adds its bottom as an end and its top as the next start, and the last
		// panel adds only its bottom. For example, panels at Z=0, 400 and 800, each with Dz 18,
		// give [18, 400, 418, 800]. The values pair up only when the list begins with the first
		// panel and ends with the last.
		for ( final CornerPanelPosition panelPosition : targetCabinet.getPanelPositions() )
		{
			if ( panelPosition.isFirst() )
			{
				result.add( panelPosition.getZ() + panelPosition.getDz() );
			}
			else
			{
				result.add( panelPosition.getZ() );
				if ( !panelPosition.isLast() ) result.add( panelPosition.getZ() + panelPosition.getDz() );
			}
		}

		final ArrayList<BoxedMountingApplication> accessories = new ArrayList<>( targetCabinet.getAccessories() );
		if ( source != null ) accessories.remove( source );

		for ( final BoxedMountingApplication accessory : accessories )
		{
			final Bounds3D kcsBounds = accessory.getTransformedBounds();

			// Unlike the space variant, these bounds are used as they are, because the gaps above
			// are already in cabinet Z.
			subtractRange( result, kcsBounds.minZ(), kcsBounds.maxZ() );
		}

		applyMinMaxPositionZ( result );

		return result;
	}

	/**
	 * Shrinks every start/end pair in place. The new start is start + minPosZ +
	 * minPosZFactor*size, and the new end is start + maxPosZ + maxPosZFactor*size. With the
	 * defaults the end stays put, because maxPosZFactor defaults to 1. For example, [18, 400] with
	 * minPosZ=20 and maxPosZ=-100 becomes [38, 300].
	 */
	private void applyMinMaxPositionZ( @NotNull final List<Double> result )
	{
		final double minPosZ = _hardwareArticle.getMeasure( "minPosZ", 0 );
		final double minPosZFactor = _hardwareArticle.getMeasure( "minPosZFactor", 0 );

		final double maxPosZ = _hardwareArticle.getMeasure( "maxPosZ", 0 );
		final double maxPosZFactor = _hardwareArticle.getMeasure( "maxPosZFactor", 1 );

		// TODO: prob not good way to set it to min here since then total range can be larger (only real way is to shrink all ranges, and if too small then remove)
		for ( int i = 0; i < result.size(); i += 2 )
		{
			final double spaceStart = result.get( i );
			final double spaceEnd = result.get( i + 1 );

			final double spaceSize = spaceEnd - spaceStart;

			final double start = spaceStart + minPosZ + minPosZFactor * spaceSize;
			final double end = spaceStart + maxPosZ + maxPosZFactor * spaceSize;

			if ( start <= end )
			{
				result.set( i, start );
				result.set( i + 1, end );
			}
			else
			{
				// Two removals at the same index drop the start and then the end of a pair that
				// became empty. The i -= 2 step keeps the loop on the pair that slid into its
				// place.
				result.remove( i );
				result.remove( i );
				i -= 2;
			}
		}
	}

	@Override
	public double getGridOffset( final Object target )
	{
		double result = 0;

		// With no snapping grid the offset stays 0, and presetPosZ is not added either.
		final SnappingGrid grid = getGrid( target );
		if ( grid != null )
		{
			if ( target instanceof VerdeelRuimte )
			{
				final VerdeelRuimte space = (VerdeelRuimte)target;
				result = InteriorController.getSnappingGridOffset( space, grid, space.getKast().getShelfMaterial(), false );
			}
			else if ( target instanceof CornerCabinet )
			{
				final CornerCabinet cornerCabinet = (CornerCabinet)target;
				result = InteriorController.getSnappingGridOffset( cornerCabinet, grid, cornerCabinet.getShelfMaterial() );
			}

			// The article's preset Z shifts the grid so that snapping lines up with the
			// accessory's reference point.
			result += _hardwareArticle.getMeasure( "presetPosZ", 0.0 );
		}

		return result;
	}

	@Override
	public Node3D createPlaceholder( @NotNull final Object target, @NotNull final String orientation )
	throws IOException
	{
		Node3D result = null;

		HardwareVariables floatVars = null;
		// For any other target floatVars stays null and no placeholder is made.
		if ( target instanceof VerdeelRuimte )
		{
			floatVars = getFloatVars( (VerdeelRuimte)target );
		}
		else if ( target instanceof CornerCabinet )
		{
			floatVars = getFloatVars( (CornerCabinet)target, "left".equals( orientation ) );
		}

		if ( floatVars != null )
		{
			// Slot 2 holds the available width (sizeX for a space; Dy on the left or Dx on the
			// right of a corner cabinet). presetPosXFactor scales that width.
			final double positionX = _hardwareArticle.getMeasure( "presetPosX", 0.0 ) + _hardwareArticle.getMeasure( "presetPosXFactor", 0.0 ) * floatVars.getNumber( 2 );
			// Slot 5 holds the available depth, scaled by presetPosYFactor.
			final double positionY = _hardwareArticle.getMeasure( "presetPosY", 0.0 ) + _hardwareArticle.getMeasure( "presetPosYFactor", 0.0 ) * floatVars.getNumber( 5 );
			final double positionZ = 0.0;

			if ( target instanceof CornerCabinet )
			{
				if ( "left".equals( orientation ) )
				{
					// The left side uses a transform with a 90-degree angle and the preset X and Y
					// passed in swapped order.
					result = new Transform3D( Matrix3D.getTransform( 0, 0, 90, positionY, positionX, 0 ) );
				}
				else
				{
					final CornerCabinet cornerCabinet = (CornerCabinet)target;
					// The right side moves the placeholder in Y by the cabinet depth minus the
					// right interior depth.
					result = new Transform3D( Matrix3D.getTranslation( positionX, positionY + cornerCabinet.getDy() - cornerCabinet.getRightInteriorDepth(), positionZ ) );
				}
			}
			else
			{
				result = new Transform3D( Matrix3D.getTranslation( positionX, positionY, positionZ ) );
			}

			// The target is cast to RomObject, and its ROM must be a ZallavoRomModel that supplies
			// the HardwareGeometryCache.
			final ZallavoRomModel<?> rom = (ZallavoRomModel<?>)( (RomObject)target ).getROM();
			final ResourceProvider resourceProvider = rom.getResourceProvider();
			final HardwareGeometryCache hardwareGeometryCache = resourceProvider.getResource( HardwareGeometryCache.class );
			final HardwareGeometry geometry = hardwareGeometryCache.getGeometry( _article );
			// Geometry is added under the transform node created above, so the placeholder moves
			// with that node.
			hardwareGeometryCache.buildModel3D( result, Matrix3D.IDENTITY, geometry, true, false, false, false, false, false, true, floatVars, 0.1 );
		}

		return result;
	}

	@Override
	@Nullable
	public Vector3D getObjectSize( @NotNull final Object target )
	{
		Vector3D result = null;
		if ( target instanceof VerdeelRuimte )
		{
			final VerdeelRuimte space = (VerdeelRuimte)target;
			// Gives width and depth with zero height; any other target returns null.
			result = new Vector3D( space.getGrens().getBreedte(), space.getGrens().getDiepte(), 0 );
		}
		else if ( target instanceof CornerCabinet )
		{
			final CornerCabinet cornerCabinet = (CornerCabinet)target;
			result = new Vector3D( cornerCabinet.getDx(), cornerCabinet.getDy(), 0 );
		}
		return result;
	}

	/**
	 * Packs the space into the 13 numbered slots read by the hardware geometry, for example slots
	 * 2 and 5 in createPlaceholder. Slots 0/1 hold the left/right boundary panel Dz, 6/7 the
	 * bottom/top panel Dz, 2/5/8 the sizes of the space bounds, and every other slot stays 0. A
	 * missing panel counts as 0.
	 */
	private static HardwareVariables getFloatVars( final VerdeelRuimte space )
	{
		final double[] floatVars = new double[ 13 ];

		final DesignPanel leftPanel = space.getGrenspaneelLinks();
		final DesignPanel rightPanel = space.getGrenspaneelRechts();

		floatVars[ 0 ] = ( leftPanel == null ? 0 : leftPanel.getDz() );
		floatVars[ 1 ] = ( rightPanel == null ? 0 : rightPanel.getDz() );
		floatVars[ 3 ] = 0;
		floatVars[ 4 ] = 0;

		final DesignPanel bottomPanel = space.getGrenspaneelOnder();
		final DesignPanel topPanel = space.getGrenspaneelBoven();

		floatVars[ 6 ] = ( bottomPanel == null ? 0 : bottomPanel.getDz() );
		floatVars[ 7 ] = ( topPanel == null ? 0 : topPanel.getDz() );

		final Bounds3D targetSpaceBounds = space.getKcsBounds();
		floatVars[ 2 ] = targetSpaceBounds.sizeX();
		floatVars[ 5 ] = targetSpaceBounds.sizeY();
		floatVars[ 8 ] = targetSpaceBounds.sizeZ();

		return new HardwareVariables( floatVars );
	}

	private static HardwareVariables getFloatVars( @NotNull final CornerCabinet cornerCabinet, final boolean left )
	{
		final double[] floatVars = new double[ 13 ];

		// On the left side the space is bounded by the left side panel and the right rear panel.
		// On the right side it is bounded by the left rear panel and the right side panel.
		final DesignPanel leftPanel = left ? cornerCabinet.getLeftSidePanel() : cornerCabinet.getLeftRearPanel();
		final DesignPanel rightPanel = left ? cornerCabinet.getRightRearPanel() : cornerCabinet.getRightSidePanel();

		floatVars[ 0 ] = ( leftPanel == null ? 0 : leftPanel.getDz() );
		floatVars[ 1 ] = ( rightPanel == null ? 0 : rightPanel.getDz() );

		// The back is the rear panel on the chosen side.
		final DesignPanel backPanel = left ? cornerCabinet.getLeftRearPanel() : cornerCabinet.getRightRearPanel();
		floatVars[ 3 ] = ( backPanel == null ? 0.0 : backPanel.getDz() );
		floatVars[ 4 ] = 0;

		// Bottom and top thicknesses come from the first and last panel positions, so the cabinet
		// must have at least one.
		final CornerPanelPosition bottomPanel = cornerCabinet.getPanelPositions().getFirst();
		final CornerPanelPosition topPanel = cornerCabinet.getPanelPositions().getLast();

		floatVars[ 6 ] = bottomPanel.getDz();
		floatVars[ 7 ] = topPanel.getDz();

		// Width, depth and height follow the chosen side: Dy and the left interior depth on the
		// left, Dx and the right interior depth on the right.
		floatVars[ 2 ] = left ? cornerCabinet.getDy() : cornerCabinet.getDx();
		floatVars[ 5 ] = left ? cornerCabinet.getLeftInteriorDepth() : cornerCabinet.getRightInteriorDepth();
		floatVars[ 8 ] = cornerCabinet.getDz();

		return new HardwareVariables( floatVars );
	}

	@Override
	public void performAction( @NotNull final Object target, @NotNull final String orientation, @NotNull final Vector3D point, final boolean transaction )
	{
        if ( target instanceof VerdeelRuimte )
        {
            final VerdeelRuimte space = (VerdeelRuimte) target;
			// For a space the click point is converted from world to cabinet coordinates before
			// creation. For a corner cabinet it is passed unchanged with the side flag. Other
			// targets do nothing.
			InteriorController.createBoxedAccessory( space, InteriorController.wcsToKcs( point, space ), _article, transaction );
        }
		else if ( target instanceof CornerCabinet )
		{
			InteriorController.createBoxedAccessory( (CornerCabinet)target, "left".equals( orientation ), point, _article, transaction );
		}
    }

	@Override
	public boolean moveObject( @NotNull final RomObject source, @NotNull final Vector3D point, final boolean transaction )
	{
		// Other source types return false without opening a transaction.
		boolean result = false;

		if ( source instanceof BoxedAccessoire )
		{
			final RomModel<?> rom = source.getROM();
			if ( transaction )
			{
				rom.startTransaction( RomTransaction.Type.DRAG, "accessory" );
			}

			final BoxedAccessoire boxedAccessory = (BoxedAccessoire)source;

			// The position is stored relative to the parent space's Z1.
			boxedAccessory.setPositionZ( point.z - boxedAccessory.getParent().getKcsZ1() );
			// Without a transaction the move always reports success; with one, the result is
			// whatever the commit returns.
			result = !transaction || rom.commitTransaction();
		}
		else if( source instanceof CornerCabinetAccessory )
		{
			final RomModel<?> rom = source.getROM();
			if ( transaction )
			{
				rom.startTransaction( RomTransaction.Type.DRAG, "accessory" );
			}

			final CornerCabinetAccessory cornerCabinetAccessory = (CornerCabinetAccessory)source;
			final CornerCabinet cornerCabinet = cornerCabinetAccessory.getParent();
			// The position is stored above the floor and the bottom panel. For example, floor Z 0,
			// bottom Dz 18 and point z 318 give 300.
			cornerCabinetAccessory.setPositionZ( point.z - cornerCabinet.getFloorZ() - cornerCabinet.getPanelPositions().getFirst().getDz() );

			result = !transaction || rom.commitTransaction();
		}

		return result;
	}

	/**
	 * Removes the span min..max from a flat list of start/end pairs, editing the list in place.
	 */
	private static void subtractRange( final List<Double> ranges, final double min, final double max )
	{
		for ( int i = 0; i < ranges.size(); i += 2 )
		{
			final double rangeMin = ranges.get( i );
			final double rangeMax = ranges.get( i + 1 );

			// Only real overlap counts; a span that merely touches a range leaves it unchanged.
			if ( min < rangeMax && max > rangeMin )
			{
				if ( min > rangeMin )
				{
					if ( max < rangeMax )
					{
						// The span lies strictly inside this range, so the range is split. For
						// example, [0, 600] minus 200..300 becomes [0, 200, 300, 600]. The loop
						// stops here because the whole span fell within this one range.
						ranges.add( i + 1, min );
						ranges.add( i + 2, max );
						break;
					}
					else
					{
						// The span covers the top of the range, so the end is cut back to min.
						ranges.set( i + 1, min );
					}
				}
				else
				{
					if ( max < rangeMax )
					{
						// The span covers the bottom of the range, so the start is raised to max.
						ranges.set( i, max );
					}
					else
					{
						// The span covers the whole range, so the pair is dropped and the index
						// steps back to revisit the pair that moved into its slot.
						ranges.remove( i );
						ranges.remove( i );
						i -= 2;
					}
				}
			}
		}
	}
}

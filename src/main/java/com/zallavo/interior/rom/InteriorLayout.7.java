package com.zallavo.interior.rom;
import ab.j3d.Vector3D;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.MassVisitor;
import com.zallavo.product.rom.OptionSupport;
import com.zallavo.product.rom.PartDefinition;
import com.zallavo.product.rom.PartUsage;
import com.zallavo.product.rom.Product;
import com.zallavo.product.rom.StaticPartUsage;
import com.zallavo.product.rom.VolumeVisitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.Vector3dValue;

/**
 * Interior layout product with derived values for cabinets, portals, doors,
 * parts, options, dimensions and section heights.
 */
public class InteriorLayout
	extends Product
{
	/**
	 * Whether all sections have doors. Derived.
	 */
	public final BooleanValue _allSectionsHaveDoors = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "allSectionsHaveDoors" );

	/**
	 * Combined cabinet layout product. Derived.
	 */
	public final ReferenceValue<CombinedCabinetLayoutProduct> _combinedCabinetLayoutProduct = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , "combinedCabinetLayoutProduct" );

	/**
	 * Cabinet layouts in this interior layout. Derived.
	 */
	public final RomAggregation<CabinetLayout> _cabinetLayouts = new RomAggregation<>( this , true , FieldValue.Protection.AUTOMATIC , "cabinetLayouts" , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Number of cabinets. Derived.
	 */
	public final IntValue _numberOfCabinets = new IntValue( this , false , FieldValue.Protection.DERIVED , "numberOfCabinets" );

	/**
	 * Number of corner cabinets. Derived.
	 */
	public final IntValue _numberOfCornerCabinets = new IntValue( this , false , FieldValue.Protection.DERIVED , "numberOfCornerCabinets" );

	/**
	 * Whether any cabinet is present. Derived.
	 */
	public final BooleanValue _cabinetPresent = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "cabinetPresent" );

	/**
	 * Number of separate panels. Derived.
	 */
	public final IntValue _numberOfSeparatePanels = new IntValue( this , false , FieldValue.Protection.DERIVED , "numberOfSeparatePanels" );

	/**
	 * Whether any section has a portal layout. Derived.
	 */
	public final BooleanValue _portalLayoutPresent = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "portalLayoutPresent" );

	/**
	 * Combined portal layout product. Derived.
	 */
	public final ReferenceValue<CombinedPortalLayoutProduct> _combinedPortalLayoutProduct = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , "combinedPortalLayoutProduct" );

	/**
	 * Portal layouts in this interior layout. Derived.
	 */
	public final RomAggregation<InteriorPortalLayout> _portalLayouts = new RomAggregation<>( this , true , FieldValue.Protection.AUTOMATIC , "portalLayouts" , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Number of portal elements. Derived.
	 */
	public final IntValue _numberOfPortalElements = new IntValue( this , false , FieldValue.Protection.DERIVED , "numberOfPortalElements" );

	/**
	 * Total number of doors in this interior layout. Derived.
	 */
	public final IntValue _numberOfDoors = new IntValue( this , false , FieldValue.Protection.DERIVED , "numberOfDoors" );

	/**
	 * Number of sliding doors. Derived.
	 */
	public final IntValue _numberOfSlidingDoors = new IntValue( this , false , FieldValue.Protection.DERIVED , "numberOfSlidingDoors" );

	/**
	 * Parts used in the interior layout. Derived.
	 */
	public final RomAggregation<PartDefinition> _parts = new RomAggregation<>( this , true , FieldValue.Protection.AUTOMATIC , "parts" , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Usages of the parts in the interior layout. Derived.
	 */
	public final RomAggregation<PartUsage> _partUsages = new RomAggregation<>( this , true , FieldValue.Protection.AUTOMATIC , "partUsages" , new ReferenceValue<>( this , false , FieldValue.Protection.AUTOMATIC , null ) );

	/**
	 * Options of the interior layout. Derived.
	 */
	public final ReferenceValue<OptionSupport> _options = new ReferenceValue<>( this , false , FieldValue.Protection.DERIVED , "options" );

	/**
	 * Total mass. Derived.
	 */
	public final FloatValue _mass = new FloatValue( this , false , FieldValue.Protection.DERIVED , "mass" );

	/**
	 * Total volume. Derived.
	 */
	public final FloatValue _volume = new FloatValue( this , false , FieldValue.Protection.DERIVED , "volume" );

	/**
	 * Overall dimensions. Derived.
	 */
	public final Vector3dValue _dimensions = new Vector3dValue( this , false , FieldValue.Protection.DERIVED , "dimensions" );

	/**
	 * Dimension in X direction of the interior layout. Derived.
	 */
	public final FloatValue _dx = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dx" );

	/**
	 * Dimension in Y direction of the interior layout. Derived.
	 */
	public final FloatValue _dy = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dy" );

	/**
	 * Dimension in Z direction of the interior layout. Derived.
	 */
	public final FloatValue _dz = new FloatValue( this , false , FieldValue.Protection.DERIVED , "dz" );

	/**
	 * Whether this interior has a single section with a single sliding door track. Derived.
	 */
	public final BooleanValue _singleSectionSingleTrack = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "singleSectionSingleTrack" );

	/**
	 * Grid hole count of the snapping grid. Editable.
	 */
	public final IntValue _gridHoleCount = new IntValue( this , false , FieldValue.Protection.EDITABLE , "gridHoleCount" );

	/**
	 * The minimum section height. Derived.
	 */
	public final FloatValue _minimumSectionHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED , "minimumSectionHeight" );

	/**
	 * The maximum section height. Derived.
	 */
	public final FloatValue _maximumSectionHeight = new FloatValue( this , false , FieldValue.Protection.DERIVED , "maximumSectionHeight" );

	/**
	 * Whether there are cabinets with sections with overlay fronts. Derived.
	 */
	public final BooleanValue _hasOverlayFronts = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "hasOverlayFronts" );

	/**
	 * Whether there are cabinets with sections with inset fronts. Derived.
	 */
	public final BooleanValue _hasInsetFronts = new BooleanValue( this , false , FieldValue.Protection.DERIVED , "hasInsetFronts" );

	/**
	 * Offset between floor/ceiling and front plane of interior. Derived.
	 */
	public final FloatValue _floorCeilingFrontOffset = new FloatValue( this , false , FieldValue.Protection.DERIVED , "floorCeilingFrontOffset" );

	/**
	 * Floor inset at the bottom of the interior. Editable.
	 */
	public final FloatValue _floorInsetBottom = new FloatValue( this , false , FieldValue.Protection.EDITABLE , "floorInsetBottom" );

	public DamperSystem deriveDamperSystem()
	{
		return getProductSettings().getDamperSystem( getDefaultDamperSystemName() );
	}

	public boolean isAllSectionsHaveDoors()
	{
		// Every getter here follows the same cache pattern: return the stored value while it is
		// current, otherwise derive it and store it through setDerived, which also returns the
		// value. A derived value is therefore computed at most once until the field is next marked
		// for update.
		if ( !_allSectionsHaveDoors.needUpdate() ) return _allSectionsHaveDoors.get();
		return _allSectionsHaveDoors.setDerived( deriveAllSectionsHaveDoors() );
	}

	public boolean deriveAllSectionsHaveDoors()
	{
		// With no sections the loop never runs and the result stays false, so an empty layout does
		// not count as having doors in all sections. The first section without doors ends the loop
		// with false.
		boolean result = false;
		for( final InteriorSection section : getSections() )
		{
			if ( !section.isAddDoors() )
			{
				result = false;
				break;
			}

			result = true;
		}

		return result;
	}

	public CombinedCabinetLayoutProduct getCombinedCabinetLayoutProduct()
	{
		if ( !_combinedCabinetLayoutProduct.needUpdate() ) return _combinedCabinetLayoutProduct.get();
		return _combinedCabinetLayoutProduct.setDerived( deriveCombinedCabinetLayoutProduct() );
	}

	public CombinedCabinetLayoutProduct deriveCombinedCabinetLayoutProduct()
	{
		CombinedCabinetLayoutProduct result;
		// Reuses the product already held by the field, so repeated derivations keep the same
		// instance. A new combined product is created only while none is stored yet.
		return ( result = _combinedCabinetLayoutProduct.get() ) != null ? result : new CombinedCabinetLayoutProduct( _model , this );
	}

	public AugmentedList<CabinetLayout> getCabinetLayouts()
	{
		// The aggregation itself is returned rather than a copy, so callers see later updates to
		// the same list.
		if ( !_cabinetLayouts.needUpdate() ) return _cabinetLayouts;
		deriveCabinetLayouts();
		return _cabinetLayouts.updateDone();
	}

	public void deriveCabinetLayouts()
	{
		// The list is collected first and then applied with a single setAll, so the aggregation is
		// never seen half-filled. Sections without a cabinet layout are skipped.
		final AugmentedList<CabinetLayout> tmp = new AugmentedArrayList<>();

		for( final InteriorSection section : getSections() )
		{
			final CabinetLayout cabinetLayout = section.getCabinetLayout();

			if ( cabinetLayout != null )
				tmp.add( cabinetLayout );
		}

		_cabinetLayouts.setAll( tmp );
	}

	public int getNumberOfCabinets()
	{
		if ( !_numberOfCabinets.needUpdate() ) return _numberOfCabinets.get();
		return _numberOfCabinets.setDerived( deriveNumberOfCabinets() );
	}

	public int deriveNumberOfCabinets()
	{
		int result = 0;

		// Counts cabinets through the cached cabinet layouts, so sections without a cabinet layout
		// add nothing.
		for( final CabinetLayout cabinetLayout : getCabinetLayouts() )
		{
			result += cabinetLayout.getNumberOfCabinets();
		}

		return result;
	}

	public int getNumberOfCornerCabinets()
	{
		if ( !_numberOfCornerCabinets.needUpdate() ) return _numberOfCornerCabinets.get();
		return _numberOfCornerCabinets.setDerived( deriveNumberOfCornerCabinets() );
	}

	public int deriveNumberOfCornerCabinets()
	{
		int result = 0;

		// Only right corner cabinets are counted, so each section adds at most one.
		for( final InteriorSection section : getSections() )
		{
			if ( section.getRightCornerCabinet() != null )
				result++;
		}

		return result;
	}

	public boolean isCabinetPresent()
	{
		if ( !_cabinetPresent.needUpdate() ) return _cabinetPresent.get();
		return _cabinetPresent.setDerived( deriveCabinetPresent() );
	}

	public boolean deriveCabinetPresent()
	{
		// True when either count is positive. With two cabinets and no corner cabinet the result
		// is true, and it is false only when both counts are zero.
		return ( getNumberOfCabinets() > 0 ) || ( getNumberOfCornerCabinets() > 0 );
	}

	public int getNumberOfSeparatePanels()
	{
		if ( !_numberOfSeparatePanels.needUpdate() ) return _numberOfSeparatePanels.get();
		return _numberOfSeparatePanels.setDerived( deriveNumberOfSeparatePanels() );
	}

	public int deriveNumberOfSeparatePanels()
	{
		int result = 0;

		/* Add extra separate panels. */
		for( final ExtraPanel extraPanel : getExtraPanels() )
		{
			// An extra panel adds its whole quantity, but only when it is produced. A produced
			// panel with quantity 3 adds 3.
			if ( extraPanel.isProduced() )
				result += extraPanel.getQuantity();
		}

		/* Add separate section end panels. */
		for( final InteriorSection section : getSections() )
		{
			// Each of the four end panels adds one, and only when it exists and is produced. A
			// section with produced left and right panels adds 2.
			final InteriorSectionEndPanel leftPanel = section.getLeftEndPanel();
			if ( leftPanel != null && leftPanel.isProduced() )
				result++;

			final InteriorSectionEndPanel rightPanel = section.getRightEndPanel();
			if ( rightPanel != null && rightPanel.isProduced() )
				result++;

			final InteriorSectionEndPanel topPanel = section.getTopEndPanel();
			if ( topPanel != null && topPanel.isProduced() )
				result++;

			final InteriorSectionEndPanel bottomPanel = section.getBottomEndPanel();
			if ( bottomPanel != null && bottomPanel.isProduced() )
				result++;
		}

		return result;
	}

	public boolean isPortalLayoutPresent()
	{
		if ( !_portalLayoutPresent.needUpdate() ) return _portalLayoutPresent.get();
		return _portalLayoutPresent.setDerived( derivePortalLayoutPresent() );
	}

	public boolean derivePortalLayoutPresent()
	{
		boolean result = false;

		for( final InteriorSection section : getSections() )
		{
			if ( section.getPortalLayout() != null )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public CombinedPortalLayoutProduct getCombinedPortalLayoutProduct()
	{
		if ( !_combinedPortalLayoutProduct.needUpdate() ) return _combinedPortalLayoutProduct.get();
		return _combinedPortalLayoutProduct.setDerived( deriveCombinedPortalLayoutProduct() );
	}

	public CombinedPortalLayoutProduct deriveCombinedPortalLayoutProduct()
	{
		CombinedPortalLayoutProduct result = null;

		// The combined portal product exists only while some section has a portal layout, so the
		// result is null when there is none. The field then ends up null, and the next derivation
		// after a portal appears creates a new instance.
		if ( isPortalLayoutPresent() )
		{
			result = ( result = _combinedPortalLayoutProduct.get() ) != null ? result : new CombinedPortalLayoutProduct( _model , this );
		}

		return result;
	}

	public AugmentedList<InteriorPortalLayout> getPortalLayouts()
	{
		if ( !_portalLayouts.needUpdate() ) return _portalLayouts;
		derivePortalLayouts();
		return _portalLayouts.updateDone();
	}

	public void derivePortalLayouts()
	{
		final AugmentedList<InteriorPortalLayout> tmp = new AugmentedArrayList<>();

		for( final InteriorSection section : getSections() )
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
				tmp.add( portalLayout );
		}

		_portalLayouts.setAll( tmp );
	}

	public int getNumberOfPortalElements()
	{
		if ( !_numberOfPortalElements.needUpdate() ) return _numberOfPortalElements.get();
		return _numberOfPortalElements.setDerived( deriveNumberOfPortalElements() );
	}

	public int deriveNumberOfPortalElements()
	{
		int result = 0;

		for( final InteriorSection section : getSections() )
		{
			InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
			{
				result += portalLayout.getPortalElementCount();
			}
		}

		return result;
	}

	public int getNumberOfDoors()
	{
		if ( !_numberOfDoors.needUpdate() ) return _numberOfDoors.get();
		return _numberOfDoors.setDerived( deriveNumberOfDoors() );
	}

	public int deriveNumberOfDoors()
	{
		int result = 0;

		for( final InteriorSection section : getSections() )
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
			{
				result += portalLayout.getDoorCount();
			}
		}

		return result;
	}

	public int getNumberOfSlidingDoors()
	{
		if ( !_numberOfSlidingDoors.needUpdate() ) return _numberOfSlidingDoors.get();
		return _numberOfSlidingDoors.setDerived( deriveNumberOfSlidingDoors() );
	}

	public int deriveNumberOfSlidingDoors()
	{
		int result = 0;

		for( final InteriorSection section : getSections() )
		{
			final InteriorPortalLayout portalLayout = section.getPortalLayout();

			if ( portalLayout != null )
			{
				final DoorSystem doorSystem = portalLayout.getSystem();

				// Only doors of layouts whose door system is sliding are counted. A layout with no
				// door system adds nothing, even though deriveNumberOfDoors counts its doors.
				if ( doorSystem != null && doorSystem.getDoorType() == DoorSystem.DoorType.SLIDING )
					result += portalLayout.getDoorCount();
			}
		}

		return result;
	}

	public AugmentedList<PartDefinition> getParts()
	{
		if ( !_parts.needUpdate() ) return _parts;
		deriveParts();
		return _parts.updateDone();
	}

	public void deriveParts()
	{
		final InteriorSettings interiorSettings = getInteriorSettings();

		// Without interior settings the part list is emptied, so stale parts from earlier settings
		// do not remain.
		if ( interiorSettings != null )
		{
			_parts.setAll( interiorSettings.getGlobalParts() );
		}
		else
		{
			_parts.clear();
		}
	}

	public AugmentedList<PartUsage> getPartUsages()
	{
		if ( !_partUsages.needUpdate() ) return _partUsages;
		derivePartUsages();
		return _partUsages.updateDone();
	}

	public void derivePartUsages()
	{
		final AugmentedList<PartDefinition> parts = getParts();
		final int numberOfParts = parts.size();

		// The usage list is sized to match the parts, so index i of both lists refers to the same
		// part. Usages past the new length are dropped.
		_partUsages.setLength( numberOfParts );

		for( int i = 0 ; i < numberOfParts ; i++ )
		{
			final PartDefinition part = parts.get( i );
			PartUsage partUsage = _partUsages.get( i );

			// New usages are created only for empty slots. Existing usages keep their instance and
			// are only pointed at the part now at that index.
			if ( partUsage == null )
			{
				_partUsages.set( i , new StaticPartUsage( _model , this , this , part ) );
			}
			else
			{
				partUsage._part.set( part );
			}
		}
	}

	public OptionSupport getOptions()
	{
		if ( !_options.needUpdate() ) return _options.get();
		return _options.setDerived( deriveOptions() );
	}

	public OptionSupport deriveOptions()
	{
		OptionSupport existing;
		// The existing option set is reused, so options already stored are kept, and defaults from
		// the interior settings are applied on top of it. Without settings the options stay as
		// they were.
		final OptionSupport result = ( existing = _options.get() ) != null ? existing : new OptionSupport( _model , null );

		final InteriorSettings interiorSettings = getInteriorSettings();
		if ( interiorSettings != null )
			result.update( "" , interiorSettings.getDefaultOptions() );

		return result;
	}

	@Override
	public double getMass()
	{
		if ( !_mass.needUpdate() ) return _mass.get();
		return _mass.setDerived( deriveMass() );
	}

	public double deriveMass()
	{
		// Mass and volume are summed by visitors that walk this product through accept, so they
		// follow whatever the visitors include.
		final MassVisitor visitor = new MassVisitor( _model , this );
		accept( visitor );
		return visitor.getMass();
	}

	@Override
	public double getVolume()
	{
		if ( !_volume.needUpdate() ) return _volume.get();
		return _volume.setDerived( deriveVolume() );
	}

	public double deriveVolume()
	{
		final VolumeVisitor visitor = new VolumeVisitor( _model , this );
		accept( visitor );
		return visitor.getVolume();
	}

	public Vector3D getDimensions()
	{
		if ( !_dimensions.needUpdate() ) return _dimensions.get();
		return _dimensions.setDerived( deriveDimensions() );
	}

	public Vector3D deriveDimensions()
	{
		double x = 0.0 , y = 0.0 , z = 0.0;

		// Sections sit side by side in X: widths add up, and depth and height take the largest
		// section. For sections of 1000×600×2400 and 800×650×2300 the result is 1800×650×2400.
		// With no sections every dimension is 0.
		for( final InteriorSection section : getSections() )
		{
			x += section.getDx();
			y = Math.max( y , section.getDy() );
			z = Math.max( z , section.getDz() );
		}

		return new Vector3D( x , y , z );
	}

	@Override
	public double getDx()
	{
		if ( !_dx.needUpdate() ) return _dx.get();
		return _dx.setDerived( deriveDx() );
	}

	public double deriveDx()
	{
		// The single-axis values read the cached dimensions vector, so they stay consistent with
		// getDimensions.
		return getDimensions().x;
	}

	@Override
	public double getDy()
	{
		if ( !_dy.needUpdate() ) return _dy.get();
		return _dy.setDerived( deriveDy() );
	}

	public double deriveDy()
	{
		return getDimensions().y;
	}

	@Override
	public double getDz()
	{
		if ( !_dz.needUpdate() ) return _dz.get();
		return _dz.setDerived( deriveDz() );
	}

	public double deriveDz()
	{
		return getDimensions().z;
	}

	public boolean isSingleSectionSingleTrack()
	{
		if ( !_singleSectionSingleTrack.needUpdate() ) return _singleSectionSingleTrack.get();
		return _singleSectionSingleTrack.setDerived( deriveSingleSectionSingleTrack() );
	}

	public boolean deriveSingleSectionSingleTrack()
	{
		boolean result = false;

		final AugmentedList<InteriorSection> sections = getSections();
		// Holds only for exactly one section whose portal uses a sliding door configuration with
		// one track. Zero or several sections, or no portal layout, give false.
		if ( sections.size() == 1 )
		{
			final InteriorPortalLayout portalLayout = sections.get( 0 ).getPortalLayout();
			if ( portalLayout != null )
			{
				final PortalConfiguration portal = portalLayout.getPortal();
				// getPortal() is dereferenced without a null check, so a portal layout here is
				// expected to always have a portal.
				final AbstractDoorConfiguration doorConfiguration = portal.getDoorConfiguration();
				result = doorConfiguration instanceof SlidingDoorConfiguration && ( (SlidingDoorConfiguration)doorConfiguration ).getTrackCount() == 1;
			}
		}

		return result;
	}

	public int getGridHoleCount()
	{
		// The hole count is editable, but until it is set it is derived from defaults in the same
		// way as the derived values.
		if ( !_gridHoleCount.needUpdate() ) return _gridHoleCount.get();
		return _gridHoleCount.setDerived( deriveGridHoleCount() );
	}

	public int deriveGridHoleCount()
	{
		int result = 0;
		// The snapping grid default is used only when it is zero or more. A negative default
		// passes the choice to the interior system, and when neither is available the count is 0.
		if ( getSnappingGrid() != null && getSnappingGrid().getDefaultGridHoleCount() >= 0 )
		{
			result = getSnappingGrid().getDefaultGridHoleCount();
		}
		else if ( getInteriorSystem() != null )
		{
			result = getInteriorSystem().getDefaultGridHoleCount( this );
		}

		return result;
	}

	public void setGridHoleCount( final int gridHoleCount )
	{
		_gridHoleCount.set( gridHoleCount );
	}

	public double getMinimumSectionHeight()
	{
		if ( !_minimumSectionHeight.needUpdate() ) return _minimumSectionHeight.get();
		return _minimumSectionHeight.setDerived( deriveMinimumSectionHeight() );
	}

	public double deriveMinimumSectionHeight()
	{
		return calculateMinimumSectionHeight( getSections() );
	}

	public double getMaximumSectionHeight()
	{
		if ( !_maximumSectionHeight.needUpdate() ) return _maximumSectionHeight.get();
		return _maximumSectionHeight.setDerived( deriveMaximumSectionHeight() );
	}

	public double deriveMaximumSectionHeight()
	{
		return calculateMaximumSectionHeight( getSections() );
	}

	public boolean isHasOverlayFronts()
	{
		if ( !_hasOverlayFronts.needUpdate() ) return _hasOverlayFronts.get();
		return _hasOverlayFronts.setDerived( deriveHasOverlayFronts() );
	}

	public boolean deriveHasOverlayFronts()
	{
		boolean result = false;

		for( final CabinetLayout cabinetLayout : getCabinetLayouts() )
		{
			if ( cabinetLayout.isHasOverlayFronts() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public boolean isHasInsetFronts()
	{
		if ( !_hasInsetFronts.needUpdate() ) return _hasInsetFronts.get();
		return _hasInsetFronts.setDerived( deriveHasInsetFronts() );
	}

	public boolean deriveHasInsetFronts()
	{
		boolean result = false;

		for( final CabinetLayout cabinetLayout : getCabinetLayouts() )
		{
			if ( cabinetLayout.isHasInsetFronts() )
			{
				result = true;
				break;
			}
		}

		return result;
	}

	public double getFloorCeilingFrontOffset()
	{
		if ( !_floorCeilingFrontOffset.needUpdate() ) return _floorCeilingFrontOffset.get();
		return _floorCeilingFrontOffset.setDerived( deriveFloorCeilingFrontOffset() );
	}

	public double deriveFloorCeilingFrontOffset()
	{
		// With no interior system the offset is 0.0.
		return getInteriorSystem() != null ? getInteriorSystem().getFloorCeilingFrontOffset( this ) : 0.0 ;
	}

	public double getFloorInsetBottom( )
	{
		if ( !_floorInsetBottom.needUpdate() ) return _floorInsetBottom.get();
		return _floorInsetBottom.setDerived( deriveFloorInsetBottom() );
	}
}

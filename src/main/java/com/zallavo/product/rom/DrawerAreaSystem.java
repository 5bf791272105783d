package com.zallavo.product.rom;

import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Drawer area settings under a ProductSettings parent; most numeric fields derive their default
 * from the parent's matching drawer area setting.
 */
public class DrawerAreaSystem
	extends HardwareSystem
{
	//  Name(s) of fields.

	public static final String FRONT_DRAWER_SYSTEM_NAME = "frontDrawerSystemName";

	public static final String WALLS_ENABLED = "wallsEnabled";

	public static final String WALL_SIDE_OFFSET = "wallSideOffset";

	public static final String WALL_DEPTH_MARGIN = "wallDepthMargin";

	public static final String FILLER_WIDTH = "fillerWidth";

	public static final String FIXED_HEIGHT = "fixedHeight";

	public static final String WALL_EXTENDED = "wallExtended";

	public static final String FILLER_FRONT_OFFSET = "fillerFrontOffset";

	//  Field declarations.

	public final com.rentario.rom.StringValue _frontDrawerSystemName = new com.rentario.rom.StringValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, FRONT_DRAWER_SYSTEM_NAME );

	public final com.rentario.rom.BooleanValue _wallsEnabled = new com.rentario.rom.BooleanValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, WALLS_ENABLED );

	public final com.rentario.rom.FloatValue _wallSideOffset = new com.rentario.rom.FloatValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, WALL_SIDE_OFFSET );

	public final com.rentario.rom.FloatValue _wallDepthMargin = new com.rentario.rom.FloatValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, WALL_DEPTH_MARGIN );

	public final com.rentario.rom.FloatValue _fillerWidth = new com.rentario.rom.FloatValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, FILLER_WIDTH );

	public final com.rentario.rom.FloatValue _fixedHeight = new com.rentario.rom.FloatValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, FIXED_HEIGHT );

	public final com.rentario.rom.BooleanValue _wallExtended = new com.rentario.rom.BooleanValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, WALL_EXTENDED );

	public final com.rentario.rom.FloatValue _fillerFrontOffset = new com.rentario.rom.FloatValue( this, false, com.rentario.rom.FieldValue.Protection.EDITABLE, FILLER_FRONT_OFFSET );

	//  Constructor.

	/**
	 * Construct DrawerAreaSystem.
	 *
	 * @param   model   Data model in which this object resides.
	 */
	public DrawerAreaSystem( final RomModel<?> model )
	{
		super( model );

		addField( _frontDrawerSystemName );
		addField( _wallsEnabled );
		addField( _wallSideOffset );
		addField( _wallDepthMargin );
		addField( _fillerWidth );
		addField( _fixedHeight );
		addField( _wallExtended );
		addField( _fillerFrontOffset );
	}

	/**
	 * Construct DrawerAreaSystem.
	 *
	 * @param   model   Data model in which this object resides.
	 * @param   parent  Parent object.
	 */
	public DrawerAreaSystem( final RomModel<?> model, final @Nullable ProductSettings parent )
	{
		// When a parent is given, the object is built in the parent's model and the model argument
		// is ignored.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	/**
	 * Construct DrawerAreaSystem.
	 *
	 * @param   model   Data model in which this object resides.
	 * @param   parent  Parent object.
	 * @param   name   Name.
	 */
	public DrawerAreaSystem( final RomModel<?> model, final @Nullable ProductSettings parent, final String name )
	{
		// Same as the constructor above, but it also sets the name once init has run.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent, name );
	}

	//  Getter/setter methods.

	/**
	 * Returns front drawer system name.
	 *
	 * @return  Front drawer system name.
	 */
	public String getFrontDrawerSystemName()
	{
		final String result;
		// Stored value while current; otherwise it derives the value, stores it as derived, and
		// returns it.
		if ( !_frontDrawerSystemName.needUpdate() )
		{
			result = _frontDrawerSystemName.get();
		}
		else
		{
			result = _frontDrawerSystemName.setDerived( deriveFrontDrawerSystemName() );
		}

		return result;
	}

	/**
	 * Derived front drawer system name.
	 *
	 * @return  Derived front drawer system name.
	 */
	public String deriveFrontDrawerSystemName()
	{
		return "";
	}

	/**
	 * Change front drawer system name.
	 *
	 * @param   frontDrawerSystemName  New front drawer system name.
	 */
	public void setFrontDrawerSystemName( final String frontDrawerSystemName )
	{
		_frontDrawerSystemName.set( frontDrawerSystemName );
	}

	/**
	 * Returns True to generate middle-section walls.
	 *
	 * @return  True to generate middle-section walls.
	 */
	public boolean isWallsEnabled()
	{
		final boolean result;
		if ( !_wallsEnabled.needUpdate() )
		{
			result = _wallsEnabled.get();
		}
		else
		{
			result = _wallsEnabled.setDerived( deriveWallsEnabled() );
		}

		return result;
	}

	/**
	 * Derive true to generate middle-section walls.
	 *
	 * @return  True to generate middle-section walls.
	 */
	public boolean deriveWallsEnabled()
	{
		// Middle-section walls are off unless set explicitly.
		return false;
	}

	/**
	 * Change true to generate middle-section walls.
	 *
	 * @param   wallsEnabled  New true to generate middle-section walls.
	 */
	public void setWallsEnabled( final boolean wallsEnabled )
	{
		_wallsEnabled.set( wallsEnabled );
	}

	/**
	 * Returns wall side offset.
	 *
	 * @return  Wall side offset.
	 */
	public double getWallSideOffset()
	{
		final double result;
		if ( !_wallSideOffset.needUpdate() )
		{
			result = _wallSideOffset.get();
		}
		else
		{
			result = _wallSideOffset.setDerived( deriveWallSideOffset() );
		}

		return result;
	}

	/**
	 * Derive wall side offset from the parent settings.
	 *
	 * @return  Wall side offset.
	 */
	public double deriveWallSideOffset()
	{
		// Needs a parent: with no ProductSettings parent, this throws a NullPointerException on
		// the first read that needs an update.
		return getParent().getDrawerAreaWallSideOffset();
	}

	/**
	 * Change wall side offset.
	 *
	 * @param   wallSideOffset  New wall side offset.
	 */
	public void setWallSideOffset( final double wallSideOffset )
	{
		_wallSideOffset.set( wallSideOffset );
	}

	/**
	 * Returns wall depth margin.
	 *
	 * @return  Wall depth margin.
	 */
	public double getWallDepthMargin()
	{
		final double result;
		if ( !_wallDepthMargin.needUpdate() )
		{
			result = _wallDepthMargin.get();
		}
		else
		{
			result = _wallDepthMargin.setDerived( deriveWallDepthMargin() );
		}

		return result;
	}

	/**
	 * Derive wall depth margin from the parent settings.
	 *
	 * @return  Wall depth margin.
	 */
	public double deriveWallDepthMargin()
	{
		// Needs a parent, just as the side offset does.
		return getParent().getDrawerAreaWallDepthMargin();
	}

	/**
	 * Change wall depth margin.
	 *
	 * @param   wallDepthMargin  New wall depth margin.
	 */
	public void setWallDepthMargin( final double wallDepthMargin )
	{
		_wallDepthMargin.set( wallDepthMargin );
	}

	/**
	 * Returns width of filler piece.
	 *
	 * @return  Width of filler piece.
	 */
	public double getFillerWidth()
	{
		final double result;
		if ( !_fillerWidth.needUpdate() )
		{
			result = _fillerWidth.get();
		}
		else
		{
			result = _fillerWidth.setDerived( deriveFillerWidth() );
		}

		return result;
	}

	/**
	 * Derive width of filler piece from the parent settings.
	 *
	 * @return  Width of filler piece.
	 */
	public double deriveFillerWidth()
	{
		// Needs a parent; the width comes from the parent's drawer area filler width.
		return getParent().getDrawerAreaFillerWidth();
	}

	/**
	 * Change width of filler piece.
	 *
	 * @param   fillerWidth  New width of filler piece.
	 */
	public void setFillerWidth( final double fillerWidth )
	{
		_fillerWidth.set( fillerWidth );
	}

	/**
	 * Returns fixed height.
	 *
	 * @return  Fixed height.
	 */
	public double getFixedHeight()
	{
		final double result;
		if ( !_fixedHeight.needUpdate() )
		{
			result = _fixedHeight.get();
		}
		else
		{
			result = _fixedHeight.setDerived( deriveFixedHeight() );
		}

		return result;
	}

	/**
	 * Derive fixed height from the parent settings.
	 *
	 * @return  Fixed height.
	 */
	public double deriveFixedHeight()
	{
		// Needs a parent; the height comes from the parent's drawer area fixed height.
		return getParent().getDrawerAreaFixedHeight();
	}

	/**
	 * Change fixed height.
	 *
	 * @param   fixedHeight  New fixed height.
	 */
	public void setFixedHeight( final double fixedHeight )
	{
		_fixedHeight.set( fixedHeight );
	}

	/**
	 * Returns true if walls are extended.
	 *
	 * @return  True if walls are extended.
	 */
	public boolean isWallExtended()
	{
		final boolean result;
		if ( !_wallExtended.needUpdate() )
		{
			result = _wallExtended.get();
		}
		else
		{
			result = _wallExtended.setDerived( deriveWallExtended() );
		}

		return result;
	}

	/**
	 * Derive whether walls are extended from the parent settings.
	 *
	 * @return  True if walls are extended.
	 */
	public boolean deriveWallExtended()
	{
		// Needs a parent; the flag comes from the parent's drawer area wall setting.
		return getParent().isDrawerAreaWallExtended();
	}

	/**
	 * Change whether walls are extended.
	 *
	 * @param   wallExtended  New true if walls are extended.
	 */
	public void setWallExtended( final boolean wallExtended )
	{
		_wallExtended.set( wallExtended );
	}

	/**
	 * Returns front offset of filler piece.
	 *
	 * @return  Front offset of filler piece.
	 */
	public double getFillerFrontOffset()
	{
		final double result;
		if ( !_fillerFrontOffset.needUpdate() )
		{
			result = _fillerFrontOffset.get();
		}
		else
		{
			result = _fillerFrontOffset.setDerived( deriveFillerFrontOffset() );
		}

		return result;
	}

	/**
	 * Derive front offset of filler piece from the parent settings.
	 *
	 * @return  Front offset of filler piece.
	 */
	public double deriveFillerFrontOffset()
	{
		// Needs a parent; the offset comes from the parent's drawer area filler front offset.
		return getParent().getDrawerAreaFillerFrontOffset();
	}

	/**
	 * Change front offset of filler piece.
	 *
	 * @param   fillerFrontOffset  New front offset of filler piece.
	 */
	public void setFillerFrontOffset( final double fillerFrontOffset )
	{
		_fillerFrontOffset.set( fillerFrontOffset );
	}

	//  NamedObject overrides.

	protected void init( final ProductSettings parent )
	{
		super.init( parent );
	}

	protected void init( final ProductSettings parent, final String name )
	{
		// The name is set after the base init, so it is not overwritten by the parent setup.
		super.init( parent );
		_name.set( name );
	}

	/**
	 * Get field value by name.
	 *
	 * @param   fieldName  Name of the field.
	 *
	 * @return  Field value.
	 *
	 * @throws  NoSuchFieldException if the field is not supported.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		final Object result;

		switch ( fieldName )
		{
			case FRONT_DRAWER_SYSTEM_NAME:
				result = getFrontDrawerSystemName();
				break;

			case WALLS_ENABLED:
				result = isWallsEnabled();
				break;

			case WALL_SIDE_OFFSET:
				result = getWallSideOffset();
				break;

			case WALL_DEPTH_MARGIN:
				result = getWallDepthMargin();
				break;

			case FILLER_WIDTH:
				result = getFillerWidth();
				break;

			case FIXED_HEIGHT:
				result = getFixedHeight();
				break;

			case WALL_EXTENDED:
				result = isWallExtended();
				break;

			case FILLER_FRONT_OFFSET:
				result = getFillerFrontOffset();
				break;

			default:
				result = super.getFieldValue( fieldName );
				break;
		}

		return result;
	}

	@Override
	public ProductSettings getParent()
	{
		// The cast assumes the parent is a ProductSettings or null; the constructors accept only
		// that type.
		return (ProductSettings) super.getParent();
	}
}

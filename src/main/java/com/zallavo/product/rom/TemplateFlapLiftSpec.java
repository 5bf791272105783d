package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import org.jetbrains.annotations.Nullable;

/**
 * The {@code TemplateFlapLiftSpec} class defines characteristics of template
 * flap lift specifications.
 *
 */
public class TemplateFlapLiftSpec
extends FlapLiftSpec
{
	/**
	 * Margin of shelf within template exposing space above front edge
	 * of the cabinet. If positive, this allows display of the shelf
	 * contents from the front. A negative margin indicates that the
	 * shelf moves back when it is raised.
	 */
	public final FloatValue _shelfMargin = new FloatValue( this,false, FieldValue.Protection.AUTOMATIC, "shelfMargin" );

	/**
	 * Robust opening area of template relative to its size. The opening is
	 * indicated as an incremental amount of area relative to the size of the
	 * cabinet interior. A zero offset indicates that the template entirely
	 * fills the top of the cabinet interior. A negative offset indicates that
	 * part of the cabinet interior may be accessed through an opening when
	 * extended, while a larger opening area is indicated by a positive area
	 * offset.
	 */
	public final IntValue _maximumOpening = new IntValue( this,false, FieldValue.Protection.AUTOMATIC, "maximumOpening" );

	/**
	 * Part code for wall panel of template used by most of the cabinet.
	 */
	public final StringValue _wallPartCode = new StringValue( this,false, FieldValue.Protection.AUTOMATIC, "wallPartCode" );

	/**
	 * Part code for front support of template which serves as door panel
	 * when the template is retracted into the cabinet.
	 */
	public final StringValue _doorPartCode = new StringValue( this,false, FieldValue.Protection.AUTOMATIC, "doorPartCode" );

	/**
	 * Part code for the arms of the template.
	 */
	public final StringValue _armCode = new StringValue( this,false, FieldValue.Protection.AUTOMATIC, "armCode" );

	/**
	 * Minimum inner height required by template in closed-condition.
	 */
	public final FloatValue _minimumHeight = new FloatValue( this,false, FieldValue.Protection.AUTOMATIC, "minimumHeight" );

	/**
	 * Minimum load factor for template. Most templates have a minimum load
	 * factor of 1, but templates which can only pull from one side may have a
	 * larger factor.
	 *
	 * @see #getMinimumLoadFactor()
	 * @see #_maximumLoadFactor
	 */
	public final FloatValue _minimumLoadFactor = new FloatValue( this,false, FieldValue.Protection.AUTOMATIC, "minimumLoadFactor" );

	/**
	 * Maximum load factor for template. This value can be used to prevent
	 * templates from being used in cabinets that are too large.
	 *
	 * @see #getMaximumLoadFactor()
	 * @see #_minimumLoadFactor
	 */
	public final FloatValue _maximumLoadFactor = new FloatValue( this,false, FieldValue.Protection.AUTOMATIC, "maximumLoadFactor" );

	/**
	 * Registers every spec field so that getFieldValue and updates include them.
	 */
	public TemplateFlapLiftSpec( final RomModel< ? > model )
	{
		super( model );
		this.addField(_shelfMargin);
		this.addField(_maximumOpening);
		this.addField(_wallPartCode);
		this.addField(_doorPartCode);
		this.addField(_armCode);
		this.addField(_minimumHeight);
		this.addField(_minimumLoadFactor);
		this.addField(_maximumLoadFactor);
	}

	public TemplateFlapLiftSpec( final RomModel< ? > model, @Nullable final nobody parent )
	{
		this( ( parent != null ) ? parent.getROM( ) : model );
		this.init( parent );
	}

	/**
	 * Get margin of shelf within template exposing space above front edge of
	 * the cabinet. If positive, this allows display of the shelf contents from
	 * the front. A negative margin indicates that the shelf moves back when it
	 * is raised.
	 *
	 * @return Margin of shelf within template exposing space above front edge
	 *         of the cabinet.
	 */
	@Override
	public double getShelfMargin( )
	{
		if ( !_shelfMargin.needUpdate( ) )
		{
			return _shelfMargin.get( );
		}

		return _shelfMargin.setDerived( deriveShelfMargin( ) );
	}

	/**
	 * The defaults below (0 or "") apply when a value is not set. A load factor of 0 is below the
	 * usual minimum of 1, so a spec with unset factors sets no real load limit.
	 */
	public double deriveShelfMargin( )
	{
		return 0;
	}

	/**
	 * Get robust opening area of template relative to its size. The opening is
	 * indicated as an incremental amount of area relative to the size of the
	 * cabinet interior. A zero offset indicates that the template entirely
	 * fills the top of the cabinet interior. A negative offset indicates that
	 * part of the cabinet interior may be accessed through an opening when
	 * extended, while a larger opening area is indicated by a positive area
	 * offset.
	 *
	 * @return Robust opening area of template relative to its size.
	 */
	@Override
	public int getMaximumOpening( )
	{
		if ( !_maximumOpening.needUpdate( ) )
		{
			return _maximumOpening.get( );
		}

		return _maximumOpening.setDerived( deriveMaximumOpening( ) );
	}

	public int deriveMaximumOpening( )
	{
		return 0;
	}

	/**
	 * Get part code for wall panel of template used by most of the cabinet.
	 *
	 * @return Part code for wall panel of template used by most of the cabinet.
	 */
	@Override
	public String getWallPartCode( )
	{
		if ( !_wallPartCode.needUpdate( ) )
		{
			return _wallPartCode.get( );
		}

		return _wallPartCode.setDerived( deriveWallPartCode( ) );
	}

	/**
	 * An empty code means no part code is given for the wall panel; the door and arm codes follow
	 * the same rule.
	 */
	public String deriveWallPartCode( )
	{
		return "";
	}

	/**
	 * Get part code for front support of template which serves as door panel
	 * when the template is retracted into the cabinet.
	 *
	 * @return Part code for front support of template which serves as door panel
	 *         when the template is retracted into the cabinet.
	 */
	@Override
	public String getDoorPartCode( )
	{
		if ( !_doorPartCode.needUpdate( ) )
		{
			return _doorPartCode.get( );
		}

		return _doorPartCode.setDerived( deriveDoorPartCode( ) );
	}

	public String deriveDoorPartCode( )
	{
		return "";
	}

	/**
	 * Get part code for the arms of the template.
	 *
	 * @return Part code for the arms of the template.
	 */
	@Override
	public String getArmCode( )
	{
		if ( !_armCode.needUpdate( ) )
		{
			return _armCode.get( );
		}

		return _armCode.setDerived( deriveArmCode( ) );
	}

	public String deriveArmCode( )
	{
		return "";
	}

	/**
	 * Get minimum inner height required by template in closed-condition.
	 *
	 * @return Minimum inner height required by template in closed-condition.
	 */
	@Override
	public double getMinimumHeight( )
	{
		if ( !_minimumHeight.needUpdate( ) )
		{
			return _minimumHeight.get( );
		}

		return _minimumHeight.setDerived( deriveMinimumHeight( ) );
	}

	public double deriveMinimumHeight( )
	{
		return 0;
	}

	/**
	 * Get minimum load factor for template. Most templates have a minimum load
	 * factor of 1, but templates which can only pull from one side may have a
	 * larger factor.
	 *
	 * @return Minimum load factor for template.
	 * @see #getMaximumLoadFactor()
	 */
	@Override
	public double getMinimumLoadFactor( )
	{
		if ( !_minimumLoadFactor.needUpdate( ) )
		{
			return _minimumLoadFactor.get( );
		}

		return _minimumLoadFactor.setDerived( deriveMinimumLoadFactor( ) );
	}

	public double deriveMinimumLoadFactor( )
	{
		return 0;
	}

	/**
	 * Get maximum load factor for template. This value can be used to prevent
	 * templates from being used in cabinets that are too large.
	 *
	 * @return Maximum load factor for template.
	 * @see #getMinimumLoadFactor()
	 */
	@Override
	public double getMaximumLoadFactor( )
	{
		if ( !_maximumLoadFactor.needUpdate( ) )
		{
			return _maximumLoadFactor.get( );
		}

		return _maximumLoadFactor.setDerived( deriveMaximumLoadFactor( ) );
	}

	public double deriveMaximumLoadFactor( )
	{
		return 0;
	}

// ROMObject-style initialization
	@Override
	protected void init( final nobody parent )
	{
		super.init( parent );
	}

	/**
	 * Names must match those passed to the field constructors, or lookups fall through to the
	 * superclass and may raise NoSuchFieldException.
	 */
	@Override
	public Object getFieldValue( final String name )
	throws NoSuchFieldException
	{
		switch (name)
		{
			case "shelfMargin":
				return getShelfMargin( );
			case "maximumOpening":
				return getMaximumOpening( );
			case "wallPartCode":
				return getWallPartCode( );
			case "doorPartCode":
				return getDoorPartCode( );
			case "armCode":
				return getArmCode( );
			case "minimumHeight":
				return getMinimumHeight( );
			case "minimumLoadFactor":
				return getMinimumLoadFactor( );
			case "maximumLoadFactor":
				return getMaximumLoadFactor( );
			default:
				return super.getFieldValue( name );
		}
	}

}

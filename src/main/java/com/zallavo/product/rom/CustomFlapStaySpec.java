/*
 * Holds a flap stay specification with twelve editable properties and a template reference, each
 * resolved lazily. A getter returns its field's own value unless needUpdate() is true. In that
 * case the matching derive method copies the property from getTemplate(), and the getter stores
 * and returns it through setDerived. Setters store explicit values instead. getFieldValue
 * dispatches field names to these getters, and getReferencedObjects includes the template in
 * object walks. deriveMaximumFlapMass fills the inherited mass collection from the template only
 * while that collection is empty.
 */
package com.zallavo.product.rom;

import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;
import com.rentario.rom.nobody;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

public class CustomFlapStaySpec
	extends FlapStaySpec
{
	public static final String TEMPLATE = "template";

	/**
	 * Only the template passes true and AUTOMATIC protection; every other field passes false and
	 * EDITABLE. No setter exists for it here.
	 */
	public final ReferenceValue<FlapStaySpec> _template = new ReferenceValue<>( this, true, FieldValue.Protection.AUTOMATIC, TEMPLATE );

	public final StringValue _stayCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, "stayCode" );

	public final StringValue _doorPartCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, "doorPartCode" );

	public final StringValue _wallPartCode = new StringValue( this, false, FieldValue.Protection.EDITABLE, "wallPartCode" );

	public final FloatValue _minimumLength = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumLength" );

	public final FloatValue _maximumLength = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumLength" );

	public final FloatValue _maximumAdjustment = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "maximumAdjustment" );

	public final FloatValue _elevationAtDoor = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "elevationAtDoor" );

	public final FloatValue _elevationAtWall = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "elevationAtWall" );

	public final FloatValue _wallOffset = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "wallOffset" );

	public final FloatValue _minimumHeight = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "minimumHeight" );

	public final FloatValue _shelfMargin = new FloatValue( this, false, FieldValue.Protection.EDITABLE, "shelfMargin" );

	public final IntValue _maximumOpening = new IntValue( this, false, FieldValue.Protection.EDITABLE, "maximumOpening" );

	public CustomFlapStaySpec( final RomModel<?> model )
	{
		super( model );

		// Registration follows declaration order, and getFieldValue lists its cases in the same
		// order.
		addField( _template );
		addField( _stayCode );
		addField( _doorPartCode );
		addField( _wallPartCode );
		addField( _minimumLength );
		addField( _maximumLength );
		addField( _maximumAdjustment );
		addField( _elevationAtDoor );
		addField( _elevationAtWall );
		addField( _wallOffset );
		addField( _minimumHeight );
		addField( _shelfMargin );
		addField( _maximumOpening );
	}

	public CustomFlapStaySpec( final RomModel<?> model, @Nullable final nobody parent )
	{
		// The parent's model takes precedence over the model argument whenever parent is non-null.
		// init runs only after the delegated constructor has registered every field.
		this( ( parent != null ) ? parent.getROM() : model );
		init( parent );
	}

	public FlapStaySpec getTemplate()
	{
		// Returns the held reference, or, when the field needs an update, stores the result of
		// deriveTemplate via setDerived and returns what that call gives back.
		return !_template.needUpdate() ? _template.get() : _template.setDerived( deriveTemplate() );
	}

	public FlapStaySpec deriveTemplate()
	{
		// Returns null here; the method is public and non-final, so it can be overridden to supply
		// the template.
		return null;
	}

	@Override
	public String getStayCode()
	{
		// The getters below all repeat this check-then-derive form, differing only in field and
		// derive method.
		return !_stayCode.needUpdate() ? _stayCode.get() : _stayCode.setDerived( deriveStayCode() );
	}

	public String deriveStayCode()
	{
		// Reads the property from whatever getTemplate currently yields, so it depends on template
		// resolution happening first.
		return getTemplate().getStayCode();
	}

	public void setStayCode( final String stayCode )
	{
		// set records an explicit value, in contrast to setDerived, which the getter uses for
		// template values.
		_stayCode.set( stayCode );
	}

	@Override
	public String getDoorPartCode()
	{
		return !_doorPartCode.needUpdate() ? _doorPartCode.get() : _doorPartCode.setDerived( deriveDoorPartCode() );
	}

	public String deriveDoorPartCode()
	{
		return getTemplate().getDoorPartCode();
	}

	public void setDoorPartCode( final String doorPartCode )
	{
		_doorPartCode.set( doorPartCode );
	}

	@Override
	public String getWallPartCode()
	{
		return !_wallPartCode.needUpdate() ? _wallPartCode.get() : _wallPartCode.setDerived( deriveWallPartCode() );
	}

	public String deriveWallPartCode()
	{
		return getTemplate().getWallPartCode();
	}

	public void setWallPartCode( final String wallPartCode )
	{
		_wallPartCode.set( wallPartCode );
	}

	@Override
	public double getMinimumLength()
	{
		// For example, if this field needs an update and the template reports a minimum length of
		// 120.0, then 120.0 is stored through setDerived and returned.
		return !_minimumLength.needUpdate() ? _minimumLength.get() : _minimumLength.setDerived( deriveMinimumLength() );
	}

	public double deriveMinimumLength()
	{
		return getTemplate().getMinimumLength();
	}

	public void setMinimumLength( final double minimumLength )
	{
		_minimumLength.set( minimumLength );
	}

	@Override
	public double getMaximumLength()
	{
		return !_maximumLength.needUpdate() ? _maximumLength.get() : _maximumLength.setDerived( deriveMaximumLength() );
	}

	public double deriveMaximumLength()
	{
		return getTemplate().getMaximumLength();
	}

	public void setMaximumLength( final double maximumLength )
	{
		_maximumLength.set( maximumLength );
	}

	@Override
	public double getMaximumAdjustment()
	{
		return !_maximumAdjustment.needUpdate() ? _maximumAdjustment.get() : _maximumAdjustment.setDerived( deriveMaximumAdjustment() );
	}

	public double deriveMaximumAdjustment()
	{
		return getTemplate().getMaximumAdjustment();
	}

	public void setMaximumAdjustment( final double maximumAdjustment )
	{
		_maximumAdjustment.set( maximumAdjustment );
	}

	@Override
	public double getElevationAtDoor()
	{
		return !_elevationAtDoor.needUpdate() ? _elevationAtDoor.get() : _elevationAtDoor.setDerived( deriveElevationAtDoor() );
	}

	public double deriveElevationAtDoor()
	{
		return getTemplate().getElevationAtDoor();
	}

	public void setElevationAtDoor( final double elevationAtDoor )
	{
		_elevationAtDoor.set( elevationAtDoor );
	}

	@Override
	public double getElevationAtWall()
	{
		return !_elevationAtWall.needUpdate() ? _elevationAtWall.get() : _elevationAtWall.setDerived( deriveElevationAtWall() );
	}

	public double deriveElevationAtWall()
	{
		return getTemplate().getElevationAtWall();
	}

	public void setElevationAtWall( final double elevationAtWall )
	{
		_elevationAtWall.set( elevationAtWall );
	}

	@Override
	public double getWallOffset()
	{
		return !_wallOffset.needUpdate() ? _wallOffset.get() : _wallOffset.setDerived( deriveWallOffset() );
	}

	public double deriveWallOffset()
	{
		return getTemplate().getWallOffset();
	}

	public void setWallOffset( final double wallOffset )
	{
		_wallOffset.set( wallOffset );
	}

	@Override
	public double getMinimumHeight()
	{
		return !_minimumHeight.needUpdate() ? _minimumHeight.get() : _minimumHeight.setDerived( deriveMinimumHeight() );
	}

	public double deriveMinimumHeight()
	{
		return getTemplate().getMinimumHeight();
	}

	public void setMinimumHeight( final double minimumHeight )
	{
		_minimumHeight.set( minimumHeight );
	}

	@Override
	public double getShelfMargin()
	{
		return !_shelfMargin.needUpdate() ? _shelfMargin.get() : _shelfMargin.setDerived( deriveShelfMargin() );
	}

	public double deriveShelfMargin()
	{
		return getTemplate().getShelfMargin();
	}

	public void setShelfMargin( final double shelfMargin )
	{
		_shelfMargin.set( shelfMargin );
	}

	@Override
	public int getMaximumOpening()
	{
		// The only int-valued property here; getFieldValue returns it autoboxed as Integer, while
		// the other numeric properties box to Double.
		return !_maximumOpening.needUpdate() ? _maximumOpening.get() : _maximumOpening.setDerived( deriveMaximumOpening() );
	}

	public int deriveMaximumOpening()
	{
		return getTemplate().getMaximumOpening();
	}

	public void setMaximumOpening( final int maximumOpening )
	{
		_maximumOpening.set( maximumOpening );
	}

	@Override
	protected void init( @Nullable final nobody parent )
	{
		// Only delegates to the base init; the two-argument constructor calls it once the fields
		// exist.
		super.init( parent );
	}

	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Labels match the names given to each field's constructor; a name missing here falls
		// through to the base class.
		switch ( fieldName )
		{

			case "template":
				return getTemplate();

			case "stayCode":
				return getStayCode();

			case "doorPartCode":
				return getDoorPartCode();

			case "wallPartCode":
				return getWallPartCode();

			case "minimumLength":
				return getMinimumLength();

			case "maximumLength":
				return getMaximumLength();

			case "maximumAdjustment":
				return getMaximumAdjustment();

			case "elevationAtDoor":
				return getElevationAtDoor();

			case "elevationAtWall":
				return getElevationAtWall();

			case "wallOffset":
				return getWallOffset();

			case "minimumHeight":
				return getMinimumHeight();

			case "shelfMargin":
				return getShelfMargin();

			case "maximumOpening":
				return getMaximumOpening();

		}

		// Unmatched names are handled by the base class, whose signature allows
		// NoSuchFieldException.
		return super.getFieldValue( fieldName );
	}

	@Override
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// Runs after the base walk with the same result, visited and filter. Calling getTemplate
		// here may itself derive the template.
		getReferencedObjects( result, visited, filter, getTemplate() );
	}

	@Override
	public void deriveMaximumFlapMass()
	{
		// Existing entries are kept as they are. Template values are copied only into an empty
		// collection, so repeated calls do not add duplicates.
		if ( !_maximumFlapMass.isEmpty() )
		{
			return;
		}

		// Copies every entry of the template's maximum flap mass collection into this object's
		// inherited collection.
		_maximumFlapMass.addAll( getTemplate().getMaximumFlapMass() );
	}
}

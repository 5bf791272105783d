/*
 * Places dampers embedded in a front panel. updateDamperApplications picks the corner positions
 * for one front and writes one FrontEmbeddedDamperApplication per corner into a list the caller
 * owns, and getUnsuitableReason reports why a front cannot take these dampers. Drawer fronts get
 * all four corners, door fronts get corners chosen from the hinge side, and any other front type
 * is rejected with an exception. addDamper keeps an existing list entry when it is equivalent to
 * the new one, so repeated updates reuse objects.
 */
package com.zallavo.cabinet.rom;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.Distribution;
import com.zallavo.product.rom.HardwareApplication;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;

import org.jetbrains.annotations.Nullable;

/**
 * Embedded damping.
 */
public class FrontEmbeddedDampingMethod
	extends DampingMethod
{
	/**
	 * (INTERNAL) damper type.
	 */
	public final EnumValue<DamperType> _damperType = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "damperType", DamperType.class );

	/**
	 * Create "empty" object.
	 *
	 * @param model Model to which this {@link RomObject} belongs.
	 */
	public FrontEmbeddedDampingMethod( final RomModel< ? > model )
	{
		super( model );
		addField( _damperType );
	}

	/**
	 * Create new object.
	 *
	 * @param model  Model to which this {@link RomObject} belongs.
	 * @param parent Parent {@link RomObject}.
	 */
	public FrontEmbeddedDampingMethod( final RomModel< ? > model, @Nullable final Paneel parent )
	{
		// Uses the parent's model when a parent is given; the delegated constructor registers the
		// fields before init sets the parent.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * @return Damper type.
	 */
	@Override
	public DamperType getDamperType( )
	{
		if ( !_damperType.needUpdate() )
			return _damperType.get();

		return _damperType.setDerived( deriveDamperType() );
	}

	/**
	 * Derive the value of the {@link #_damperType} field.
	 *
	 * @return Derived value.
	 */
	public DamperType deriveDamperType( )
	{
		// The value never depends on other fields, so it is derived once and then served from the
		// _damperType cache until that field needs an update.
		return DamperType.FRONT_EMBEDDED;
	}

	/**
	 * Initialize the object.
	 *
	 * @param parent Parent {@link Paneel}.
	 */
	@Override
	protected void init( final Paneel parent )
	{
		super.init( parent );
	}

	/**
	 * Get value of arbitrary field that belongs to this object.
	 *
	 * @param fieldName Name of {@link FieldValue} to retrieve.
	 *
	 * @return Field value (field may contain {@code null} object).
	 *
	 * @throws NoSuchFieldException if the specified field is not found in this object.
	 */
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		return switch ( fieldName )
		{
			case "damperType" -> getDamperType();
			default -> super.getFieldValue( fieldName );
		};
	}

	@Override
	public String getUnsuitableReason( final FrontPaneel front, final Distribution dampingDistribution )
	{
		final FrontPosition position = front.getParent();

		// Only when the availability check returns an empty reason is the position checked
		// further; an inliggend position then turns the result into unsuitableFrontForDamper.
		String result = isDamperAvailable( front.getDamperSystem(), front.getDamperSystem().getFrontEmbeddedDamper(), position );
		if ( result.equals( "" ) )
		{
			if ( position.isInliggend() )
				result = "unsuitableFrontForDamper";
		}

		return result;
	}

	@Override
	public void updateDamperApplications( final AugmentedList<HardwareApplication> damperApplications, final FrontPaneel front, final Distribution dampingDistribution )
	{
		final FrontPosition position = front.getParent();
		final HardwareArticle embeddedDamper = front.getDamperSystem().getFrontEmbeddedDamper();
		// Read once from the position and passed to every damper created below, so all corners of
		// one front share it.
		final boolean onFront = position.isAanVoorkant();

		int damperIndex = 0;

		if ( front instanceof DeurPaneel doorFrontOrNull )
		{
			final Paneel.Kant hingeSide = doorFrontOrNull.getHingeSide();

			// Corners are chosen from the hinge side. For example, hinge RECHTS gives bottom-left
			// at index 0 and top-left at index 1, so the list is cut to length 2. BOVEN gives both
			// bottom corners and ONDER both top corners. Any other hinge side gives no dampers and
			// empties the list.
			final boolean doBottomLeft = ( hingeSide == Paneel.Kant.RECHTS ) || ( hingeSide == Paneel.Kant.BOVEN );
			if ( doBottomLeft )
				damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, false, false, onFront ) );

			final boolean doBottomRight = ( hingeSide == Paneel.Kant.LINKS ) || ( hingeSide == Paneel.Kant.BOVEN );
			if ( doBottomRight )
				damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, true, false, onFront ) );

			final boolean doTopLeft = ( hingeSide == Paneel.Kant.RECHTS ) || ( hingeSide == Paneel.Kant.ONDER );
			if ( doTopLeft )
				damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, false, true, onFront ) );

			final boolean doTopRight = ( hingeSide == Paneel.Kant.LINKS ) || ( hingeSide == Paneel.Kant.ONDER );
			if ( doTopRight )
				damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, true, true, onFront ) );
		}
		else if ( front instanceof LadeFrontPaneel )
		{
			damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, false, false, onFront ) );
			damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, true, false, onFront ) );
			damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, false, true, onFront ) );
			damperIndex = addDamper( damperApplications, damperIndex, new FrontEmbeddedDamperApplication( _model, this, front, embeddedDamper, true, true, onFront ) );
		}
		else
		{
			throw new IllegalArgumentException( "unsupported front: " + front );
		}

		// Cutting the list to the number written removes entries left over from an earlier call
		// that needed more dampers.
		damperApplications.setLength( damperIndex );
	}

	public static int addDamper( final AugmentedList<HardwareApplication> dampers, final int index, final FrontEmbeddedDamperApplication damper )
	{
		// A null damper takes no slot, and the next damper is written at the same index.
		if ( damper == null )
			return index;

		// Past the end, the damper is appended. Otherwise the entry at that index is replaced only
		// when it differs in front, right, top or onFront, so an equivalent entry stays in place.
		if ( index >= dampers.size() )
			dampers.add( damper );
		else if ( !damper.equivalentTo( dampers.get( index ) ) )
			dampers.set( index, damper );

		return index + 1;
	}

	@Override
	public boolean deriveSupportsDamperApplications( )
	{
		return true;
	}
}

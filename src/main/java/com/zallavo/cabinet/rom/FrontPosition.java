package com.zallavo.cabinet.rom;

import com.rentario.rom.BooleanValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Positie voor frontonderdelen (frontobjecten en indringende frontobjecten).
 */
public abstract class FrontPosition
	extends BoundedKastObject
{
	/**
	 * Property name for 'aanVoorkant' field.
	 */
	public static final String AAN_VOORKANT = "aanVoorkant";

	/**
	 * Field for property {@value #AAN_VOORKANT}. Afgeleid van de bijbehorende
	 * {@link FrontRuimte}.
	 */
	public final BooleanValue _aanVoorkant = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "aanVoorkant" );

	/**
	 * Property name for 'inliggend' field.
	 */
	public static final String INLIGGEND = "inliggend";

	/**
	 * Field for property {@value #INLIGGEND}. Afgeleid van de bijbehorende
	 * {@link FrontRuimte}.
	 */
	public final BooleanValue _inliggend = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "inliggend" );

	/**
	 * Property name for 'leftSide' field.
	 */
	public static final String LEFT_SIDE = "leftSide";

	/**
	 * Property name for 'rightSide' field.
	 */
	public static final String RIGHT_SIDE = "rightSide";

	/**
	 * Property name for 'topSide' field.
	 */
	public static final String TOP_SIDE = "topSide";

	/**
	 * Property name for 'bottomSide' field.
	 */
	public static final String BOTTOM_SIDE = "bottomSide";

	/**
	 * Property name for 'frontObject' field.
	 */
	public static final String FRONT_OBJECT = "frontObject";

	/**
	 * Field for property {@value #FRONT_OBJECT}. Referentie naar
	 * {@link FrontObject}-object.
	 */
	public final ReferenceValue< FrontObject > _frontObject = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "frontObject" );

	/**
	 * Property name for 'frontRuimte' field.
	 */
	public static final String FRONT_RUIMTE = "frontRuimte";

	/**
	 * Field for property {@value #FRONT_RUIMTE}. Referentie naar
	 * {@link FrontRuimte}-object.
	 */
	public final ReferenceValue< FrontRuimte > _frontRuimte = new ReferenceValue<>( this, false, FieldValue.Protection.DERIVED, "frontRuimte" );

	/**
	 * Property name for 'onderste' field.
	 */
	public static final String ONDERSTE = "onderste";

	/**
	 * Field for property {@value #ONDERSTE}. Geeft aan of dit het onderste
	 * object van de {@link FrontRuimte} is.
	 */
	public final BooleanValue _onderste = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "onderste" );

	/**
	 * Property name for 'bovenste' field.
	 */
	public static final String BOVENSTE = "bovenste";

	/**
	 * Field for property {@value #BOVENSTE}. Geeft aan of dit het bovenste
	 * object van de {@link FrontRuimte} is.
	 */
	public final BooleanValue _bovenste = new BooleanValue( this, false, FieldValue.Protection.DERIVED, "bovenste" );

	/**
	 * Construct a correctly initialized object.
	 *
	 * @param  romModel Model for ROM-object hierarchy.
	 */
	@SuppressWarnings( "deprecation" )
	protected FrontPosition( final RomModel< ? > romModel )
	{
		super( romModel );
		// Every field must be registered with addField before it can be derived or read by name.
		addField( _aanVoorkant );
		addField( _inliggend );
		addField( _frontObject );
		addField( _frontRuimte );
		addField( _onderste );
		addField( _bovenste );
	}

	/**
	 * Construeer nieuwe FrontPosition.
	 *
	 * @param romModel      Model voor ROM-object hierarchie.
	 * @param frontobject FrontObject, of null als constructor wordt aangeroepen
	 *                      via het Copy & Paste mechanisme.
	 */
	public FrontPosition( @SuppressWarnings( "unused" ) final RomModel< ? > romModel, @Nullable final FrontObject frontobject )
	{
		// When a front object is given, the position joins that object's model; the passed model
		// is used only for a null object, as in Copy & Paste.
		this( frontobject != null ? frontobject.getROM() : romModel );
		init( frontobject );
	}

	/**
	 * Geeft aan of het frontobject aan de voorkant zit.
	 *
	 * @return <code>true</code> als aan voorkant; anders <code>false</code>.
	 */
	public boolean isAanVoorkant()
	{
		if ( !_aanVoorkant.needUpdate() )
			return _aanVoorkant.get();
		else
			return _aanVoorkant.setDerived( deriveAanVoorkant() );
	}

	/**
	 * Afleiden of frontobject aan voorkant zit.
	 *
	 * @return De afgeleide aanVoorkant.
	 */
	public boolean deriveAanVoorkant()
	{
		// Read from the front space, which is found through the front object, so parent links must
		// be set before this is read.
		return getFrontRuimte().isAanVoorkant();
	}


	/**
	 * Geeft aan of het frontobject inliggend is.
	 *
	 * @return <code>true</code> als inliggend; anders <code>false</code>.
	 */
	public boolean isInliggend()
	{
		if ( !_inliggend.needUpdate() )
			return _inliggend.get();
		else
			return _inliggend.setDerived( deriveInliggend() );
	}

	/**
	 * Afleiden inliggend.
	 *
	 * @return De afgeleide inliggend.
	 */
	public boolean deriveInliggend()
	{
		return getFrontRuimte().isInliggend();
	}

	/**
	 * Left side.
	 *
	 * @return Left side.
	 */
	public abstract FrontPositionSide getLeftSide();

	/**
	 * Right side.
	 *
	 * @return Right side.
	 */
	public abstract FrontPositionSide getRightSide();

	/**
	 * Top side.
	 *
	 * @return Top side.
	 */
	public abstract FrontPositionSide getTopSide();

	/**
	 * Bottom side.
	 *
	 * @return Bottom side.
	 */
	public abstract FrontPositionSide getBottomSide();

	/**
	 * Referentie naar {@link FrontObject}-object.
	 *
	 * @return Referentie naar {@link FrontObject}-object.
	 */
	public FrontObject getFrontObject()
	{
		if ( !_frontObject.needUpdate() )
			return _frontObject.get();
		else
			return _frontObject.setDerived( deriveFrontObject() );
	}

	/**
	 * Referentie naar {@link FrontObject}-object.
	 *
	 * @return Referentie naar {@link FrontObject}-object.
	 */
	public FrontObject deriveFrontObject()
	{
		// The front object is the parent itself; the field stores it so it can be read by name and
		// followed as a reference.
		return getParent();
	}

	/**
	 * Referentie naar {@link FrontRuimte}-object.
	 *
	 * @return Referentie naar {@link FrontRuimte}-object.
	 */
	public FrontRuimte getFrontRuimte()
	{
		if ( !_frontRuimte.needUpdate() )
			return _frontRuimte.get();
		else
			return _frontRuimte.setDerived( deriveFrontRuimte() );
	}

	/**
	 * Referentie naar {@link FrontRuimte}-object.
	 *
	 * @return Referentie naar {@link FrontRuimte}-object.
	 */
	public FrontRuimte deriveFrontRuimte()
	{
		// The front space is the front object's parent, two levels above this position.
		return getFrontObject().getParent();
	}

	/**
	 * Geeft aan of dit het onderste object van frontruimte is.
	 *
	 * @return true als dit het onderste object is.
	 */
	public boolean isOnderste()
	{
		if ( !_onderste.needUpdate() )
			return _onderste.get();
		else
			return _onderste.setDerived( deriveOnderste() );
	}

	/**
	 * Geeft aan of dit het onderste object van frontruimte is.
	 *
	 * @return true als dit het onderste object is.
	 */
	public boolean deriveOnderste()
	{
		// Asks the front space about the front object, not about this position, because the space
		// orders its front objects.
		return getFrontRuimte().isOnderste( getFrontObject() );
	}

	/**
	 * Geeft aan of dit het bovenste object van frontruimte is.
	 *
	 * @return true als dit het bovenste object is.
	 */
	public boolean isBovenste()
	{
		if ( !_bovenste.needUpdate() )
			return _bovenste.get();
		else
			return _bovenste.setDerived( deriveBovenste() );
	}

	/**
	 * Geeft aan of dit het bovenste object van frontruimte is.
	 *
	 * @return true als dit het bovenste object is.
	 */
	public boolean deriveBovenste()
	{
		return getFrontRuimte().isBovenste( getFrontObject() );
	}

	/**
	 * Init geneste objecten van ROM-object.
	 *
	 * @param frontobject Onderdeel dat wordt geïnitialiseerd/bijgewerkt.
	 */
	protected void init( final FrontObject frontobject )
	{
		super.init( frontobject );
	}

	/**
	 * Return current value of specified field.
	 * <p>
	 * If the {@link FieldValue} is a derived one, updates the value if needed
	 * ({@link FieldValue#needUpdate()}).
	 *
	 * @param  fieldName Name of field.
	 * @return Value of field (updated if necessary and possible.)
	 * @throws NoSuchFieldException if the field name is not recognized.
	 */
	@SuppressWarnings( "OverlyLongMethod" )
	@Override
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		// Field names here must match the registered field names; unknown names go to the
		// superclass.
		switch ( fieldName )
		{
			case AAN_VOORKANT:
				return isAanVoorkant();

			case INLIGGEND:
				return isInliggend();

			case FRONT_OBJECT:
				return getFrontObject();

			case FRONT_RUIMTE:
				return getFrontRuimte();

			case ONDERSTE:
				return isOnderste();

			case BOVENSTE:
				return isBovenste();

			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Find objects referenced by specified {@link RomObject}.
	 *
	 * @param <T>           Type of {@link RomObject} to look for.
	 * @param referenced    This parameter is filled with the objects referenced.
	 * @param checked       List of objects that have already been checked for
	 *                      references. An object is added to this list before
	 *                      it is examined for references to avoid entering a
	 *                      loop! Objects that are already present in this list
	 *                      are not referenced again. Only objects of type
	 *                      <var>T</var> and its subclasses are added to this
	 *                      list.
	 * @param customization Type parameter used to limit the search to
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( final Collection< ? super T > referenced, final Collection< RomObject > checked, final Class< ? extends T > customization )
	{
		super.getReferencedObjects( referenced, checked, customization );

		// Both the front object and the front space are reported, so a reference search that
		// starts here reaches the parent chain.
		getReferencedObjects( referenced, checked, customization, getFrontObject() );
		getReferencedObjects( referenced, checked, customization, getFrontRuimte() );
	}

	/**
	 * @return Frontobject waartoe deze positie behoort.
	 */
	@Override
	public FrontObject getParent()
	{
		// The cast assumes a front position's parent is always a FrontObject; any other parent
		// gives a ClassCastException.
		return (FrontObject)super.getParent();
	}
}

package com.zallavo.cabinet.rom;

import ab.j3d.MathTools;

import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.FlapSystem;
import com.zallavo.product.rom.HingeSystem;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.rentario.rom.FieldValue.Protection.AUTOMATIC;
import static com.rentario.rom.FieldValue.Protection.DERIVED;

/**
 * Cabinet {@link DeurPaneel} that is part of a {@link Flap} system.
 *
 */
@SuppressWarnings( "FieldCanBeLocal" )
public class FlapDeurPaneel
extends DeurPaneel
{
	/**
	 * Name of {@link #flap} field.
	 */
	public static final String FLAP = "flap";

	/**
	 * Flap to which this door panel belongs. Specified at construction,
	 * unlike other simple objects.
	 */
	public final ReferenceValue< Flap > _flap = new ReferenceValue<>( this, false, AUTOMATIC, FLAP );

	/**
	 * Name of {@link #flapSystem} field.
	 */
	public static final String FLAP_SYSTEM = "flapSystem";

	/**
	 * Flap system which defines possible connector methods.
	 */
	public final ReferenceValue< FlapSystem > _flapSystem = new ReferenceValue<>( this, true, DERIVED, FLAP_SYSTEM );

	/**
	 * Name of {@link #hingesNeeded} field.
	 */
	public static final String HINGES_NEEDED = "hingesNeeded";

	/**
	 * Whether or not hinges are required for this product.
	 */
	public final BooleanValue _hingesNeeded = new BooleanValue( this, false, DERIVED, HINGES_NEEDED );

	/**
	 * Constructor. Only initializes the class,
	 * {@link #init} should be used to really initialize the object.
	 *
	 * @param model ROM that will contain the new object.
	 */
	public FlapDeurPaneel( @NotNull final RomModel< ? > model )
	{
		super( model );

		addField( _flap );
		addField( _flapSystem );
		addField( _hingesNeeded );
	}

	/**
	 * Constructor. Sets up and initializes the object.
	 *
	 * @param model   ROM that will contain the new object.
	 * @param parent  Parent container.
	 * @param flap    Flap to form door for.
	 */
	public FlapDeurPaneel( @NotNull final RomModel< ? > model, @Nullable final FrontPosition parent, @NotNull final Flap flap )
	{
		// When a parent is given, the object joins the parent's model and the model argument is
		// ignored; it is used only for a parent-less panel.
		this( ( parent != null ) ? parent.getROM() : model );
		// The flap is set after the parent, so anything derived during parent setup sees no flap
		// yet.
		init( parent, flap );
	}

	/**
	 * Updates and checks all data in this object.
	 *
	 * @throws RomException if the object is not consistent.
	 */
	@Override
	protected void check()
					throws RomException
	{
		super.check();

		// Runs after the inherited checks, so dimensions and hinge data are already updated; the
		// first failing check throws and stops the rest.
		check_hingeSystem();
		check_widthForFlapSystem();
		check_heightForFlapSystem();
	}

	/**
	 * Gets flap to which this door panel belongs. Specified at construction,
	 * unlike other simple objects.
	 *
	 * @return value of {@link #flap} field.
	 */
	public Flap getFlap()
	{
		if ( !_flap.needUpdate() )
			return _flap.get();

		// Returns null unless a flap was set by init, because the default derivation yields null.
		return _flap.setDerived( deriveFlap() );
	}

	/**
	 * Derives {@link #flap} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public Flap deriveFlap()
	{
		return null;
	}

	/**
	 * Gets flap system which defines possible connector methods.
	 *
	 * @return value of {@link #flapSystem} field.
	 */
	public FlapSystem getFlapSystem()
	{
		if ( !_flapSystem.needUpdate() )
			return _flapSystem.get();

		return _flapSystem.setDerived( deriveFlapSystem() );
	}

	/**
	 * Derives {@link #flapSystem} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	@SuppressWarnings( "ReturnOfNull" )
	public FlapSystem deriveFlapSystem()
	{
		// Throws a NullPointerException when no flap was set, since getFlap() then returns null.
		return getFlap().getSystem();
	}

	/**
	 * Gets whether or not hinges are required for this product.
	 *
	 * @return value of {@link #hingesNeeded} field.
	 */
	public boolean isHingesNeeded()
	{
		if ( !_hingesNeeded.needUpdate() )
			return _hingesNeeded.get();

		return _hingesNeeded.setDerived( deriveHingesNeeded() );
	}

	/**
	 * Derives {@link #hingesNeeded} field.
	 * To be overridden in derived classes for which derivation is applicable.
	 *
	 * @return derived value.
	 */
	public boolean deriveHingesNeeded()
	{
		final FlapSystem flapSystem = getFlapSystem();
		// A missing flap system counts as needing no hinges, so the hinge system and hardware both
		// derive to null.
		return ( flapSystem != null ) && flapSystem.isHingesNeeded();
	}

	/**
	 * Initialize object with given parent and other properties.
	 *
	 * @param parent Parent container.
	 * @param flap   Flap to form door for.
	 */
	protected void init( @Nullable final FrontPosition parent, @NotNull final Flap flap )
	{
		super.init( parent );
		_flap.set( flap );
	}

	/**
	 * Gets value of specific field.
	 *
	 * @param fieldName Field name to get value for.
	 *
	 * @return Fields value.
	 *
	 * @throws NoSuchFieldException if the class does not have the given field.
	 */
	@Override
	public Object getFieldValue( @NotNull @NonNls final String fieldName )
					throws NoSuchFieldException
	{
		final Object value;

		switch ( fieldName )
		{
			case FLAP:
				value = getFlap();
				break;

			case FLAP_SYSTEM:
				value = getFlapSystem();
				break;

			case HINGES_NEEDED:
				value = isHingesNeeded();
				break;

			default:
				value = super.getFieldValue( fieldName );
		}

		return value;
	}

	/**
	 * Get referenced objects. The default implementation returns an empty list,
	 * derived classes must override this method if they contain object
	 * references.
	 *
	 * @param result  List to add results to.
	 * @param visited List of visited objects.
	 * @param type    Type of objects to return.
	 *
	 * @param <T>     Type of objects to return.
	 */
	@Override
	protected < T extends RomObject > void getReferencedObjects( @NotNull final Collection< ? super T > result, @NotNull final Collection< RomObject > visited, @NotNull final Class< ? extends T > type )
	{
		super.getReferencedObjects( result, visited, type );

		// The flap is reported before the flap system, and either may be null here.
		getReferencedObjects( result, visited, type, getFlap() );
		getReferencedObjects( result, visited, type, getFlapSystem() );
	}

	/**
	 * Derive maximum opening in degrees.
	 *
	 * @return Maximum opening in degrees.
	 */
	@Override
	public int deriveMaximumOpening()
	{
		// A missing connector spec and a spec with maximum opening 0 both mean "no connector
		// limit", and the hinge-based value is used.
		int result = ( getFlap().getConnectorSpec() == null ) ? 0 : getFlap().getConnectorSpec().getMaximumOpening();

		if ( result == 0 )
		{
			result = super.deriveMaximumOpening();
		}
		else
		{
			/*
			 * If both connector and hinge define a maximum opening angle, we
			 * use the smallest of the two.
			 */
			if ( getHingeHardware() != null )
				result = Math.min( result, super.deriveMaximumOpening() );
		}

		return result;
	}

	/**
	 * Derive hinge system name; the flap system's hinge system name is
	 * preferred over the default.
	 *
	 * @return Hinge system name; empty if no hinges are needed.
	 */
	@Override
	public String deriveHingeSystemName()
	{
		final String result;
		if ( isHingesNeeded() )
		{
			final FlapSystem flapSystem = getFlapSystem();
			// A null flap system is treated like one with an empty name, falling back to the
			// inherited derivation.
			final String specHingeSystemName = ( flapSystem == null ) ? "" : flapSystem.getHingeSystemName();

			if ( !specHingeSystemName.isEmpty() )
				result = specHingeSystemName;
			else
				result = super.deriveHingeSystemName();
		}
		else
		{
			// An empty name means no hinges; it is also what the missing-hinge check reports.
			result = "";
		}
		return result;
	}

	/**
	 * Derive hinge system for this door.
	 *
	 * @return Derived hinge system.
	 */
	@Override
	public HingeSystem deriveHingeSystem()
	{
		// Only derive hinge system when hinges are needed for this flap system.
		return ( isHingesNeeded() ) ? super.deriveHingeSystem() : null;
	}

	/**
	 * Derive hinge hardware.
	 *
	 * @return Hinges (hardware article); {@code null} if there are none.
	 */
	@Override
	public HardwareArticle deriveHingeHardware()
	{
		// Only derive hinge hardware when hinges are needed for this flap system.
		return ( isHingesNeeded() ) ? super.deriveHingeHardware() : null;
	}

	/**
	 * Checks hinges.
	 *
	 * @throws RomException if hinges are incorrect.
	 */
	@Override
	public void check_hingeSystem()
					throws RomException
	{
		if ( isHingesNeeded() && ( getHingeSystem() == null ) )
		{
			// Only raised when hinges are needed; with hinges not needed a null hinge system is
			// expected.
			throw new RomException( this, 1, "noHingeSystem", getHingeSystemName() );
		}
	}

	/**
	 * This fails when the door/panel's width is not suitable for the flap
	 * system.
	 *
	 * @throws RomException if the check fails.
	 */
	public void check_widthForFlapSystem()
					throws RomException
	{
		final FlapSystem flapSystem = getFlapSystem();
		if ( flapSystem != null )
		{
			final double minimumWidth = flapSystem.getMinimumDoorWidth();
			final double maximumWidth = flapSystem.getMaximumDoorWidth();

			// A limit of 0 or less disables that side; if only one is set, it still applies as a
			// bound.
			if ( ( minimumWidth > 0 ) || ( maximumWidth > 0 ) )
			{
				// Uses a tolerance, so a width a rounding error below the minimum passes.
				if ( !MathTools.greaterOrAlmostEqual( getDx(), minimumWidth ) )
					throw new RomException( this, 1, "doorExceedsMinimumFlapWidth", _model.formatLength( minimumWidth ), _model.formatLength( getDx() ) );
				// A maximum of 0 or less means there is no maximum width.
				if ( ( maximumWidth > 0 ) && !MathTools.lessOrAlmostEqual( getDx(), maximumWidth ) )
					throw new RomException( this, 1, "doorExceedsMaximumFlapWidth", _model.formatLength( maximumWidth ), _model.formatLength( getDx() ) );
			}
		}
	}

	/**
	 * This fails when the door/panel's height is not suitable for the flap
	 * system.
	 *
	 * @throws RomException if the check fails.
	 */
	public void check_heightForFlapSystem()
					throws RomException
	{
		final FlapSystem flapSystem = getFlapSystem();
		if ( flapSystem != null )
		{
			final double minimumHeight = flapSystem.getMinimumDoorHeight();
			final double maximumHeight = flapSystem.getMaximumDoorHeight();

			// Same rule as for width: a limit of 0 or less disables that side.
			if ( ( minimumHeight > 0 ) || ( maximumHeight > 0 ) )
			{
				if ( !MathTools.greaterOrAlmostEqual( getDy(), minimumHeight ) )
					throw new RomException( this, 1, "doorExceedsMinimumFlapHeight", _model.formatLength( minimumHeight ), _model.formatLength( getDy() ) );
				if ( ( maximumHeight > 0 ) && !MathTools.lessOrAlmostEqual( getDy(), maximumHeight ) )
					throw new RomException( this, 1, "doorExceedsMaximumFlapHeight", _model.formatLength( maximumHeight ), _model.formatLength( getDy() ) );
			}
		}
	}
}

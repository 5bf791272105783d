package com.zallavo.cabinet.rom;

import ab.j3d.Bounds3D;
import ab.j3d.MathTools;

import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.DamperSystem;
import com.zallavo.product.rom.DesignMaterials;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.rentario.rom.EnumValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.StringValue;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Paneel met frontale zijde.
 */
@SuppressWarnings("WeakerAccess")
public abstract class FrontPaneel
	extends Paneel
{

	/**
	 * Field for property 'leftSideFinishSetting'.
	 */
	public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "leftSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Field for property 'rightSideFinishSetting'.
	 */
	public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rightSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Field for property 'frontSideFinishSetting'.
	 */
	public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "frontSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Field for property 'rearSideFinishSetting'.
	 */
	public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<>( this, false, FieldValue.Protection.DERIVED, "rearSideFinishSetting", PanelSettings.SideFinishType.class );

	/**
	 * Property name for 'damperSystemName' field.
	 */
	public static final String DAMPER_SYSTEM_NAME = "damperSystemName";

	/**
	 * Field for property {@value #DAMPER_SYSTEM_NAME}.
	 */
	public final StringValue _damperSystemName = new StringValue( this, false, FieldValue.Protection.EDITABLE, "damperSystemName" );

	/**
	 * Property name for 'damperSystem' field.
	 */
	public static final String DAMPER_SYSTEM = "damperSystem";

	/**
	 * Field for property {@value #DAMPER_SYSTEM}.
	 */
	public final ReferenceValue<DamperSystem> _damperSystem = new ReferenceValue<>( this, true, FieldValue.Protection.DERIVED, "damperSystem" );

	/**
	 * Construct a correctly initialized object.
	 *
	 * @param  romModel Model for ROM-object hierarchy.
	 */
	@SuppressWarnings( "deprecation" )
	protected FrontPaneel( final RomModel< ? > romModel )
	{
		// Every field must be registered with addField before it can be read by name or take part
		// in derivation; the order here matches the getFieldValue switch.
		super( romModel );
		addField( _leftSideFinishSetting );
		addField( _rightSideFinishSetting );
		addField( _frontSideFinishSetting );
		addField( _rearSideFinishSetting );
		addField( _damperSystemName );
		addField( _damperSystem );
	}

	/**
	 * Construeer nieuwe Paneel.
	 *
	 * @param romModel   Model voor ROM-object hierarchie.
	 * @param frontPosition Onderdeel waarvan dit paneel deel uitmaakt.
	 */
	public FrontPaneel( @SuppressWarnings( "unused" ) final RomModel< ? > romModel, @Nullable final FrontPosition frontPosition )
	{
		// When a front position is given, the panel joins that position's model, so the passed
		// model is used only when the position is null.
		this( frontPosition != null ? frontPosition.getROM() : romModel );
		// Runs after all fields are registered, so init may already read or derive field values.
		init( frontPosition );
	}

	/**
	 * Controleer geldigheid van deze instantie.
	 */
	@Override
	protected void check()
		throws RomException
	{
		super.check();
		// Runs after the inherited checks, so a connection error is reported only once the base
		// checks have passed.
		check_invalidConnectionForNonConstructivePanel();
	}

	/**
	 * laagvoorkant instelling linkerzijde.
	 *
	 * @return laagvoorkant instelling linkerzijde.
	 */
	@Override
	public PanelSettings.SideFinishType getLeftSideFinishSetting()
	{
		// Lazy derivation: the stored value is returned until the field is marked stale, then the
		// derived value is stored and returned.
		if ( !_leftSideFinishSetting.needUpdate() )
			return _leftSideFinishSetting.get();
		else
			return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
	}

	/**
	 * Afleiden laagvoorkant instelling linkerzijde.
	 *
	 * @return Afgeleide laagvoorkant instelling linkerzijde.
	 */
	public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
	{
		// Every side defaults to DEFAULT; subclasses override the derive methods to change this.
		return PanelSettings.SideFinishType.DEFAULT;
	}

	/**
	 * laagvoorkant instelling rechterzijde.
	 *
	 * @return laagvoorkant instelling rechterzijde.
	 */
	@Override
	public PanelSettings.SideFinishType getRightSideFinishSetting()
	{
		if ( !_rightSideFinishSetting.needUpdate() )
			return _rightSideFinishSetting.get();
		else
			return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
	}

	/**
	 * Afleiden laagvoorkant instelling rechterzijde.
	 *
	 * @return Afgeleide laagvoorkant instelling rechterzijde.
	 */
	public PanelSettings.SideFinishType deriveRightSideFinishSetting()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	/**
	 * laagvoorkant instelling frontzijde.
	 *
	 * @return laagvoorkant instelling frontzijde.
	 */
	@Override
	public PanelSettings.SideFinishType getFrontSideFinishSetting()
	{
		if ( !_frontSideFinishSetting.needUpdate() )
			return _frontSideFinishSetting.get();
		else
			return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
	}

	/**
	 * Afleiden laagvoorkant instelling frontzijde.
	 *
	 * @return Afgeleide laagvoorkant instelling frontzijde.
	 */
	public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	/**
	 * laagvoorkant instelling achterzijde.
	 *
	 * @return laagvoorkant instelling achterzijde.
	 */
	@Override
	public PanelSettings.SideFinishType getRearSideFinishSetting()
	{
		if ( !_rearSideFinishSetting.needUpdate() )
			return _rearSideFinishSetting.get();
		else
			return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
	}

	/**
	 * Afleiden laagvoorkant instelling achterzijde.
	 *
	 * @return Afgeleide laagvoorkant instelling achterzijde.
	 */
	public PanelSettings.SideFinishType deriveRearSideFinishSetting()
	{
		return PanelSettings.SideFinishType.DEFAULT;
	}

	/**
	 * Naam van dempers standaard {@link DamperSystem}.
	 *
	 * @return Naam van dempers standaard {@link DamperSystem}.
	 */
	@SuppressWarnings( "unused" )
	public String getDamperSystemName()
	{
		if ( !_damperSystemName.needUpdate() )
			return _damperSystemName.get();
		else
			return _damperSystemName.setDerived( deriveDamperSystemName() );
	}

	/**
	 * Afleiden van naam van dempers {@link DamperSystem}.
	 *
	 * @return Afgeleide naam van de standaard dempers {@link DamperSystem}.
	 */
	public String deriveDamperSystemName()
	{
		// Goes through the parent front position to its cabinet, so the panel needs a parent
		// before this is called.
		return getParent().getKast().getDefaultDamperSystemName();
	}

	/**
	 * Pas naam van dempers standaard {@link DamperSystem} aan.
	 *
	 * @param damperSystemName Nieuwe naam van de dempers standaard {@link DamperSystem}.
	 */
	@SuppressWarnings( "unused" )
	public void setDamperSystemName( final String damperSystemName )
	{
		// An explicit name replaces the derived one; getDamperSystem then looks up the system by
		// this name.
		_damperSystemName.set( damperSystemName );
	}

	/**
	 * Dempers standaard {@link DamperSystem}.
	 *
	 * @return Dempers standaard {@link DamperSystem}.
	 */
	public DamperSystem getDamperSystem()
	{
		if ( !_damperSystem.needUpdate() )
			return _damperSystem.get();
		else
			return _damperSystem.setDerived( deriveDamperSystem() );
	}

	/**
	 * Afleiden van dempers standaard {@link DamperSystem}.
	 *
	 * @return Afgeleide dempers standaard {@link DamperSystem}.
	 */
	public DamperSystem deriveDamperSystem()
	{
		// Depends on getDamperSystemName, so changing the name changes which damper system is
		// found here.
		return getProductSettings().getDamperSystem( getDamperSystemName() );
	}

	/**
	 * Init geneste objecten van ROM-object.
	 *
	 * @param frontPosition Onderdeel dat wordt geïnitialiseerd/bijgewerkt.
	 */
	protected void init( final FrontPosition frontPosition )
	{
		super.init( frontPosition );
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
		// Field names here must match those given to the field constructors; unknown names go to
		// the superclass, which throws NoSuchFieldException.
		switch ( fieldName )
		{
			case "leftSideFinishSetting":
				return getLeftSideFinishSetting();

			case "rightSideFinishSetting":
				return getRightSideFinishSetting();

			case "frontSideFinishSetting":
				return getFrontSideFinishSetting();

			case "rearSideFinishSetting":
				return getRearSideFinishSetting();

			case DAMPER_SYSTEM_NAME:
				return getDamperSystemName();

			case DAMPER_SYSTEM:
				return getDamperSystem();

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

		// The damper system is added after the inherited references, so the objects the panel
		// refers to through it are also found.
		getReferencedObjects( referenced, checked, customization, getDamperSystem() );
	}

	/**
	 * @return Front-positie waartoe dit paneel behoort.
	 */
	@Override
	public FrontPosition getParent()
	{
		return (FrontPosition)super.getParent();
	}

	/**
	 * Test of het paneel overlapt met opgegeven paneel.
	 * <p>
	 * Een paneel van een objectruimte waarop dit paneel via een groef
	 * aansluit, telt niet als overlap.
	 *
	 * @param paneel Te controleren paneel.
	 *
	 * @return <code>true</code> als er overlap is met het opgegeven paneel;
	 *         anders <code>false</code>.
	 */
	@Override
	public boolean overlapt( final Paneel paneel )
	{
		// Only an overlap that the base test reports can be cancelled here; this test never adds
		// an overlap.
		boolean resultaat = super.overlapt( paneel );

		// The groove exception applies only to panels of an ObjectRuimte; overlaps with any other
		// panel stay as reported.
		if ( resultaat && ( paneel.getParent() instanceof ObjectRuimte ) )
		{
			final FrontPosition thisPositie = getParent();

			// A grooved panel on any of the four sides fits into this panel by design, so that
			// contact does not count as overlap.
			if ( ( ( thisPositie.getRightSide().getPanel() == paneel ) && ProductSettings.isGroove( thisPositie.getRightSide().getConnection() ) ) ||
			     ( ( thisPositie.getBottomSide().getPanel() == paneel ) && ProductSettings.isGroove( thisPositie.getBottomSide().getConnection() ) ) ||
			     ( ( thisPositie.getTopSide().getPanel() == paneel ) && ProductSettings.isGroove( thisPositie.getTopSide().getConnection() ) ) ||
			     ( ( thisPositie.getLeftSide().getPanel() == paneel ) && ProductSettings.isGroove( thisPositie.getLeftSide().getConnection() ) ) )
			{
				resultaat = false;
			}
		}

		return resultaat;
	}

	/**
	 * Is het verbindingstype van de opgegeven zijde toegestaan voor dit paneel?
	 *
	 * @param side Te controleren zijde.
	 *
	 * @return true als de verbinding opliggend, half opliggend of inliggend is,
	 *         of als het materiaal constructief is.
	 */
	public boolean isConnectionTypeAllowed( final FrontPositionSide side )
	{

		// Overlay, half overlay and inset are always allowed; any other connection, such as a
		// groove, is allowed only when the material is not non-constructive.
		return ( side.getConnection() == ProductSettings.ConnectionType.OVERLAY ) ||
		       ( side.getConnection() == ProductSettings.ConnectionType.HALF_OVERLAY ) ||
		       ( side.getConnection() == ProductSettings.ConnectionType.INSET ) ||
		       !isNonConstructiveMaterial();
	}

	/**
	 * Geef de orientatie-optie voor dit paneel die gebaseerd is op onderdeel
	 * type.
	 *
	 * @return Afgeleide orientatie-optie voor dit paneel.
	 */
	@Override
	public Orientatie deriveOrientatie()
	{
		return Orientatie.FRONTAAL;
	}

	/**
	 * Materiaal van paneel. Deze methode is gebaseerd op de 'inliggend' optie van
	 * de front-positie.
	 *
	 * @return Materiaal van paneel.
	 */
	@Override
	public Material deriveMaterial()
	{
		final FrontPosition thisPositie = getParent();
		final Kast          kast           = thisPositie.getKast();

		// An inset front position takes the cabinet's inset front material; every other position
		// takes the overlay front material.
		return thisPositie.isInliggend() ? kast.getInsetFrontMaterial() : kast.getOverlayFrontMaterial();
	}

	/**
	 * Materiaaloptie van paneel. Deze methode is gebaseerd op de 'inliggend' optie
	 * van de front-positie.
	 *
	 * @return Materiaaloptie van paneel.
	 */
	@Override
	public DesignMaterials deriveDesignMaterials()
	{
		final FrontPosition thisPositie = getParent();
		final Kast          kast           = thisPositie.getKast();

		return thisPositie.isInliggend() ? kast.getInsetFrontMaterials() : kast.getOverlayFrontMaterials();
	}

	/**
	 * Extra materiaalopties van paneel, afkomstig van de kast.
	 *
	 * @return Extra materiaalopties van paneel.
	 */
	@Override
	public DesignMaterials deriveExtraDesignMaterials()
	{
		return getCabinet().getFrontExtraMaterials();
	}

	/**
	 * Is zijafwerking aan linkerzijde mogelijk?
	 *
	 * @return <code>true</code> als zijafwerking mogelijk is.
	 */
	@Override
	public boolean deriveLeftSideFinishPossible()
	{
		// Starts false; it stays false only when a side panel exists but its side rules out
		// finishing or the panel is fully covered.
		boolean finishPossible = false;

		final FrontPosition frontPosition = getParent();
		final FrontPositionSide leftPositionSide = frontPosition.getLeftSide();
		final DesignPanel leftPositionSidePanel = leftPositionSide.getPanel();
		// Without a panel on this side there is nothing to cover the edge, so finishing is always
		// possible.
		if ( leftPositionSidePanel == null )
		{
			finishPossible = true;
		}
		else if ( leftPositionSide.isFinishPossible() )
		{
			// If the panel's left edge extends past the inset coordinate, the edge is not inside
			// the side panel and can be finished.
			if ( !MathTools.lessOrAlmostEqual( getKcsX1(), leftPositionSide.getInsetCoordinate() ) )
			{
				finishPossible = true;
			}
			else
			{
				final Bounds3D leftSidePanelKcsBounds = frontPosition.getKast().getKcsBounds( leftPositionSidePanel );

				// Finishing is possible only when the panel sticks out of the side panel's Y range
				// at either end; when fully inside in Y the edge is hidden.
				finishPossible = !MathTools.greaterOrAlmostEqual( getKcsY1(), leftSidePanelKcsBounds.v1.y ) || !MathTools.lessOrAlmostEqual( getKcsY2(), leftSidePanelKcsBounds.v2.y );
			}
		}

		return finishPossible;
	}

	/**
	 * Is zijafwerking aan rechterzijde mogelijk?
	 *
	 * @return <code>true</code> als zijafwerking mogelijk is.
	 */
	@Override
	public boolean deriveRightSideFinishPossible()
	{
		boolean finishPossible = false;

		final FrontPosition frontPosition = getParent();
		final FrontPositionSide rightPositionSide = frontPosition.getRightSide();
		final DesignPanel rightPositionSidePanel = rightPositionSide.getPanel();
		if ( rightPositionSidePanel == null )
		{
			finishPossible = true;
		}
		else if ( rightPositionSide.isFinishPossible() )
		{
			// Mirrors the left side: finishing is possible when the right edge stays below the
			// inset coordinate.
			if ( !MathTools.greaterOrAlmostEqual( getKcsX2(), rightPositionSide.getInsetCoordinate() ) )
			{
				finishPossible = true;
			}
			else
			{
				final Bounds3D rightSidePanelKcsBounds = frontPosition.getKast().getKcsBounds( rightPositionSidePanel );

				finishPossible = !MathTools.greaterOrAlmostEqual( getKcsY1(), rightSidePanelKcsBounds.v1.y ) || !MathTools.lessOrAlmostEqual( getKcsY2(), rightSidePanelKcsBounds.v2.y );
			}
		}
		return finishPossible;
	}

	/**
	 * Is zijafwerking aan frontzijde mogelijk?
	 *
	 * @return <code>true</code> als zijafwerking mogelijk is.
	 */
	@Override
	public boolean deriveFrontSideFinishPossible()
	{
		boolean finishPossible = false;

		final FrontPosition frontPosition = getParent();
		// Only the lowest object of the front space borders the bottom side; every other front
		// edge can always be finished.
		if ( !frontPosition.isOnderste() )
		{
			finishPossible = true;
		}
		else
		{
			final FrontPositionSide frontPositionSide = frontPosition.getBottomSide();
			final DesignPanel sidePanel = frontPositionSide.getPanel();
			if ( sidePanel == null )
			{
				finishPossible = true;
			}
			else if ( frontPositionSide.isFinishPossible() )
			{
				// Compares the lower Z edge with the inset coordinate of the bottom side, the same
				// way the left side compares X.
				if ( !MathTools.lessOrAlmostEqual( getKcsZ1(), frontPositionSide.getInsetCoordinate() ) )
				{
					finishPossible = true;
				}
				else
				{
					final Bounds3D frontPanelKcsBounds = frontPosition.getKast().getKcsBounds( sidePanel );

					finishPossible = !MathTools.greaterOrAlmostEqual( getKcsY1(), frontPanelKcsBounds.v1.y ) || !MathTools.lessOrAlmostEqual( getKcsY2(), frontPanelKcsBounds.v2.y );
				}
			}
		}

		return finishPossible;
	}

	/**
	 * Is zijafwerking aan achterzijde mogelijk?
	 *
	 * @return <code>true</code> als zijafwerking mogelijk is.
	 */
	@Override
	public boolean deriveRearSideFinishPossible()
	{
		boolean finishPossible = false;

		final FrontPosition frontPosition = getParent();
		// Only the topmost object of the front space borders the top side; all others can always
		// be finished.
		if ( !frontPosition.isBovenste() )
		{
			finishPossible = true;
		}
		else
		{
			final FrontPositionSide frontPositionSide = frontPosition.getTopSide();
			final DesignPanel       sidePanel = frontPositionSide.getPanel();
			if ( sidePanel == null )
			{
				finishPossible = true;
			}
			else if ( frontPositionSide.isFinishPossible() )
			{
				// Compares the upper Z edge with the inset coordinate of the top side, the same
				// way the right side compares X.
				if ( !MathTools.greaterOrAlmostEqual( getKcsZ2(), frontPositionSide.getInsetCoordinate() ) )
				{
					finishPossible = true;
				}
				else
				{
					final Bounds3D frontPanelKcsBounds = frontPosition.getKast().getKcsBounds( sidePanel );

					finishPossible = !MathTools.greaterOrAlmostEqual( getKcsY1(), frontPanelKcsBounds.v1.y ) || !MathTools.lessOrAlmostEqual( getKcsY2(), frontPanelKcsBounds.v2.y );
				}
			}
		}

		return finishPossible;
	}


	/*
	* Checks
	*/

	public void check_invalidConnectionForNonConstructivePanel()
		throws RomException
	{
		// Only board and edgeband materials are checked; any other material passes without checks.
		if ( getMaterial() instanceof BoardAndEdgebandMaterial )
		{
			final BoardAndEdgebandMaterial boardMaterial = (BoardAndEdgebandMaterial)getMaterial();

			// The sides are checked in the order left, right, top, bottom; the first side that is
			// not allowed throws, so only one error is reported at a time.
			if ( !isConnectionTypeAllowed( getParent().getLeftSide() ) )
				throw new RomException( this, 1, "invalidConnectionForNonConstructivePanel", boardMaterial.getBoardMaterialType().code, getParent().getLeftSide().getConnection() );

			if ( !isConnectionTypeAllowed( getParent().getRightSide() ) )
				throw new RomException( this, 1, "invalidConnectionForNonConstructivePanel", boardMaterial.getBoardMaterialType().code, getParent().getRightSide().getConnection() );

			if ( !isConnectionTypeAllowed( getParent().getTopSide() ) )
				throw new RomException( this, 1, "invalidConnectionForNonConstructivePanel", boardMaterial.getBoardMaterialType().code, getParent().getTopSide().getConnection() );

			if ( !isConnectionTypeAllowed( getParent().getBottomSide() ) )
				throw new RomException( this, 1, "invalidConnectionForNonConstructivePanel", boardMaterial.getBoardMaterialType().code, getParent().getBottomSide().getConnection() );
		}
	}

}

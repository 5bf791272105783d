package com.zallavo.cabinet.rom;

import ab.j3d.Vector3D;

import com.zallavo.db.BoardMaterialType;
import com.zallavo.db.EdgebandMaterial;
import com.zallavo.db.Grain;
import com.zallavo.db.HardwareArticle;
import com.zallavo.product.rom.BoardAndEdgebandMaterial;
import com.zallavo.product.rom.ConnectionSystem;
import com.zallavo.product.rom.DesignPanel;
import com.zallavo.product.rom.Material;
import com.zallavo.product.rom.Operation;
import com.zallavo.product.rom.Panel;
import com.zallavo.product.rom.PanelHole;
import com.zallavo.product.rom.PanelSettings;
import com.zallavo.product.rom.ProductSettings;
import com.zallavo.product.rom.Visitor;
import com.rentario.oss.AugmentedArrayList;
import com.rentario.oss.AugmentedList;
import com.rentario.rom.BooleanValue;
import com.rentario.rom.EnumValue;
import com.rentario.rom.ExternalReferenceValue;
import com.rentario.rom.FieldValue;
import com.rentario.rom.FloatValue;
import com.rentario.rom.IntValue;
import com.rentario.rom.ReferenceValue;
import com.rentario.rom.RomAggregation;
import com.rentario.rom.RomException;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;

import java.util.Collection;

import org.jetbrains.annotations.Nullable;

/**
 * Ruimte met regelmatig verdeelde gaten.
 */
public class RijboorRuimte
extends ObjectRuimte
{
	public static final String RUIMTE_HOOGTE = "ruimteHoogte";
	public final FloatValue _ruimteHoogte = new FloatValue( this, false, FieldValue.Protection.DERIVED, RUIMTE_HOOGTE );

	public static final String RASTER_AFSTAND = "rasterAfstand";
	public final FloatValue _rasterAfstand = new FloatValue( this, false, FieldValue.Protection.EDITABLE, RASTER_AFSTAND );

	public static final String START_PUNT = "startPunt";
	public final EnumValue<StartPunt> _startPunt = new EnumValue<StartPunt>( this, false, FieldValue.Protection.EDITABLE, START_PUNT, StartPunt.class );

	public static final String ONDERGRENS_AFSTAND = "ondergrensAfstand";
	public final FloatValue _ondergrensAfstand = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, ONDERGRENS_AFSTAND );

	public static final String ONDERGRENS_ABSOLUUT_AFSTAND = "ondergrensAbsoluutAfstand";
	public final FloatValue _ondergrensAbsoluutAfstand = new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, ONDERGRENS_ABSOLUUT_AFSTAND );

	public static final String BOVENGRENS_AFSTAND = "bovengrensAfstand";
	public final FloatValue _bovengrensAfstand = new FloatValue( this, false, FieldValue.Protection.EDITABLE, BOVENGRENS_AFSTAND );

	public static final String SCHAP_RUIMTE_HOOGTE = "schapRuimteHoogte";
	public final FloatValue _schapRuimteHoogte = new FloatValue( this, false, FieldValue.Protection.DERIVED, SCHAP_RUIMTE_HOOGTE );

	public static final String AANTAL_RIJEN = "aantalRijen";
	public final IntValue _aantalRijen = new IntValue( this, false, FieldValue.Protection.DERIVED, AANTAL_RIJEN );

	public static final String ONDERSTE_RIJ_POSITIE = "ondersteRijPositie";
	public final FloatValue _ondersteRijPositie = new FloatValue( this, false, FieldValue.Protection.DERIVED, ONDERSTE_RIJ_POSITIE );

	public static final String DIEPTE_POSITIES = "dieptePosities";
	public final RomAggregation<Double> _dieptePosities = new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, DIEPTE_POSITIES, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String ACHTER_POSITIES = "achterPosities";
	public final RomAggregation<Double> _achterPosities = new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, ACHTER_POSITIES, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String POSITIES_X = "positiesX";
	public final RomAggregation<Double> _positiesX = new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, POSITIES_X, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String POSITIES_Y = "positiesY";
	public final RomAggregation<Double> _positiesY = new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, POSITIES_Y, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String POSITIES_Z = "positiesZ";
	public final RomAggregation<Double> _positiesZ = new RomAggregation<Double>( this, false, FieldValue.Protection.AUTOMATIC, POSITIES_Z, new FloatValue( this, false, FieldValue.Protection.AUTOMATIC, null ) );

	public static final String GAT_DIAMETER = "gatDiameter";
	public final FloatValue _gatDiameter = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GAT_DIAMETER );

	public static final String GAT_DIEPTE = "gatDiepte";
	public final FloatValue _gatDiepte = new FloatValue( this, false, FieldValue.Protection.EDITABLE, GAT_DIEPTE );

	public static final String AANTAL_SCHAPPEN = "aantalSchappen";
	public final IntValue _aantalSchappen = new IntValue( this, false, FieldValue.Protection.EDITABLE, AANTAL_SCHAPPEN );

	public static final String MATERIAL = "material";
	public final ReferenceValue<Material> _material = new ReferenceValue<Material>( this, false, FieldValue.Protection.EDITABLE, MATERIAL );

	public static final String PREFERRED_GRAIN = "preferredGrain";
	public final EnumValue<Grain> _preferredGrain = new EnumValue<Grain>( this, false, FieldValue.Protection.EDITABLE, PREFERRED_GRAIN, Grain.class );

	public static final String LEFT_SIDE_FINISH_PREFERENCE = "leftSideFinishPreference";
	public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, LEFT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

	public static final String LEFT_SIDE_FINISH_SETTING = "leftSideFinishSetting";
	public final EnumValue<PanelSettings.SideFinishType> _leftSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, LEFT_SIDE_FINISH_SETTING, PanelSettings.SideFinishType.class );

	public static final String LEFT_SIDE_FINISH_DESIRED = "leftSideFinishDesired";
	public final BooleanValue _leftSideFinishDesired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, LEFT_SIDE_FINISH_DESIRED );

	public static final String RIGHT_SIDE_FINISH_PREFERENCE = "rightSideFinishPreference";
	public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, RIGHT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

	public static final String RIGHT_SIDE_FINISH_SETTING = "rightSideFinishSetting";
	public final EnumValue<PanelSettings.SideFinishType> _rightSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE_FINISH_SETTING, PanelSettings.SideFinishType.class );

	public static final String RIGHT_SIDE_FINISH_DESIRED = "rightSideFinishDesired";
	public final BooleanValue _rightSideFinishDesired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, RIGHT_SIDE_FINISH_DESIRED );

	public static final String FRONT_SIDE_FINISH_PREFERENCE = "frontSideFinishPreference";
	public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, FRONT_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

	public static final String FRONT_SIDE_FINISH_SETTING = "frontSideFinishSetting";
	public final EnumValue<PanelSettings.SideFinishType> _frontSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, FRONT_SIDE_FINISH_SETTING, PanelSettings.SideFinishType.class );

	public static final String FRONT_SIDE_FINISH_DESIRED = "frontSideFinishDesired";
	public final BooleanValue _frontSideFinishDesired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, FRONT_SIDE_FINISH_DESIRED );

	public static final String REAR_SIDE_FINISH_PREFERENCE = "rearSideFinishPreference";
	public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishPreference = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.EDITABLE, REAR_SIDE_FINISH_PREFERENCE, PanelSettings.SideFinishType.class );

	public static final String REAR_SIDE_FINISH_SETTING = "rearSideFinishSetting";
	public final EnumValue<PanelSettings.SideFinishType> _rearSideFinishSetting = new EnumValue<PanelSettings.SideFinishType>( this, false, FieldValue.Protection.DERIVED, REAR_SIDE_FINISH_SETTING, PanelSettings.SideFinishType.class );

	public static final String REAR_SIDE_FINISH_DESIRED = "rearSideFinishDesired";
	public final BooleanValue _rearSideFinishDesired = new BooleanValue( this, false, FieldValue.Protection.DERIVED, REAR_SIDE_FINISH_DESIRED );

	public static final String SHELF_CARRIER = "shelfCarrier";
	public final ExternalReferenceValue<HardwareArticle> _shelfCarrier = new ExternalReferenceValue<HardwareArticle>( this, false, FieldValue.Protection.EDITABLE, SHELF_CARRIER, HardwareArticle.class );

	public static final String DRAAG_HOOGTE = "draagHoogte";
	public final FloatValue _draagHoogte = new FloatValue( this, false, FieldValue.Protection.EDITABLE, DRAAG_HOOGTE );

	public static final String PANELEN = "panelen";
	public final RomAggregation<RijboorRuimtePaneel> _panelen = new RomAggregation<RijboorRuimtePaneel>( this, false, FieldValue.Protection.DERIVED, PANELEN, new ReferenceValue<RijboorRuimtePaneel>( this, false, FieldValue.Protection.DERIVED, null ) );

	/**
	 * Deze enumeration beschrijft de te gebruiken uitlijning van een verdeling
	 * van objecten.
	 */
	public enum StartPunt
	{
		/**
		 * De items worden op eenzelfde afstand verdeeld waarbij de eerste
		 * onder aan de bovenkant van de ruimte grens plaatst wordt.
		 */
		ONDER,
		/**
		 * De items worden vanuit het midden van de ruimte verdeeld. Het
		 * verdelen begint op eenzelfde afstand van het centrum.
		 */
		MIDDEN,
		/**
		 * De items worden op eenzelfde afstand verdeeld waarbij de eerste
		 * boven aan de onderkant van de ruimte grens wordt geplaatst.
		 */
		BOVEN
	}

	/**
	 * Construct new object in given model.
	 *
	 * @param model Model that object belongs to.
	 */
	public RijboorRuimte( final RomModel<?> model )
	{
		// Every field must be registered here or the model does not know about it; the name
		// constants below are also the keys used by getFieldValue.
		super( model );

		addField( _ruimteHoogte );
		addField( _rasterAfstand );
		addField( _startPunt );
		addField( _ondergrensAfstand );
		addField( _ondergrensAbsoluutAfstand );
		addField( _bovengrensAfstand );
		addField( _schapRuimteHoogte );
		addField( _aantalRijen );
		addField( _ondersteRijPositie );
		addField( _dieptePosities );
		addField( _achterPosities );
		addField( _positiesX );
		addField( _positiesY );
		addField( _positiesZ );
		addField( _gatDiameter );
		addField( _gatDiepte );
		addField( _aantalSchappen );
		addField( _material );
		addField( _preferredGrain );
		addField( _leftSideFinishPreference );
		addField( _leftSideFinishSetting );
		addField( _leftSideFinishDesired );
		addField( _rightSideFinishPreference );
		addField( _rightSideFinishSetting );
		addField( _rightSideFinishDesired );
		addField( _frontSideFinishPreference );
		addField( _frontSideFinishSetting );
		addField( _frontSideFinishDesired );
		addField( _rearSideFinishPreference );
		addField( _rearSideFinishSetting );
		addField( _rearSideFinishDesired );
		addField( _shelfCarrier );
		addField( _draagHoogte );
		addField( _panelen );
	}

	/**
	 * Construct new object in given model for specified parent.
	 *
	 * @param model  Model that object belongs to.
	 * @param parent Parent of this object.
	 */
	public RijboorRuimte( final RomModel<?> model, @Nullable final VerdeelRuimte parent )
	{
		// A parent's model takes precedence over the given model, so the object always lives in
		// the same model as its parent.
		this( ( parent != null ) ? parent.getROM() : model );

		init( parent );
	}

	/**
	 * Check all values related to this object.
	 *
	 * @throws RomException if this object is not consistent
	 */
	protected void check()
		throws RomException
	{
		// The shelf-panel check runs before the grid checks, so missing side panels are reported
		// first.
		super.check();

		check_panelen();
		check_rasterAfstand();
		check_ondergrensAfstand();
		check_bovengrensAfstand();
		check_schapRuimteHoogte();
		check_positiesX();
		check_positiesY();
		check_gatDiameter();
		check_gatDiepte();
		check_aantalSchappen();
	}

	/**
	 * Deze methode geeft de hoogte van de ruimte.
	 *
	 * @return De hoogte van de ruimte.
	 */
	public double getRuimteHoogte()
	{
		// Every getter in this class follows the same pattern: it returns the stored value unless
		// the field needs an update, and otherwise it stores and returns the derived value.
		if ( !_ruimteHoogte.needUpdate() )
		{
			return _ruimteHoogte.get();
		}

		return _ruimteHoogte.setDerived( deriveRuimteHoogte() );
	}

	public double deriveRuimteHoogte()
	{
		// The space height is the height of the boundary, not the distance between the top and
		// bottom row.
		return getGrens().getHoogte();
	}

	/**
	 * Deze methode geeft de te gebruiken afstand tussen de verschillende
	 * objecten.
	 *
	 * @return De te gebruiken afstand tussen de objecten.
	 */
	public double getRasterAfstand()
	{
		if ( !_rasterAfstand.needUpdate() )
		{
			return _rasterAfstand.get();
		}

		return _rasterAfstand.setDerived( deriveRasterAfstand() );
	}

	/**
	 * Deze methode geeft de afgeleide rasterafstand.
	 *
	 * @return De rasterafstand.
	 */
	public double deriveRasterAfstand()
	{
		// If no value is set, the grid distance comes from the product settings' default for
		// system holes.
		return getKast().getProductSettings().getDefaultSystemHoleGridDistance();
	}

	/**
	 * Deze methode stelt de nieuwe te gebruiken rasterafstand.
	 *
	 * @param rasterAfstand Nieuwe rasterafstand.
	 */
	public void setRasterAfstand( final double rasterAfstand )
	{
		_rasterAfstand.set( rasterAfstand );
	}

	/**
	 * Deze methode geeft de te gebruiken uitlijning van de verdeling van de
	 * objecten.
	 *
	 * @return Het te gebruiken start punt.
	 */
	public StartPunt getStartPunt()
	{
		if ( !_startPunt.needUpdate() )
		{
			return _startPunt.get();
		}

		return _startPunt.setDerived( deriveStartPunt() );
	}

	/**
	 * Deze methode berekent het afgeleide startpunt.
	 *
	 * @return Startpunt
	 */
	public StartPunt deriveStartPunt()
	{
		return StartPunt.ONDER;
	}

	/**
	 * Deze methode stelt het nieuwe startpunt in.
	 *
	 * @param startPunt Nieuw startpunt
	 */
	public void setStartPunt( final StartPunt startPunt )
	{
		_startPunt.set( startPunt );
	}

	/**
	 * Deze methode geeft de afstand van het startpunt tot de grens.
	 *
	 * @return De afstand van het startpunt tot de grens.
	 */
	public double getOndergrensAfstand()
	{
		if ( !_ondergrensAfstand.needUpdate() )
		{
			return _ondergrensAfstand.get();
		}

		return _ondergrensAfstand.setDerived( deriveOndergrensAfstand() );
	}

	/**
	 * Deze methode berekent de afgeleide afstand tussen de onderste rij en de
	 * horizontale grens onder de ruimte
	 *
	 * @return Afstand tussen de rij en de ondergrens.
	 */
	public double deriveOndergrensAfstand()
	{
		// This derivation and deriveOndergrensAbsoluutAfstand each depend on the other, and only
		// the explicit flag on the absolute distance breaks the cycle. If the absolute distance is
		// explicit, this value is that distance minus the bottom of the space. Otherwise it is the
		// cabinet default. For example, with an explicit absolute distance of 50 and getKcsZ1() at
		// 18, this returns 32.
		return !_ondergrensAbsoluutAfstand.isExplicit() ? getKast().getDefaultSystemHoleLowerLimit() : getOndergrensAbsoluutAfstand() - getKcsZ1();
	}

	/**
	 * Deze methode geeft de afstand tussen de onderste boorgat rij en de
	 * onderkant van de kast.
	 *
	 * @return Afstand tussen rij en kastbodem
	 */
	public double getOndergrensAbsoluutAfstand()
	{
		if ( !_ondergrensAbsoluutAfstand.needUpdate() )
		{
			return _ondergrensAbsoluutAfstand.get();
		}

		return _ondergrensAbsoluutAfstand.setDerived( deriveOndergrensAbsoluutAfstand() );
	}

	/**
	 * Deze methode berekent de afgeleide afstand tussen de onderste rij en de
	 * onderkant van de kast.
	 *
	 * @return Afstand tussen de rij en de kastbodem.
	 */
	public double deriveOndergrensAbsoluutAfstand()
	{
		// This is the inverse of deriveOndergrensAfstand. With a relative distance of 32 and
		// getKcsZ1() at 18, the result is 50, measured from the cabinet bottom.
		return getOndergrensAfstand() + getKcsZ1();
	}

	/**
	 * Deze methode geeft de afstand van de bovenste rij tot de grens.
	 *
	 * @return De afstand van de bovenste rij tot de grens.
	 */
	public double getBovengrensAfstand()
	{
		if ( !_bovengrensAfstand.needUpdate() )
		{
			return _bovengrensAfstand.get();
		}

		return _bovengrensAfstand.setDerived( deriveBovengrensAfstand() );
	}

	/**
	 * Deze methode berekent de afgeleide afstand tussen de bovenste rij en de
	 * horizontale grens boven de ruimte
	 *
	 * @return De afstand tussen de bovenste rij en de ruimtegrens
	 */
	public double deriveBovengrensAfstand()
	{
		return getKast().getDefaultSystemHoleUpperLimit();
	}

	/**
	 * Deze methode stelt de afstand tussen de bovenste rij en de horizontale
	 * grens boven de ruimte in.
	 *
	 * @param bovengrensAfstand De afstand tussen de bovenste rij en de
	 *                          ruimtegrens
	 */
	public void setBovengrensAfstand( final double bovengrensAfstand )
	{
		_bovengrensAfstand.set( bovengrensAfstand );
	}

	/**
	 * This method gets the available height for shelves.
	 *
	 * @return Available shelf height.
	 */
	public double getSchapRuimteHoogte()
	{
		if ( !_schapRuimteHoogte.needUpdate() )
		{
			return _schapRuimteHoogte.get();
		}

		return _schapRuimteHoogte.setDerived( deriveSchapRuimteHoogte() );
	}

	/**
	 * This method calculates the available height for shelves.
	 *
	 * @return Available shelf height.
	 */
	public double deriveSchapRuimteHoogte()
	{
		// This value may come out negative when the bottom and top margins are larger than the
		// space. check_schapRuimteHoogte rejects that case.
		return getRuimteHoogte() - ( getOndergrensAfstand() + getBovengrensAfstand() );
	}

	/**
	 * Deze methode geeft het aantal rijen in de ruimte.
	 *
	 * @return Aantal rijen in de ruimte.
	 */
	public int getAantalRijen()
	{
		if ( !_aantalRijen.needUpdate() )
		{
			return _aantalRijen.get();
		}

		return _aantalRijen.setDerived( deriveAantalRijen() );
	}

	/**
	 * Deze methode berekent het aantal rijen in de ruimte.
	 *
	 * @return Aantal rijen in de ruimte
	 */
	public int deriveAantalRijen()
	{
		int   result = 0;
		if ( getStartPunt() == StartPunt.MIDDEN )
		{
			// In MIDDEN mode, one row sits exactly at the vertical center. Whole grid steps are
			// then counted down to the lower margin and up to the upper margin.
			final double halfSchapRuimte = ( getKcsZ2() - getKcsZ1() ) / 2.0;
			final double halfschapRuimteOnderGrens = halfSchapRuimte - getOndergrensAfstand();
			final int    gatenOnderGrens = (int)( halfschapRuimteOnderGrens / getRasterAfstand() );
			final double halfschapRuimteBovenGrens = halfSchapRuimte - getBovengrensAfstand();
			final int    gatenBovenGrens = (int)( halfschapRuimteBovenGrens / getRasterAfstand() );

			// Worked example: the space runs from 0 to 700 with a grid of 32 and margins of 32.
			// Half the space is 350, and (350 - 32) / 32 truncates to 9 on each side, which gives
			// 1 + 9 + 9 = 19 rows.
			result = 1 + gatenOnderGrens + gatenBovenGrens;
		}
		else
		{
			// This counts the grid steps that fit in the usable height, plus one for the starting
			// row. Example: a height of 636 with a grid of 32 gives 1 + 19 = 20 rows. The int cast
			// truncates toward zero, so a slightly negative usable height still yields one row.
			result = 1 + (int)( getSchapRuimteHoogte() / getRasterAfstand() );
		}

		// Math.max only guards the MIDDEN case, where large margins can make both step counts
		// negative.
		return Math.max( 0, result );
	}

	/**
	 * Deze methode geeft de positie van de onderste rij van de ruimte.
	 *
	 * @return Positie van de onderste rij van de ruimte.
	 */
	public double getOndersteRijPositie()
	{
		if ( !_ondersteRijPositie.needUpdate() )
		{
			return _ondersteRijPositie.get();
		}

		return _ondersteRijPositie.setDerived( deriveOndersteRijPositie() );
	}

	/**
	 * Deze methode geeft de afgeleide positie van de onderste rij van de
	 * ruimte.
	 *
	 * @return Afgeleide positie van de onderste rij van de ruimte.
	 */
	public double deriveOndersteRijPositie()
	{
		double result = 0.0;

		if ( getStartPunt() == StartPunt.BOVEN )
		{
			// In BOVEN mode, the top row is fixed at the upper margin, and this steps down (rows -
			// 1) grid distances to reach the bottom row. Example: with Z2 at 700, a margin of 32,
			// 20 rows and a grid of 32, the result is 700 - 32 - 608 = 60.
			result = getKcsZ2() - getBovengrensAfstand() - ( ( getAantalRijen() - 1 ) * getRasterAfstand() );
		}
		else if ( getStartPunt() == StartPunt.MIDDEN )
		{
			final double middenHoogte = ( getKcsZ2() + getKcsZ1() ) / 2.0;
			final double halfSchapRuimte = ( getKcsZ2() - getKcsZ1() ) / 2.0;
			final double halfschapRuimteOnderGrens = halfSchapRuimte - getOndergrensAfstand();
			final int    gatenOnderGrens = (int)( halfschapRuimteOnderGrens / getRasterAfstand() );

			// The bottom row is placed a whole number of grid steps below the center, so the
			// center stays on the grid. This must use the same step count as deriveAantalRijen
			// does.
			result = middenHoogte - ( gatenOnderGrens * getRasterAfstand() );
		}
		else
		{
			// In ONDER mode, the absolute distance from the cabinet bottom is used directly as the
			// Z position of the bottom row.
			result = getOndergrensAbsoluutAfstand();
		}

		return result;
	}

	/**
	 * Deze methode geeft een aggregatie met de relatieve posities van de
	 * gaten in de ruimte.
	 *
	 * @return Een aggregatie met relatieve posities van de ruimte.
	 */
	public AugmentedList<Double> getDieptePosities()
	{
		if ( !_dieptePosities.needUpdate() )
		{
			return _dieptePosities;
		}

		deriveDieptePosities();

		return _dieptePosities.updateDone();
	}

	/**
	 * Deze methode berekent de relatieve posities van de gaten in de ruimte.
	 */
	public void deriveDieptePosities()
	{
		// Defaults are only loaded into an empty list. Any entries that are already present are
		// kept as they are.
		if ( _dieptePosities.isEmpty() )
		{
			final ProductSettings settings = getKast().getProductSettings();
			// The entries are relative depth positions. derivePositiesY explains how each value is
			// interpreted.
			_dieptePosities.addAll( settings.getDefaultSystemHoleDepthPositions() );
		}
	}

	/**
	 * Deze methode geeft een aggregatie met de relatieve posities van de
	 * gaten in de ruimte.
	 *
	 * @return Een aggregatie met relatieve posities van de ruimte.
	 */
	public AugmentedList<Double> getAchterPosities()
	{
		if ( !_achterPosities.needUpdate() )
		{
			return _achterPosities;
		}

		deriveAchterPosities();

		return _achterPosities.updateDone();
	}

	/**
	 * Deze methode berekent de relatieve posities van de gaten in de ruimte.
	 */
	public void deriveAchterPosities()
	{
	}

	/**
	 * Deze methode geeft een aggregatie met absolute posities van de gaten
	 * op de X-as in de kast.
	 *
	 * @return Een aggregatie met absolute posities van de gaten op de X-as
	 *         in de kast.
	 */
	public AugmentedList<Double> getPositiesX()
	{
		if ( !_positiesX.needUpdate() )
		{
			return _positiesX;
		}

		derivePositiesX();

		return _positiesX.updateDone();
	}

	/**
	 * Deze methode berekent de absolute posities van de gaten op de X-as in
	 * de kast.
	 */
	public void derivePositiesX()
	{
		final AugmentedList<Double> positiesRelatief = getAchterPosities();
		final AugmentedList<Double> positiesAbsoluut = _positiesX;

		final int aantal = positiesRelatief.size();
		// The absolute list is resized to match the relative list before any slots are filled, so
		// stale entries never remain.
		positiesAbsoluut.setLength( aantal );
		if ( aantal > 0 )
		{
			final double x1 = getKcsX1();
			final double x2 = getKcsX2();

			for ( int i = 0; i < aantal; i++ )
			{
				double positie = positiesRelatief.get( i );
				// Each relative value is interpreted by its range. A value of -1 or less is an
				// offset from x2. A value between -1 and 0 is a fraction of the width, measured
				// back from x2. A value from 0 up to 1 is a fraction of the width measured from
				// x1. A value of 1 or more is an offset from x1. Example with x1 = 0 and x2 = 500:
				// -37 gives 463, -0.25 gives 375, 0.5 gives 250 and 37 gives 37. Exactly 1.0
				// therefore means 1 unit from x1, not the far side.
				if ( positie <= -1.0 )
				{
					positie = x2 + positie;
				}
				else if ( positie < 0.0 )
				{
					positie = x2 + positie * ( x2 - x1 );
				}
				else if ( positie < 1.0 )
				{
					positie = x1 + positie * ( x2 - x1 );
				}
				else
				{
					positie = x1 + positie;
				}
				positiesAbsoluut.set( i, positie );
			}
		}
	}

	/**
	 * Deze methode geeft een aggregatie met absolute posities van de gaten
	 * op de Y-as in de kast.
	 *
	 * @return Een aggregatie met absolute posities van de gaten op de Y-as
	 *         in de kast.
	 */
	public AugmentedList<Double> getPositiesY()
	{
		if ( !_positiesY.needUpdate() )
		{
			return _positiesY;
		}

		derivePositiesY();

		return _positiesY.updateDone();
	}

	/**
	 * Deze methode berekent de absolute posities van de gaten op de Y-as in
	 * de kast.
	 */
	public void derivePositiesY()
	{
		final AugmentedList<Double> positiesRelatief = getDieptePosities();
		final AugmentedList<Double> positiesAbsoluut = _positiesY;

		final int aantal = positiesRelatief.size();
		positiesAbsoluut.setLength( aantal );

		if ( aantal > 0 )
		{
			final double y1 = getKcsY1();
			final double y2 = getKcsY2();

			for ( int i = 0; i < aantal; i++ )
			{
				double positie = positiesRelatief.get( i );
				// This uses the same range interpretation as derivePositiesX, applied between y1
				// and y2. Example with y1 = 0 and y2 = 560: -37 gives 523, and 0.5 gives 280.
				if ( positie <= -1.0 )
				{
					positie = y2 + positie;
				}
				else if ( positie < 0.0 )
				{
					positie = y2 + positie * ( y2 - y1 );
				}
				else if ( positie < 1.0 )
				{
					positie = y1 + positie * ( y2 - y1 );
				}
				else
				{
					positie = y1 + positie;
				}
				positiesAbsoluut.set( i, positie );
			}
		}
	}

	/**
	 * Deze methode geeft de afgeleide posities voor de gekozen objectinstantie.
	 *
	 * @return Posities van de objectinstantie
	 */
	public AugmentedList<Double> getPositiesZ()
	{
		if ( !_positiesZ.needUpdate() )
		{
			return _positiesZ;
		}

		derivePositiesZ();

		return _positiesZ.updateDone();
	}

	/**
	 * Deze methode berekent de posities van de schappen of gaten en zet deze
	 * om naar de aggregatie.
	 */
	public void derivePositiesZ()
	{
		final AugmentedList<Double> posities = _positiesZ;
		final int aantal = getAantalRijen();
		// The list length always equals the row count, so it shrinks or grows together with
		// getAantalRijen.
		posities.setLength( aantal );

		if ( aantal > 0 )
		{
			double positie = getOndersteRijPositie();
			final double afstand = getRasterAfstand();
			for ( int i = 0; i < aantal; i++ )
			{
				posities.set( i, positie );
				// Rows are spaced evenly upward from the bottom row. Example: a bottom row at 50
				// with a grid of 32 gives 50, 82, 114 and so on.
				positie += afstand;
			}
		}
	}

	/**
	 * Deze methode geeft de te gebruiken gatdiameter voor dit object.
	 *
	 * @return De te gebruiken gatdiameter
	 */
	public double getGatDiameter()
	{
		if ( !_gatDiameter.needUpdate() )
		{
			return _gatDiameter.get();
		}

		return _gatDiameter.setDerived( deriveGatDiameter() );
	}

	/**
	 * Deze methode berekent de afgeleide gatdiameter voor dit bord in deze
	 * kast. Indien de schapdrager geen gatdiameter oplevert, wordt de
	 * standaard gatdiameter uit de productinstellingen gebruikt.
	 *
	 * @return Afgeleide gatdiameter
	 */
	public double deriveGatDiameter()
	{
		double result = 0.0;
		final HardwareArticle shelfCarrier = getShelfCarrier();
		if ( shelfCarrier != null )
		{
			// A measure of zero or less from the carrier counts as "not provided", and in that
			// case the product default is used below.
			result = shelfCarrier.getMeasure( "holeDiameter", 0.0 );
		}

		// This also catches a carrier that is present but has no holeDiameter measure.
		if ( result <= 0.0 )
		{
			final ProductSettings settings = getKast().getProductSettings();

			result = settings.getDefaultSystemHoleDiameter();
		}

		return result;
	}

	/**
	 * Deze methode stelt de gatdiameter voor dit object.
	 *
	 * @param gatDiameter Gatdiameter
	 */
	public void setGatDiameter( final double gatDiameter )
	{
		_gatDiameter.set( gatDiameter );
	}

	/**
	 * Deze methode geeft de te gebruiken gatdiepte voor dit object.
	 *
	 * @return Gatdiepte
	 */
	public double getGatDiepte()
	{
		if ( !_gatDiepte.needUpdate() )
		{
			return _gatDiepte.get();
		}

		return _gatDiepte.setDerived( deriveGatDiepte() );
	}

	/**
	 * Deze methode berekent de afgeleide gatdiepte voor deze objectinstantie.
	 *
	 * @return Afgeleide gatdiepte
	 */
	public double deriveGatDiepte()
	{
		double result = 0.0;
		final HardwareArticle shelfCarrier = getShelfCarrier();
		if ( shelfCarrier != null )
		{
			// As with the diameter, a depth of zero or less from the carrier falls back to the
			// product default.
			result = shelfCarrier.getMeasure( "holeDepth", 0.0 );
		}

		if ( result <= 0.0 )
		{
			final ProductSettings settings = getKast().getProductSettings();

			result = settings.getDefaultSystemHoleDepth();
		}

		return result;
	}

	/**
	 * Deze methode stelt de te gebruiken gatdiepte voor dit object.
	 *
	 * @param gatDiepte Gatdiepte
	 */
	public void setGatDiepte( final double gatDiepte )
	{
		_gatDiepte.set( gatDiepte );
	}

	/**
	 * Deze methode geeft het afgeleide aantal aantal schappen van de
	 * objectinstantie.
	 *
	 * @return Aantal rijen schappen
	 */
	public int getAantalSchappen()
	{
		if ( !_aantalSchappen.needUpdate() )
		{
			return _aantalSchappen.get();
		}

		return _aantalSchappen.setDerived( deriveAantalSchappen() );
	}

	/**
	 * Deze methode berekent het aantal rijen schappen voor de objectinstantie.
	 *
	 * @return Aantal rijen schappen
	 */
	public int deriveAantalSchappen()
	{
		// The derived shelf count is zero, so shelves, panels and a carrier only appear once a
		// count is set.
		return 0;
	}

	/**
	 * Deze methode stelt het aantal schappen.
	 *
	 * @param aantalSchappen Aantal schappen
	 */
	public void setAantalSchappen( final int aantalSchappen )
	{
		_aantalSchappen.set( aantalSchappen );
	}

	/**
	 * Deze methode geeft het materiaal van het objectinstantie.
	 *
	 * @return Materiaal
	 */
	public Material getMaterial()
	{
		if ( !_material.needUpdate() )
		{
			return _material.get();
		}

		return _material.setDerived( deriveMaterial() );
	}

	/**
	 * Deze methode berekent het materiaal voor dit object.
	 *
	 * @return Materiaal
	 */
	public Material deriveMaterial()
	{
		return getKast().getShelfMaterial();
	}

	/**
	 * Deze methode stelt het materiaal van het objectinstantie.
	 *
	 * @param materiaal Materiaal
	 */
	public void setMaterial( final Material materiaal )
	{
		_material.set( materiaal );
	}

	/**
	 * Deze methode geeft de voorkeur voor de leg richting op dit bord.
	 *
	 * @return Voorkeursleg richting
	 */
	public Grain getPreferredGrain()
	{
		if ( !_preferredGrain.needUpdate() )
		{
			return _preferredGrain.get();
		}

		return _preferredGrain.setDerived( derivePreferredGrain() );
	}

	/**
	 * Deze methode geeft de voorkeur voor de leg richting op dit bord.
	 *
	 * @return Voorkeursleg richting
	 */
	public Grain derivePreferredGrain()
	{
		return Grain.HORIZONTAL;
	}

	/**
	 * Deze methode stelt de voorkeur voor de leg richting van het objectinstantie.
	 *
	 * @param preferredGrain Voorkeursleg richting
	 */
	public void setPreferredGrain( final Grain preferredGrain )
	{
		_preferredGrain.set( preferredGrain );
	}

	/**
	 * Deze methode geeft de voorkeurafwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType getLeftSideFinishPreference()
	{
		if ( !_leftSideFinishPreference.needUpdate() )
		{
			return _leftSideFinishPreference.get();
		}

		return _leftSideFinishPreference.setDerived( deriveLeftSideFinishPreference() );
	}

	/**
	 * Deze methode geeft de toe te passen afwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType deriveLeftSideFinishPreference()
	{
		// The preference is NONE unless finishing is desired. When it is desired, the setting is
		// narrowed by getSideFinishType to what the material actually supports.
		return isLeftSideFinishDesired() ? getSideFinishType( getLeftSideFinishSetting() ) : PanelSettings.SideFinishType.NONE;
	}

	/**
	 * Deze methode stelt de voorkeur van de objectinstantie.
	 *
	 * @param leftSideFinishPreference Voorkeurafwerking
	 */
	public void setLeftSideFinishPreference( final PanelSettings.SideFinishType leftSideFinishPreference )
	{
		_leftSideFinishPreference.set( leftSideFinishPreference );
	}

	/**
	 * Deze methode geeft de toe te passen afwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType getLeftSideFinishSetting()
	{
		if ( !_leftSideFinishSetting.needUpdate() )
		{
			return _leftSideFinishSetting.get();
		}

		return _leftSideFinishSetting.setDerived( deriveLeftSideFinishSetting() );
	}

	/**
	 * Deze methode geeft de afgeleide toe te passen afwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType deriveLeftSideFinishSetting()
	{
		return getKast().getDefaultLeftSideFinish();
	}

	/**
	 * Does left side of panel need to get a finish?
	 *
	 * @return <code>true</code> if left side of panel is to be finished.
	 */
	public boolean isLeftSideFinishDesired()
	{
		if ( !_leftSideFinishDesired.needUpdate() )
		{
			return _leftSideFinishDesired.get();
		}

		return _leftSideFinishDesired.setDerived( deriveLeftSideFinishDesired() );
	}

	/**
	 * Check if left side of panel needs to have a finish.
	 *
	 * @return <code>true</code> if left side of panel is to be finished.
	 */
	public boolean deriveLeftSideFinishDesired()
	{
		final ProductSettings settings = getKast().getProductSettings();
		return settings.isShelfSidesFinished();
	}

	/**
	 * Deze methode geeft de voorkeurafwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType getRightSideFinishPreference()
	{
		if ( !_rightSideFinishPreference.needUpdate() )
		{
			return _rightSideFinishPreference.get();
		}

		return _rightSideFinishPreference.setDerived( deriveRightSideFinishPreference() );
	}

	/**
	 * Deze methode geeft de toe te passen afwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType deriveRightSideFinishPreference()
	{
		return isRightSideFinishDesired() ? getSideFinishType( getRightSideFinishSetting() ) : PanelSettings.SideFinishType.NONE;
	}

	/**
	 * Deze methode stelt de voorkeur van de objectinstantie.
	 *
	 * @param rightSideFinishPreference Voorkeurafwerking
	 */
	public void setRightSideFinishPreference( final PanelSettings.SideFinishType rightSideFinishPreference )
	{
		_rightSideFinishPreference.set( rightSideFinishPreference );
	}

	/**
	 * Deze methode geeft de toe te passen afwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType getRightSideFinishSetting()
	{
		if ( !_rightSideFinishSetting.needUpdate() )
		{
			return _rightSideFinishSetting.get();
		}

		return _rightSideFinishSetting.setDerived( deriveRightSideFinishSetting() );
	}

	/**
	 * Deze methode geeft de afgeleide toe te passen afwerking.
	 *
	 * @return Toe te passen afwerking
	 */
	public PanelSettings.SideFinishType deriveRightSideFinishSetting()
	{
		return getKast().getDefaultRightSideFinish();
	}

	/**
	 * Does right side of panel need to get a finish?
	 *
	 * @return <code>true</code> if right side of panel is to be finished.
	 */
	public boolean isRightSideFinishDesired()
	{
		if ( !_rightSideFinishDesired.needUpdate() )
		{
			return _rightSideFinishDesired.get();
		}

		return _rightSideFinishDesired.setDerived( deriveRightSideFinishDesired() );
	}

	/**
	 * Check if right side of panel needs to have a finish.
	 *
	 * @return <code>true</code> if right side of panel is to be finished.
	 */
	public boolean deriveRightSideFinishDesired()
	{
		final ProductSettings settings = getKast().getProductSettings();
		return settings.isShelfSidesFinished();
	}

	/**
	 * Deze methode geeft de voorkeurafwerking van de gekozen kant van de
	 * instantie.
	 *
	 * @return Voorkeurafwerking
	 */
	public PanelSettings.SideFinishType getFrontSideFinishPreference()
	{
		if ( !_frontSideFinishPreference.needUpdate() )
		{
			return _frontSideFinishPreference.get();
		}

		return _frontSideFinishPreference.setDerived( deriveFrontSideFinishPreference() );
	}

	/**
	 * Deze methode berekent de voorkeurafwerking van de gekozen kant van de
	 * instantie.
	 *
	 * @return Voorkeurafwerking
	 */
	public PanelSettings.SideFinishType deriveFrontSideFinishPreference()
	{
		return isFrontSideFinishDesired() ? getSideFinishType( getFrontSideFinishSetting() ) : PanelSettings.SideFinishType.NONE;
	}

	/**
	 * Stelt de voorkeurafwerking van de objectinstantie in.
	 *
	 * @param frontSideFinishPreference Voorkeurafwerking
	 */
	public void setFrontSideFinishPreference( final PanelSettings.SideFinishType frontSideFinishPreference )
	{
		_frontSideFinishPreference.set( frontSideFinishPreference );
	}

	/**
	 * Geeft de afgeleide afwerking.
	 *
	 * @return Afwerking
	 */
	public PanelSettings.SideFinishType getFrontSideFinishSetting()
	{
		if ( !_frontSideFinishSetting.needUpdate() )
		{
			return _frontSideFinishSetting.get();
		}

		return _frontSideFinishSetting.setDerived( deriveFrontSideFinishSetting() );
	}

	/**
	 * Geeft de afgeleide afwerking te gebruiken afwerking.
	 *
	 * @return Afwerking
	 */
	public PanelSettings.SideFinishType deriveFrontSideFinishSetting()
	{
		return getKast().getDefaultFrontSideFinish();
	}

	/**
	 * Does front side of panel need to get a finish?
	 *
	 * @return <code>true</code> if front side of panel is to be finished.
	 */
	public boolean isFrontSideFinishDesired()
	{
		if ( !_frontSideFinishDesired.needUpdate() )
		{
			return _frontSideFinishDesired.get();
		}

		return _frontSideFinishDesired.setDerived( deriveFrontSideFinishDesired() );
	}

	/**
	 * Check if front side of panel needs to have a finish.
	 *
	 * @return <code>true</code> if front side of panel is to be finished.
	 */
	public boolean deriveFrontSideFinishDesired()
	{
		// Front and rear always want a finish, whereas left and right follow the product setting
		// for shelf sides.
		return true;
	}

	/**
	 * Geeft de voorkeurafwerking.
	 *
	 * @return Voorkeurafwerking
	 */
	public PanelSettings.SideFinishType getRearSideFinishPreference()
	{
		if ( !_rearSideFinishPreference.needUpdate() )
		{
			return _rearSideFinishPreference.get();
		}

		return _rearSideFinishPreference.setDerived( deriveRearSideFinishPreference() );
	}

	/**
	 * Bepaalt de voorkeurafwerking.
	 *
	 * @return Voorkeurafwerking
	 */
	public PanelSettings.SideFinishType deriveRearSideFinishPreference()
	{
		return isRearSideFinishDesired() ? getSideFinishType( getRearSideFinishSetting() ) : PanelSettings.SideFinishType.NONE;
	}

	/**
	 * Stelt de voorkeurafwerking in.
	 *
	 * @param rearSideFinishPreference Voorkeurafwerking
	 */
	public void setRearSideFinishPreference( final PanelSettings.SideFinishType rearSideFinishPreference )
	{
		_rearSideFinishPreference.set( rearSideFinishPreference );
	}

	/**
	 * Geeft de afgeleide afwerking.
	 *
	 * @return Afwerking
	 */
	public PanelSettings.SideFinishType getRearSideFinishSetting()
	{
		if ( !_rearSideFinishSetting.needUpdate() )
		{
			return _rearSideFinishSetting.get();
		}

		return _rearSideFinishSetting.setDerived( deriveRearSideFinishSetting() );
	}

	/**
	 * Geeft de afgeleide te gebruiken afwerking.
	 *
	 * @return Afwerking
	 */
	public PanelSettings.SideFinishType deriveRearSideFinishSetting()
	{
		return getKast().getDefaultRearSideFinish();
	}

	/**
	 * Does rear side of panel need to get a finish?
	 *
	 * @return <code>true</code> if rear side of panel is to be finished.
	 */
	public boolean isRearSideFinishDesired()
	{
		if ( !_rearSideFinishDesired.needUpdate() )
		{
			return _rearSideFinishDesired.get();
		}

		return _rearSideFinishDesired.setDerived( deriveRearSideFinishDesired() );
	}

	/**
	 * Check if rear side of panel needs to have a finish.
	 *
	 * @return <code>true</code> if rear side of panel is to be finished.
	 */
	public boolean deriveRearSideFinishDesired()
	{
		return true;
	}

	/**
	 * Geeft de te gebruiken schapdrager.
	 *
	 * @return Schapdrager
	 */
	public HardwareArticle getShelfCarrier()
	{
		if ( !_shelfCarrier.needUpdate() )
		{
			return _shelfCarrier.get();
		}

		return _shelfCarrier.setDerived( deriveShelfCarrier() );
	}

	/**
	 * Deze methode geeft het voor de objectinstantie te gebruiken schapdraagsysteem.
	 *
	 * @return Schapdraagsysteem.
	 */
	public HardwareArticle deriveShelfCarrier()
	{
		HardwareArticle result = null;

		// Without shelves there is no carrier. This also guarantees that getPanelen() holds at
		// least one panel before get(0) is called below.
		if ( getAantalSchappen() > 0 )
		{
			final Paneel                           paneel         = getPanelen().get( 0 );
			final AugmentedList<DesignPanel> grenspanelen = new AugmentedArrayList<DesignPanel>();
			// Both calls append to the same list, so the carrier must suit the side panels on both
			// the left and the right.
			getParent().getGrenspanelenLinks( grenspanelen );
			getParent().getGrenspanelenRechts( grenspanelen );

			final Material materiaal = getMaterial();
			if ( materiaal instanceof BoardAndEdgebandMaterial )
			{
				final BoardMaterialType materialType = ( (BoardAndEdgebandMaterial)materiaal ).getBoardMaterialType();
				if ( materialType != null )
				{
					// A negative article ID means the board material type specifies no carrier.
					if ( materialType.shelfCarrierArticleID >= 0 )
					{
						result = _model.getExternalObject( HardwareArticle.class, materialType.shelfCarrierArticleID );

						for ( final DesignPanel grenspaneel : grenspanelen )
						{
							// The carrier named by the material is only used if it fits every side
							// panel. Otherwise the selection falls back to the connection system.
							if ( !isShelfCarrierSuitable( paneel, grenspaneel, result ) )
							{
								result = null;
								break;
							}
						}
					}
				}
			}

			if ( result == null )
			{
				final ProductSettings settings = getKast().getProductSettings();
				// The fallback takes candidates from the connection system that the product
				// settings name for free shelves. If that system is not found, no carrier is
				// chosen and the result stays null.
				final ConnectionSystem system   = settings.getConnectionSystem( settings.getFreeShelfConnectionSystemName() );
				if ( system != null )
				{
					double maxMinThickness = 0.0;

					for ( final HardwareArticle shelfCarrier : system.getHardwareArticles() )
					{
						boolean suitable = true;
						for ( final DesignPanel grenspaneel : grenspanelen )
						{
							if ( !isShelfCarrierSuitable( paneel, grenspaneel, shelfCarrier ) )
							{
								suitable = false;
								break;
							}
						}

						if ( suitable )
						{
							final double minThickness = shelfCarrier.getMeasure( "minThickness", 0.0 );
							// The first suitable carrier is always taken. After that, a candidate
							// only replaces it if it needs a strictly thicker shelf, so ties keep
							// the earlier article.
							if ( ( result == null ) || ( minThickness > maxMinThickness ) )
							{
								result = shelfCarrier;
								maxMinThickness = minThickness;
							}
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Stelt de voor het rij boord te gebruiken schapdraagsysteem in.
	 *
	 * @param shelfCarrier Schapdraagsysteem.
	 */
	public void setShelfCarrier( final HardwareArticle shelfCarrier )
	{
		_shelfCarrier.set( shelfCarrier );
	}

	/**
	 * Geeft de te gebruiken draaghoogte.
	 *
	 * @return Draaghoogte
	 */
	public double getDraagHoogte()
	{
		if ( !_draagHoogte.needUpdate() )
		{
			return _draagHoogte.get();
		}

		return _draagHoogte.setDerived( deriveDraagHoogte() );
	}

	/**
	 * Bepaalt de te gebruiken draaghoogte.
	 *
	 * @return Draaghoogte
	 */
	public double deriveDraagHoogte()
	{
		double result = 0.0;

		final HardwareArticle shelfCarrier = getShelfCarrier();
		if ( shelfCarrier != null )
		{
			// Without a carrier, or without a carryHeight measure, the carry height is 0.
			result = shelfCarrier.getMeasure( "carryHeight", 0.0 );
		}

		return result;
	}

	/**
	 * Stelt de te gebruiken draaghoogte in.
	 *
	 * @param draagHoogte Draaghoogte
	 */
	public void setDraagHoogte( final double draagHoogte )
	{
		_draagHoogte.set( draagHoogte );
	}

	/**
	 * Geeft de panelen die in deze ruimte geplaatst zijn.
	 *
	 * @return Geplaatste panelen
	 */
	public AugmentedList<RijboorRuimtePaneel> getPanelen()
	{
		if ( !_panelen.needUpdate() )
		{
			return _panelen;
		}

		derivePanelen();

		return _panelen.updateDone();
	}

	/**
	 * Past het aantal panelen aan het aantal schappen aan.
	 */
	public void derivePanelen()
	{
		// A negative shelf count is treated as zero panels.
		final int aantal = Math.max( 0, getAantalSchappen() );
		while ( _panelen.size() < aantal )
		{
			// Missing panels are appended first, and setLength then trims any surplus. Existing
			// panels are kept, so their state survives a change in the count.
			_panelen.add( new RijboorRuimtePaneel( _model, this ) );
		}

		_panelen.setLength( aantal );
	}

	/**
	 * Initialize this object.
	 *
	 * @param parent Parent of this object.
	 */
	protected void init( final VerdeelRuimte parent )
	{
		super.init( parent );
	}

	/**
	 * Return the value of the field with the specified name.
	 *
	 * @param fieldName Name of field to get.
	 *
	 * @return Value of the specified field. Primitive types (such as
	 *         <code>int</code>) must have wrappers (<code>Integer</code>) as
	 *         their type.
	 *
	 * @throws NoSuchFieldException if the specified field doesn't exist in this
	 *                              object.
	 */
	public Object getFieldValue( final String fieldName )
		throws NoSuchFieldException
	{
		switch ( fieldName )
		{
			case RUIMTE_HOOGTE:
				return getRuimteHoogte();
			case RASTER_AFSTAND:
				return getRasterAfstand();
			case START_PUNT:
				return getStartPunt();
			case ONDERGRENS_AFSTAND:
				return getOndergrensAfstand();
			case ONDERGRENS_ABSOLUUT_AFSTAND:
				return getOndergrensAbsoluutAfstand();
			case BOVENGRENS_AFSTAND:
				return getBovengrensAfstand();
			case SCHAP_RUIMTE_HOOGTE:
				return getSchapRuimteHoogte();
			case AANTAL_RIJEN:
				return getAantalRijen();
			case ONDERSTE_RIJ_POSITIE:
				return getOndersteRijPositie();
			case DIEPTE_POSITIES:
				return getDieptePosities();
			case ACHTER_POSITIES:
				return getAchterPosities();
			case POSITIES_X:
				return getPositiesX();
			case POSITIES_Y:
				return getPositiesY();
			case POSITIES_Z:
				return getPositiesZ();
			case GAT_DIAMETER:
				return getGatDiameter();
			case GAT_DIEPTE:
				return getGatDiepte();
			case AANTAL_SCHAPPEN:
				return getAantalSchappen();
			case MATERIAL:
				return getMaterial();
			case PREFERRED_GRAIN:
				return getPreferredGrain();
			case LEFT_SIDE_FINISH_PREFERENCE:
				return getLeftSideFinishPreference();
			case LEFT_SIDE_FINISH_SETTING:
				return getLeftSideFinishSetting();
			case LEFT_SIDE_FINISH_DESIRED:
				return isLeftSideFinishDesired();
			case RIGHT_SIDE_FINISH_PREFERENCE:
				return getRightSideFinishPreference();
			case RIGHT_SIDE_FINISH_SETTING:
				return getRightSideFinishSetting();
			case RIGHT_SIDE_FINISH_DESIRED:
				return isRightSideFinishDesired();
			case FRONT_SIDE_FINISH_PREFERENCE:
				return getFrontSideFinishPreference();
			case FRONT_SIDE_FINISH_SETTING:
				return getFrontSideFinishSetting();
			case FRONT_SIDE_FINISH_DESIRED:
				return isFrontSideFinishDesired();
			case REAR_SIDE_FINISH_PREFERENCE:
				return getRearSideFinishPreference();
			case REAR_SIDE_FINISH_SETTING:
				return getRearSideFinishSetting();
			case REAR_SIDE_FINISH_DESIRED:
				return isRearSideFinishDesired();
			case SHELF_CARRIER:
				return getShelfCarrier();
			case DRAAG_HOOGTE:
				return getDraagHoogte();
			case PANELEN:
				return getPanelen();
			default:
				return super.getFieldValue( fieldName );
		}
	}

	/**
	 * Find all objects referenced by this object and add them to the specified
	 * collection.
	 *
	 * @param <T>     Type of objects to find.
	 * @param result  List where result is added.
	 * @param visited Objects that have already been visited.
	 * @param filter  Class of objects to find.
	 */
	protected <T extends RomObject> void getReferencedObjects( final Collection<? super T> result, final Collection<RomObject> visited, final Class<? extends T> filter )
	{
		super.getReferencedObjects( result, visited, filter );

		// The material and every shelf panel are reported as referenced objects.
		getReferencedObjects( result, visited, filter, getMaterial() );
		getReferencedObjects( result, visited, filter, getPanelen() );
	}

	/**
	 * Deze methode stelt de te gebruiken afstand tussen de ondergrens en het eerste
	 * rasterpunt voor de huidige rijdraagsysteem instantie in.
	 *
	 * @param waarde Afstand tussen onderkant van ruimte en onderste rastergat.
	 */
	public void stelOndergrensAfstandIn( final double waarde )
	{
		// Setting the relative bottom distance keeps MIDDEN mode, because MIDDEN also uses that
		// distance. Any other mode is forced to ONDER.
		if ( getStartPunt() != StartPunt.MIDDEN )
		{
			_startPunt.set( StartPunt.ONDER );
		}

		// The absolute distance is released first. Otherwise it would stay explicit, and
		// deriveOndergrensAfstand would keep computing from it instead of using the new value.
		_ondergrensAbsoluutAfstand.toDerived();
		_ondergrensAfstand.set( waarde );
	}

	/**
	 * Deze methode stelt de te gebruiken afstand tussen de onderkant van de
	 * kast en het eerste rasterpunt voor de huidige rijdraagsysteem instantie in.
	 *
	 * @param waarde Afstand tussen onderkant van de kast en onderste rastergat.
	 */
	public void stelOndergrensAbsoluutAfstandIn( final double waarde )
	{
		// An absolute bottom distance only applies in ONDER mode. The relative distance is
		// released so that it is recomputed from this value.
		_startPunt.set( StartPunt.ONDER );
		_ondergrensAfstand.toDerived();
		_ondergrensAbsoluutAfstand.set( waarde );
	}

	/**
	 * Bepaal de best geschikt type afwerking voor de opgegeven voorkeur.
	 *
	 * @param preference Afwerkingsvoorkeur.
	 *
	 * @return Type afwerking.
	 */
	public PanelSettings.SideFinishType getSideFinishType( final PanelSettings.SideFinishType preference )
	{
		PanelSettings.SideFinishType result = PanelSettings.SideFinishType.NONE;

		// NONE stays NONE. A finish is only returned if the material is a board with edgeband
		// support.
		if ( preference != PanelSettings.SideFinishType.NONE )
		{
			final Material material = getMaterial();
			if ( material instanceof BoardAndEdgebandMaterial )
			{
				final BoardAndEdgebandMaterial bem          = (BoardAndEdgebandMaterial)material;
				final BoardMaterialType        materialType = bem.getBoardMaterialType();

				if ( ( materialType != null ) && materialType.supportsEdgeband )
				{
					switch ( preference )
					{
						case DEFAULT:
							// Each preference falls back to DEFAULT when its own edgeband is
							// missing, and to NONE when even the default edgeband is missing. A
							// preference with no matching case also stays NONE.
							if ( bem.getEdgebandMaterial() != null )
							{
								result = PanelSettings.SideFinishType.DEFAULT;
							}
							break;
						case ALTERNATIVE:
							if ( bem.getEdgebandMaterialAlternative() != null )
							{
								result = PanelSettings.SideFinishType.ALTERNATIVE;
							}
							else if ( bem.getEdgebandMaterial() != null )
							{
								result = PanelSettings.SideFinishType.DEFAULT;
							}
							break;
						case FIXED:
						{
							// FIXED depends on the cabinet's fixed edgeband, not on the material.
							final EdgebandMaterial edgeband = getKast().getFixedEdgeband();
							if ( edgeband != null )
							{
								result = PanelSettings.SideFinishType.FIXED;
							}
							else if ( bem.getEdgebandMaterial() != null )
							{
								result = PanelSettings.SideFinishType.DEFAULT;
							}
							break;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * Bepaalt of een schapdrager geschikt is voor het opgegeven schap en
	 * zijpaneel.
	 *
	 * @param shelf         Shelf.
	 * @param side          Side panel.
	 * @param shelfCarrier  Shelf carrier to evaluate.
	 *
	 * @return <code>true</code> als de schapdrager geschikt is.
	 */
	public static boolean isShelfCarrierSuitable( final Panel shelf, final Panel side, final HardwareArticle shelfCarrier )
	{
		final double shelfThickness = shelf.getDz();
		final double sideThickness = side.getDz();

		final double minThickness = shelfCarrier.getMeasure( "minThickness", 0.0 );
		final double holeDepth = shelfCarrier.getMeasure( "holeDepth", 0.0 );

		// A carrier fits when the shelf is at least as thick as the carrier's minThickness and the
		// hole does not go deeper than the side panel is thick. Missing measures count as 0, which
		// always passes.
		return ( shelfThickness >= minThickness ) && ( holeDepth <= sideThickness );
	}

	/**
	 * Genereer gaten voor zijpaneel.
	 *
	 * @param panel The panel
	 * @param operations Generated operations
	 */
	public void generateHolesForPanel( final Paneel panel, final AugmentedList<Operation> operations )
	{
		// A frontal panel gets holes from the rear positions (X). A vertical panel gets holes from
		// the depth positions (Y). Any other orientation, or an empty position list, produces
		// nothing.
		if ( ( panel != null ) && ( panel.getOrientatie() == Paneel.Orientatie.FRONTAAL ) && !getAchterPosities().isEmpty() )
		{
			/*
			** Generate holes for front or rear side panel
			*/

			final double maxDeltaY = 5.0;
			// The panel must start 0 to 5 units beyond the back of this space. The -0.001
			// tolerance allows for rounding when the panel touches the space exactly.
			final double deltaY = panel.getKcsY1() - getKcsY2();
			if ( ( deltaY > -0.001 ) && ( deltaY <= maxDeltaY ) )
			{
				final double gatDiameter = getGatDiameter();
				final double gatDiepte = getGatDiepte();
				// Holes stay at least the 5-unit gap plus half a hole away from every panel edge.
				final double margin = maxDeltaY + ( gatDiameter / 2.0 );

				final double kcsX1 = panel.getKcsX1();
				final double kcsX1Margin = kcsX1 + margin;
				final double kcsX2 = panel.getKcsX2();
				final double kcsX2Margin = kcsX2 - margin;
				final double kcsZ1 = panel.getKcsZ1();
				final double kcsZ1Margin = kcsZ1 + margin;
				final double kcsZ2 = panel.getKcsZ2();
				final double kcsZ2Margin = kcsZ2 - margin;

				final double dikte = panel.getDz();
				final ProductSettings settings = getKast().getProductSettings();

				// Holes are only generated when the space overlaps the panel's inner area and the
				// panel is more than one unit thicker than the hole depth. A thin panel gets no
				// holes.
				if ( ( getKcsX2() > kcsX1Margin ) && ( getKcsX1() < kcsX2Margin ) && ( getKcsZ2() > kcsZ1Margin ) && ( getKcsZ1() < kcsZ2Margin ) && ( ( gatDiepte + 1.0 ) < dikte ) && ( dikte > settings.getThinPanelThickness() ) )
				{
					final AugmentedList<Double> xPositions = getPositiesX();
					final AugmentedList<Double> zPositions = getPositiesZ();

					int xPositieIndex = 0;
					int zPositieIndex = 0;

					final AugmentedList<RijboorRuimtePaneel> panels = getPanelen();
					int panelenIndex = 0;
					// -1 means that no shelf row has been read yet.
					int panelenRijIndex = -1;
					final HardwareArticle shelfCarrier = getShelfCarrier();

					for ( zPositieIndex = 0; zPositieIndex < zPositions.size(); zPositieIndex++ )
					{
						final double zPositie = zPositions.get( zPositieIndex );

						if ( shelfCarrier != null)
						{
							// Skip rows occupied by a shelf
							while ( ( panelenRijIndex < zPositieIndex ) && ( panelenIndex < panels.size() ) )
							{
								// This walks the shelf panels in list order, assuming their row
								// indices ascend. It stops at the first shelf whose row is at or
								// above the current row, and that row is then skipped below.
								panelenRijIndex = panels.get(  panelenIndex++ ).getRijIndex();
							}
						}

						// A row that holds a shelf gets no loose holes, and neither does a row
						// that falls inside the edge margin.
						if ( ( zPositieIndex != panelenRijIndex ) && ( zPositie > kcsZ1Margin ) && ( zPositie < kcsZ2Margin ) )
						{
							for ( xPositieIndex = 0; xPositieIndex < xPositions.size(); xPositieIndex++ )
							{
								final double xPositie = xPositions.get( xPositieIndex );

								if ( ( xPositie > kcsX1Margin ) && ( xPositie < kcsX2Margin ) )
								{
									final PanelHole gatOperatie = new PanelHole( _model, null );
									// The hole position is relative to the panel origin. It starts
									// at the face with Z equal to the thickness, and no direction
									// is set.
									gatOperatie._start.set( new Vector3D( xPositie - kcsX1, zPositie - kcsZ1, dikte ) );
									gatOperatie._depth.set( gatDiepte );
									gatOperatie._diameter.set( gatDiameter );

									operations.add( gatOperatie );
								}
							}
						}
					}
				}
			}
		}
		else if ( ( panel != null ) && ( panel.getOrientatie() == Paneel.Orientatie.VERTICAAL ) && !getDieptePosities().isEmpty() )
		{
			/*
			** Generate holes for left or right side panel
			*/

			final double maxDeltaX = 5.0;
			// deltaX1 is the gap when the panel is on the left of the space. deltaX2 is the gap
			// when it is on the right. Both use the same tolerance of -0.001 to 5.
			final double deltaX1 = getKcsX1() - panel.getKcsX2();
			final double deltaX2 = panel.getKcsX1() - getKcsX2();

			final boolean links = ( ( deltaX1 > -0.001 ) && ( deltaX1 <= maxDeltaX ) );
			if ( links  || ( ( deltaX2 > -0.001 ) && ( deltaX2 <= maxDeltaX ) ) )
			{
				final double gatDiameter = getGatDiameter();
				final double gatDiepte = getGatDiepte();
				final double margin = maxDeltaX + ( gatDiameter / 2.0 );

				final double kcsY1 = panel.getKcsY1();
				final double kcsY1Margin = kcsY1 + margin;
				final double kcsY2 = panel.getKcsY2();
				final double kcsY2Margin = kcsY2 - margin;
				final double kcsZ1 = panel.getKcsZ1();
				final double kcsZ1Margin = kcsZ1 + margin;
				final double kcsZ2 = panel.getKcsZ2();
				final double kcsZ2Margin = kcsZ2 - margin;

				final double dikte = panel.getDz();
				final ProductSettings settings = getKast().getProductSettings();

				if ( ( getKcsY2() > kcsY1Margin ) && ( getKcsY1() < kcsY2Margin ) && ( getKcsZ2() > kcsZ1Margin ) && ( getKcsZ1() < kcsZ2Margin ) && ( ( gatDiepte + 1.0 ) < dikte ) && ( dikte > settings.getThinPanelThickness() ) )
				{
					final AugmentedList<Double> yPositions = getPositiesY();
					final AugmentedList<Double> zPositions = getPositiesZ();

					int yPositieIndex = 0;
					int zPositieIndex = 0;

					final AugmentedList<RijboorRuimtePaneel> panels = getPanelen();
					int panelenIndex = 0;
					int panelenRijIndex = -1;
					final HardwareArticle shelfCarrier = getShelfCarrier();

					for ( zPositieIndex = 0; zPositieIndex < zPositions.size(); zPositieIndex++ )
					{
						final double zPositie = zPositions.get( zPositieIndex );

						if ( shelfCarrier != null)
						{
							// Skip rows occupied by a shelf
							while ( ( panelenRijIndex < zPositieIndex ) && ( panelenIndex < panels.size() ) )
							{
								panelenRijIndex = panels.get(  panelenIndex++ ).getRijIndex();
							}
						}

						if ( ( zPositieIndex != panelenRijIndex ) && ( zPositie > kcsZ1Margin ) && ( zPositie < kcsZ2Margin ) )
						{
							for ( yPositieIndex = 0; yPositieIndex < yPositions.size(); yPositieIndex++ )
							{
								final double yPositie = yPositions.get( yPositieIndex );

								if ( ( yPositie > kcsY1Margin ) && ( yPositie < kcsY2Margin ) )
								{
									final PanelHole gatOperatie = new PanelHole( _model, null );

									// The panel's local X axis follows the cabinet depth, and its
									// local Y axis follows the height.
									final double x = yPositie - kcsY1;
									final double y = zPositie - kcsZ1;
									final double z;
									final Vector3D richting;

									// A left panel is drilled from its face at Z = thickness,
									// going in the negative direction, and a right panel from Z =
									// 0, going in the positive direction. In both cases the holes
									// face into this space.
									if ( links )
									{
										z = dikte;
										richting = NEGATIVE_Z_AXIS;
									}
									else
									{
										z = 0;
										richting = POSITIVE_Z_AXIS;
									}

									gatOperatie._direction.set( richting );
									gatOperatie._start.set( new Vector3D( x, y, z ) );
									gatOperatie._depth.set( gatDiepte );
									gatOperatie._diameter.set( gatDiameter );

									operations.add( gatOperatie );
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Let the visitor visit the panels in this space.
	 *
	 * @param visitor the visitor
	 */
	public void accept( final Visitor visitor )
	{
		for ( final RijboorRuimtePaneel paneel : getPanelen() )
		{
			paneel.accept( visitor );
		}
	}

	public boolean deriveAutomatischVerdeeld()
	{
		// These shelf spaces are never distributed automatically.
		return false;
	}

	public double deriveGrootte()
	{
		return getParent().getGrootte();
	}

	public double deriveAfstandVoor()
	{
		return getKast().getShelfFrontDistance();
	}

	public double deriveAfstandAchter()
	{
		return getKast().getShelfBackDistance();
	}

	/**
	 * Check that there are boundary panels on both sides.
	 */
	public void check_panelen()
		throws RomException
	{
		final AugmentedList<DesignPanel> grenspanelen = new AugmentedArrayList<DesignPanel>();

		// Both sides are always queried. If either one returns false, the panels are reported as
		// missing.
		if ( !getGrenspanelenLinks( grenspanelen ) || !getGrenspanelenRechts( grenspanelen ) )
		{
			throw new RomException( this, 1, PANELEN );
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_rasterAfstand.
	 */
	public void check_rasterAfstand()
		throws RomException
	{
		// Check that minimal rastersize is correct (> hole size)

		final ProductSettings productSettings = getKast().getProductSettings();
		// The grid must be at least one default hole wide. It also must not exceed half the space
		// height, so at least two rows fit.
		if ( getRasterAfstand() < productSettings.getDefaultSystemHoleDiameter() )
		{
			throw new RomException( this, 1, "minimaleRasterAfstand" );
		}
		if ( getRasterAfstand() > ( getRuimteHoogte() / 2.0 ) )
		{
			throw new RomException( this, 1, "maximaleRasterAfstand" );
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_ondergrensAfstand.
	 */
	public void check_ondergrensAfstand()
		throws RomException
	{
		// Enough space at bottom for holes

		if ( getOndergrensAfstand() < ( getGatDiameter() / 2.0 ) )
		{
			throw new RomException( this, 1, "minimaleOndergrens" );
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_bovengrensAfstand.
	 */
	public void check_bovengrensAfstand()
		throws RomException
	{
		// Enough space at top for holes

		if ( getBovengrensAfstand() < ( getGatDiameter() / 2.0 ) )
		{
			throw new RomException( this, 1, "minimaleBovengrens" );
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_schapRuimteHoogte.
	 */
	public void check_schapRuimteHoogte()
		throws RomException
	{
		// Place for shelf available?
	
		if ( getSchapRuimteHoogte() < 0.0 )
		{
			throw new RomException( this, 1, "minimaleRuimteGrootte" );
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_positiesX.
	 */
	public void check_positiesX()
		throws RomException
	{
		// Enough space for holes at back of cabinet
	
		final double halveDiameter = getGatDiameter() / 2.0;
	
		final double minimaal = getKcsX1() + halveDiameter;
		final double maximaal = getKcsX2() - halveDiameter;
	
		for ( double x : getPositiesX() )
		{
			// Each X position must keep half a hole away from both edges of the space. A failure
			// is reported against the rear positions from which the X positions are derived.
			if ( ( x < minimaal ) || ( x > maximaal ) )
			{
				throw new RomException( this, 1, ACHTER_POSITIES );
			}
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_positiesY.
	 */
	public void check_positiesY()
		throws RomException
	{
		// Enough space for holes at front of cabinet
	
		final double halveDiameter = getGatDiameter() / 2.0;
	
		final double minimaal = getKcsY1() + halveDiameter;
		final double maximaal = getKcsY2() - halveDiameter;
	
		for ( double y : getPositiesY() )
		{
			// Failures here are reported against the depth positions from which the Y positions
			// are derived.
			if ( ( y < minimaal ) || ( y > maximaal ) )
			{
				throw new RomException( this, 1, DIEPTE_POSITIES );
			}
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_gatDiameter.
	 */
	public void check_gatDiameter()
		throws RomException
	{
		// Hole diameter must fit hole pattern
	
		if ( ( getGatDiameter() < 0.0 ) || ( getGatDiameter() > ( getRasterAfstand() / 2.0 ) ) )
		{
			throw new RomException( this, 1, GAT_DIAMETER );
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_gatDiepte.
	 */
	public void check_gatDiepte()
		throws RomException
	{
		// Hole may not be deeper than cabinet width or depth.
	
		final VerdeelRuimte ruimte = getParent();
		// The hole depth may not exceed the size of the space behind either boundary panel. This
		// assumes that both boundaries have a Ruimte parent.
		if ( ( getGatDiepte() < 0.0 ) || ( getGatDiepte() > ( (Ruimte)ruimte.getGrensLinks().getParent() ).getGrootte() ) || ( getGatDiepte() > ( (Ruimte)ruimte.getGrensRechts().getParent() ).getGrootte() ) )
		{
			throw new RomException( this, 1, GAT_DIEPTE );
		}
	}

	/**
	 * Default implementation for this Check. This method is called if the subclass didn't provide
	 * an implementation for check_aantalSchappen.
	 */
	public void check_aantalSchappen()
		throws RomException
	{
		// Shelves should fit in available rows
	
		if ( ( getAantalSchappen() < 0 ) || ( getAantalSchappen() > getAantalRijen() ) )
		{
			throw new RomException( this, 1, AANTAL_SCHAPPEN );
		}
	}
}

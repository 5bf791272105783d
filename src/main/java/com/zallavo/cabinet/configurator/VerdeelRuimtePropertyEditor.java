/*
 * Edits three properties of a VerdeelRuimte: its distribution mode, fixed count and fixed
 * distance, with one editor instance per property name. Count and distance are linked through the
 * distribution mode. Setting one of them first switches the mode to match it. Computing one
 * switches the mode to the other and re-applies that other value, so the requested value follows
 * from the one that stays fixed. Each change runs between startTransaction and commitTransaction.
 * Descriptions of count and distance change wording with the orientation of the space.
 */
package com.zallavo.cabinet.configurator;

import com.zallavo.cabinet.rom.ObjectRuimte;
import com.zallavo.cabinet.rom.Ruimte;
import com.zallavo.cabinet.rom.VerdeelRuimte;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.FieldValue;
import com.rentario.rom.RomModel;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VerdeelRuimtePropertyEditor
	extends RomPropertyEditor
{
	/**
	 * Property names recognised by every method below; unknown names are passed to the base
	 * editor.
	 */
	public static final String DISTRIBUTED_SPACE_DISTRIBUTION = "distributed.space.distribution";
	public static final String DISTRIBUTED_SPACE_FIXED_DISTANCE = "distributed.space.fixed.distance";
	public static final String DISTRIBUTED_SPACE_FIXED_COUNT = "distributed.space.fixed.count";

	public VerdeelRuimtePropertyEditor( final String name, @NotNull final PropertyInfo info, @NotNull final PropertyUIFactory factory )
	{
		super( name, info, factory );
		// Gives the base editor a VerdeelRuimte built with two null arguments to initialise its
		// template field from.
		initTemplateField( new VerdeelRuimte( null, null ) );
	}

	@Override
	@NotNull
	protected PropertyUI createUI( @NotNull final PropertyInfo info )
	{
		final PropertyUIFactory factory = getUIFactory();
		final String name = getName();
		final PropertyUI result;

		if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) )
		{
			// The spinner range comes from the "rangeMin" and "rangeMax" entries of the property
			// info, defaulting to 0 and 999.
			result = factory.createSpinnerUI( name, info, info.get( "rangeMin", 0 ), info.get( "rangeMax", 999 ) ); //$NON-NLS-1$ //$NON-NLS-2$
		}
		else
		{
			result = super.createUI( info );
		}

		return result;
	}

	@Override
	public String getShortDescription( final Object target )
	{
		final String name = getName();

		final String result;
		if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) || DISTRIBUTED_SPACE_FIXED_DISTANCE.equals( name ) )
		{
			// Any target that is not a VerdeelRuimte, null included, counts as horizontal. For
			// example, the fixed count key becomes "distributed.space.fixed.count.horizontal", and
			// the key itself is shown when the bundle lacks it.
			final boolean horizontaal = !( target instanceof VerdeelRuimte ) || ( (Ruimte)target ).isHorizontaal();
			final String key = name + ( horizontaal ? ".horizontal" : ".vertical" ); //$NON-NLS-1$ //$NON-NLS-2$
			result = ResourceBundleTools.getString( _bundle, key, key );
		}
		else
		{
			result = super.getShortDescription( target );
		}
		return result;
	}

	@Override
	public String getLongDescription( final Object target )
	{
		final String name = getName();

		final String result;
		if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) || DISTRIBUTED_SPACE_FIXED_DISTANCE.equals( name ) )
		{
			final boolean horizontaal = !( target instanceof VerdeelRuimte ) || ( (Ruimte)target ).isHorizontaal();
			final String key = name + ( horizontaal ? ".horizontalTip" : ".verticalTip" ); //$NON-NLS-1$ //$NON-NLS-2$
			// Unlike the short description, a missing tooltip key gives null, not the key.
			result = ResourceBundleTools.getString( _bundle, key, null );
		}
		else
		{
			result = super.getLongDescription( target );
		}
		return result;
	}

	@Override
	protected VerdeelRuimte getTargetObject( final Object target )
	{
		return ( target instanceof VerdeelRuimte ) ? (VerdeelRuimte)target : null;
	}

	@Override
	protected String getTargetName( final Object target )
	{
		// The same name is returned whatever the target.
		return "space";
	}

	@Override
	public FieldValue<?> getTargetField( final Object target )
	{
		final FieldValue<?> result;

		final VerdeelRuimte verdeelRuimte = getTargetObject( target );
		if ( verdeelRuimte != null )
		{
			final String name = getName();
			// Each property name maps to one field of the space; an unknown name or a
			// non-VerdeelRuimte target gives null.
			if ( DISTRIBUTED_SPACE_DISTRIBUTION.equals( name ) )
			{
				result = verdeelRuimte._verdeling;
			}
			else if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) )
			{
				result = verdeelRuimte._vastAantal;
			}
			else if ( DISTRIBUTED_SPACE_FIXED_DISTANCE.equals( name ) )
			{
				result = verdeelRuimte._vasteAfstand;
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = null;
		}

		return result;
	}

	@Override
	@NotNull
	protected FieldValue.Protection getFieldProtection( final Object target )
	{
		final FieldValue<?> field = getTargetField( target );

		final FieldValue.Protection protection;

		if ( field != null )
		{
			// The distribution is always editable while its field exists, and the other two
			// properties follow their field's own protection. No field, from a wrong target or an
			// unknown name, hides the property.
			protection = ( DISTRIBUTED_SPACE_DISTRIBUTION.equals( getName() ) ) ? FieldValue.Protection.EDITABLE : field.getProtection();
		}
		else
		{
			protection = FieldValue.Protection.HIDDEN;
		}

		return protection;
	}

	@Override
	public boolean isTargetComputable( final Object target )
	{
		final boolean result;
		final String name = getName();
		if ( DISTRIBUTED_SPACE_DISTRIBUTION.equals( name ) )
		{
			// The distribution mode itself can never be computed.
			result = false;
		}
		else if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				VerdeelRuimte verdeelRuimte = (VerdeelRuimte)target;
				// The count counts as computable in every mode except VASTE_AFSTAND.
				result = verdeelRuimte.getVerdeling() != VerdeelRuimte.Verdeling.VASTE_AFSTAND;
			}
			else
			{
				result = false;
			}
		}
		else if ( DISTRIBUTED_SPACE_FIXED_DISTANCE.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				// The space is reached through the field's parent here, not by casting the target.
				final VerdeelRuimte verdeelruimte = (VerdeelRuimte)field.getParent();
				// The distance counts as computable in every mode except VAST_AANTAL.
				result = verdeelruimte.getVerdeling() != VerdeelRuimte.Verdeling.VAST_AANTAL;
			}
			else
			{
				result = false;
			}
		}
		else
		{
			result = super.isTargetComputable( target );
		}

		return result;
	}


	@Override
	public Object getTargetValue( final Object target )
	{
		final String name = getName();
		final Object result;
		if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				// show the actual number of objects in the space
				VerdeelRuimte verdeelRuimte = (VerdeelRuimte)target;
				final List<ObjectRuimte> objecten = verdeelRuimte.getObjecten();
				// The spinner therefore shows the size of the object list, not the stored
				// _vastAantal; with three objects it shows 3 whatever that field holds.
				result = objecten.size();
			}
			else
			{
				result = null;
			}
		}
		else if ( DISTRIBUTED_SPACE_FIXED_DISTANCE.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				final VerdeelRuimte verdeelruimte = (VerdeelRuimte)field.getParent();
				final boolean isFixedDistance = verdeelruimte.getVerdeling() == VerdeelRuimte.Verdeling.VASTE_AFSTAND;
				// In VASTE_AFSTAND mode the stored fixed distance is shown; in any other mode the
				// desired distance from getGewensteAfstand is shown.
				result = isFixedDistance ? verdeelruimte.getVasteAfstand() : verdeelruimte.getGewensteAfstand();
			}
			else
			{
				result = null;
			}
		}
		else
		{
			result = super.getTargetValue( target );
		}

		return result;
	}

	@Override
	public void setTargetValue( final Object target, final Object value )
	{
		final String name = getName();

		if ( DISTRIBUTED_SPACE_DISTRIBUTION.equals( name ) )
		{
			final VerdeelRuimte verdeelRuimte = getTargetObject( target );
			final PropertyUI ui = getUI();
			if ( ( verdeelRuimte != null ) && ( ui != null ) )
			{
				// The new mode is read from the UI, and the value parameter is ignored.
				final VerdeelRuimte.Verdeling verdeling = (VerdeelRuimte.Verdeling)ui.getValue();
				final RomModel<?> rom = verdeelRuimte.getROM();
				// The transaction covers the ROM model of the space, not a single field, because
				// stelVerdelingIn changes the mode.
				startTransaction( rom, target );
				verdeelRuimte.stelVerdelingIn( verdeling );
				commitTransaction( rom );
			}
		}
		else if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				// The value must be an Integer, and unboxing a null throws; a negative count
				// leaves the space unchanged.
				final int fixedCount = (Integer)value;
				if ( fixedCount >= 0 )
				{
					final VerdeelRuimte verdeelRuimte = (VerdeelRuimte)field.getParent();
					startTransaction( field, target );
					// The mode switches to VAST_AANTAL before the count is stored, and both steps
					// are committed together on the field.
					verdeelRuimte.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
					verdeelRuimte.setVastAantal( fixedCount );
					commitTransaction( field );
				}
			}
		}
		else if ( DISTRIBUTED_SPACE_FIXED_DISTANCE.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				// Like the count: the value must be a Double, a negative distance changes nothing,
				// and the mode switches to VASTE_AFSTAND before storing.
				final double fixedDistance = (Double)value;
				if ( fixedDistance >= 0 )
				{
					final VerdeelRuimte verdeelRuimte = (VerdeelRuimte)field.getParent();
					startTransaction( field, target );
					verdeelRuimte.stelVerdelingIn( VerdeelRuimte.Verdeling.VASTE_AFSTAND );
					verdeelRuimte.setVasteAfstand( fixedDistance );
					commitTransaction( field );
				}
			}
		}
		else
		{
			super.setTargetValue( target, value );
		}
	}

	@Override
	public void computeTargetValue( final Object target )
	{
		final String name = getName();

		if ( DISTRIBUTED_SPACE_FIXED_COUNT.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				// a computed count follows from distributing by fixed distance
				VerdeelRuimte verdeelRuimte = (VerdeelRuimte)field.getParent();
				startTransaction( field, target );
				verdeelRuimte.stelVerdelingIn( VerdeelRuimte.Verdeling.VASTE_AFSTAND );
				// The current fixed distance is re-applied unchanged after the mode switch, so the
				// count becomes the one that follows from the distance.
				verdeelRuimte.setVasteAfstand( verdeelRuimte.getVasteAfstand() );
				commitTransaction( field );
			}
		}
		else if ( DISTRIBUTED_SPACE_FIXED_DISTANCE.equals( name ) )
		{
			final FieldValue<?> field = getTargetField( target );
			if ( field != null )
			{
				// a computed distance follows from distributing by fixed count
				final VerdeelRuimte verdeelRuimte = (VerdeelRuimte)field.getParent();
				startTransaction( field, target );
				verdeelRuimte.stelVerdelingIn( VerdeelRuimte.Verdeling.VAST_AANTAL );
				// The current fixed count is re-applied after switching to VAST_AANTAL, so the
				// distance follows from the count.
				verdeelRuimte.setVastAantal( verdeelRuimte.getVastAantal() );
				commitTransaction( field );
			}
		}
		else
		{
			// The distribution and unknown names are passed to the base editor.
			super.computeTargetValue( target );
		}
	}

}

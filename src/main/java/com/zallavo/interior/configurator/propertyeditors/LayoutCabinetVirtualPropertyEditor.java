package com.zallavo.interior.configurator.propertyeditors;

import com.zallavo.cabinet.rom.DeurPaneel;
import com.zallavo.cabinet.rom.EnkeleDeurFront;
import com.zallavo.cabinet.rom.FrontObject;
import com.zallavo.cabinet.rom.FrontRuimte;
import com.zallavo.cabinet.rom.Paneel;
import com.zallavo.interior.rom.InteriorLayout;
import com.zallavo.interior.rom.LayoutCabinet;
import com.rentario.oss.ResourceBundleTools;
import com.rentario.propertyeditors.AbstractPropertyEditor;
import com.rentario.propertyeditors.PropertyInfo;
import com.rentario.propertyeditors.PropertyUI;
import com.rentario.propertyeditors.PropertyUIFactory;
import com.rentario.rom.RomModel;
import com.rentario.rom.RomObject;
import com.rentario.rom.RomTransaction;
import com.rentario.rom.editor.RomPropertyEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Virtual property editor for {@link LayoutCabinet}.
 */
public class LayoutCabinetVirtualPropertyEditor
extends AbstractPropertyEditor
{
	/**
	 * Name of the hinge side property.
	 */
	public static final String HINGE_SIDE = "hingeSide";

	/**
	 * Name of the property. This is also the program feature name.
	 */
	private final String _propertyName;

	/**
	 * Index of the cabinet for which property editor is used.
	 */
	private final int _cabinetIndex;

	/**
	 * Create new {@link LayoutCabinetVirtualPropertyEditor}.
	 *
	 * @param cabinetIndex Cabinet for which property editor is used.
	 * @param name      Property Name.
	 * @param propertyInfo info about Property
	 * @param uiFactory    PropertyUI Factory to create panel to display
	 */
	public LayoutCabinetVirtualPropertyEditor( final int cabinetIndex , @NotNull final String name , @NotNull final PropertyInfo propertyInfo , @NotNull final PropertyUIFactory uiFactory )
	{
		// Example: cabinet 4 with name "hingeSide" gives "interiorCabinet.hingeSide[4]".
		super( getName( cabinetIndex , name ) , propertyInfo , uiFactory );
		_propertyName = name;
		_cabinetIndex = cabinetIndex;

		// Labels are looked up by property name, and the name itself is the fallback short
		// description.
		final ResourceBundle bundle = ResourceBundleTools.getBundleHierarchy( getClass() , getLocale() );

		setShortDescription( ResourceBundleTools.getString( bundle , name , name ) );
		setLongDescription( ResourceBundleTools.getString( bundle , name + "Tip" , null ) );
	}

	/**
	 * Get name for this property.
	 *
	 * @param cabinetIndex Index of the cabinet.
	 * @param name         Name of the property, e.g. "hingeSide".
	 *
	 * @return Name of the property corresponding to the specified index.
	 */
	public static String getName( final int cabinetIndex , @NotNull final String name )
	{
		return "interiorCabinet." + name + '[' + cabinetIndex + ']';
	}

	/**
	 * Create and return the user interface for the entity editor using the
	 * specified factory.
	 *
	 * @param propertyInfo Information about the edited property.
	 *
	 * @return The user interface for this property editor.
	 */
	@NotNull
	@Override
	protected PropertyUI createUI( @NotNull final PropertyInfo propertyInfo )
	{
		PropertyUI result;

		final String name = getName();
		final String propertyName = _propertyName;
		final Locale locale = getLocale();

		final PropertyUIFactory uiFactory = getUIFactory();

		final ResourceBundle hingeSideBundle = ResourceBundleTools.getBundleHierarchy( getClass() , locale );
		setShortDescription( ResourceBundleTools.getString( hingeSideBundle , propertyName , propertyName ) );
		setLongDescription( ResourceBundleTools.getString( hingeSideBundle , propertyName + "Tip" , null ) );

		// Only left and right are offered, with labels taken from the resources of Paneel.
		final List<Paneel.Kant> possibleValues = Arrays.asList( Paneel.Kant.LINKS , Paneel.Kant.RECHTS );
		final ResourceBundle kantBundle = ResourceBundleTools.getBundleHierarchy( Paneel.class , locale );
		final Map<Paneel.Kant, String> displayValues = new EnumMap<>( Paneel.Kant.class );
		for ( final Paneel.Kant value : possibleValues )
		{ displayValues.put( value , ResourceBundleTools.getString( kantBundle , value ) ); }

		result = uiFactory.createComboBoxUI( name , propertyInfo , possibleValues , displayValues );

		return result;
	}

	/**
	 * Get name of property for program features. This is optional and will only
	 * be used for property editor implementations that depend on program
	 * features.
	 *
	 * @return Program features property name.
	 */
	@NotNull
	@Override
	public String getProgramFeatureName()
	{
		// Without the cabinet index, so one feature controls this property on all cabinets.
		return "interiorCabinet." + _propertyName;
	}

	/**
	 * Get target object for the property editor from specified interior object.
	 *
	 * @param backingBean Target backing bean.
	 *
	 * @return Target object. <code>null</code> if no object is present (yet)).
	 */
	@Nullable
	protected LayoutCabinet getTargetObject( @Nullable final Object backingBean )
	{
		LayoutCabinet result = null;
		final InteriorLayout layout = RomPropertyEditor.getTargetByType( InteriorLayout.class , backingBean );
		if ( layout != null )
		{
			// The index is global across the layout; objects other than LayoutCabinet give null.
			final RomObject interiorObject = layout.getCabinetByGlobalIndex( _cabinetIndex );
			if ( interiorObject instanceof LayoutCabinet )
			{
				result = (LayoutCabinet)interiorObject;
			}
		}
		return result;
	}

	/**
	 * Method that returns a list of all single doors.
	 *
	 * @param layoutCabinet Target layout cabinet
	 *
	 * @return the List of door Fronts.
	 */
	@NotNull
	private List<EnkeleDeurFront> getSingleDoors( @NotNull final LayoutCabinet layoutCabinet )
	{
		// Returns an immutable empty list when no single doors are found; a mutable list is
		// created only when the first door is added.
		List<EnkeleDeurFront> result = Collections.emptyList();
		for ( final FrontRuimte frontArea : layoutCabinet.getRootRuimte().getFrontRuimtes() )
		{
			for ( final FrontObject frontObject : frontArea.getObjects() )
			{
				if ( frontObject instanceof EnkeleDeurFront )
				{
					if ( result.isEmpty() )
					{ result = new ArrayList<>(); }
					result.add( ((EnkeleDeurFront)frontObject) );
				}
			}
		}
		return result;
	}

	/**
	 * Get state of property.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return State of the property.
	 */
	@Override
	public int getState( final Object backingBean )
	{
		int result = 0;

		if ( isAvailable() )
		{
			final LayoutCabinet layoutCabinet = getTargetObject( backingBean );
			if ( layoutCabinet != null && HINGE_SIDE.equals( _propertyName ) )
			{
				final List<EnkeleDeurFront> singleDoors = getSingleDoors( layoutCabinet );
				if ( ! singleDoors.isEmpty() )
				{

					// Visible only when the cabinet has at least one single door; read-only (2)
					// unless the feature is writable.
					result = getUIFactory().getProgramFeatures().isWritableNow( getProgramFeatureName() ) ? 3 : 2;
				}
			}
		}

		return result;
	}

	/**
	 * Get target attribute value.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return Value of specified attribute; <code>null</code> if no sensible
	 * value can be determined.
	 */
	@Override
	public Object getTargetValue( final Object backingBean )
	{
		Object result = null;

		final LayoutCabinet layoutCabinet = getTargetObject( backingBean );
		if ( layoutCabinet != null && HINGE_SIDE.equals( _propertyName ) )
		{
			final List<EnkeleDeurFront> singleDoors = getSingleDoors( layoutCabinet );
			if ( ! singleDoors.isEmpty() )
			{
				// The first single door stands for all of them in the displayed value.
				final DeurPaneel deur = singleDoors.get( 0 ).getDeur();
				result = deur.getHingeSide();
			}
		}

		return result;
	}

	/**
	 * Set target attribute value. This updates the corresponding attribute of
	 * the target object/
	 *
	 * @param backingBean Backing object for the property editor.
	 * @param newValue    New value for the attribute.
	 */
	@Override
	public void setTargetValue( final Object backingBean , final Object newValue )
	{
		final LayoutCabinet layoutCabinet = getTargetObject( backingBean );
		if ( layoutCabinet != null && HINGE_SIDE.equals( _propertyName ) )
		{
			final List<EnkeleDeurFront> singleDoors = getSingleDoors( layoutCabinet );
			if ( ! singleDoors.isEmpty() )
			{
				final RomModel rom = layoutCabinet.getROM();
				// The transaction is opened lazily, so it is started only if at least one door
				// actually changes.
				boolean transactionStarted = false;
				for ( final EnkeleDeurFront singleDoor : singleDoors )
				{
					final DeurPaneel deur = singleDoor.getDeur();
					// The value is parsed separately for each door through that door's own
					// attribute.
					final Paneel.Kant hingeSide = deur._hingeSide.parse( rom , newValue );
					if ( hingeSide != deur.getHingeSide() )
					{
						if ( ! transactionStarted )
						{
							rom.startTransaction( RomTransaction.Type.PROPERTY , "door" );
							transactionStarted = true;
						}

						// A choice equal to the derived hinge side is stored as derived, so the
						// door keeps following later changes.
						if ( hingeSide == deur.deriveHingeSide() )
						{
							deur._hingeSide.toDerived();
						}
						else
						{
							deur.setHingeSide( hingeSide );
						}
					}
				}
				if ( transactionStarted )
				{
					rom.commitTransaction();
				}
			}
		}
	}

	/**
	 * Check if derived target value can be computed.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @return <code>true</code> if target value can be computed;
	 * <code>false</code> otherwise.
	 */
	@Override
	public boolean isTargetComputable( final Object backingBean )
	{
		boolean result = false;

		final LayoutCabinet layoutCabinet = getTargetObject( backingBean );
		if ( layoutCabinet != null && HINGE_SIDE.equals( _propertyName ) )
		{
			final List<EnkeleDeurFront> singleDoors = getSingleDoors( layoutCabinet );
			if ( ! singleDoors.isEmpty() )
			{
				final DeurPaneel deur = singleDoors.get( 0 ).getDeur();
				// Only the first door is checked, while setTargetValue writes to all single doors.
				result = deur._hingeSide.isExplicit();
			}
		}

		return result;
	}

	/**
	 * Compute target value. The target property will be converted from
	 * explicit value to derived value.
	 *
	 * @param backingBean Backing object for the property editor.
	 *
	 * @see #isTargetComputable
	 */
	@Override
	public void computeTargetValue( final Object backingBean )
	{
		final LayoutCabinet layoutCabinet = getTargetObject( backingBean );
		if ( layoutCabinet != null && HINGE_SIDE.equals( _propertyName ) )
		{
			final List<EnkeleDeurFront> singleDoors = getSingleDoors( layoutCabinet );
			if ( ! singleDoors.isEmpty() )
			{
				final RomModel rom = layoutCabinet.getROM();
				// Every single door with an explicit hinge side is reset to derived, matching
				// setTargetValue which writes to all single doors.
				boolean transactionStarted = false;
				for ( final EnkeleDeurFront singleDoor : singleDoors )
				{
					final DeurPaneel deur = singleDoor.getDeur();
					if ( deur._hingeSide.isExplicit() )
					{
						if ( ! transactionStarted )
						{
							rom.startTransaction( RomTransaction.Type.PROPERTY , "door" );
							transactionStarted = true;
						}
						deur._hingeSide.toDerived();
					}
				}
				if ( transactionStarted )
				{
					rom.commitTransaction();
				}
			}
		}
	}

	/**
	 * Update the UI to match the current ROM state.
	 *
	 * <p>
	 * This is used to show the hinge side of the first single door.</p>
	 *
	 * @param backingBean Backing bean from/to which values can be read/written.
	 */
	@Override
	public void updateUI( @Nullable final Object backingBean )
	{
		if ( HINGE_SIDE.equals( _propertyName ) )
		{
			final LayoutCabinet layoutCabinet = getTargetObject( backingBean );
			if ( layoutCabinet != null )
			{
				final PropertyUI ui = getUI();

				if ( ui != null )
				{
					final List<EnkeleDeurFront> singleDoors = getSingleDoors( layoutCabinet );
					if ( ! singleDoors.isEmpty() )
					{
						final DeurPaneel deur = singleDoors.get( 0 ).getDeur();
						ui.setValue( deur.getHingeSide() );
					}
				}
			}
		}
		else
		{
			super.updateUI( backingBean );
		}
	}
}
